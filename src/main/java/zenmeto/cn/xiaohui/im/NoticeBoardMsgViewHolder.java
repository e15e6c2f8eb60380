/*
 * Shows a notice-board chat message, with its title and body, as a left or right bubble. Tapping
 * the bubble opens the notice detail screen through ARouter. When the message names a comment, it
 * first fetches the notice detail on an IO thread and opens the screen only if that comment is
 * still among the returned ones; otherwise it asks in a dialog. Long-pressing a left bubble opens
 * the shared message pop menu, with a delete entry when the message allows it. One Disposable
 * field holds the pending detail request; it is cancelled before each new one and also registered
 * with the chat activity.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.http.BaseResponse;
import zenmeto.cn.xiaohui.im.smack.NoticeBoardMessageContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.repository.NoticeBoardRepository;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class NoticeBoardMsgViewHolder extends AbstractMsgViewHolder {
    private LinearLayout leftMsgLayout;

    private LinearLayout noticeBoardContainer;

    private TextView noticeTitleView;

    private TextView noticeContentView;

    private LinearLayout rightItemLayout;

    /**
     * At most one detail request per holder: checkAndOpenNotice disposes the previous one before
     * storing the next.
     */
    private Disposable disposable;

    /**
     * Built on first use and reused for later messages; only its click callback is replaced on
     * each show.
     */
    private CommonConfirmDialog commentDeletedDialog;

    public NoticeBoardMsgViewHolder(View itemView, AbstractChatMsgAdapter abstractChatMsgAdapter) {
        super(itemView, abstractChatMsgAdapter);
        leftMsgLayout = itemView.findViewById(R.id.left_msg);
        noticeBoardContainer = itemView.findViewById(R.id.receive_notice_board_container);
        noticeTitleView = itemView.findViewById(R.id.tv_notice_title);
        noticeContentView = itemView.findViewById(R.id.tv_notice_content);
        rightItemLayout = itemView.findViewById(R.id.right_item);
    }

    /**
     * Nulling the field after disposing means the next call finds nothing left to cancel.
     */
    private void disposeNoticeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private void openNoticeDetail(NoticeBoardMessageContent messageContent){
        ARouter.getInstance().build("/noticeboard/NoticeDetailActivity")
                .withInt("infoType",3)
                .withString("commentId", messageContent.getNoticeBoardId())
                .navigation();
    }

    /**
     * Without a comment id the detail opens straight away; otherwise the detail request decides. A
     * null message content does nothing.
     */
    private void checkAndOpenNotice(NoticeBoardMessageContent messageContent){
        if(messageContent == null) {
            return;
        }
        if (TextUtils.isEmpty(messageContent.getCommentId())){
            openNoticeDetail(messageContent);
        } else if (!TextUtils.isEmpty(messageContent.getCommentId())){
            disposeNoticeRequest();
            disposable = NoticeBoardRepository.get(XiaohuiApp.getApp()).getNoticeDetail(messageContent.getCommentId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (BaseResponse response) -> {
                                // Result 0 checks the comment list and result 1 opens the detail
                                // directly; any other result does nothing, and a request error
                                // shows the error toast. Example: commentId "c2" against comments
                                // c1 and c2 breaks at c2 and opens the detail. An empty or null
                                // list, or no match, shows the deleted-comment dialog.
                                if (response.getResult() == 0){
                                    //被删除的评论也点击的情况
                                    MainMessageBean mainMessageBean = (MainMessageBean) response.getValue();
                                    List<NoticeMessageBean> list = mainMessageBean.getComment();
                                    boolean isContain = false;
                                    if (CommonUtils.isListNotEmpty(list)){
                                        for (NoticeMessageBean noticeMessageBean : list){
                                            // The flag is overwritten on every pass, so only the
                                            // break keeps a match true.
                                            isContain = messageContent.getCommentId().equals(noticeMessageBean.getCommentId());
                                            if (isContain){
                                                break;
                                            }
                                        }

                                        if (isContain){
                                            openNoticeDetail(messageContent);
                                        } else {
                                            showCommentDeletedDialog(messageContent);
                                        }
                                    } else {
                                        showCommentDeletedDialog(messageContent);
                                    }
                                } else if (response.getResult() == 1) {
                                    openNoticeDetail(messageContent);
                                }
                            }
                            , throwable -> showNoticeError());
            // Disposed with the chat screen, so no answer reaches a destroyed activity.
            adapter.activity.addDisposable(disposable);
        } else {
            return;
        }
    }

    /**
     * Only a true answer opens the detail screen; the null return satisfies the Unit return type
     * of the dialog callback.
     */
    private Unit onDeleteDialogResult(NoticeBoardMessageContent messageContent,Boolean ok) {
        if (ok) {
            openNoticeDetail(messageContent);
        }
        return null;
    }

    private void showCommentDeletedDialog(NoticeBoardMessageContent messageContent){
        // The response can arrive after the user has left the chat, so no dialog is shown on a
        // finishing activity.
        if (adapter.activity.isFinishing()) {
            return;
        }
        if (commentDeletedDialog == null) {
            commentDeletedDialog = new CommonConfirmDialog();
            commentDeletedDialog.setTitle(Cxt.getStr(R.string.hint_title));
            commentDeletedDialog.setContent(Cxt.getStr(R.string.notice_board_comment_del_hint));
            commentDeletedDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            commentDeletedDialog.setPositiveStr(Cxt.getStr(R.string.notice_board_comment_del_go));
        }
        // Set on every show because the dialog is reused, so the callback always opens the message
        // that raised it.
        commentDeletedDialog.setClickCallBack((Boolean ok) -> onDeleteDialogResult(messageContent,ok));
        commentDeletedDialog.show(adapter.activity.getSupportFragmentManager(),"CommentAlreadyDeleteDialog");
    }

    private void showNoticeError(){
        ImageTextToast.showCenterRoundToast(Cxt.get(), Cxt.getStr(R.string.notice_board_error));
    }

    /**
     * Only delete is handled here; any other function the helper reports is ignored by this
     * callback.
     */
    private void onPopFunctionSelected(MsgPopExtraFunction function){
        switch (function) {
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
            default:
                break;
        }
    }

    /**
     * A new helper is built for each long press around the current message. Delete is added to its
     * extra entries only when the message can be deleted.
     */
    private void showLongClickPop(View itemView,boolean isRight) {
        ChatMsgLongClickPopHelper chatMsgLongClickPopHelper = new ChatMsgLongClickPopHelper(adapter.activity, adapter, itemView, currentMessage);
        ArrayList<MsgPopExtraFunction> extraPopMsgList = new ArrayList<>();
        //允许删除时加一个删除按钮
        if (currentMessage.canDelete()) {
            extraPopMsgList.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        chatMsgLongClickPopHelper.preInitFunction(extraPopMsgList);
        chatMsgLongClickPopHelper.setMItemClickListener(this::onPopFunctionSelected);
        chatMsgLongClickPopHelper.show(itemView, isRight);
    }

    /**
     * Always returns true, consuming the long press so no click follows. This holds even when long
     * presses are limited or multi-select is on and no menu appears.
     */
    private boolean onLongClickMessage(boolean isRight, View view){
        if (adapter.isLimitLongClick()) {
            return true;
        }
        if (isMultiSelectMode()) {
            return true;
        }
        showLongClickPop(view,isRight);
        return true;
    }

    protected View.OnLongClickListener createLongClickListener(boolean isRight){
        return (v)-> onLongClickMessage(isRight,v);
    }

    public boolean isMultiSelectMode() {
        return adapter.activity.isMultiSelectMode();
    }

    /**
     * Set in setData and read by the pop menu and delete, so both act on the message this holder
     * shows now.
     */
    private AbstractIMMessage currentMessage;
    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        this.currentMessage = message;
        NoticeBoardMessageContent messageContent = (NoticeBoardMessageContent) message.getContent();
        // Returning here after super.setData leaves this holder's layout visibility and listeners
        // as the previous binding set them.
        if(messageContent == null) {
            return;
        }
        if (message.isLeftMsg()){
            leftMsgLayout.setVisibility(View.VISIBLE);
            rightItemLayout.setVisibility(View.GONE);
            showTargetAvatar(targetAvatar);
            // Only left bubbles get a long-press listener.
            noticeBoardContainer.setOnLongClickListener(createLongClickListener(false));
        }else{
            leftMsgLayout.setVisibility(View.GONE);
            rightItemLayout.setVisibility(View.VISIBLE);
        }
        noticeTitleView.setText(messageContent.getContent());
        noticeContentView.setText(messageContent.getNoticeContent());

        // The listener captures this binding's content, so a recycled holder opens the notice it
        // currently shows.
        noticeBoardContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                checkAndOpenNotice(messageContent);
            }
        });
    }

    public void showTargetAvatar(ImageView avatar) {
        // The left avatar is always the assistant drawable, whoever the sender is.
        GlideApp.with(avatar).load(R.drawable.xiaohui_assistant).into(avatar);
    }
}
