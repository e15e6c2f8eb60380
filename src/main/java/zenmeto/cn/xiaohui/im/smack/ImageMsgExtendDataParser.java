/*
 * Chooses the MIME type string recorded for an image message's extended data, reading candidate
 * local paths and URLs from the content's extras.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.MimeType;

public class ImageMsgExtendDataParser extends AbstractFileExtendDataParser {

    /**
     * Shared instance handed out by getInstance.
     */
    private static ImageMsgExtendDataParser instance = new ImageMsgExtendDataParser();

    public static ImageMsgExtendDataParser getInstance() {
        return instance;
    }

    @Override
    public String getMimeType(AbstractIMMessageContent extendInfo) {
        String localImageThumbnailPath = extendInfo.optString("localImageThumbnailPath");
        String localImagePath = extendInfo.optString("localImagePath");
        String original_url = extendInfo.optString("original_url");
        String thumb_url = extendInfo.optString("thumb_url");
        extendInfo.optString("fire_time");
        if (extendInfo instanceof IMImageFireContent) {
            return "f_image";//阅后即焚图片
        }
        String mimeType = null;
        if (!TextUtils.isEmpty(localImagePath)) {
            mimeType = MimeType.getMimeType(localImagePath);
        }
        if (!TextUtils.isEmpty(original_url)) {
            mimeType = MimeType.getMimeType(original_url);
        }
        if (!TextUtils.isEmpty(thumb_url)) {
            mimeType = MimeType.getMimeType(thumb_url);
        }
        if (!TextUtils.isEmpty(localImageThumbnailPath)) {
            mimeType = MimeType.getMimeType(localImageThumbnailPath);
        }
        return TextUtils.isEmpty(mimeType) ? "image" : mimeType;
    }
}
