/*
 * Parses the private-data XML for per-room latest chat times into a RoomLatestChatTimePrivateData,
 * reading pull events until the closing room element.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.iqprivate.packet.PrivateData;
import org.jivesoftware.smackx.iqprivate.provider.PrivateDataProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoomLatestChatTimeDataProvider implements PrivateDataProvider {
    @Override
    public PrivateData parsePrivateData(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException, SmackException {
        boolean done = false;
        RoomLatestChatTimePrivateData chatTimePrivateData = new RoomLatestChatTimePrivateData();
        while (!done) {
            int eventType = xmlPullParser.next();
            // Every start tag is checked for room_at_domain and value attributes; the room element
            // itself has none, so only items fill the map. E.g. an item with room_at_domain r1 and
            // value 1700 stores r1 -> 1700L.
            if (eventType == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                String roomAtDomain = xmlPullParser.getAttributeValue(null,RoomLatestChatTimePrivateData.ATTR_ROOM_AT_DOMAIN);
                String latestTimeValue = xmlPullParser.getAttributeValue(null,RoomLatestChatTimePrivateData.ATTR_VALUE);
                if(!(TextUtils.isEmpty(roomAtDomain) || TextUtils.isEmpty(latestTimeValue))){
                    // Entries missing either attribute, or whose value is not a whole number, are
                    // skipped without error; a repeated room overwrites the earlier value.
                    try {
                        chatTimePrivateData.setValue(roomAtDomain, Long.parseLong(latestTimeValue));
                    } catch (NumberFormatException e) {
                    }
                }

            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (xmlPullParser.getName().equals(RoomLatestChatTimePrivateData.ELEMENT_NAME)) {
                    done = true;
                }
            }
        }
        return chatTimePrivateData;
    }
}
