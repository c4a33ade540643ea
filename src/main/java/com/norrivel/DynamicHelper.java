/*
 * Turns parsed DynamicProperty lists into configured Android views in two passes.
 * applyStyleProperties sets a view's own look and returns its string id. applyLayoutProperties
 * later builds layout params of the parent's type, once the caller's map from string ids to view
 * ids is complete. parseDynamicView finally binds the built views into annotated holder fields.
 * Properties are applied in list order, so a later one overrides an earlier one with the same
 * effect.
 */
package com.norrivel;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Applies DynamicProperty lists to built views and binds them to holder fields.
 */
public class DynamicHelper {

    /**
     * Layout params of the parent's type, wrap_content by default.
     */
    public static ViewGroup.LayoutParams createLayoutParams(ViewGroup parent) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // RelativeLayout, LinearLayout and FrameLayout, and their subclasses, get their own params
        // type, so weight, gravity and rules can be set later.
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(wrap, wrap);
        } else if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(wrap, wrap);
        } else if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(wrap, wrap);
        }
        // Any other parent still gets margin-capable params, so margin properties have somewhere
        // to go.
        return new ViewGroup.MarginLayoutParams(wrap, wrap);
    }

    /**
     * Applies the view's own properties and returns its string id, or null.
     */
    public static String applyStyleProperties(View view, List<DynamicProperty> properties) {
        // Stays null without an ID property; when there are several, the last one wins.
        String id = null;
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Example: PADDING 8dp followed by PADDINGLEFT 0px gives 8dp on three sides and 0 on the
        // left, while the reverse order gives 8dp everywhere.
        for (DynamicProperty property : properties) {
            switch (property.name) {
                case ID:
                    id = property.getValueString();
                    break;
                case PADDING: {
                    int padding = property.getValueDimen(metrics);
                    view.setPadding(padding, padding, padding, padding);
                    break;
                }
                case PADDINGLEFT:
                    // Each single-side case rereads the other three paddings, so only its own side
                    // changes.
                    view.setPadding(property.getValueDimen(metrics), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case PADDINGRIGHT:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), property.getValueDimen(metrics), view.getPaddingBottom());
                    break;
                case PADDINGTOP:
                    view.setPadding(view.getPaddingLeft(), property.getValueDimen(metrics), view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case PADDINGBOTTOM:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), property.getValueDimen(metrics));
                    break;
                case BACKGROUND:
                    // getValueColor uses Color.parseColor, so values such as "#FF0000" or "red"
                    // work and others throw IllegalArgumentException.
                    view.setBackgroundColor(property.getValueColor());
                    break;
                case ALPHA:
                    view.setAlpha(property.getValueFloat());
                    break;
                case VISIBILITY: {
                    // Compared in lower case; any value other than gone or invisible, including an
                    // unknown one, makes the view visible.
                    String visibility = property.getValueString().toLowerCase(Locale.US);
                    view.setVisibility(visibility.equals("gone") ? View.GONE : visibility.equals("invisible") ? View.INVISIBLE : View.VISIBLE);
                    break;
                }
                case ORIENTATION:
                    // Ignored for views that are not LinearLayouts; any value but vertical, in any
                    // case, gives horizontal.
                    if (view instanceof LinearLayout) {
                        ((LinearLayout) view).setOrientation("vertical".equalsIgnoreCase(property.getValueString()) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                    }
                    break;
                case GRAVITY:
                    // Gravity is applied only to TextViews and LinearLayouts and is silently
                    // skipped for other views.
                    if (view instanceof TextView) {
                        ((TextView) view).setGravity(parseGravity(property.getValueString()));
                    } else if (view instanceof LinearLayout) {
                        ((LinearLayout) view).setGravity(parseGravity(property.getValueString()));
                    }
                    break;
                case TEXT:
                    if (view instanceof TextView) {
                        ((TextView) view).setText(property.getValueString());
                    }
                    break;
                case TEXTSIZE:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(0, property.getValueDimen(metrics));
                    }
                    break;
                case TEXTCOLOR:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(property.getValueColor());
                    }
                    break;
                // All layout_ names land here and are left for applyLayoutProperties.
                default:
                    break;
            }
        }
        return id;
    }

    /**
     * Applies the layout_ properties once the parent and all sibling ids are known.
     */
    public static void applyLayoutProperties(View view, List<DynamicProperty> properties, ViewGroup parent, HashMap<String, Integer> ids) {
        // Fresh params of the parent's type replace the old ones. Only width and height carry
        // over, so margins, weight or rules set earlier are dropped before the properties are
        // applied again.
        ViewGroup.LayoutParams old = view.getLayoutParams();
        ViewGroup.LayoutParams params = createLayoutParams(parent);
        if (old != null) {
            params.width = old.width;
            params.height = old.height;
        }
        // With a null list, the view still gets params typed for its parent.
        if (properties != null) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            for (DynamicProperty property : properties) {
                applyLayoutProperty(property, params, metrics, ids);
            }
        }
        // Set once after every property, so the view receives one complete params object.
        view.setLayoutParams(params);
    }

    private static void applyLayoutProperty(DynamicProperty property, ViewGroup.LayoutParams params, DisplayMetrics metrics, HashMap<String, Integer> ids) {
        // params always comes from createLayoutParams, whose every branch returns margin-capable
        // params, so margins is not null here. relative is set only under a RelativeLayout parent.
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
        RelativeLayout.LayoutParams relative = params instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) params : null;
        switch (property.name) {
            case LAYOUT_WIDTH:
                // match_parent and wrap_content become -1 and -2; other sizes become pixels.
                params.width = property.getValueDimen(metrics);
                break;
            case LAYOUT_HEIGHT:
                params.height = property.getValueDimen(metrics);
                break;
            case LAYOUT_WEIGHT:
                // Weight needs LinearLayout params; under other parents it is ignored.
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = property.getValueFloat();
                }
                break;
            case LAYOUT_GRAVITY:
                // Layout gravity exists only on LinearLayout and FrameLayout params; under a
                // RelativeLayout it is ignored.
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).gravity = parseGravity(property.getValueString());
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = parseGravity(property.getValueString());
                }
                break;
            case LAYOUT_MARGIN:
                if (margins != null) {
                    // A later LAYOUT_MARGINTOP still overrides just the top, following the same
                    // ordering rule as padding.
                    int margin = property.getValueDimen(metrics);
                    margins.setMargins(margin, margin, margin, margin);
                }
                break;
            case LAYOUT_MARGINLEFT:
                if (margins != null) {
                    margins.leftMargin = property.getValueDimen(metrics);
                }
                break;
            case LAYOUT_MARGINRIGHT:
                if (margins != null) {
                    margins.rightMargin = property.getValueDimen(metrics);
                }
                break;
            case LAYOUT_MARGINTOP:
                if (margins != null) {
                    margins.topMargin = property.getValueDimen(metrics);
                }
                break;
            case LAYOUT_MARGINBOTTOM:
                if (margins != null) {
                    margins.bottomMargin = property.getValueDimen(metrics);
                }
                break;
            default:
                // Every other name, including style names and NO_VALID, is tried as a
                // RelativeLayout rule, where unmatched names do nothing.
                if (relative != null) {
                    applyRelativeRule(property, relative, ids);
                }
                break;
        }
    }

    private static void applyRelativeRule(DynamicProperty property, RelativeLayout.LayoutParams params, HashMap<String, Integer> ids) {
        // The value is a sibling's string id looked up in ids. For example, layout_below "title"
        // with ids {"title": 5} adds BELOW 5, while an id missing from the map skips the rule.
        Integer anchor = ids.get(property.getValueString());
        switch (property.name) {
            case LAYOUT_BELOW:
                if (anchor != null) {
                    params.addRule(RelativeLayout.BELOW, anchor);
                }
                break;
            case LAYOUT_ABOVE:
                if (anchor != null) {
                    params.addRule(RelativeLayout.ABOVE, anchor);
                }
                break;
            case LAYOUT_TOLEFTOF:
                if (anchor != null) {
                    params.addRule(RelativeLayout.LEFT_OF, anchor);
                }
                break;
            case LAYOUT_TORIGHTOF:
                if (anchor != null) {
                    params.addRule(RelativeLayout.RIGHT_OF, anchor);
                }
                break;
            case LAYOUT_ALIGNPARENTTOP:
                addVerb(params, RelativeLayout.ALIGN_PARENT_TOP, property);
                break;
            case LAYOUT_ALIGNPARENTBOTTOM:
                addVerb(params, RelativeLayout.ALIGN_PARENT_BOTTOM, property);
                break;
            case LAYOUT_ALIGNPARENTLEFT:
                addVerb(params, RelativeLayout.ALIGN_PARENT_LEFT, property);
                break;
            case LAYOUT_ALIGNPARENTRIGHT:
                addVerb(params, RelativeLayout.ALIGN_PARENT_RIGHT, property);
                break;
            case LAYOUT_CENTERINPARENT:
                addVerb(params, RelativeLayout.CENTER_IN_PARENT, property);
                break;
            case LAYOUT_CENTERHORIZONTAL:
                addVerb(params, RelativeLayout.CENTER_HORIZONTAL, property);
                break;
            case LAYOUT_CENTERVERTICAL:
                addVerb(params, RelativeLayout.CENTER_VERTICAL, property);
                break;
            default:
                break;
        }
    }

    private static void addVerb(RelativeLayout.LayoutParams params, int verb, DynamicProperty property) {
        // Boolean.parseBoolean accepts only "true" in any case, so "1", "yes" or false add no
        // rule.
        if (property.getValueBoolean()) {
            params.addRule(verb);
        }
    }

    /**
     * Gravity names joined by '|', such as "center_vertical|right".
     */
    private static int parseGravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        // Lower-cased, split on '|' and trimmed, so "center_vertical | RIGHT" gives
        // CENTER_VERTICAL|RIGHT. Unknown parts add nothing, and with no known part the result
        // stays NO_GRAVITY.
        for (String part : value.toLowerCase(Locale.US).split("\\|")) {
            switch (part.trim()) {
                case "center": gravity |= Gravity.CENTER; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                default: break;
            }
        }
        return gravity;
    }

    /**
     * Sets each @DynamicViewId field of the holder to the built view with that string id.
     */
    public static void parseDynamicView(Object holder, View root, HashMap<String, Integer> ids) {
        // getFields returns public fields only, inherited ones included, so a field must be public
        // to be bound.
        for (Field field : holder.getClass().getFields()) {
            DynamicViewId annotation = field.getAnnotation(DynamicViewId.class);
            if (annotation == null) {
                continue;
            }
            // Fields whose id is not in the map keep their current value.
            Integer id = ids.get(annotation.id());
            if (id == null) {
                continue;
            }
            try {
                // findViewById searches root and its descendants, and a missing view sets the
                // field to null. A field of the wrong type throws IllegalArgumentException, which
                // is printed and that field skipped.
                field.set(holder, root.findViewById(id));
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
