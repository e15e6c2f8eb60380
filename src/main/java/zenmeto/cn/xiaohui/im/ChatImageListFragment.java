/*
 * Chat image page that takes the same arguments, factories, listeners and sync-delete handling as
 * ChatImageFragment but only inflates a fixed list layout; no image views or buttons are wired in
 * its code. onCreateView reads the serialized message, registers for message events and inflates
 * the layout. Deleted-message events are buffered, and a tip dialog that sends the user back
 * appears once the page is visible and a buffered id matches its message.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xhpermission.base.BasePermissionFragment;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatImageListFragment extends BasePermissionFragment {
    public static final String KEY_IMAGE_CONTENT = "imageContent";
    public static final String KEY_IS_SEND = "isSend";
    public static final String KEY_POS = "pos";

    /**
     * 是否启用编辑
     */
    public static final String KEY_ENABLE_EDIT = "enable_edit";

    private static final String TAG = "ChatImageFragment";
    private static final int REQUEST_EDIT_IMAGE = 66;
    int position;
    /**
     * The listeners are kept only in fields set by the factories, not in the arguments Bundle.
     */
    View.OnClickListener imageClickListener;
    ForwardListener forwardListener;
    EditImageListener editImageListener;
    private AbstractIMMessage message;
    private FrameLayout rootLayout;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 是否启用编辑
     */
    private boolean enableEdit = false;

    /**
     * Deleted messages from sync events, kept until one matching this page's message is found
     * while the page is visible.
     */
    private List<AbstractIMMessage> syncDeleteMessages = new ArrayList<>();
    private boolean isSendImage;

    /**
     * Factory for a page with editing off; KEY_POS is left unset, so position reads as 0.
     */
    public static ChatImageListFragment newInstance(AbstractIMMessage imMessage, boolean isSend, View.OnClickListener imageClickListener, ForwardListener forwardListener) {
        ChatImageListFragment fragment = new ChatImageListFragment();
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
     * Factory with editing enabled and a known position.
     */
    public static ChatImageListFragment newInstance(int pos, AbstractIMMessage imMessage, boolean isSend, View.OnClickListener imageClickListener, ForwardListener forwardListener, EditImageListener editImageListener) {
        ChatImageListFragment fragment = new ChatImageListFragment();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the editor's saved path only for the edit request code with an OK result and
        // non-null data.
        if (requestCode == REQUEST_EDIT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (editImageListener != null && data != null) {
                String path = data.getStringExtra("result_image_save_path");
                editImageListener.edit(path, isSendImage);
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
        this.message = (AbstractIMMessage) args.getSerializable(KEY_IMAGE_CONTENT);
        enableEdit = args.getBoolean(KEY_ENABLE_EDIT);
        // The cast assumes the message content is an IMImageContent.
        IMImageContent imageContent = (IMImageContent) message.getContent();
        // Registered before the null check, so even a page without image content gets sync-delete
        // events; onDestroy unregisters it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        this.position = args.getInt(KEY_POS);
        LogUtils.v(TAG, "onCreateView pos=" + position + ",imageContent=" + imageContent);
        if (null == imageContent) {
            // Without image content the superclass view is returned instead of the list layout.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        boolean isSend = args.getBoolean(KEY_IS_SEND);
        return createContentView(inflater, imageContent, isSend);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscription container before unregistering from message events.
        disposables.dispose();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * Matching deletions are kept until the tip is shown, so one received while hidden is
     * checked again when the page becomes visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        // Events with no messages are ignored.
        if (ListUtils.isEmpty(event.getMessageList())) {
            return;
        }
        syncDeleteMessages.addAll(event.getMessageList());

        checkSyncDelete();
    }

    /**
     * Any buffered message with this page's id, seen while the page is visible, clears the whole
     * buffer and shows the tip once.
     */
    private void checkSyncDelete() {
        if (ListUtils.isEmpty(syncDeleteMessages)) {
            return;
        }
        // 处理单条消息， 消息id相同，
        if (message != null) {
            for (AbstractIMMessage item : syncDeleteMessages) {
                if (TextUtils.equals(item.getMessageId(), message.getMessageId()) && getUserVisibleHint()) {
                    syncDeleteMessages.clear();
                    showDeleteTipDialog();
                    return;
                }
            }
        }
    }

    private FrameLayout createContentView(LayoutInflater inflater, IMImageContent imageContent, boolean isSend) {
        // The image content and send flag are not used here; the layout is inflated without a
        // parent.
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_chat_image_list, null, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rechecks deletions buffered while the page was hidden.
        if (isVisibleToUser) {
            checkSyncDelete();
        }
    }

    /**
     * Confirm handler for the delete tip; the argument is ignored and the page is left through the
     * activity's back handling.
     */
    private Unit onDeleteDialogConfirmed(Boolean result) {
        getActivity().onBackPressed();
        return null;
    }

    private void showDeleteTipDialog() {
        // The dialog cannot be dismissed by tapping outside it.
        DialogHelper.getHelper().showCommonIKnow(getActivity(), getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx), this::onDeleteDialogConfirmed)
                .canceledOnTouchOutside(false);
    }

    public interface EditImageListener {
        /**
         * Receives an edited image's path with this class's isSendImage flag.
         */
        void edit(String savePath, boolean isSend);
    }

    public interface ForwardListener {
        /**
         * Receives the full message to forward.
         */
        void forward(AbstractIMMessage message);
    }
}
