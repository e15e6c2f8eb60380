/*
 * Shows one full-screen first-run image. newInstance stores the finish flag and drawable id both
 * in fields and in the argument bundle; onCreate reads them back and hides the system bars.
 * onViewCreated decodes the drawable, scales it to the window width and, once the view is
 * measured, shows a vertically cropped slice. When the finish flag is set, tapping the page sets
 * RESULT_OK on the host activity and finishes it; otherwise no click handling is set.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.GlideApp;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FirstRunAdFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FirstRunAdFragment extends Fragment {

    private static final String ARG_FINISH_ENABLE = "finish_enable";
    private static final String ARG_AD_RES_ID = "ad_res_id";

    /**
     * Set by newInstance and saved into arguments. A fragment the framework recreates reads
     * them back in onCreate.
     */
    private boolean finishEnabled;
    private int adResId;

    Button useNowButton;
    ImageView adImage;

    private void closeAndFinish() {
        // Does nothing when the fragment has no activity or the activity is already finishing or
        // destroyed, so setResult and finish are never called on a closing activity.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void onAdClick(View view) {
        closeAndFinish();
    }

    private void onUseNowClick(View view) {
        closeAndFinish();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FirstRunAdFragment.
     */
    public static FirstRunAdFragment newInstance(boolean finishEnable, int adResId) {
        FirstRunAdFragment fragment = new FirstRunAdFragment();
        fragment.finishEnabled = finishEnable;
        fragment.adResId = adResId;
        Bundle args = new Bundle();
        args.putBoolean(ARG_FINISH_ENABLE, finishEnable);
        args.putInt(ARG_AD_RES_ID, adResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales the drawable to the window width, keeping its aspect ratio, then leaves cropping to
     * the pre-draw pass, when imageView has a measured height. If the resource cannot be decoded,
     * it returns without touching the view.
     */
    public static void scaleImage(final Activity activity, final ImageView imageView, int resId) {

        final Point size = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(size);

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap == null)
            return;

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The height follows the aspect ratio in float arithmetic. For example, a 1080-wide window
        // and a 720x1600 bitmap give round(1080*1600/720) = 2400.
        int realHeight = Math.round(size.x * 1.0f * height / width);
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size.x, realHeight, false);

        // The listener stays registered and runs before each draw; once the scaled bitmap has been
        // recycled, the first check makes later passes return at once.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (scaledBitmap.isRecycled())
                            return true;
                        int imgViewHeight = imageView.getMeasuredHeight();
                        // offset is half of the bitmap's overflow past the view height, and the
                        // crop starts at 1.5 times offset, so the slice sits below centre.
                        // Example: bitmap height 2400 and view height 1920 give offset 240, so the
                        // crop starts at y=360 and is 2400-480 = 1920 tall.
                        int offset = (scaledBitmap.getHeight() - imgViewHeight) / 2;
                        Bitmap cropedImg = null;
                        // If the view is taller than the bitmap, offset is negative and
                        // createBitmap throws; cropedImg then stays null and the uncropped scaled
                        // bitmap is shown.
                        try {
                            cropedImg = Bitmap.createBitmap(scaledBitmap, 0, offset * 3 / 2, scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight() - offset * 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cropedImg == null) {
                            GlideApp.with(imageView).load(scaledBitmap).into(imageView);
                        } else {
                            GlideApp.with(imageView).load(cropedImg).into(imageView);
                            // createBitmap can return the source itself when the region covers it
                            // whole (offset 0), and that bitmap is still being displayed, so it is
                            // only recycled when a new bitmap was made.
                            if (!cropedImg.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                                System.gc();
                            }
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field values serve as defaults only when a key is missing from the
            // arguments.
            finishEnabled = getArguments().getBoolean(ARG_FINISH_ENABLE, finishEnabled);
            adResId = getArguments().getInt(ARG_AD_RES_ID, adResId);
        }

        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init(); //状态栏和导航栏的显示和隐藏
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_first_run_ad, container, false);
        useNowButton = v.findViewById(R.id.use_now);
        adImage = v.findViewById(R.id.ad);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // scaleImage reads the activity's window and resources, so it is skipped while the
        // activity is closing.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            scaleImage(getActivity(), adImage, adResId);
        }

        // The button is hidden here whatever finishEnabled is.
        useNowButton.setVisibility(View.GONE);

        if (finishEnabled) {
            // A tap anywhere on the root view acts as the close action for the whole page.
            view.setOnClickListener(view1 -> onAdClick(view1));
            useNowButton.setOnClickListener(view1 -> onUseNowClick(view1));
        } else {
            useNowButton.setVisibility(View.GONE);
        }
    }
}
