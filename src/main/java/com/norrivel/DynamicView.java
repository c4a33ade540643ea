/*
 * Builds an Android view tree from a JSON description and can bind it to a holder object. Each
 * JSON node names a widget class and a "properties" array and, for view groups, child "views".
 * buildView creates the class, applies style properties at once and keeps layout properties in a
 * view tag until the parent exists, mapping string ids to numeric ids through idMapping.
 * createView then applies the root's layout properties against the given parent and passes the
 * tree and the id map to DynamicHelper to fill the holder.
 */
package com.norrivel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicView {
    /**
     * Numeric ids are handed out from here and never reset, so they keep rising across createView
     * calls in the process.
     */
    private static int nextViewId = 13;

    // View tag key under which a view's pending properties are kept until they are applied
    private static int propertiesTagKey = 0xAF020000;

    /**
     * Same as the four-argument form, with no parent.
     */
    public static View createView(Context context, JSONObject jsonObject, Class rootClass) {
        return createView(context, jsonObject, null, rootClass);
    }


    /**
     * Returns null when the JSON is null or the root widget cannot be built. When rootClass has a
     * public no-argument constructor, the filled holder becomes the root's plain tag. Reflection
     * failures are printed, and the unbound view is still returned.
     */
    public static View createView(Context context, JSONObject jsonObject, ViewGroup parent, Class rootClass) {
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, Integer> idMapping = new HashMap<String, Integer>();
        View rootView = buildView(context, jsonObject, parent, idMapping);
        if (rootView == null) {
            return null;
        }
        // The root's layout properties are applied against the caller's parent, which may be null.
        if(rootView.getTag(propertiesTagKey) != null) {
            DynamicHelper.applyLayoutProperties(rootView, (List) rootView.getTag(propertiesTagKey), parent, idMapping);
        }
        // The pending property list is dropped once it has been applied.
        rootView.setTag(propertiesTagKey,null);
        if (rootClass != null) {
            Object holder;
            try {
                holder = rootClass.getConstructor().newInstance();
                DynamicHelper.parseDynamicView(holder, rootView, idMapping);
                rootView.setTag(holder);
            } catch (InstantiationException e) {
                new InstantiationException("createView: " + rootClass.getName() + " -->" +
                        e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                new IllegalAccessException("createView: " + rootClass.getName() +
                        e.getMessage());
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                new NoSuchMethodException("createView: " + rootClass.getName() + e.getMessage());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Creates one node and, recursively, its children. Returns null when "widget" is missing,
     * names an unknown class, or names a class with no public Context constructor; such a child is
     * left out of its parent.
     */
    private static View buildView(Context context, JSONObject jsonObject, ViewGroup parent,
            HashMap<String, Integer> idMapping) {
        View rootView;
        String widget = null;
        try {
            widget = jsonObject.getString("widget");
            // Widgets given without a package are taken from android.widget
            Class classRef = Class.forName(!widget.contains(".") ? "android.widget." + widget : widget);
            Constructor constructor = classRef.getConstructor(new Class[]{Context.class});
            rootView = (View) constructor.newInstance(context);
        } catch (JSONException e) {
            new JSONException("widget: " + widget + "-->" + e.getMessage());
            e.printStackTrace();
            rootView = null;
        } catch (ClassNotFoundException e) {
            new ClassNotFoundException("widget: " + widget + "-->" + e.getMessage());
            e.printStackTrace();
            rootView = null;
        } catch (NoSuchMethodException e) {
            new NoSuchMethodException("widget: " + widget + "-->" + e.getMessage());
            e.printStackTrace();
            rootView = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            rootView = null;
        } catch (InstantiationException e) {
            new InstantiationException("widget: " + widget + "-->" +
                    e.getMessage());
            e.printStackTrace();
            rootView = null;
        } catch (IllegalAccessException e) {
            new IllegalAccessException("widget: " + widget + "-->" + e.getMessage());
            e.printStackTrace();
            rootView = null;
        }

        if (rootView == null) return null;

        try {
            ViewGroup.LayoutParams l = DynamicHelper.createLayoutParams(parent);
            rootView.setLayoutParams(l);

            List<DynamicProperty> dpl = new ArrayList<DynamicProperty>();
            // getJSONArray throws when "properties" is missing. The catch below then skips the
            // style, id and child steps, and the bare view is returned.
            JSONArray properties = jsonObject.getJSONArray("properties");
            if (properties != null) {
                for (int p = 0; p < properties.length(); p++) {
                    DynamicProperty dp = new DynamicProperty(properties.getJSONObject(p));
                    if (dp.isValid()) {
                        dpl.add(dp);
                    }
                }
            }
            // Kept on the view so the layout properties can be applied once the parent is known.
            rootView.setTag(propertiesTagKey, dpl);

            // Style properties are applied now. The returned id string, if any, gets the next
            // numeric id; the first such id in the process gets 13.
            String id = DynamicHelper.applyStyleProperties(rootView, dpl);
            if (!TextUtils.isEmpty(id)) {
                idMapping.put(id, nextViewId);
                rootView.setId(nextViewId);
                nextViewId++;
            }

            if (rootView instanceof ViewGroup) {
                ViewGroup vgParent = (ViewGroup) rootView;
                List<View> childView = new ArrayList<View>();

                // All children are built and added before any layout properties are applied. This
                // way idMapping already holds every sibling's id when applyLayoutProperties runs
                // for each child.
                JSONArray views = jsonObject.optJSONArray("views");
                if (views != null) {
                    int length = views.length();
                    for (int i = 0; i < length; i++) {
                        View child = buildView(context, views.getJSONObject(i), parent, idMapping);
                        if (child != null) {
                            childView.add(child);
                            vgParent.addView(child);
                        }
                    }
                }

                for (View _view : childView) {
                    DynamicHelper.applyLayoutProperties(_view, (List) _view.getTag(propertiesTagKey), vgParent, idMapping);
                    _view.setTag(propertiesTagKey, null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            new JSONException("jsonObject : " + jsonObject + "-->" + e.getMessage());
        }

        return rootView;
    }

}
