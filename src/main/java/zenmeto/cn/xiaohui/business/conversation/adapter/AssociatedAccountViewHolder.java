/*
 * Shows an associated account as a row in the conversation list, titled with the account's real
 * name and labelled with its company name. The row hides the message preview and the send-failure
 * mark. Tapping it switches the app to that account. The shared adapter flag blocks concurrent
 * taps. Open requests are cancelled, associatedLogin runs, and on success the old XMPP session is
 * logged out, a new login is tried and the cloud-account cache is cleared. The adapter's switch
 * listener hears of the switch starting, succeeding or failing, and a TimingLogger records each
 * step.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.graphics.Bitmap;
import android.util.TimingLogger;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.utils.GlideRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;

public class AssociatedAccountViewHolder extends BaseCoupleViewHolder {

    private static final String TAG = "AssociatedAccountViewHolder";

    /**
     * Owning adapter; it supplies the corner radius, the current user, the host activity, the
     * switch listener and the click flag shared by all rows.
     */
    private ConversationListItemAdapter adapter;

    /**
     * Second info line under the title; bindAccountData fills it with the company name.
     */
    TextView accountInfoView2;

    public AssociatedAccountViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener);
        this.adapter = adapter;
        this.accountInfoView2 = itemView.findViewById(R.id.account_info);
    }

    /**
     * Runs after associatedLogin succeeds. It logs out the old XMPP client before logging in
     * again, so two sessions do not overlap, then clears the cloud-account cache and either
     * refreshes the UI or, if the activity is gone, reloads the skin and releases the click flag.
     */
    private void completeAccountSwitch(CommonMessageService messageService, SmackClient smackClient, UserApiService userApiService, TimingLogger logger) {
        SwitchAccountLog.i("login2接口返回成功，退出旧的xmpp");
        messageService.logout(smackClient);
        logger.addSplit("logoutUser");
        SwitchAccountLog.i("退出后再登录新的xmpp");
        messageService.tryLogin();
        logger.addSplit("loginUser");
        SwitchAccountLog.i("然后清除缓存");
        userApiService.clearCloudAccountCache();
        logger.addSplit("clear user cache");
        // A destroyed activity cannot be updated, so only the skin reload runs and the click flag
        // is reset here, allowing a later tap to switch again.
        if(adapter.getActivity().isDestroyed()){
            SwitchAccountLog.i("提示：您已切换至该域名");
            //重载皮肤
            XiaohuiApp.getApp().reloadAllTabsSkin("zenmeto.xiaohui.main.conversation", false);
            SwitchAccountLog.i("reloadAllTabsSkin");
            Logger.w(TAG,"activity is destroyed without loading dialog close.");
            adapter.getItemClicked().set(false);
        } else {
            // In the live-activity case the flag is not reset here; that is left to the adapter's
            // updateUi.
            adapter.updateUi(logger);
        }
    }

    @Override
    protected GlideRequest<Bitmap> loadIcon(GlideRequest<Bitmap> glideRequest) {
        // Rounds all four corners using the adapter's 6dp value and centres the icon inside its
        // view.
        RoundCornerOption option = new RoundCornerOption(adapter.getDp6(), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_INSIDE);
        return super.loadIcon(glideRequest).apply(option);
    }

    @Override
    protected void updateSendStatus() {
        sendFailedView.setVisibility(View.GONE);
    }

    @Override
    protected void setupClickListener() {
        // Rows not bound to an associated-account conversation get no click handler.
        if(!(conversation instanceof AssociatedAccountConversation)){
            return;
        }
        AssociatedAccountConversation associatedAccountConversation = (AssociatedAccountConversation) conversation;
        final AssociatedUserPo associatedUserPo = associatedAccountConversation.getUser();
        this.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The compareAndSet lets only one switch run at a time across all rows; a second
                // tap while the flag is true does nothing.
                if(!adapter.getItemClicked().compareAndSet(false,true)){
                    return;
                }
                CommonMessageService messageService = CommonMessageService.getInstance();
                SmackClient smackClient = messageService.getSmackClientOrNull();
                // Without a connected XMPP client there is nothing to log out, so the flag is
                // released and no switch starts.
                if(smackClient==null){
                    adapter.getItemClicked().set(false);
                    return;
                }

                SwitchAccountLog.i("点击聊天列表切换域名");
                final TimingLogger logger = new TimingLogger("switch", "Switching Account");
                /**点击切换账号，项目中加了友盟统计*/
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1SwitchAccount");
                if(adapter.getSwitchAccountListener()!=null){
                    adapter.getSwitchAccountListener().onSwitching();
                }
                UserApiService userApiService = UserApiService.getInstance();
                User currentUser = adapter.currentUser;
                SwitchAccountLog.i("切换域名的时候必须要取消当前其他请求");
                // Outstanding requests are cancelled so responses for the old account do not
                // arrive after the switch.
                JsonRestRequest.cancelAllCurrentRequest();
                logger.addSplit("cancelAllRequest");
                SwitchAccountLog.i("开始调用login2接口");
                userApiService.associatedLogin(currentUser, associatedUserPo, user -> {
                    logger.addSplit("associateLogin");
                    if (adapter.getSwitchAccountListener() != null) {
                        adapter.getSwitchAccountListener().onSwitchSuccess();
                    }
                    //登录成功
                    completeAccountSwitch(messageService, smackClient, userApiService, logger);

                    DataAnalystService.init();
                    LoginPageReporter.Companion.openApp();
                }, (errorCode, errorMsg) -> {
                    String finalMsg = errorMsg;
                    // Only 501 and 502 produce a message: 502 shows the server text, 501 shows the
                    // local "account deleted" string. Any other code, such as 500, yields "".
                    if (errorCode == 501 || errorCode == 502) {
                        finalMsg = (errorCode == 502) ? errorMsg : XiaohuiApp.getApp().getString(R.string.associate_account_delete);
                    } else {
                        finalMsg = "";
                    }
                    if (adapter.getSwitchAccountListener() != null) {
                        // Code 612 tells the listener that the user account is locked.
                        boolean userLocked = errorCode == 612;
                        adapter.getSwitchAccountListener().onSwitchFail(finalMsg, userLocked);
                    }
                    // Releases the shared flag after any failure so the user can tap again.
                    adapter.getItemClicked().set(false);
                });
            }
        });
    }

    @Override
    protected void updateTitle() {
        if(conversation instanceof AssociatedAccountConversation){
            User user = ((AssociatedAccountConversation) conversation).getUser();
            // Uses the account's real name as the row title instead of a conversation name.
            nameView.setText(user.getTrueName());
        }
    }

    void bindAccountData(AssociatedAccountConversation associatedAccountConversation) {
        setCommonData(associatedAccountConversation);
        final User user = associatedAccountConversation.getUser();
        // Shown here because this holder is the one that fills the company line.
        accountInfoView2.setVisibility(View.VISIBLE);
        accountInfoView2.setText(user.getCompanyName());
    }

    @Override
    protected void updateContent() {
        // Associated-account rows show no message preview.
        contentView.setVisibility(View.GONE);
    }
}
