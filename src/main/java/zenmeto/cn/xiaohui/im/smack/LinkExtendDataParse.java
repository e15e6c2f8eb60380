/*
 * Builds the extras string for link messages by handing the base parser's official-extras routine
 * the fixed type "link". Callers reach it through one shared instance that is created when the
 * class loads.
 */
package zenmeto.cn.xiaohui.im.smack;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;

/**
 * 链接的xhData解析
 */
public class LinkExtendDataParse extends BaseExtendDataParser {


    private static String linkExtendDataTag = "LinkExtendDataParse";
    private static LinkExtendDataParse linkExtendDataParserInstance  = new LinkExtendDataParse();

    public static LinkExtendDataParse getInstance() {
        return linkExtendDataParserInstance;
    }


    /**
     * Time, content and base data are passed on unchanged, so link extras follow the same format
     * the base class produces for its other types.
     */
    public String getMessageExtras(Long time,@NonNull AbstractIMMessageContent messageContent, Map<String, Serializable> baseData){
        return super.getMessageExtrasOfficial(time,messageContent,"link",baseData);
    }

    public LinkExtendDataParse() {
        super();
    }
}
