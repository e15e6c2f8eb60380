/*
 * Works out the MIME type of a video message from its content. The local file path is tried first,
 * then the video URL, and video is the fallback when neither yields a type.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.MimeType;

public class VideoMsgExtendDataParser extends AbstractFileExtendDataParser {

    private static VideoMsgExtendDataParser instance = new VideoMsgExtendDataParser();

    public static VideoMsgExtendDataParser getInstance() {
        return instance;
    }


    @Override
    public String getMimeType(AbstractIMMessageContent imageVideoAudioContent) {
        String fileName = imageVideoAudioContent.optString("localFilePath");
        String targetId = imageVideoAudioContent.optString("video_url");

        String mimeType = null;
        if (!TextUtils.isEmpty(fileName)) {
            mimeType = MimeType.getMimeType(fileName);
        } else if (!TextUtils.isEmpty(targetId)) {
            mimeType = MimeType.getMimeType(targetId);
        }
        // Catches a null or empty result from MimeType as well as the case where both fields are
        // empty.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "video";
        }
        return mimeType;

    }
}
