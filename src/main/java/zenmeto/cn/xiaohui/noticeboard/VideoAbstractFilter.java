/*
 * Size check for items chosen in the media picker. An item that needs filtering and whose byte
 * size exceeds the configured number of megabytes is refused with a message worded for an image or
 * a video. Every other item passes with null.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.content.Context;

import java.util.Set;

import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.filter.AbstractFilter;
import zenmeto.cn.xiaohui.matisse.internal.entity.IncapableCause;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;

public class VideoAbstractFilter extends AbstractFilter {
    private int maxSizeMb;
    private int maxSizeBytes;

    public VideoAbstractFilter(int maxSizeMb) {
        this.maxSizeMb = maxSizeMb;
        // Example: a limit of 10 MB gives 10 * 1024 * 1024 = 10485760 bytes.
        maxSizeBytes = maxSizeMb * 1024 * 1024;
    }

    @Override
    protected Set<MimeType> getSupportedTypes() {
        return MimeType.ofAll();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context,item)){
            // A null result means the item is accepted.
            return null;
        }
        if (item.size > maxSizeBytes) {
            // Image items get the image wording; every other item gets the video wording.
            String errorMsg = item.isImage() ? "图片大于" + maxSizeMb + "M,无法发送!" : "视频大于" + maxSizeMb + "M,无法发送!";
            return new IncapableCause(0,errorMsg);
        }
        return null;
    }
}
