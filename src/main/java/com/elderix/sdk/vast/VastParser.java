/*
 * Converts VAST XML into nested JSONObjects with a pull parser. parse skips to the first element
 * and stores it under its tag name; readElement recurses once per child, so each call consumes
 * exactly its own subtree. Example: <Ad id="1"><Url>a</Url><Url>b</Url></Ad> gives
 * {"Ad":{"id":"1","Url":[{"value":"a"},{"value":"b"}]}}.
 */
package com.elderix.sdk.vast;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Turns a VAST document into JSON: an element is an object holding its attributes, its text under
 * "value" and its child elements by name (an array when a name repeats).
 */
public final class VastParser {

    public JSONObject parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Skips the prolog, comments and whitespace before the root; input with no element at all
        // ends in a JSONException.
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new JSONException("no VAST element");
            }
        }
        JSONObject root = new JSONObject();
        root.put(parser.getName(), readElement(parser));
        return root;
    }

    /**
     * Must be called with the parser on a START_TAG, because attributes can only be read on that
     * event.
     */
    private JSONObject readElement(XmlPullParser parser) throws Exception {
        JSONObject element = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        // Nested END_TAGs are consumed by the recursive calls, so the first END_TAG seen here
        // closes this element.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                JSONObject child = readElement(parser);
                Object present = element.opt(name);
                if (present instanceof JSONArray) {
                    ((JSONArray) present).put(child);
                } else if (present != null) {
                    element.put(name, new JSONArray().put(present).put(child));
                } else {
                    element.put(name, child);
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Text from all TEXT events, including text between children, is joined and then trimmed;
        // whitespace-only text adds no value key.
        if (text.toString().trim().length() > 0) {
            element.put("value", text.toString().trim());
        }
        return element;
    }
}
