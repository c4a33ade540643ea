/*
 * Reads a theme's XML resource and lets subclasses build a result from the attributes of its child
 * tags. parse finds the root tag, which must be themeInfo and must be accepted by matchesTag. It
 * then looks up the attribute id array stored under ThemeInfo in attrsByTag, and calls
 * handleAttributes once for each start tag below the root, with that tag's styled attributes.
 * Subclasses store what they build in result, which parse returns. A rejected root gives null, and
 * any exception ends parsing quietly, returning whatever result holds.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlThemeParser<R> {
    
    public R result;

    public final R parse(Context context, String themePkg, String themeXmlName, HashMap<String, Object> attrsByTag) {
        try {
            Resources rs = context.getResources();
            // The resource is looked up by name in the xml type of package themePkg, but it is
            // opened through the caller's own Resources.
            XmlResourceParser parser = rs.getXml(rs.getIdentifier(themeXmlName, "xml", themePkg));
            // The attribute set follows the parser, so each later obtainStyledAttributes call
            // reads the tag the parser is currently on.
            AttributeSet attrs = Xml.asAttributeSet(parser);

            int eventType;
            do {
                eventType = parser.next();
            } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT);

            if (eventType != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }

            String rootTag = parser.getName();
            int depth = parser.getDepth();

            String attrKey = null;
            if ("themeInfo".equals(rootTag)) {
                attrKey = "ThemeInfo";
            }
            if (!matchesTag(rootTag)) {
                return null;
            }

            if (attrKey == null) {
                return null;
            }

            int[] attrIds = null;
            if (attrsByTag != null) {
                Object value = attrsByTag.get(attrKey);
                if ((value instanceof int[])) {
                    attrIds = (int[]) value;
                }
            }

            if (attrIds != null) {
                while (true) {
                    int childEvent = parser.next();
                    // Stops at an end tag back at the root's depth, which is the root's own end
                    // tag, or at the end of the document.
                    if ((childEvent == XmlPullParser.END_TAG && parser.getDepth() <= depth) || childEvent == XmlPullParser.END_DOCUMENT) {
                        break;
                    }

                    if (childEvent == XmlPullParser.START_TAG) {
                        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);
                        handleAttributes(typedArray, parser.getName());
                        typedArray.recycle();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public abstract void handleAttributes(TypedArray typedArray, String tagName);

    public abstract boolean matchesTag(String tagName);
}
