/*
 * Opens PhotoActivity for a photo given as a URL, a drawable resource id, or a File. Each form
 * goes under its own extra key: photoUrl, photoResId or photoFile. On Lollipop and newer the
 * tapped view is animated into the new screen as a shared element.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import java.io.File;

import zenmeto.cn.xiaohui.R;

public class Zoomer {
    private static void startWithTransition(Activity activity,View view,final Intent intent){
        // Shared-element transitions exist only from API 21, so older devices get a plain start.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent);
        }else {
            // The transition name comes from a string resource, which the target screen's view
            // must share for the animation to match.
            Bundle optionsBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.user_im_photo_transition_name)).toBundle();
            activity.startActivity(intent,optionsBundle);
        }
    }
    public static void zoomPhoto(Activity activity,View view, String url){
        Intent intent =new Intent(activity, PhotoActivity.class);
        intent.putExtra("photoUrl",url);
        startWithTransition(activity,view,intent);
    }
    public static void zoomPhoto(Activity activity,View view, int localPhotoResId){
        Intent intent =new Intent(activity, PhotoActivity.class);
        intent.putExtra("photoResId",localPhotoResId);
        startWithTransition(activity,view,intent);
    }
    public static void zoomPhoto(Activity activity,View view, File imageFile){
        Intent intent =new Intent(activity, PhotoActivity.class);
        // File is Serializable, so the file is stored as a serializable extra.
        intent.putExtra("photoFile",imageFile);
        startWithTransition(activity,view,intent);
    }
}
