/*
 * Configures the shared ImagePicker singleton to return one image, with no videos and no source
 * image, then starts the caller's intent for a result.
 */
package zenmeto.cn.xiaohui.videomeeting.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

@SuppressLint("Registered")
public class ImageChooseUtils extends ImageGridActivity {

    /**
     * The settings are global to the ImagePicker instance, so they remain for later pickers. The
     * result comes back under requestCode.
     */
    public static void start(Activity activity,Intent intent,int requestCode){

        ImagePicker.getInstance().setSendSourceImg(false);
        ImagePicker.getInstance().setShowVideo(false);
        ImagePicker.getInstance().setSelectLimit(1);
        activity.startActivityForResult(intent,requestCode);
    }
}
