/*
 * Drives forwarding a file from AcrossFileShareConversationListActivity to conversations on a
 * chosen chat server (domain). Construction starts loading the user's domain list, which builds a
 * bottom selection dialog when it arrives, and selects the current server. Tapping a dialog item
 * replaces the selection and updates the activity. sendAcrossFile checks the file and the size
 * limit, builds target lists with InputParams, sends through CommonMessageService and reports the
 * outcome through the activity's sendCallBack. A per-server conversation map and the send
 * subscription are held until release.
 */
package zenmeto.cn.xiaohui.im.file.across_file;

import android.text.TextUtils;

import androidx.recyclerview.widget.SortedList;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.im.AcrossFileContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.widget.AcrossBottomSelectDomainDialog;
import zenmeto.cn.xiaohui.system.AcrossChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.FileUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class AcrossFileForwardProcessor {
    private static final String TAG = "AcrossFileForwardProcessor";
    /**
     * Null until the first domain list arrives; loadDomainList, onDomainListLoaded and
     * showSelectDomainDialog treat null as "not loaded yet".
     */
    private AcrossBottomSelectDomainDialog domainDialog;
    /**
     * Chat server id captured at construction; selectDomain compares against it to set
     * selectedOtherDomain.
     */
    private long currentChatServerId;
    /**
     * Starts as the current server built by initCurrentDomain and is replaced by the item tapped
     * in the dialog. Sending and both cache methods read it.
     */
    private AcrossChatServerInfo selectedDomain;
    private AcrossFileShareConversationListActivity conversationListActivity;

    // conversation cache
    private HashMap<Long, List<Conversation>> conversationCache;
    private boolean selectedOtherDomain = false;
    /**
     * Holds the latest send subscription; each sendAcrossFile call replaces it, and release
     * disposes it if it is still active.
     */
    private Disposable disposable;


    public AcrossFileForwardProcessor(AcrossFileShareConversationListActivity conversationListActivity) {
        this.conversationCache = new HashMap<>();
        this.conversationListActivity = conversationListActivity;
        // Starts the domain list load without a listener, so its result only builds the dialog.
        // The starting selection is set synchronously by initCurrentDomain, and the loaded list
        // never changes it.
        loadDomainList(null);
        initCurrentDomain();
    }

    private void initCurrentDomain() {
        // Copies server and user details into a new info object, so sendAcrossFile reads the same
        // fields whether or not a domain was picked from the dialog.
        User currentUser = UserService.getInstance().getCurrentUser();
        ChatServerService chatServerService = ChatServerService.getInstance();
        currentChatServerId = chatServerService.getCurrentChatServerId();
        selectedDomain = new AcrossChatServerInfo();
        selectedDomain.setChatServerId(currentChatServerId);
        selectedDomain.setChatServerApi(chatServerService.getCurrentChatServerApi());
        selectedDomain.setCompanyName(chatServerService.getCompanyName());
        selectedDomain.setCompanyLogo(chatServerService.getCompanyLogo());
        selectedDomain.setUserName(currentUser.getTrueName());
        selectedDomain.setImUserName(currentUser.getImUser());
    }

    private void loadDomainList(BizIgnoreResultListener  bizIgnoreResultListener) {
        // Checked here and again when the result arrives, because the constructor and
        // showSelectDomainDialog can both start a load. Only the first result builds the dialog,
        // and later results only run their listener.
        if (domainDialog != null) return;
        // Errors are only logged: the dialog stays null and the listener is dropped, so a later
        // showSelectDomainDialog call starts a new load.
        ChatServerService.getInstance().getMineDomainInfoList(t -> onDomainListLoaded(bizIgnoreResultListener, t),
                (errorCode, errorDesc) -> logDomainError(errorCode, errorDesc));
    }

    private void onDomainListLoaded(BizIgnoreResultListener bizIgnoreResultListener, List domainList) {
        if (this.domainDialog != null) {
            if (bizIgnoreResultListener != null) {
                bizIgnoreResultListener.callback();
            }
            return;
        }
        // The bottom sheet takes 80% of the screen height; for example, a 2000 px screen gives
        // 1600 px.
        int dialogHeight = (int) (ScreenUtils.getScreenHeight() * 0.8);
        domainDialog = new AcrossBottomSelectDomainDialog(dialogHeight);
        // The cast requires the loaded list to be an ArrayList of AcrossChatServerInfo; the click
        // handler reads the same list by position.
        domainDialog.setData((ArrayList<AcrossChatServerInfo>) domainList, new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int position) {
                selectDomain((AcrossChatServerInfo) domainList.get(position));
                domainDialog.dismiss();
            }
        });
        // The listener runs only after domainDialog is set, so showDomainDialog finds it non-null.
        if (bizIgnoreResultListener != null) {
            bizIgnoreResultListener.callback();
        }
    }


    private static void logDomainError(int errorCode, String errorMsg) {
        LogUtils.e(TAG,"get mine domain info error:" + errorCode + "-msg:" + errorMsg);
    }



    /**
     * Both handlers match RxJava's Consumer signature. Success forwards the result string as
     * TYPE_SUCCESS, and failure forwards the throwable's message as TYPE_ERROR.
     */
    private void onSendSuccess(String s) throws Exception {
        sendCallBack(SEND_FILE_CALL_BACK_TYPE.TYPE_SUCCESS, s);
    }

    private void onSendError(Throwable throwable) throws Exception {
        sendCallBack(SEND_FILE_CALL_BACK_TYPE.TYPE_ERROR, throwable.getMessage());
    }

    private void showDomainDialog() {
        domainDialog.show(conversationListActivity.getSupportFragmentManager(), "serverSelectDialog");
    }



    private void sendCallBack(@SEND_FILE_CALL_BACK_TYPE int type, String errorMsg) {
        conversationListActivity.sendCallBack(type, errorMsg);
    }



    private void selectDomain(AcrossChatServerInfo domain) {
        selectedDomain = domain;
        // Example: for a processor created on server 5, picking 5 gives false and picking 9 gives
        // true.
        selectedOtherDomain = currentChatServerId == domain.getChatServerId() ? false : true;
        if (conversationListActivity != null) {
            conversationListActivity.updateDomainView(this.selectedDomain);
        }
    }

    public AcrossChatServerInfo getCurrentSelectDomain() {
        return selectedDomain;
    }

    public boolean isSelectedOtherDomain() {
        return selectedOtherDomain;
    }


    /**
     * Clears the conversation map and disposes a pending send, so its result handlers are not
     * invoked afterwards.
     */
    public void release() {
        if (this.conversationCache != null) {
            this.conversationCache.clear();
        }
        if (this.disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Int codes passed to sendCallBack: 1 after a completed send, 2 when the send stream errors, 3
     * when checks fail before sending.
     */
    @interface SEND_FILE_CALL_BACK_TYPE {
        int TYPE_SUCCESS = 1;
        int TYPE_ERROR = 2;
        int TYPE_PARAM_ERROR = 3;
    }

    /**
     * Runs checks before any request; a failed check reports TYPE_PARAM_ERROR and returns. The
     * file must be present, and its local size must not exceed the user's limit. Content of any
     * other type skips the presence check, keeps a size of 0 and is sent with the InputParams
     * defaults.
     */
    public void sendAcrossFile(List<Conversation> conList) {
        Serializable fileContent = conversationListActivity.getFileContent();
        long fileSize = 0;
        if (fileContent instanceof SIMFileContent) {
            SIMFileContent simFileContent = (SIMFileContent) fileContent;
            String fileUrl = simFileContent.getFileUrl();
            String localPath = simFileContent.getLocalPath();
            if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(localPath)) {
                sendCallBack(SEND_FILE_CALL_BACK_TYPE.TYPE_PARAM_ERROR, "文件不存在");
                LogUtils.i(TAG, "sendAcrossFile--fileContent--TYPE_SEND_FILE_PARAM_ERROR:" + fileUrl + "--localPath:" + localPath);
                return;
            } else {
                fileSize = FileUtils.getFileSize(((SIMFileContent) fileContent).getLocalPath());
            }
        } else if (fileContent instanceof AcrossFileContent) {
            AcrossFileContent acrossFileContent = (AcrossFileContent) fileContent;
            long fileId = acrossFileContent.getFileId();
            String localPath = acrossFileContent.getLocalPath();
            // -1 is also the value InputParams uses for "no id".
            if (fileId == -1 || TextUtils.isEmpty(localPath)) {
                sendCallBack(SEND_FILE_CALL_BACK_TYPE.TYPE_PARAM_ERROR, "文件不存在");
                LogUtils.i(TAG, "sendAcrossFile--acrossFileContent--TYPE_SEND_FILE_PARAM_ERROR:" + fileId + "--localPath:" + localPath);
                return;
            } else {
                fileSize = FileUtils.getFileSize(((AcrossFileContent) fileContent).getLocalPath());
            }
        }
        int fileSendSize = UserService.getInstance().getCurrentUser().getMaxAcrossFileSendSize();
        // The limit is in megabytes, and 0 or less means no limit. With a limit of 20, files above
        // 20 × 1024 × 1024 = 20971520 bytes are refused. The long literals keep the product from
        // overflowing int.
        if (fileSendSize > 0 && fileSize > fileSendSize * 1024L * 1024L) {
            sendCallBack(SEND_FILE_CALL_BACK_TYPE.TYPE_PARAM_ERROR, "文件大于" + fileSendSize + "M,无法发送!");
            LogUtils.i(TAG, "sendAcrossFile--fileSizeError:" + fileSendSize + "--fileSize:" + fileSize);
            return;
        }
        AcrossFileForwardProcessor.InputParams inputParams = new InputParams().build(fileContent, conList);
        // Sends to the selected domain, passing its id as text and its IM user as the sender. The
        // work runs on the IO scheduler, and the result is delivered on the main thread.
        disposable = CommonMessageService.getInstance().sendAcrossDomainFileMsg(selectedDomain.getChatServerId() + "", selectedDomain.getChatServerApi(), selectedDomain.getCompanyName(),
                inputParams.fileUrl, inputParams.fileName, inputParams.fileType, inputParams.fileId,
                selectedDomain.getImUserName(), inputParams.userTargets.toString(), inputParams.groupTargets.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onSendSuccess(s), throwable -> onSendError(throwable));
    }

    public void showSelectDomainDialog() {
        if (conversationListActivity == null) {
            LogUtils.e(TAG, "can't not create dialog without parent activity");
            return;
        }
        // Loading on demand covers a first load that failed or is still running; the listener
        // shows the dialog once it exists.
        if (domainDialog == null) {
            loadDomainList(()->showDomainDialog());
            return;
        }
        domainDialog.show(conversationListActivity.getSupportFragmentManager(), "serverSelectDialog");
    }


    /**
     * Built once per send. build must be called on a new instance, because appendTargets appends
     * to the builders, which already hold their opening brackets.
     */
    public class InputParams {
        private String fileUrl = "";
        private String fileName = "";
        private String fileType = "";
        /**
         * -1 means no id; only AcrossFileContent sets it.
         */
        private long fileId = -1;

        // json param
        private StringBuilder userTargets = new StringBuilder("[");
        private StringBuilder groupTargets = new StringBuilder("[");

        /**
         * Splits the targets into two JSON-style string arrays by conversation type. Example: user
         * "a", group "g1", user "b" gives userTargets ["a","b"] and groupTargets ["g1"]. An empty
         * list gives [] for both.
         */
        private void appendTargets(List<Conversation> conList) {
            if (CommonUtils.isListEmpty(conList)) {
                userTargets.append("]");
                groupTargets.append("]");
            } else {
                for (Conversation conversation : conList) {
                    if (conversation instanceof GroupConversation) {
                        groupTargets.append('"').append(((GroupConversation) conversation).getTargetImUserName()).append('"').append(",");
                    } else {
                        userTargets.append('"').append(conversation.getTargetImUserName()).append('"').append(",");
                    }
                }
                // A length above 1 means at least one name was appended after the opening bracket,
                // so there is a trailing comma to remove.
                if (groupTargets.length() > 1) {
                    groupTargets.deleteCharAt(groupTargets.lastIndexOf(","));
                }
                if (userTargets.length() >1) {
                    userTargets.deleteCharAt(userTargets.lastIndexOf(","));
                }
                groupTargets.append("]");
                userTargets.append("]");
            }
        }

        private void fillFileInfo(Serializable fileContent) {
            // SIMFileContent supplies the URL and name, and AcrossFileContent supplies the name,
            // type and id; any field not set keeps its empty or -1 default.
            if (fileContent instanceof SIMFileContent) {
                SIMFileContent simFileContent = (SIMFileContent) fileContent;
                this.fileUrl = simFileContent.getFileUrl();
                this.fileName = simFileContent.getFileName();
            } else if (fileContent instanceof AcrossFileContent) {
                AcrossFileContent acrossFileContent = (AcrossFileContent) fileContent;
                this.fileName = acrossFileContent.getFileName();
                this.fileType = acrossFileContent.getFileType();
                this.fileId = acrossFileContent.getFileId();
            }
        }

        public InputParams build(Serializable fileContent, List<Conversation> conList) {
            fillFileInfo(fileContent);
            appendTargets(conList);
            return this;
        }
    }

    public void updateConversationCache(SortedList<Conversation> originData) {
        // Stores the list under the selected domain's chat server id, replacing any earlier entry
        // for that id; a null or empty source stores an empty list.
        if (originData == null || originData.size() == 0) {
            conversationCache.put(selectedDomain.getChatServerId(), new ArrayList<Conversation>());
            LogUtils.i(TAG, "updateConversationCache--origin conversation data is empty");
            return;
        }
        ArrayList<Conversation> cons = new ArrayList<>();
        // Copies element by element, so the stored list does not change when the SortedList
        // changes.
        for (int i = 0; i < originData.size(); i++) {
            cons.add(originData.get(i));
        }
        conversationCache.put(selectedDomain.getChatServerId(), cons);
        LogUtils.i(TAG, "update conversation cache");
    }

    public List<Conversation> updateConversationFromCache() {
        // Reads conversations from ConversationService for the selected domain's IM user and
        // server, not from conversationCache.
        List<Conversation> conList = ConversationService.getInstance().
                getCacheConListByDomain(true, selectedDomain.getImUserName(), selectedDomain.getChatServerId());
        LogUtils.i(TAG,"get conversation:" + Arrays.toString(conList.toArray()));
        return conList;

    }
}
