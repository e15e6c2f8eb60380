/*
 * Smack IQ provider that reads the value attribute of a dialogue element as a JSON array of
 * objects and logs the nonempty id fields it finds. No IQ object is built, so parse returns null
 * after logging.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.smack.xmpp.iq.SetAllRcvReadAckIQ;
import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.provider.IQProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class SetAllRcvReadAckIQProvider extends IQProvider<SetAllRcvReadAckIQ> {
    private static final String LOG_TAG = "SetAllRcvReadAckIQProvider";

    @Override
    public SetAllRcvReadAckIQ parse(XmlPullParser  parser, int initialDepth) throws Exception {
        // Advances the pull parser until it rests on a tag named dialogue or the document ends;
        // getName is null on text events, so the equals check stays null-safe.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT && !"dialogue".equals(parser.getName())) {
            parser.next();
        }
        SetAllRcvReadAckIQ setAllRcvReadAckIQ = null;
        String valueStr = parser.getAttributeValue("", "value");
        if(!TextUtils.isEmpty(valueStr)){
            List<String> ids = new ArrayList<>();
            // Each array element is expected to be an object carrying id and iq-id; getJSONObject
            // throws for any other element.
            JSONArray valueJsonArray = new JSONArray(valueStr);
            String iqId = "";
            for (int i = 0; i < valueJsonArray.length(); i++) {
                JSONObject jsonObject = valueJsonArray.getJSONObject(i);
                final String id = jsonObject.optString("id");
                // iqId is overwritten on every pass, so the log line names only the iq-id of the
                // last element; optString turns missing keys into empty strings.
                iqId = jsonObject.optString("iq-id");
                if(!TextUtils.isEmpty(id)){
                    ids.add(id);
                }
            }
            // For example, value [{"id":"a","iq-id":"q1"},{"id":"b","iq-id":"q2"}] logs "q2:
            // idStr=a,b". Nothing is logged when no element had a nonempty id.
            if(!ids.isEmpty()){
                LogUtils.i(LOG_TAG, iqId + ": idStr="+ TextUtils.join(",",ids));
            }
        }
        return setAllRcvReadAckIQ;
    }
}
