/*
 * Lets the user pick conversations to forward a file to, either on the current chat server or on
 * another server chosen through the select-server control. It reuses the shared conversation list
 * screen and overrides its hooks. Contact and group pickers receive the chosen domain in a bundle.
 * Conversation loading refreshes or reads the forward processor's cache. Sharing goes either to
 * the processor's cross-server send or to the base forwarding. The processor is created in
 * initView, so initView must run before initListener and before any hook that touches
 * forwardProcessor.
 */
package zenmeto.cn.xiaohui.im.file.across_file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.AcrossFileContent;
import zenmeto.cn.xiaohui.im.AcrossSelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AcrossChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

public class AcrossFileShareConversationListActivity extends ShareConversationListActivity {
    private static final String TAG = "AcrossFileShareConversationListActivity";

    /**
     * Returned by resolveOperationCode whatever code the base class passes in.
     */
    public static final int OPERATION_SEND_ACROSS_FILE = 14;

    LinearLayout selectServerLayout;
    TextView selectServerText;
    private AcrossFileForwardProcessor forwardProcessor ;

    /**
     * Both the contact and group picker hooks use this builder, so each picker gets the same
     * domain under "key_serializable_across_domain".
     */
    private Bundle buildDomainBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_serializable_across_domain", forwardProcessor.getCurrentSelectDomain());
        return bundle;
    }

    /**
     * Only SIMFileContent or AcrossFileContent is accepted; any other value only logs, and nothing
     * is started, so the caller never gets a result for requestCode. The cast of histories needs a
     * Serializable list implementation or it throws ClassCastException.
     */
    public static void startFromAcrossFile(Activity activity, List<ChatHistory> histories, int requestCode, Serializable fileSerializable) {
        if (fileSerializable instanceof SIMFileContent || fileSerializable instanceof AcrossFileContent) {
            Intent intent = new Intent(activity, AcrossFileShareConversationListActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("chatHistory", (Serializable) histories);
            intent.putExtra("bundle", b);
            intent.putExtra("isFromForwarding", true);
            intent.putExtra("isForwardFile", true);
            intent.putExtra("DATA_IS_ACROSS_FORWARD_FILE", true);
            // Read back unchanged by getFileContent.
            intent.putExtra("OPERATION_SEND_ACROSS_FILE_KEY", fileSerializable);
            activity.startActivityForResult(intent, requestCode);
        } else {
            LogUtils.e(TAG, "startFromAcrossFile entrance error, serializable must be instance of SIMFileContent or AcrossFileContent");
        }
    }

    @Override
    protected Bundle getContactExtraBundle() {
        return buildDomainBundle();
    }

    @Override
    protected void loadConversationList(){
        super.loadConversationList();
        // After the base class fills conversationList, the processor caches it so that
        // loadCachedConversations can serve it while another domain is selected.
        forwardProcessor.updateConversationCache(conversationList);
    }

    @Override
    protected Bundle getGroupExtraBundle() {
        return buildDomainBundle();
    }

    @Override
    protected Intent createContactPickerIntent(){
        return new Intent(this, AcrossSelectOriginContactPeopleActivity.class);
    }

    @Override
    protected List<Conversation> loadCachedConversations(){
        // For another domain, the list comes from the processor's cache instead of the base
        // class's source.
        if(forwardProcessor.isSelectedOtherDomain()) {
            return forwardProcessor.updateConversationFromCache();
        }else{
            return super.loadCachedConversations();
        }
    }


    public Serializable getFileContent() {
        return getIntent().getSerializableExtra("OPERATION_SEND_ACROSS_FILE_KEY");
    }


    @Override
    protected void initListener() {
        super.initListener();
        selectServerText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                forwardProcessor.showSelectDomainDialog();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        selectServerLayout = (LinearLayout) findViewById(R.id.li_select_server);
        selectServerText = (TextView) findViewById(R.id.tv_select_server);
        // Created here with this activity, so every later hook that uses forwardProcessor depends
        // on initView having run.
        forwardProcessor = new AcrossFileForwardProcessor(this);

        selectServerLayout.setVisibility(View.VISIBLE);
        // Starts by showing the current server's company name; updateDomainView replaces it after
        // a switch.
        selectServerText.setText(ChatServerService.getInstance().getCompanyName());
    }

    @Override
    protected void shareByCloudAccountType(List<Conversation> conList) {
        // A null or empty selection logs and returns without sending anything.
        if(CommonUtils.isListEmpty(conList)){
            LogUtils.e(TAG, "responseOperation--data is empty");
            return;
        }
        // Another domain sends through the processor; the current domain falls back to ordinary
        // message forwarding.
        if(forwardProcessor.isSelectedOtherDomain()) {
            forwardProcessor.sendAcrossFile(conList);
        }else{
            forwardMessagesToConversations(conList);
        }
    }

    public void sendCallBack(@AcrossFileForwardProcessor.SEND_FILE_CALL_BACK_TYPE int sendFileResultType, String msg){
        ToastUtils.showShort(msg);
        // Type 1 returns RESULT_OK and closes, type 3 closes with no result set, and any other
        // type only shows the toast and keeps the screen open.
        switch (sendFileResultType){
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * 切换后台服务器后需要刷新数据
     */
    public void updateDomainView(AcrossChatServerInfo selectDomainInfo) {
        // Order matters: old selections are cleared because they belong to the previous server,
        // then the adapter is pointed at the new account, then reloading also refreshes the
        // processor's cache.
        selectServerText.setText(selectDomainInfo.getCompanyName());
        resetSelection();
        adapter.setAcrossUserAtDomain(selectDomainInfo.getImUserName() + "@im.example");
        loadConversationList();
    }


    @Override
    protected int resolveOperationCode(int code) {
        // Every incoming code is replaced by OPERATION_SEND_ACROSS_FILE.
        return OPERATION_SEND_ACROSS_FILE;
    }
}
