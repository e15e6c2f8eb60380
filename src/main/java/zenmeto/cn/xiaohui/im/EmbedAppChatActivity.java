/*
 * Chat screen for a one-to-one conversation whose target is an embedded app account. onCreate
 * builds a CoupleMessageService for the target and then calls initMsgView and initMsgData.
 * initData looks up the EmbedmentInfo that is then used by both the function panel
 * (getChatkitViews) and the settings button. Taps on the function panel reach onFunctionItemClick
 * through the item click listener. handleEmbedClick turns a menu bean into a web view navigation.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mikepenz.fastadapter.IItem;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.embed.EmbedmentInfo;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.softembed.SoftEmbedAppSettingActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jetbrains.annotations.NotNull;

/**
 * 与植入应用（第三方系统账号）的单聊；功能面板显示该应用的菜单，点击菜单在网页中打开
 */
public class EmbedAppChatActivity extends AbstractChatActivity {
    LinearLayout liToTargetInfo;
    private CoupleMessageService messageService;
    private EmbedmentInfo embedmentInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_embedapp_chat;
    }

    @Override
    public void initData() {
        super.initData();
        liToTargetInfo = findViewById(R.id.li_setting);
        liToTargetInfo.setOnClickListener(this::onClicks);
        // The lookup uses the current user and the chatting target. The result may be null;
        // onClicks checks for that, while getChatkitViews passes it to EmbedAppService unchanged.
        embedmentInfo = EmbedAppService.getInstance().getEmbedmentInfo(UserService.getInstance().getCurrentUser(), getChattingTargetAtDomain());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service exists only after this line, so getMessageService returns null if it is
        // called before onCreate reaches here.
        messageService = new CoupleMessageService(getChattingTargetAtDomain());
        initMsgView();
        initMsgData();
    }

    @Override
    AbstractChatMsgAdapter createMsgAdapter() {
        CoupleMsgAdapter adapter = new CoupleMsgAdapter(this, compositeDisposable);
        // The optional "conIcon" intent extra overrides the target avatar; when it is absent the
        // adapter's avatar is left unset.
        String icon = getIntent().getStringExtra("conIcon");
        if (icon != null) {
            adapter.setTargetAvatar(icon);
        }
        return adapter;
    }

    @Override
    void setupViews() {
    }

    @Override
    public void receiveMessage(AbstractIMMessage imMessage) {
    }

    @Override
    public FastAdapterItemChildClickListener getItemClickListener() {
        return new FastAdapterItemChildClickListener() {
            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> adapterItem, @NotNull View triggerView, @NotNull View itemView, @Nullable Bundle extra) {
                // Only ChatSlideBarItemViewModel items that carry a non-null bean are forwarded.
                // Any other item, and the overload with an Object extra, is ignored.
                if (adapterItem instanceof ChatSlideBarItemViewModel && ((ChatSlideBarItemViewModel) adapterItem).getChatKitViewBean() != null) {
                    onFunctionItemClick(((ChatSlideBarItemViewModel) adapterItem).getChatKitViewBean());
                }
            }

            @Override
            public void onItemChildClick(int viewType, int position, @NotNull IItem<?, ?> adapterItem, @NotNull View triggerView, @NotNull View itemView, @Nullable Object extra) {
            }
        };
    }

    @Override
    protected boolean canSendMessage() {
        return true;
    }

    @Override
    public AbstractIMMessageService getMessageService() {
        return messageService;
    }

    @Override
    protected List<ChatkitViewBean> getChatkitViews() {
        // Wraps the service's chatkits in a new ArrayList, so the caller gets its own list
        // container.
        return new ArrayList<>(EmbedAppService.getInstance().getChatkits(embedmentInfo));
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.user;
    }

    @Override
    public int getMultiChatState() {
        return -1;
    }

    @Override
    public String getTargetNameParam() {
        // Produces "target_im_user=" followed by the name StringUtils derives from the target
        // domain.
        return "target_im_user=" + StringUtils.getTargetName(getChattingTargetAtDomain());
    }

    @Override
    public void withdrawMessage(AbstractIMMessage msg) {
        // A status of 0 updates the withdrawn message in the list; any other status is passed to
        // displayToast.
        messageService.withdrawMessage(msg, getChattingTargetAtDomain(), (status, message) -> {
            if (status == 0) {
                updateWithdrawedMessage(message);
            } else {
                displayToast(status);
            }
        });
    }

    /** 打开植入应用的菜单页面 */
    public void handleEmbedClick(EmbedChatkitViewBean bean) {
        // Opens the "/h5/webview" route with the bean's url and uses its name as the page title.
        ARouter.getInstance().build("/h5/webview").withString("url", bean.getUrl()).withString("title", bean.getName()).navigation(this);
    }

    @Override
    public void onClicks(View v) {
        // The settings row opens SoftEmbedAppSettingActivity with the embed info as an extra, and
        // does nothing if no info was found. Clicks on any other view go to the superclass.
        if (v.getId() == R.id.li_setting) {
            if (embedmentInfo != null) {
                startActivity(new Intent(this, SoftEmbedAppSettingActivity.class).putExtra(SoftEmbedAppSettingActivity.EMBED_APP_INFO, embedmentInfo));
            }
        } else {
            super.onClicks(v);
        }
    }
}
