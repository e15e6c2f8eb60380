/*
 * Binds the contact-info activity's title, call buttons, setting rows, friend-invitation views and
 * tag text into the activity's fields. Clicks on the two call buttons, the topic-help icon, the
 * chat-search and file-list rows and the avatar go to the activity's onClick through debouncing
 * listeners. A view that is both a field and a click target is looked up once, and that same
 * object fills both roles. Construction must follow layout inflation, because every lookup is
 * required. unbind clears the fields and listeners once and throws if it is called again.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.view.PersonalCardItem;

import org.jitsi.meet.mysdk.R;

public class ImContactInfoActivity_ViewBinding implements Unbinder {
    private ImContactInfoActivity target;

    /**
     * Same View object as target.btnVideoCall, kept so unbind can still remove its listener after
     * that field is nulled.
     */
    private View videoCallView;

    private View audioCallView;

    private View topicHelpView;

    private View chatMsgSearchView;

    private View fileListView;

    /**
     * Clickable avatar with no matching target field, so this reference is the only handle unbind
     * has to detach it.
     */
    private View userAvatarView;

    @UiThread
    public ImContactInfoActivity_ViewBinding(ImContactInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImContactInfoActivity_ViewBinding(final ImContactInfoActivity target, View source) {
        this.target = target;

        View view;
        // tv_title resolves through the imported org.jitsi.meet.mysdk.R, while every other id here
        // is written with the full zenmeto.cn.xiaohui.R path, so changing the import changes which
        // id this looks up.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up as a plain View first, so one lookup serves both the Button field and the
        // click listener, and the description names both uses in the error thrown when the id is
        // missing.
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_video_call, "field 'btnVideoCall' and method 'onClick'");
        // castView throws if the view with this id is not a Button.
        target.btnVideoCall = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn_video_call, "field 'btnVideoCall'", Button.class);
        videoCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_audio_call, "field 'btnAudioCall' and method 'onClick'");
        target.btnAudioCall = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn_audio_call, "field 'btnAudioCall'", Button.class);
        audioCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to tvUserTags, each view is bound as a field only, and this binding attaches
        // no click listener to it.
        target.rlNoDisturbItem = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rl_no_disturb_item, "field 'rlNoDisturbItem'", RelativeLayout.class);
        target.switchNoDisturbMsg = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_showNoDisturbMsg, "field 'switchNoDisturbMsg'", SwitchCompat.class);
        target.secretMsgItem = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.secretmsg_item, "field 'secretMsgItem'", RelativeLayout.class);
        target.vPersonalCard = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.vPersonalCard, "field 'vPersonalCard'", PersonalCardItem.class);
        target.llUserNickName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_user_nickname, "field 'llUserNickName'", LinearLayout.class);
        target.llAvatar = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
        target.llUserMobile = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_user_mobile, "field 'llUserMobile'", LinearLayout.class);
        target.llMailItem = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_mail_item, "field 'llMailItem'", LinearLayout.class);
        target.clUserTag = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.clUserTag, "field 'clUserTag'", ConstraintLayout.class);
        target.llSetting = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.llFriendInvitation = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.llFriendInvitation, "field 'llFriendInvitation'", LinearLayout.class);
        // The id rvFriendInvitationMsg is bound as a LinearLayout, so the layout must declare that
        // view as a LinearLayout or binding throws.
        target.llFriendInvitationContent = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rvFriendInvitationMsg, "field 'llFriendInvitationContent'", LinearLayout.class);
        target.tvFriendInvitationAgree = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tvFriendInvitationAgree, "field 'tvFriendInvitationAgree'", TextView.class);
        target.tvFriendInvitationDeny = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tvFriendInvitationDeny, "field 'tvFriendInvitationDeny'", TextView.class);
        target.tvUserTags = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tvUserTags, "field 'tvUserTags'", TextView.class);
        // The remaining four views get listeners but no target fields, so fields such as
        // topicHelpView are their only references.
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.iv_showTopicHelp, "method 'onClick'");
        topicHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.li_chatmsgsearch, "method 'onClick'");
        chatMsgSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.li_filelist, "method 'onClick'");
        fileListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.user_avatar, "method 'onClick'");
        userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImContactInfoActivity target = this.target;
        // A second unbind throws here instead of failing on the already nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference first is what lets this check catch any repeat
        // call.
        this.target = null;

        // Nulling each target field means the activity no longer holds the bound views after
        // unbind.
        target.tvTitle = null;
        target.btnVideoCall = null;
        target.btnAudioCall = null;
        target.rlNoDisturbItem = null;
        target.switchNoDisturbMsg = null;
        target.secretMsgItem = null;
        target.vPersonalCard = null;
        target.llUserNickName = null;
        target.llAvatar = null;
        target.llUserMobile = null;
        target.llMailItem = null;
        target.clUserTag = null;
        target.llSetting = null;
        target.llFriendInvitation = null;
        target.llFriendInvitationContent = null;
        target.tvFriendInvitationAgree = null;
        target.tvFriendInvitationDeny = null;
        target.tvUserTags = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the activity.
        videoCallView.setOnClickListener(null);
        videoCallView = null;
        audioCallView.setOnClickListener(null);
        audioCallView = null;
        topicHelpView.setOnClickListener(null);
        topicHelpView = null;
        chatMsgSearchView.setOnClickListener(null);
        chatMsgSearchView = null;
        fileListView.setOnClickListener(null);
        fileListView = null;
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
    }
}
