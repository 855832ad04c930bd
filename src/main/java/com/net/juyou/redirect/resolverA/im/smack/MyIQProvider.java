/*
 * Parses the custom IQ child element into a GroupIQ of type get, storing the text of each nested
 * element under its tag name.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import com.net.juyou.redirect.resolverA.im.bean.GroupIQ;

import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyIQProvider extends IQProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        GroupIQ iq = new GroupIQ(parser.getName(), parser.getNamespace());
        HashMap<String, String> map = new HashMap<>();

        boolean done = false;
        // Reads events until the closing query tag; a repeated child name keeps only its last
        // value, and nextText expects each child to hold plain text.
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                map.put(parser.getName(), parser.nextText());
            } else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName())) {
                break;
            }
        }
        iq.setMap(map);
        return iq;
    }
}
