/*
 * Shows one image message in a full-screen preview page with forward and edit buttons, and warns
 * the user when that message has been deleted on another device. The newInstance methods put the
 * message into the fragment arguments but keep the listeners only in fields. onCreateView reads
 * the message back, registers for events and builds the page through initView. Tapping edit opens
 * MyPicEditActivity on a local file, and its result reaches EditImageListener through
 * onActivityResult. Delete events collect in syncDeletedMessages, and the tip is shown either when
 * an event arrives or later, when setUserVisibleHint(true) makes this page the visible one.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.disposables.CompositeDisposable;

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
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.utils.PhotoViewPro;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatImagePreviewFragment extends BasePermissionFragment {

    public static final String IMAGE_CONTENT = "imageContent";
    /**
     * Request code for the editor activity; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_EDIT_IMAGE = 0x42;
    public static final String IS_SEND = "isSend";
    public static final String POS = "pos";
    private static final String TAG11 = "ChatImageFragment";
    PhotoViewPro photoView;
    RelativeLayout rootLayout;
    ProgressBar loadingProgress;
    ImageView saveImage;
    ImageView editImage;
    ImageView forwardImage;
    OnClickListener imageClickListener;
    ForwardListener forwardListener;
    EditImageListener editImageListener;
    private String localPath;
    private String remoteImageUrl;
    private boolean isSend;
    /**
     * Set by loadLocalImage: true when the full local file was opened, false when only the
     * thumbnail was, then passed on to editImageListener with the edited path.
     */
    private boolean isLocalImage;
    private String thumbnailPath;
    private IMImageContent imageContent;
    private boolean showingWithoutView;
    private TextView sizeText;
    private View toolbar;
    private AbstractIMMessage message;
    int pos;

    private volatile boolean viewCreated = false;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds every message id reported deleted since the last tip, not only ids matching this page,
     * until showDeletedTipIfNeeded finds a match and clears it.
     */
    private List<AbstractIMMessage> syncDeletedMessages = new ArrayList<>();

    /**
     * Sets no EditImageListener, so an edit made from a fragment built here returns RESULT_OK but
     * onActivityResult delivers it to no one; POS is also left out of the arguments.
     */
    public static ChatImagePreviewFragment newInstance(AbstractIMMessage imMessage, boolean isSend, OnClickListener imageClickListener, ForwardListener forwardListener) {
        ChatImagePreviewFragment fragment = new ChatImagePreviewFragment();
        fragment.imageClickListener = imageClickListener;
        fragment.forwardListener = forwardListener;
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_CONTENT, imMessage);
        bundle.putBoolean(IS_SEND, isSend);
        fragment.setArguments(bundle);
        LogUtils.v(TAG11, "newInstance....");
        return fragment;
    }

    /**
     * Same as the other factory, but also stores the page position and the edit listener that
     * receives the editor's saved path.
     */
    public static ChatImagePreviewFragment newInstance(int pos, AbstractIMMessage imMessage, boolean isSend,
                                                       OnClickListener imageClickListener,
                                                       ForwardListener forwardListener,
                                                       EditImageListener editImageListener) {
        ChatImagePreviewFragment fragment = new ChatImagePreviewFragment();
        fragment.imageClickListener = imageClickListener;
        fragment.forwardListener = forwardListener;
        fragment.editImageListener = editImageListener;
        Bundle bundle = new Bundle();
        bundle.putSerializable(IMAGE_CONTENT, imMessage);
        bundle.putBoolean(IS_SEND, isSend);
        bundle.putInt(POS, pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface ForwardListener {
        void forward(AbstractIMMessage imMessage);
    }

    public interface EditImageListener {
        void edit(String imagePath, boolean isLocalImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the image for the editor: the full local file if its path is non-blank and the file
     * exists, otherwise the thumbnail under the same test. For example, localPath set but deleted
     * from disk and thumbnailPath present gives the thumbnail with isLocalImage false; if neither
     * file exists, nothing opens.
     */
    private void loadLocalImage() {
        if (StringUtils.isNotBlank(localPath)) {
            File localFile = new File(localPath);
            if (localFile.exists()) {
                isLocalImage = true;
                openImageEditor(localFile);
                return;
            }
        }
        if(StringUtils.isNotBlank(thumbnailPath)) {
            File thumbnailImageFile = new File(thumbnailPath);
            if(thumbnailImageFile.exists()){
                isLocalImage = false;
                openImageEditor(thumbnailImageFile);
            }
        }
    }

    private RelativeLayout initView(LayoutInflater inflater, IMImageContent imageContent, boolean isSend) {
        // Inflated without a parent, so the root layout params come from the XML alone and the
        // fragment manager attaches the view later.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_chat_image, null, false);
        photoView = rootLayout.findViewById(R.id.fragment_chat_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // Pushes the image down by the status bar height so it starts below the status bar.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
        photoView.setLayoutParams(layoutParams);
        sizeText = rootLayout.findViewById(R.id.tv_size);
        loadingProgress = rootLayout.findViewById(R.id.pb_loading);
        saveImage = rootLayout.findViewById(R.id.iv_saveImg);
        forwardImage = rootLayout.findViewById(R.id.iv_forward);
        editImage = rootLayout.findViewById(R.id.iv_editImg);
        toolbar = rootLayout.findViewById(R.id.toolbar);
        ImmersionBar immersionBar = ImmersionBar.with(this).titleBarMarginTop(toolbar)
                .navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f);
        // The window is touched only while the activity is alive; clearing FLAG_SECURE lets
        // screenshots and screen capture show this page.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.imageContent = imageContent;
        localPath = imageContent.getLocalPath();
        remoteImageUrl = imageContent.getSevenRateImgUrl();
        thumbnailPath = imageContent.getLocalThumbnailPath();
        // The toolbar stays hidden; ImmersionBar still uses it above for the title bar top margin.
        toolbar.setVisibility(View.GONE);
        immersionBar.statusBarColor(R.color.black_overlay);
        immersionBar.init();
        forwardImage.setOnClickListener(this::onForwardClick);
        editImage.setOnClickListener(this::onEditClick);
        // The photo gets a click handler only when the caller passed one; otherwise taps on the
        // image do nothing here.
        if (photoView != null && imageClickListener != null) {
            photoView.setOnClickListener(imageClickListener);
        }
        return rootLayout;
    }

    private void onForwardClick(View view) {
        if (forwardListener != null) {
            forwardListener.forward(message);
        }
    }

    private void onEditClick(View view) {
        loadLocalImage();
    }

    /**
     * Runs when the delete tip is confirmed and closes the page by sending back to the activity;
     * it returns null to satisfy the Kotlin callback that returns Unit.
     */
    private Unit onDeleteTipConfirmed(Boolean aBoolean) {
        getActivity().onBackPressed();
        return null;
    }

    private void showDeleteTipDialog() {
        DialogHelper.getHelper().showCommonIKnow(getActivity()
                , getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx),
                this::onDeleteTipConfirmed)
                .canceledOnTouchOutside(false);
    }

    /**
     * syncDeletedMessages keeps growing until the tip is shown, so a deletion that arrived while
     * the page was off-screen is still found here. The tip appears only while the page is the
     * visible one.
     */
    private void showDeletedTipIfNeeded() {
        if (!ListUtils.isEmpty(syncDeletedMessages) && message != null) {
            for (AbstractIMMessage imMessage : syncDeletedMessages) {
                // Compares by message id, so a deleted copy of the message that is a different
                // object still matches.
                if (TextUtils.equals(imMessage.getMessageId(), message.getMessageId())) {
                    if (getUserVisibleHint()) {
                        showDeleteTipDialog();
                        // Clearing right after the dialog is shown means the same batch cannot
                        // raise the tip a second time when the page becomes visible again.
                        syncDeletedMessages.clear();
                        return;
                    }
                }
            }
        }
    }

    private void openImageEditor(File localFile) {
        // Passes a file Uri, so the editor reads straight from the local path chosen in
        // loadLocalImage.
        Uri uri = Uri.fromFile(localFile);
        Intent intent = new Intent(getActivity(), MyPicEditActivity.class);
        intent.putExtra("image_uri", uri);
        // The editor's extra button is labelled with the send string.
        intent.putExtra("extra_button_text", Cxt.getStr(R.string.send));
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and results for other request codes are ignored.
        if (requestCode == REQUEST_EDIT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (editImageListener != null && data != null) {
                // The saved path comes from the editor's extras; it is null if the editor did not
                // set it, and it is passed on as is.
                String savePath = data.getStringExtra("result_image_save_path");
                editImageListener.edit(savePath, isLocalImage);
            }
        }
    }

    /**
     * The arguments must hold the message, or the cast and getContent fail. Registration with
     * MessageEventProcessor happens before the null-content fallback, so events arrive even when
     * no preview layout is built. It is paired with unRegisterEventReceiver in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        message = (AbstractIMMessage) bundle.getSerializable(ChatImagePreviewFragment.IMAGE_CONTENT);
        IMImageContent content = (IMImageContent) message.getContent();
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        // Is 0 when the fragment came from the four-argument newInstance, which stores no
        // position.
        pos = bundle.getInt(POS);
        LogUtils.v(TAG11, "onCreateView pos=" + pos + ",imageContent=" + content);
        if (content == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return initView(inflater, content, bundle.getBoolean(IS_SEND));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters when the fragment is destroyed, not when its view is, so events can still
        // reach showDeletedTipIfNeeded between the two.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * MAIN_ORDERED delivers on the main thread after the post call returns, so the dialog code
     * here always runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        if (ListUtils.isEmpty(event.getMessageList())) {
            return;
        }
        // The whole list is kept, including ids for other messages; only showDeletedTipIfNeeded
        // filters on this page's message.
        syncDeletedMessages.addAll(event.getMessageList());
        showDeletedTipIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        LogUtils.v(TAG11, "onViewCreated....isShowingWithoutView=" + showingWithoutView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a deletion that arrived while this page was off-screen: the pending list is
        // checked again once the page becomes visible.
        if (isVisibleToUser) {
            showDeletedTipIfNeeded();
        }
    }
}
