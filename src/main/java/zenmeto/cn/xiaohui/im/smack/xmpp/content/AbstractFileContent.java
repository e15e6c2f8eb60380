/*
 * Abstract base for file-carrying message content that adds nothing and passes JSON extension data
 * and chat history id upward.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content;

import org.json.JSONObject;

import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;

/**
 * 带文件的消息内容（图片、视频、SIM 文件），与 AbstractDownloadableContent 相同
 */
public abstract class AbstractFileContent extends AbstractDownloadableContent {

    public AbstractFileContent(JSONObject extData, Long chatHistoryId) {
        super(extData, chatHistoryId);
    }
}
