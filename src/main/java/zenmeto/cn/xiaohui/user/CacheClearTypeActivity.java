/*
 * Offers three cleanup actions for associated IM accounts: opening a per-account file screen,
 * deleting only audio, video and text files, or deleting every file together with chat history.
 * loadAccounts fills the shared accountInfos and cacheConversations lists, and both cleanup paths
 * read them. Each cleanup shows a LoadingDialog, does its deletion on an IO thread, then sends
 * mUiHandler a Message tagged with one of the codes handleMessage switches on. handleMessage
 * closes the dialog, reloads the lists, shows a toast with the result and sets RESULT_OK.
 */
package zenmeto.cn.xiaohui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.UpdateTabEvent;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.FileTypeIconMapping;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.QuitOrDismissGroupEvent;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.model.DFACInfo;
import zenmeto.cn.xiaohui.user.model.DFAccountTotalInfo;
import zenmeto.cn.xiaohui.user.model.DFFileInfo;
import zenmeto.cn.xiaohui.utils.CleanDataUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

import org.greenrobot.eventbus.EventBus;

public class CacheClearTypeActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "CacheClearTypeActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_clear_download_file)
    TextView tvClearDownloadFile;

    /**
     * Both dialogs are created on the first click and reused afterwards, so each gets its clear
     * listener only once.
     */
    CacheClearAllDialog clearAllDialog = null;
    CacheClearDialog clearCacheDialog = null;
    /**
     * Replaced at the start of each cleanup; handleMessage closes whichever instance was created
     * last.
     */
    private LoadingDialog loadingDialog;
    /**
     * These two codes must match the cases in handleMessage, and the message's obj carries a
     * Boolean result.
     */
    private static final int CLEAR_FILES_MESSAGE = 10;
    private static final int CLEAR_ALL_MESSAGE = 11;
    /**
     * Request code for the per-account file screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_CLEAR_ACCOUNTS = 10000;

    /**
     * One entry per cached conversation, in the same order, rebuilt by loadAccounts and read by
     * deleteFiles on the IO thread.
     */
    List<DFAccountTotalInfo> accountInfos;
    List<AssociatedAccountConversation> cacheConversations;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_clear_type);
        ButterKnife.bind(this);
        setDefaultBack(ivBack);
        tvClearAll.setBackground(getThemeDrawable());
        tvClearDownloadFile.setOnClickListener(clickListener);
        tvClearAll.setOnClickListener(clickListener);
        tvClearCache.setOnClickListener(clickListener);
        // Fills both lists before any click can reach the handlers that iterate them.
        loadAccounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the account screen counts: RESULT_OK is passed on to this
        // screen's caller, and the lists are reloaded because files may have been removed there.
        if (requestCode == REQUEST_CODE_CLEAR_ACCOUNTS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadAccounts();
        }
    }

    /**
     * Builds new lists instead of updating the old ones. For each cached conversation it makes one
     * DFAccountTotalInfo from the icon, true name and company, a Param from the IM identity, a
     * flag for the logged-in account, and the DAO's conversation list with file info. Example:
     * three cached accounts give three entries, and only the one whose IM user matches the current
     * user is flagged.
     */
    private void loadAccounts() {
        accountInfos = new ArrayList<>();
        User user = UserService.getInstance().getCurrentUser();
        cacheConversations = LatestAssociatedAccountConversation.getInstance().getCacheList(true);
        Log.i(TAG, "cacheList.size-----" + cacheConversations.size());
        for (AssociatedAccountConversation cacheConversation : cacheConversations) {
            AssociatedUserPo associatedUserPo = cacheConversation.getUser();
            DFAccountTotalInfo info = new DFAccountTotalInfo(cacheConversation.getIconUrl(), associatedUserPo.getTrueName(), associatedUserPo.getCompanyName());
            info.param = new DFAccountTotalInfo.Param(cacheConversation.getUser().getImUser(), cacheConversation.getUser().getUserAtDomain(), associatedUserPo.getChatServerId(), associatedUserPo.getImDomain(), associatedUserPo.getTrueName());
            // Objects.equals accepts null on either side, and two null IM users count as equal.
            info.isCurrentLoginAccount = Objects.equals(user.getImUser(), cacheConversation.getUser().getImUser());
            info.associationConversations = IMChatDataDao.getInstance().getConversationList(associatedUserPo, associatedUserPo.getImUser(), associatedUserPo.getUserAtDomain(), associatedUserPo.getChatServerId(), associatedUserPo.getImDomain());

            Log.i(TAG, "associationConversations.size-----" + info.associationConversations.size());
            accountInfos.add(info);
        }
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_clear_download_file:
                    // The account screen opens only if some account has conversations whose sizes
                    // add up to more than zero; otherwise a toast says there is nothing to clear.
                    ArrayList<DFAccountTotalInfo> infos = collectNonEmptyAccounts(accountInfos);
                    if (CommonUtils.isListEmpty(infos)) {
                        ToastUtil.getInstance().showToast(getResources().getString(R.string.tip_no_cache_file_clear));
                    } else {
                        startActivityForResult(new Intent(CacheClearTypeActivity.this, CacheClearDFAccountsActivity.class), REQUEST_CODE_CLEAR_ACCOUNTS);
                    }
                    break;
                case R.id.tv_clear_cache:
                    if (clearCacheDialog == null) {
                        clearCacheDialog = new CacheClearDialog();
                        // The view clicked inside the dialog is passed through; clearAllData later
                        // checks whether it is tv_confirm.
                        clearCacheDialog.setClearListener((view) -> {
                            startClearCache(view);
                        });
                    }
                    clearCacheDialog.show(getSupportFragmentManager(), "");
                    break;
                case R.id.tv_clear_all:
                    if (clearAllDialog == null) {
                        clearAllDialog = new CacheClearAllDialog();
                        clearAllDialog.setClearListener((view) -> {
                            startClearAll(view);
                        });
                    }
                    clearAllDialog.show(getSupportFragmentManager(), "");
                    break;
            }
        }

        // Unlike startClearCache, this dialog is not made cancellable with back before it is
        // shown.
        private void startClearAll(View v) {
            loadingDialog = new LoadingDialog(CacheClearTypeActivity.this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.show();
            ThreadPoolUtils.executeOnIo(() -> {//删除文件
                clearAllData(v);
            });
        }

        // Runs on the IO thread. It deletes every file, image and thumbnail path, then for each
        // cached conversation deletes history and clears the unread count. Only when the dialog
        // button was tv_confirm does it also delete the conversations themselves. It then re-saves
        // the assistant tip, clears the Glide disk cache, and reports the result.
        private void clearAllData(View v) {
            //删除会话文件
            boolean filesDelete = deleteFiles(accountInfos, true);
            //删除聊天记录
            boolean deleteHistory = false;
            for (AssociatedAccountConversation cacheConversation : cacheConversations) {
                // The DAO call comes before || deleteHistory so it runs for every conversation,
                // even after an earlier one has already returned true.
                deleteHistory = IMChatDataDao.getInstance().deleteHistoryByUserName(
                        cacheConversation.getUser().getImUser(), cacheConversation.getUser().getChatServerId()) || deleteHistory;
                IMChatDataDao.getInstance().clearConversationUnreadCount(cacheConversation.getUser().getImUser(), cacheConversation.getUser().getChatServerId());
                if (v.getId() == R.id.tv_confirm) {
                    IMChatDataDao.getInstance().deleteConversationsByCompanyId(cacheConversation.getUser().getImUser(), cacheConversation.getUser().getChatServerId());
                }
            }
            // The assistant's HTML welcome tip is saved again after the history is wiped, under
            // the robot title string.
            IMChatDataDao.getInstance().saveImRobotTip(
                    "<p style=\"font-size: 16px; color: #000000\">欢迎使用小慧助手，请按照指引完成工作吧～</p><font color=\"#dddddd\"><small>————————————————</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> 创建群聊</p>\n" +
                            "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> 群聊</a>，与小伙伴在不同的讨论组中跟进工作内容或项目。</small></p><font color=\"#dddddd\"><small>————————————————</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> 创建视频会议</p>\n" +
                            "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> 视频会议</a> 远程面对面沟通。</small></p><font color=\"#dddddd\"><small>————————————————</small></font><p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> 前往云桌面</p>\n" +
                            "<div style=\"font-size: 14px; color: #666666\"><small>前往<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> 云桌面</a> 随时进入远程云桌面办公。</small></div>\n" +
                            "<div style=\"font-size: 14px; color: #666666\"><small>请参考<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://help.app.example/html/help/zhiyin.html\"> 云桌面登录指引 </a></small></div>",
                    getString(R.string.user_im_robot_title), 2, false);

            // Glide requires clearDiskCache to run off the main thread, so it is done here and not
            // in handleMessage.
            Glide.get(mContext).clearDiskCache();
            Message message = Message.obtain();
            // Equals filesDelete || deleteHistory. Example: no files removed but history deleted
            // gives true, so the completion toast is shown.
            message.obj = !(!filesDelete && !deleteHistory);
            message.what = CLEAR_ALL_MESSAGE;

            // Posted from the IO thread before the UI message is sent.
            EventBus.getDefault().post(new UpdateTabEvent());
            mUiHandler.sendMessage(message);

        }

        private void startClearCache(View v) {
            loadingDialog = new LoadingDialog(CacheClearTypeActivity.this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setPressBackCancel();
            loadingDialog.show();
            ThreadPoolUtils.executeOnIo(() -> {//删除文件
                clearCacheData();
            });
        }

        // Runs on the IO thread and passes clearAll as false, so only audio, video and text files
        // are deleted.
        private void clearCacheData() {
            Message message = Message.obtain();
            message.what = CLEAR_FILES_MESSAGE;
            message.obj = deleteFiles(accountInfos, false);
            mUiHandler.sendMessage(message);
        }

    };

    /**
     * Returns null for an empty input. Accounts without conversations are skipped. Each
     * conversation's size is added onto the account's existing size field, and the account is kept
     * if the total is above zero. Example: sizes 0 and 1200 give 1200, so the account is kept.
     */
    private ArrayList<DFAccountTotalInfo> collectNonEmptyAccounts(List<DFAccountTotalInfo> accountInfos) {
        if (CommonUtils.isListEmpty(accountInfos)) return null;

        ArrayList<DFAccountTotalInfo> infos = new ArrayList<>();

        for (DFAccountTotalInfo accountInfo : accountInfos) {//遍历账号
            if (CommonUtils.isListEmpty(accountInfo.associationConversations)) {
                continue;
            }
            for (DFACInfo associationConversation : accountInfo.associationConversations) {
                accountInfo.size = accountInfo.size + associationConversation.size;
            }
            if (accountInfo.size > 0) {
                infos.add(accountInfo);
            }
        }
        return infos;
    }

    /**
     * Returns true if at least one deleteFile call reported success. Null or empty lists at any
     * level are skipped, and an empty input returns false. With clearAll, all three paths of each
     * file are tried; without it, only filePath is tried, and only if isClearableFile accepts it.
     */
    private boolean deleteFiles(List<DFAccountTotalInfo> accountInfos, boolean clearAll) {
        if (CommonUtils.isListEmpty(accountInfos)) return false;
        boolean delete = false;//是否删除过文件

        for (DFAccountTotalInfo accountInfo : accountInfos) {//遍历账号
            if (CommonUtils.isListEmpty(accountInfo.associationConversations)) {
                continue;
            }
            for (DFACInfo associationConversation : accountInfo.associationConversations) {//遍历会话
                if (CommonUtils.isListEmpty(associationConversation.fileInfos)) {
                    continue;
                }
                for (DFFileInfo fileInfo : associationConversation.fileInfos) {//遍历文件
                    if (clearAll) {
                        boolean fileDeleted = CleanDataUtils.deleteFile(fileInfo.filePath);
                        boolean imageDeleted = CleanDataUtils.deleteFile(fileInfo.localImgPath);
                        boolean thumbDeleted = CleanDataUtils.deleteFile(fileInfo.localThumbPath);
                        // All three deletes run before the check, so a success on one path never
                        // skips the others.
                        if (!delete && (fileDeleted || imageDeleted || thumbDeleted)) delete = true;
                    } else {//只删除指定文件
                        if (isClearableFile(fileInfo.filePath)) {
                            boolean del = CleanDataUtils.deleteFile(fileInfo.filePath);
                            if (!delete && del) delete = true;
                        }
                    }
                }
            }
        }
        return delete;
    }

    /**
     * True only for audio, video or text paths as judged by FileTypeIconMapping; null or empty
     * paths are false, so every other file type is left alone.
     */
    private boolean isClearableFile(String filePath) {
        boolean isClearable = false;
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (FileTypeIconMapping.isAudio(filePath)) {//音频文件
            isClearable = true;
        } else if (FileTypeIconMapping.isVideo(filePath)) {//视频文件
            isClearable = true;
        } else if (FileTypeIconMapping.isText(filePath)) {//文本文件
            isClearable = true;
        }

        return isClearable;
    }

    /**
     * Receives the Message sent at the end of each IO-thread cleanup.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CLEAR_FILES_MESSAGE://清理文件
                // The dialog is closed and the lists are reloaded so that a later click sees the
                // files as they are after deletion.
                if (loadingDialog.isShowing()) {
                    loadingDialog.close();
                }
                loadAccounts();
                // msg.obj is the Boolean from deleteFiles; false picks the "no file to clear"
                // string.
                String title = (boolean) msg.obj ? "清理文件完成" : getResources().getString(R.string.no_file_to_clear);
                ToastUtil.getInstance().showToast(title);
                // RESULT_OK is set even when nothing was deleted.
                setResult(RESULT_OK);
                break;
            case CLEAR_ALL_MESSAGE://清理所有
                // QuitOrDismissGroupEvent is posted before the dialog closes and the toast is
                // shown.
                QuitOrDismissGroupEvent event = new QuitOrDismissGroupEvent();
                EventBus.getDefault().post(event);
                if (loadingDialog.isShowing()) {
                    loadingDialog.close();
                }
                loadAccounts();
                // msg.obj is filesDelete || deleteHistory; false picks the "already cleared"
                // string.
                String title2 = (boolean) msg.obj ? "清理所有聊天记录完成" : getResources().getString(R.string.alread_clear_all);
                ToastUtil.getInstance().showToast(title2);
                setResult(RESULT_OK);
                break;
        }
    }
}
