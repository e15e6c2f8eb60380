/*
 * Holds the settings for the image preview screen and launches it. Builder fills one
 * PictureConfig, and gotoActivity puts a config into an Intent as a Serializable extra under
 * EXTRA_CONFIG, then starts ImagePreviewActivity. The fields are package-private, so classes in
 * this package read them directly.
 */
package zenmeto.cn.xiaohui.cof.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig implements Serializable {
    static final String EXTRA_CONFIG = "picture_config";
    ArrayList<String> listData = new ArrayList<>();
    int position;
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    /**
     * Sends the config argument, not this instance. A non-Activity context, such as the
     * application, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public void gotoActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        /**
         * build returns this same instance, so setters called after build still change the config
         * already handed out.
         */
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(List<String> listData) {
            // Copies into an ArrayList, which is serializable, so later changes to the caller's
            // list do not reach the config.
            config.listData = new ArrayList<>(listData);
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public Builder setPlaceHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
