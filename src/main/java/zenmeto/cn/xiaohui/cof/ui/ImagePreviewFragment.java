/*
 * Shows one image full-screen. onCreate reads the url from arguments and onCreateView builds the
 * views and gesture attacher; onActivityCreated, which needs those views, loads the image with
 * Glide. A spinner runs until the bitmap arrives, and the bitmap is then kept for saving. Tapping
 * the photo finishes the activity. A long press, when canSaveImage is set, offers to save the
 * image, asking for storage permissions first on API 23 and up.
 */
package zenmeto.cn.xiaohui.cof.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.cof.image.PhotoViewAttacher;
import zenmeto.cn.xiaohui.cof.image.utils.ImageDownloadUtil;

/**
 * 图片预览 全屏点击退出当前页面
 */

public class ImagePreviewFragment extends Fragment {

    private String url;
    private PhotoViewAttacher photoViewAttacher;  //图片加载完成后刷新 attacher
    private ImageView imageView;   //显示的图片
    /**
     * Static, so one value is shared by every preview fragment and must be set before any is
     * shown.
     */
    public static int placeholderResId;  //显示错误的图片或者加载中的图片
    private ImageView progressView;
    /**
     * Static like placeholderResId, so it turns saving on or off for all preview fragments at
     * once.
     */
    public static boolean canSaveImage;//是否可以保存图片
    private Animation loadingAnim; //加载中的动画

    /**
     * Stays null until Glide delivers the image, so a save made earlier passes null to
     * ImageDownloadUtil.
     */
    private Bitmap bitmap;  //本地图片缓存是为了保存本地方便

    /**
     * 创建图片预览的fragment
     * @param url url
     * @return ImagePreviewFragment
     */
    public static ImagePreviewFragment newInstance(String url) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        // Passing the url in arguments lets it survive fragment recreation, since onCreate reads
        // it back from there.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must report a positive intrinsic size. Non-opaque drawables get ARGB_8888
        // to keep alpha, and opaque ones use the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty url skips loading and shows the placeholder directly.
        if(!TextUtils.isEmpty(url)){
            // Glide.with refuses a destroyed activity, so loading stops early once the host is
            // finishing or gone.
            if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
                return;
            }
            Glide.with(getActivity()).asBitmap()
                    .apply(new RequestOptions().centerCrop().error(placeholderResId)
                            .placeholder(placeholderResId)
                    )
                    .load(url)
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Cached so saveImage can write the exact pixels shown.
                            bitmap = resource;
                            progressView.clearAnimation();
                            progressView.setVisibility(View.GONE);
                            imageView.setImageBitmap(resource);
                            // The attacher is refreshed so its zoom and pan limits match the new
                            // bitmap.
                            photoViewAttacher.update();
                        }
                    });
        }else{
            imageView.setImageResource(placeholderResId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) view.findViewById(R.id.image);
        // The attacher takes over the gestures on imageView; the tap and long-press listeners
        // below are set on it.
        photoViewAttacher = new PhotoViewAttacher(imageView); //图片预览的手势处理
        progressView = (ImageView) view.findViewById(R.id.progess);
        loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
        if (loadingAnim != null) {
            progressView.startAnimation(loadingAnim);
        }

        photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Without canSaveImage a long press does nothing.
                if(canSaveImage){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("保存图片");

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveImage();
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.show();
                }

                return false;
            }
        });

        // 点击后结束页面
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Guarded so a tap arriving after the activity is destroyed is ignored.
                if(getActivity() != null && !getActivity().isDestroyed()){
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    /**
     * 保存图片
     */
    private void saveImage(){
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
            return;
        }
        // From API 23 storage permissions must be granted at runtime; below that the save runs
        // directly.
        if(Build.VERSION.SDK_INT >= 23){ //6.0及以上需要动态申请权限
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean isGranted = true;
            // If any one permission is missing, both are requested again.
            for (String permission : mPermissionList) { //判断是否获取了所有权限
                int check = ContextCompat.checkSelfPermission(getActivity(), permission);
                if(check != PackageManager.PERMISSION_GRANTED){
                    isGranted = false;
                }
            }

            if (!isGranted) {
                // Request code 100 is matched in onRequestPermissionsResult, which finishes the
                // save.
                requestPermissions(mPermissionList, 100);   //申请全部权限
            } else {  //如果全部获取了权限，直接保存图片
                ImageDownloadUtil.saveImage(getActivity(), url, bitmap);
            }
        }else{
            ImageDownloadUtil.saveImage(getActivity(), url, bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 对申请权限结果的判断
        if(requestCode == 100){
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                // 0 is PERMISSION_GRANTED. Example: results [0, -1] log the second permission, set
                // allGranted to false and lead to the toast.
                if (grantResults[i] != 0) {
                    Log.e("权限错误》》》》", i + permissions[i]);
                    allGranted = false;
                }
            }
            if (allGranted) {
                ImageDownloadUtil.saveImage(getActivity(), url, bitmap);
            } else {
                // The image is not saved; a later long press asks again.
                ToastUtils.showShort("同意获取权限后才能使用");
            }
        }
    }
}
