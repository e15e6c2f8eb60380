package zenmeto.cn.xiaohui.im.smack.ack;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.jivesoftware.smack.packet.IQ;
import org.json.JSONArray;

/**
 * Reports readers of the given messages; each bean becomes one id/messageId/type entry in the
 * value attribute.
 */
public class SetMsgReaderIQ extends IQ {
    List<ReaderIQBean> readers;
    public static final String ELEMENT = "query";
    public static final String NAMESPACE ="http://zenmeto.cn/setMsgReader";
    /**
     * The single bean must not be null, because its getters run during serialization.
     */
    public SetMsgReaderIQ(ReaderIQBean beans) {
        super(ELEMENT, NAMESPACE);
        this.readers = new ArrayList<>();
        this.readers.clear();
        this.readers.add(beans);
    }
    /**
     * Copies the caller's list, so later changes to it do not affect this IQ; a null list fails
     * here.
     */
    public SetMsgReaderIQ(List<ReaderIQBean> beans) {
        super(ELEMENT, NAMESPACE);
        this.readers = new ArrayList<>();
        this.readers.clear();
        this.readers.addAll(beans);
    }
    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        final JSONArray array = new JSONArray();
        if (readers == null) return xml;
        for (ReaderIQBean bean : readers) {
            array.put(JSONConstructor.builder()
                    .put("id", bean.getId())
                    .put("messageId", bean.getMessageId())
                    .put("type", bean.getType())
                    .build());
        }
        xml.rightAngleBracket();
        xml.halfOpenElement("dialogue");
        xml.optAttribute("value", array.toString());
        xml.closeEmptyElement();
        return xml;
    }
}
