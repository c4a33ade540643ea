package com.drarivik.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a theme package's XML resource and passes each element under the root to handleAttributes.
 * Subclasses fill result, which is returned.
 */
public abstract class XmlThemeParser<R> {
    
    public R result;

    /**
     * result is a field and is never reset, so a failed parse returns whatever an earlier call
     * left there.
     */
    public final R parse(Context paramContext, String themePkg, String themeXmlName, HashMap<String, Object> paramHashMap) {
        try {
            Resources rs = paramContext.getResources();
            // The name is resolved in the "xml" type of themePkg through this context's Resources.
            // An unknown name gives id 0, getXml throws, and the catch below applies.
            XmlResourceParser localXmlResourceParser = rs.getXml(rs.getIdentifier(themeXmlName, "xml", themePkg));
            AttributeSet localAttributeSet = Xml.asAttributeSet(localXmlResourceParser);

            // 2 = START_TAG, 1 = END_DOCUMENT, 3 = END_TAG
            int i;
            // Skips to the first start tag, or to the end of the document if there is none.
            do {
                i = localXmlResourceParser.next();
            } while (i != 2 && i != 1);

            if (i != 2) {
                throw new XmlPullParserException("No start tag found");
            }

            String tagName1 = localXmlResourceParser.getName();
            int depth = localXmlResourceParser.getDepth();

            String tagName2 = null;
            // Only a "themeInfo" root maps to the "ThemeInfo" attribute key. Any other root
            // returns null even when matchesTag accepts it.
            if ("themeInfo".equals(tagName1)) {
                tagName2 = "ThemeInfo";
            }
            if (!matchesTag(tagName1)) {
                return null;
            }

            if (tagName2 == null) {
                return null;
            }

            int[] arrayOfInt = null;
            if (paramHashMap != null) {
                Object ob = paramHashMap.get(tagName2);
                if ((ob instanceof int[])) {
                    arrayOfInt = (int[]) ob;
                }
            }

            // Without an int[] stored under "ThemeInfo", no children are read and result is
            // returned unchanged.
            if (arrayOfInt != null) {
                while (true) {
                    int j = localXmlResourceParser.next();
                    // Stops at the root's own end tag or at end of document, so only elements
                    // inside the root are handled.
                    if ((j == 3 && localXmlResourceParser.getDepth() <= depth) || j == 1) {
                        break;
                    }

                    if (j == 2) {
                        TypedArray localTypedArray = paramContext.obtainStyledAttributes(localAttributeSet, arrayOfInt);
                        handleAttributes(localTypedArray, localXmlResourceParser.getName());
                        // Each TypedArray is recycled right after its element is handled.
                        localTypedArray.recycle();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public abstract void handleAttributes(TypedArray paramTypedArray, String paramString);

    public abstract boolean matchesTag(String paramString);
}
