// Stand-in for org.json.XML (JSON-java; Android's org.json lacks it, and the registry's org.json jar would clash with Android's own org.json): XML text to JSONObject and back.
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

public class XML {
    /**
     * Each element becomes a key of its parent: an element holding only text maps to that text (""
     * when empty), one with attributes or child elements to a JSONObject (its text under "content");
     * a name repeated under one parent maps to a JSONArray.
     */
    public static JSONObject toJSONObject(String xml) throws JSONException {
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml));
            JSONObject root = new JSONObject();
            for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    root.accumulate(p.getName(), element(p));
                }
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("Bad XML: " + e.getMessage());
        }
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object element(XmlPullParser p) throws XmlPullParserException, IOException, JSONException {
        JSONObject obj = new JSONObject();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            obj.accumulate(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                obj.accumulate(p.getName(), element(p));
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        String t = text.toString().trim();
        if (obj.length() == 0) return t;
        if (!t.isEmpty()) obj.accumulate("content", t);
        return obj;
    }

    /** A JSONObject as XML elements, one per key (an array repeats its key), text escaped; anything else as escaped text. */
    public static String toString(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) return escape(String.valueOf(value));
        JSONObject obj = (JSONObject) value;
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = obj.get(key);
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) element(sb, key, a.get(i));
            } else {
                element(sb, key, v);
            }
        }
        return sb.toString();
    }

    private static void element(StringBuilder sb, String key, Object v) throws JSONException {
        if (v == null || v == JSONObject.NULL) {
            sb.append('<').append(key).append("/>");
        } else {
            sb.append('<').append(key).append('>').append(toString(v)).append("</").append(key).append('>');
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
