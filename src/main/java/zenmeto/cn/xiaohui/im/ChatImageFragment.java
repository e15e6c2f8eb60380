/*
 * Shows one chat image message full-screen in a zoomable view, with buttons to save, forward and
 * optionally edit it. The newInstance factories put the serialized message in the arguments;
 * onCreateView reads them, registers for message events and builds the view. refreshImage then
 * runs from showOriginImage, or from onViewCreated if showOriginImage came first. It prefers the
 * original file on disk, then a thumbnail or remote preview, and loadOriginImage downloads the
 * original, updating localPath and the shared progress views. Sync-delete events are buffered, and
 * when a buffered id matches this message while the page is visible, a tip dialog sends the user
 * back.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.glide.ProcessListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xhpermission.base.BasePermissionFragment;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil;
import zenmeto.cn.xiaohui.editor.MyPicEditActivity;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.utils.PhotoViewPro;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatImageFragment extends BasePermissionFragment {
    public static final String KEY_IMAGE_CONTENT = "imageContent";
    public static final String KEY_IS_SEND = "isSend";
    public static final String KEY_POS = "pos";

    /**
     * 是否启用编辑
     */
    public static final String KEY_ENABLE_EDIT = "enable_edit";

    private static final String TAG = "ChatImageFragment";
    /**
     * Request code passed to startActivityForResult in openImageEditor and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_EDIT_IMAGE = 66;
    /**
     * Read from KEY_POS; the four-argument factory never puts it, so Bundle.getInt yields 0 there.
     */
    int position;
    PhotoViewPro photoView;
    RelativeLayout rootLayout;
    ImageView saveImgView;
    ImageView editImgView;
    ImageView forwardView;
    /**
     * The three listeners are kept only in fields, not in the arguments Bundle; every use checks
     * them for null first.
     */
    View.OnClickListener imageClickListener;
    ForwardListener forwardListener;
    EditImageListener editImageListener;
    /**
     * localPath is the original image on disk and is replaced by the downloaded file after a
     * successful download; sevenRateUrl is a remote preview URL; localThumbnailPath is a thumbnail
     * on disk.
     */
    private String localPath, sevenRateUrl, localThumbnailPath;
    private IMImageContent imageContent;
    //是否显示原图大小提示：仅接收的消息有七分图地址且原图大小不为0时显示
    private boolean showOriginSize;
    /**
     * Set when showOriginImage is called before onViewCreated, which then runs refreshImage
     * itself.
     */
    private boolean showPending;
    private TextView sizeText;
    private View toolbar;
    private AbstractIMMessage message;
    /**
     * Set true in onViewCreated and read by showOriginImage to choose between refreshing now and
     * deferring.
     */
    private volatile boolean viewCreated = false;
    /**
     * Holds the download subscriptions added in loadOriginImage; disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 是否启用编辑
     */
    private boolean enableEdit = false;

    /**
     * 标记使用的是 localPath 还是 localThumbnailPath
     */
    private boolean usingLocalPath;

    private ConstraintLayout loadOriginLayout;
    private ProgressBar progressBar;
    private AppCompatTextView progressText;
    /**
     * Deleted messages from sync events, kept until one matching this page's message has been
     * shown; non-matching entries are kept too.
     */
    private List<AbstractIMMessage> syncDeleteMessages = new ArrayList<>();

    /**
     * Factory for a read-only page: editing is off and KEY_POS is left unset.
     */
    public static ChatImageFragment newInstance(AbstractIMMessage imMessage, boolean isSend, View.OnClickListener imageClickListener, ForwardListener forwardListener) {
        ChatImageFragment fragment = new ChatImageFragment();
        fragment.imageClickListener = imageClickListener;
        fragment.forwardListener = forwardListener;
        Bundle args = new Bundle();
        args.putSerializable(KEY_IMAGE_CONTENT, imMessage);
        args.putBoolean(KEY_IS_SEND, isSend);
        args.putBoolean(KEY_ENABLE_EDIT, false);
        fragment.setArguments(args);
        LogUtils.v(TAG, "newInstance....");
        return fragment;
    }

    /**
     * Factory for a page with editing enabled and a known position.
     */
    public static ChatImageFragment newInstance(int pos, AbstractIMMessage imMessage, boolean isSend, View.OnClickListener imageClickListener, ForwardListener forwardListener, EditImageListener editImageListener) {
        ChatImageFragment fragment = new ChatImageFragment();
        fragment.imageClickListener = imageClickListener;
        fragment.forwardListener = forwardListener;
        fragment.editImageListener = editImageListener;
        Bundle args = new Bundle();
        args.putSerializable(KEY_IMAGE_CONTENT, imMessage);
        args.putBoolean(KEY_IS_SEND, isSend);
        args.putInt(KEY_POS, pos);
        args.putBoolean(KEY_ENABLE_EDIT, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-op progress listener for the background download started by refreshImage, which shows no
     * progress row.
     */
    private static void noopProgress(int progress) {

    }

    /**
     * No-op completion callback paired with noopProgress in refreshImage.
     */
    private static void noopCallback() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (editImageListener != null && data != null) {
                // Path of the edited image as returned by the editor under this extra;
                // getStringExtra gives null if it is absent.
                String path = data.getStringExtra("result_image_save_path");
                // Passes usingLocalPath, set in openEditor, so the listener knows whether the
                // original (true) or the thumbnail (false) was edited.
                editImageListener.edit(path, usingLocalPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The message travels serialized in the arguments; the cast below assumes its content is
        // an IMImageContent.
        this.message = (AbstractIMMessage) args.getSerializable(KEY_IMAGE_CONTENT);
        enableEdit = args.getBoolean(KEY_ENABLE_EDIT);
        IMImageContent imageContent = (IMImageContent) message.getContent();
        // Registers before the null check, so a page without image content still receives
        // sync-delete events; onDestroy unregisters it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        this.position = args.getInt(KEY_POS);
        LogUtils.v(TAG, "onCreateView pos=" + position + ",imageContent=" + imageContent);
        if (null == imageContent) {
            // Without image content the superclass view is used and none of the image fields are
            // initialized.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        boolean isSend = args.getBoolean(KEY_IS_SEND);
        return createContentView(inflater, imageContent, isSend);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the download subscriptions collected by loadOriginImage.
        disposables.dispose();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * Matching deletions are kept until the dialog is shown. A match received while the page is
     * hidden is checked again in setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        // Events carrying no messages are ignored.
        if (ListUtils.isEmpty(event.getMessageList())) {
            return;
        }
        syncDeleteMessages.addAll(event.getMessageList());

        checkSyncDelete();
    }

    /**
     * Shows the delete tip when any buffered message has this page's message id and the page is
     * visible to the user; otherwise the buffer is kept for the next event or visibility change.
     */
    private void checkSyncDelete() {
        if (ListUtils.isEmpty(syncDeleteMessages)) {
            return;
        }
        // 处理单条消息， 消息id相同，
        if (message != null) {
            for (AbstractIMMessage item : syncDeleteMessages) {
                // TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(item.getMessageId(), message.getMessageId()) && getUserVisibleHint()) {
                    showDeleteTipDialog();
                    // Clearing after showing means a later dialog needs a new matching event.
                    syncDeleteMessages.clear();
                    return;
                }
            }
        }
    }

    private RelativeLayout createContentView(LayoutInflater inflater, IMImageContent imageContent, boolean isSend) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_chat_image, null, false);
        photoView = rootLayout.findViewById(R.id.fragment_chat_image);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // The top margin equals the status bar height, so the image starts below the status bar.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        photoView.setLayoutParams(layoutParams);
        sizeText = rootLayout.findViewById(R.id.tv_size);
        saveImgView = rootLayout.findViewById(R.id.iv_saveImg);
        forwardView = rootLayout.findViewById(R.id.iv_forward);
        editImgView = rootLayout.findViewById(R.id.iv_editImg);
        loadOriginLayout = rootLayout.findViewById(R.id.clLoadOrigin);
        // The progress bar and percentage text live inside the load-original row.
        progressBar = loadOriginLayout.findViewById(R.id.pbProgress);
        progressText = loadOriginLayout.findViewById(R.id.tvProgress);
        toolbar = rootLayout.findViewById(R.id.toolbar);
        // Gives the toolbar a top margin and sets the navigation bar to the skin background colour
        // at 0.5 alpha; the status bar colour is added before init further down.
        ImmersionBar immersionBar = ImmersionBar.with(this).titleBarMarginTop(toolbar).navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Clears FLAG_SECURE on the host window, which lets it be captured, but only while the
            // activity is neither finishing nor destroyed.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.imageContent = imageContent;
        localPath = imageContent.getLocalPath();
        sevenRateUrl = imageContent.getSevenRateImgUrl();
        localThumbnailPath = imageContent.getLocalThumbnailPath();
        toolbar.setVisibility(View.GONE);
        immersionBar.statusBarColor(R.color.black_overlay);
        immersionBar.init();
        // Example: a received message with a preview URL and an image size of 2048000 shows the
        // size text; a sent message, or a size of 0, does not.
        showOriginSize = !isSend && !StringUtils.isEmpty(sevenRateUrl) && imageContent.getImageSize() != 0;
        if (showOriginSize) {
            // Tapping the size text downloads the original without saving it.
            sizeText.setText(getString(R.string.sourceimg_sizestr, FileSizeUnitDisplay.fixFileSizeToM(imageContent.getImageSize())));
            sizeText.setVisibility(View.VISIBLE);
            View.OnClickListener sizeTextClickListener = (v) -> onSizeClicked(imageContent, v);
            // With a size hint, saving always downloads the original first, after storage
            // permission is granted.
            View.OnClickListener saveClickListener = (v) -> onSaveClicked(imageContent, v);

            saveImgView.setOnClickListener(saveClickListener);
            sizeText.setOnClickListener(sizeTextClickListener);
        } else {
            sizeText.setVisibility(View.GONE);
            // Otherwise saving uses the local original if it exists and downloads it only when
            // missing.
            saveImgView.setOnClickListener((v) -> onSaveClickedWithPermission(imageContent, v));
        }
        // Forwarding hands the whole message, not just the image, to the listener.
        forwardView.setOnClickListener(this::onForwardClicked);
        if (enableEdit) {
            editImgView.setVisibility(View.VISIBLE);
            editImgView.setOnClickListener(this::onEditClicked);
        } else {
            editImgView.setVisibility(View.GONE);
        }

        if (photoView != null && imageClickListener != null) {
            photoView.setOnClickListener(imageClickListener);
        }

        return rootLayout;
    }

    /**
     * Completion of a download started by downloadOrigin, run on success, failure or detachment;
     * the buttons are re-enabled only while the fragment is visible.
     */
    private void onOriginDownloaded(boolean saveFlag) {
        if (isVisible()) {
            saveImgView.setClickable(true);
            sizeText.setClickable(true);
        }
        // On success localPath has just been set to the downloaded file; on failure it keeps its
        // previous value and is saved only if that file exists.
        if (saveFlag && !TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            // On success localPath has just been set to the downloaded file. On failure it keeps
            // its previous value, and it is saved only if that file exists.
            FileUtil.saveImgToPicture(requireContext(), localPath);
        }
        // -1 takes the reset branch of updateProgress: the progress row and size text are hidden
        // and the bar goes back to 0.
        updateProgress(-1);
    }

    /**
     * Disables both buttons so no second download starts while this one runs.
     */
    private void downloadOrigin(IMImageContent imageContent, boolean saveFlag) {
        saveImgView.setClickable(false);
        sizeText.setClickable(false);

        // Only on the first start does it show the progress row and size the bar to sizeText's
        // measured size; that size is read before sizeText is hidden so the bar takes the text's
        // place.
        if (loadOriginLayout.getVisibility() == View.GONE) {
            loadOriginLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            layoutParams.height = sizeText.getMeasuredHeight();
            layoutParams.width = sizeText.getMeasuredWidth();
            progressBar.setLayoutParams(layoutParams);
            sizeText.setVisibility(View.GONE);
        }
        // Progress values go to updateProgress and completion to onOriginDownloaded with the
        // caller's save flag.
        loadOriginImage(imageContent, () -> onOriginDownloaded(saveFlag), this::updateProgress);
    }

    private void onSizeClicked(IMImageContent imageContent, View v) {
        downloadOrigin(imageContent, false);
    }

    private void downloadAndSaveOrigin(IMImageContent imageContent) {
        downloadOrigin(imageContent, true);
    }

    private void onSaveClicked(IMImageContent imageContent, View v) {
        requestStoragePermission(() -> downloadAndSaveOrigin(imageContent));
    }

    /**
     * Saves the local original at once if it exists; otherwise downloads it and saves it on
     * completion.
     */
    private void saveOrDownload(IMImageContent imageContent) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            FileUtil.saveImgToPicture(requireContext(), localPath);
        } else {
            downloadOrigin(imageContent, true);
        }
    }

    private void onSaveClickedWithPermission(IMImageContent imageContent, View v) {
        requestStoragePermission(() -> saveOrDownload(imageContent));
    }

    private void onForwardClicked(View v) {
        if (this.forwardListener != null) {
            this.forwardListener.forward(message);
        }
    }

    private void onEditClicked(View v) {
        openEditor();
    }

    /**
     * Prefers the original on disk, then the thumbnail; if neither file exists nothing opens.
     * usingLocalPath records which one was used.
     */
    private void openEditor() {
        if (StringUtils.isNotBlank(localPath)) {
            File localFile = new File(localPath);
            if (localFile.exists()) {
                usingLocalPath = true;
                openImageEditor(localFile);
                return;
            }
        }

        if (StringUtils.isNotBlank(localThumbnailPath)) {
            File localFile = new File(localThumbnailPath);
            if (localFile.exists()) {
                usingLocalPath = false;
                openImageEditor(localFile);
            }
        }
    }

    /**
     * The null checks cover calls before createContentView has found the progress views.
     */
    private void updateProgress(int progress) {
        if (progressBar != null && progressText != null && loadOriginLayout != null) {
            // Zero or below resets everything; for example 45 sets the bar to 45 and shows 45
            // through the percent_str format.
            if (progress <= 0) {
                sizeText.setVisibility(View.GONE);
                loadOriginLayout.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressText.setText("");
            } else {
                progressBar.setProgress(progress);
                String text = Cxt.getStr(R.string.percent_str, progress);
                progressText.setText(text);
            }
            LogUtils.v(TAG, "onProgress changed:" + progress
                    + "\npbProgress:" + progressBar.getProgress()
                    + "\npbVisibility:" + progressBar.getVisibility()
                    + "\ntvProgress:" + progressText.getText()
                    + "\ntvVisibility:" + progressText.getVisibility()
                    + "\nllVisibility:" + loadOriginLayout.getVisibility());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the pending check so a later showOriginImage refreshes directly.
        viewCreated = true;
        if (this.showPending) {
            refreshImage();
        }
        LogUtils.v(TAG, "onViewCreated....isShowingWithoutView=" + this.showPending);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rechecks buffered deletions that arrived while the page was hidden.
        if (isVisibleToUser) {
            checkSyncDelete();
        }
    }

    /**
     * Public trigger to show the image; before the view exists it only sets showPending.
     */
    public void showOriginImage() {
        LogUtils.v(TAG, "showOriginImage....isViewCreated=" + this.viewCreated);
        if (viewCreated) {
            refreshImage();
        } else {
            this.showPending = true;
        }
    }

    private void refreshImage() {
        // Fragments without arguments or without image content have nothing to show.
        if (getArguments() == null) {
            return;
        }
        if (null == imageContent) {
            return;
        }
        // With a size hint: shows the original on disk if present; otherwise a preview in the
        // order thumbnail path, preview URL, original URL, and keeps the size text so the user can
        // start the download.
        if (showOriginSize) {
            if (localPath != null) { //show the local origin image if it exists
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    sizeText.setVisibility(View.GONE);
                    displayImage(localFile);
                    return;
                }
            }
            if (isDetached()) {
                return;
            }
            if (!StringUtils.isEmpty(localThumbnailPath)) {//try to show 7RateImage or thumbImage
                photoView.setImage(localThumbnailPath);
            } else if (!StringUtils.isEmpty(sevenRateUrl)){
                photoView.setImage(sevenRateUrl,imageContent.getImageSize());
            } else if (!StringUtils.isEmpty(imageContent.getImageURL())){
                photoView.setImage(imageContent.getImageURL(),imageContent.getImageSize());
            }
            sizeText.setVisibility(View.VISIBLE);
        } else {
            sizeText.setVisibility(View.GONE);
            if (localPath != null) {
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    displayImage(localFile);
                    return;
                }
            }
            //try to show thumbnail image first
            if (!TextUtils.isEmpty(localThumbnailPath)) {
                File localFile = new File(localThumbnailPath);
                if (localFile.exists()) {
                    displayImage(localFile);
                }
            }
            // The no-op listeners mean this download shows no progress row and runs no completion
            // step.
            loadOriginImage(imageContent, ChatImageFragment::noopCallback, ChatImageFragment::noopProgress);
        }
    }

    /**
     * A null file shows the lost-image drawable, which is how download failures are displayed; the
     * logged time covers only the setImage call.
     */
    private void displayImage(File localFile) {
        long downloadFinishTime = System.currentTimeMillis();
        if (isDetached()) {
            return;
        }
        if (localFile == null) {
            photoView.setImage(R.drawable.icon_img_lost);
        } else {
            LogUtils.v(TAG, "displayImage....localFile=" + localFile.getAbsolutePath());
            photoView.setImage(localFile.getAbsolutePath());
            LogUtils.v(TAG, "decodeToBitmap:" + (System.currentTimeMillis() - downloadFinishTime) + "ms");
        }
    }

    /**
     * Wraps the download callbacks; progress values are passed to progressListener unchanged.
     */
    private void loadOriginImage(IMImageContent imageContent, BizIgnoreResultListener callback, ProcessListener progressListener) {
        Disposable disposable = imageContent.downloadOriginImage(new IMDownloadCallback() {
            @Override
            public void onProgressChange(int progress) {
                if (progressListener != null) {
                    LogUtils.v(TAG, "downloading pic:" + imageContent.getImageURL() + "\nsize:" + imageContent.getImageSize());
                    progressListener.onProgress(progress);
                }
            }

            @Override
            public void onComplete(int result, String msg, File file) {
                LogUtils.v(TAG, "downLoadOriImgShow: code=" + result + ",msg=" + msg + ",file=" + file.getAbsolutePath());
                // Even when detached the callback still runs, so the caller's completion step
                // always happens.
                if (ChatImageFragment.this.isDetached()) {
                    LogUtils.v(TAG, "downLoadOriImgShow context is null");
                    if (callback != null) {
                        callback.callback();
                    }
                    return;
                }
                // A result of 0 counts as success; storing the path lets later save and edit use
                // the downloaded file.
                if (result == 0) {
                    localPath = file.getAbsolutePath();
                    sizeText.setVisibility(View.GONE);
                    displayImage(file);
                } else {
                    LogUtils.e(TAG, "download image failed url =" + imageContent.getImageURL() + " error:" + msg);
                    // After a failure the size text reappears only when it was meant to be shown
                    // from the start.
                    sizeText.setVisibility(showOriginSize ? View.VISIBLE : View.GONE);
                    displayImage(null);
                }
                if (callback != null) {
                    callback.callback();
                }
            }
        });
        // Only a non-null subscription is kept for disposal in onDestroy.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    private void showDeleteTipDialog() {
        // The dialog cannot be dismissed by tapping outside it; its confirm action leaves the
        // page.
        DialogHelper.getHelper().showCommonIKnow(getActivity(), getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx), this::onDeleteDialogConfirmed)
                .canceledOnTouchOutside(false);
    }

    /**
     * Confirm handler for the delete tip: the argument is not used, and the page is left through
     * the activity's back handling.
     */
    private Unit onDeleteDialogConfirmed(Boolean result) {
        getActivity().onBackPressed();
        return null;
    }

    private void openImageEditor(File localFile) {
        // The editor receives the image as a file Uri plus the label for its extra button; its
        // result comes back to onActivityResult under REQUEST_EDIT_IMAGE.
        Uri imgUri = Uri.fromFile(localFile);
        Intent intent = new Intent(getActivity(), MyPicEditActivity.class);
        intent.putExtra("image_uri", imgUri);
        intent.putExtra("extra_button_text", Cxt.getStr(R.string.send));
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);
    }

    public interface EditImageListener {
        /**
         * Receives the edited image's path; this class passes usingLocalPath as the flag.
         */
        void edit(String savePath, boolean isSend);
    }

    public interface ForwardListener {
        /**
         * Receives the full message when the forward button is tapped.
         */
        void forward(AbstractIMMessage message);
    }
}
