/*
 * Extends a text message with a list of quoted sub-messages parsed from the "quote_list" field of
 * the raw JSON. If the field is missing or parsing throws, the list stays empty. getMsgType picks
 * the type string from the explicit msgType, then from a tip MessageType, then falls back to
 * "quote_text".
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

/**
 * 引用消息类型
 */
public class QuoteTextContent extends TextContent {

    /**
     * Starts as an empty list, so when quote_list is absent the getter returns an empty list
     * rather than null.
     */
    private List<IMQuoteSubMsgContent> quoteSubMsgContents = new ArrayList<>();

    public QuoteTextContent(String text, MessageType messageType, JSONObject original, String msgType) {
        super(text, messageType, original, msgType);
        try {
            // Any exception here, including a null original, leads to the catch branch, which
            // resets the list to empty.
            if (original.has("quote_list")) {
                String quoteListStr = original.optString("quote_list");
                quoteSubMsgContents = GsonUtil.jsonToList(quoteListStr, new TypeToken<List<IMQuoteSubMsgContent>>() {
                }.getType());
            }
        } catch (Exception e) {
            quoteSubMsgContents = new ArrayList<>();
            e.printStackTrace();
        }

    }

    @Override
    public String getMsgType() {
        // The explicit msgType wins when it is not blank; otherwise tip messages report "tip", and
        // all others report "quote_text".
        if (StringUtils.isNotBlank(msgType)) {
            return msgType;
        }

        if (messageType == MessageType.tip) {
            return "tip";
        }
        return "quote_text";
    }

    public List<IMQuoteSubMsgContent> getQuoteSubMsgContents() {
        return quoteSubMsgContents;
    }
}
