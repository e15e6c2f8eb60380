/*
 * Text content that also carries quoted sub-messages: the constructor parses the "quote_list"
 * string from the extra JSON into a list of quote entries. getMsgType then decides which type name
 * the message reports.
 */
package zenmeto.cn.xiaohui.im;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMQuoteTextContent extends IMTextContent{
    private List<IMQuoteSubMsgContent> quoteSubMsgContents;

    public IMQuoteTextContent(String text, MessageType messageType, JSONObject extJson, String msgType) {
        super(text, messageType, extJson, msgType);
        quoteSubMsgContents = new ArrayList<>();
        // The list starts empty, stays empty when the key is absent, and is reset to a new empty
        // list if parsing throws.
        try {
            if (extJson.has("quote_list")) {
                quoteSubMsgContents = GsonUtil.jsonToList(extJson.optString("quote_list"), new TypeToken<List<IMQuoteSubMsgContent>>() {
                }.getType());
            }
        } catch (Exception e) {
            quoteSubMsgContents = new ArrayList<>();
            e.printStackTrace();
        }

    }

    @Override
    public String getMsgType() {
        // An explicit non-blank msgType wins. Otherwise tip messages report "tip" and all others
        // report "quote_text".
        if (StringUtils.isNotBlank(msgType)) {
            return msgType;
        } else if (messageType == MessageType.tip) {
            return "tip";
        } else {
            return "quote_text";
        }
    }


    public List<IMQuoteSubMsgContent> getQuoteSubMsgContents() {
        return quoteSubMsgContents;
    }
}
