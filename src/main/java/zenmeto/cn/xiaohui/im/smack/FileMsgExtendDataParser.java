/*
 * Supplies a shared singleton whose getMimeType derives a MIME type from a file message's local
 * path or URL, falling back to the literal "file".
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.MimeType;

public class FileMsgExtendDataParser extends AbstractFileExtendDataParser {
    private static FileMsgExtendDataParser instance = new FileMsgExtendDataParser();



    public static FileMsgExtendDataParser getInstance(){
        return instance;
    }

    /**
     * When both values are present, the URL's result wins because it is computed second; if that
     * result is empty, the fallback applies even though the local path matched.
     */
    @Override
    public String getMimeType(AbstractIMMessageContent messageContent) {
        final String localFilePath = messageContent.optString("localFilePath");
        final String originalUrl = messageContent.optString("original_url");
        String mimeType = null;
        if(!TextUtils.isEmpty(localFilePath)){
            mimeType = MimeType.getMimeType(localFilePath);
        }
        if(!TextUtils.isEmpty(originalUrl)) {
            mimeType = MimeType.getMimeType(originalUrl);
        }
        if(TextUtils.isEmpty(mimeType))
            mimeType = "file";
        return mimeType;
    }
}
