/*
 * Displays a single image full screen with Glide and closes when the image is tapped.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.image.PhotoViewAttacher;
import zenmeto.cn.xiaohui.cof.image.view.PhotoView;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class PhotoActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        PhotoView photoView = (PhotoView) findViewById(R.id.iv_photo);
        Intent intent = getIntent();
        File photoFile = (File) intent.getSerializableExtra("photoFile");
        String photoUrl = intent.getStringExtra("photoUrl");
        // -1 means no resource id was passed.
        int photoResId = intent.getIntExtra("photoResId",-1);
        // Source precedence: an existing file, then a resource id, then the URL. A file that no
        // longer exists falls through to the next source.
        if(photoFile!=null && photoFile.exists()){
            Glide.with(this).load(photoFile).into(photoView);
        }else if(photoResId!=-1){
            Glide.with(this).load(photoResId).into(photoView);
        }else {
            Glide.with(this).load(photoUrl).into(photoView);
        }
        // Tapping the photo behaves like the back button.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onBackPressed();
            }
        });
    }
}
