/*
 * Builds and controls a modal loading dialog whose look comes from a skin provider found by an
 * ARouter path. setupDialog, run from the constructor, picks one of two layouts. If the provider
 * gives no loading URL, it inflates the built-in layout with a spinning ring, a message and an
 * icon. Otherwise it shows only an image loaded by Glide, and customLoading makes the message,
 * icon and ring calls do nothing. show starts the ring after showing the dialog; closing,
 * cancelling with the back key, or any dismissal ends in stopping the ring and cancelling the
 * dialog. The back key is handled only after setPressBackCancel installs the key listener.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DialogWrapper;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import zenmeto.cn.xiaohui.cof.util.LOADING_DIALOG_TYPE;
import zenmeto.cn.xiaohui.route.IChameleonProvider;

public class LoadingDialog implements DialogWrapper{
    private Dialog dialog;
    /**
     * True when the skin gave a loading URL; in that case ringView, messageView and iconView stay
     * null.
     */
    private  boolean customLoading;
    /**加载框圆圈动画*/
    private LVCircularRing ringView;
    private TextView messageView;
    private ImageView iconView;
    private boolean enableBackCancel = true;/**back键是否可以取消对话框*/
    /**
     * Once set to true it is never reset, so it stays true for later showings of the same dialog.
     */
    private boolean cancelFromPressBack = false; /**是否按键返回键取消对话框*/
    private static final String defaultColor = "#cb444444";
    private String defaultText = "";

    public LoadingDialog(Context context) {
        this(context, 257);
    }

    public LoadingDialog(Context context, @LOADING_DIALOG_TYPE int loadingType) {
        setupDialog(context,loadingType);
    }

    private void cancelDialog() {
        if (dialog == null) {
            return ;
        }
        Context mainContext = dialog.getContext();
        // cancel fires the dismiss listener, which calls dismissAnimation and so comes back here;
        // because the dialog is no longer showing at that point, the loop ends.
        if (this.isShowing()) {
            dialog.cancel();
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dismissAnimation();
    }

    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one back press count once; returning true consumes every
        // key event, including back presses while back-cancel is disabled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (enableBackCancel) {
                cancelFromPressBack = true;
                cancelDialog();
            }
        }
        return true;
    }

    private void dismissAnimation() {
        if(ringView != null){
            ringView.stopAnim();
        }
        cancelDialog();
    }

    public void close() {
        if (this.isShowing() && ringView != null && !customLoading) {
            ringView.stopAnim();
        }
        cancelDialog();
    }

    protected void setupDialog(Context context, @LOADING_DIALOG_TYPE int loadingType) {
        // navigation may return null when no provider is registered at that path; both values then
        // become "" and the built-in layout is used.
        IChameleonProvider chameleonManager = (IChameleonProvider) ARouter.getInstance()
                .build("/function/chameleon/skin_manager").navigation();
        String loadingUrl = chameleonManager == null ? "" : chameleonManager.getLoadingUrl(loadingType);
        String bgColor = chameleonManager == null ? "" : chameleonManager.getLoadingBgColor();
        // Only the URL decides the mode; a skin background colour on its own does not change the
        // layout.
        customLoading = !TextUtils.isEmpty(loadingUrl);
        ViewGroup rootView = null;
        if(TextUtils.isEmpty(loadingUrl)){
            View customView = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
            rootView =customView.findViewById(R.id.dialog_view);
            ringView = customView.findViewById(R.id.lv_circularring);
            messageView = customView.findViewById(R.id.loading_text);
            iconView = customView.findViewById(R.id.ivLoading);
        }else{
            rootView = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(90), DensityUtil.dp2px(90));
            params.gravity = Gravity.CENTER_VERTICAL;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rootView.addView(imageView,params);

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestManager requestManager = Glide.with(context).applyDefaultRequestOptions(options);
            // The choice is made by the URL's ending: ".../spin.gif" plays as an animated GIF,
            // while ".../spin.GIF" loads as a bitmap, because endsWith is case-sensitive.
            if (loadingUrl.endsWith(".gif")) {
                requestManager.asGif().load(loadingUrl).into(imageView);
            } else {
                requestManager.asBitmap().load(loadingUrl).into(imageView);
            }
        }
        // The skin colour is used only when both bgColor and loadingUrl are non-empty; the
        // built-in layout always gets defaultColor as its background tint.
        rootView.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.parseColor(TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(loadingUrl) ? defaultColor : bgColor,
                                                                                       defaultColor)));
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // This default listener stops the ring however the dialog goes away.
        dialog.setOnDismissListener((dialog -> onDialogDismissed(dialog)));
    }

    @Override
    public void dismiss() {
        close();
    }

    public void hideLoadingAnim() {
        // Hiding the ring does not stop an animator that is already running; later show calls skip
        // startAnim because the ring is no longer VISIBLE.
        if (ringView != null && !customLoading) {
            ringView.setVisibility(View.GONE);
        }
    }

    public boolean isCancelFromPressBack() {
        return cancelFromPressBack;
    }

    /**
     * Despite its name this is a setter, and it matters only once setPressBackCancel has installed
     * the key listener.
     */
    public void isEnableBackCancel(boolean enableBackCancel) {
        this.enableBackCancel = enableBackCancel;
    }

    @Override
    public boolean  isShowing() {
        return dialog.isShowing();
    }

    /**
     * 返回键及外部touch是否可以取消
     *
     * @param cancelable true可以取消，false不能取消
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setIvLoadingImage(Drawable drawable) {
        if ( iconView != null &&!customLoading) {
            iconView.setVisibility(View.VISIBLE);
            hideLoadingAnim();
            iconView.setImageDrawable(drawable);
            // An AnimationDrawable does not run by itself when set on a view, so it is started
            // here.
            if (iconView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) iconView.getDrawable()).start();
            }
        }
    }

    public void setLoadingImageResource(int drawableId) {
        if (iconView != null && !customLoading) {
            iconView.setVisibility(View.VISIBLE);
            hideLoadingAnim();
            iconView.setImageResource(drawableId);
            if (iconView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) iconView.getDrawable()).start();
            }
        }
    }

    public void setMessage(String message) {
        if(!customLoading){
            messageView.setText(message);
        }
    }

    /**
     * This replaces the listener from setupDialog, so after this call a dismissal no longer stops
     * the ring through onDialogDismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public void setPressBackCancel() {
        dialog.setOnKeyListener((dialog,keyCode,event)->onKeyBack(dialog,keyCode,event));
    }

    @Override
    public void show() {
        // Showing a window over a destroyed Activity throws, so show returns early in that case.
        if(dialog!=null&&dialog.getContext()!=null){
            Context context = dialog.getContext();
            if (context instanceof  Activity){
                if(((Activity) context).isDestroyed()){
                    return;
                }
            }
        }
        // The default loading text is filled in only when no message was set before.
        if (!customLoading && TextUtils.isEmpty(messageView.getText())) {
            messageView.setText(R.string.loading);
        }
        // Calling show while the dialog is already showing neither restarts the ring nor shows the
        // dialog a second time.
        if (!isShowing()) {
            dialog.show();
            if (!customLoading && ringView != null && ringView.getVisibility() == View.VISIBLE) {
                ringView.startAnim();
            }
        }
    }
}
