package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

/**
 * Binds ChatGroupActivity's extra views and their click handlers on top of the shared
 * chat-activity bindings.
 */
public class ChatGroupActivity_ViewBinding extends AbstractChatActivity_ViewBinding {
  private ChatGroupActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener.
   */
  private View viewLiToGroupInfo;

  private View viewLiTopicBar;

  private View viewLiSomeOneAtMe;

  private View viewIvAnonymous;

  private View viewBtnChange;

  private View viewLiToConsultantsList;

  private View viewMultiAction;

  private View viewBtnCancel;

  @UiThread
  public ChatGroupActivity_ViewBinding(ChatGroupActivity target) {
    // Binds against the decor view, so the activity's whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupActivity_ViewBinding(final ChatGroupActivity target, View source) {
    // The superclass binds the shared fields first. This constructor then adds the group-specific
    // ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.li_toGroupInfo, "field 'liToGroupInfo' and method 'onClicks'");
    // castView throws if the view found is not a LinearLayout.
    target.liToGroupInfo = Utils.castView(view, R.id.li_toGroupInfo, "field 'liToGroupInfo'", LinearLayout.class);
    viewLiToGroupInfo = view;
    // All clickable views route to the single onClicks(View), which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvFirstAnswer = Utils.findRequiredViewAsType(source, R.id.tv_firstAnswer, "field 'tvFirstAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_topicBar, "field 'liTopicBar' and method 'onClicks'");
    target.liTopicBar = Utils.castView(view, R.id.li_topicBar, "field 'liTopicBar'", LinearLayout.class);
    viewLiTopicBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_some_one_at_me, "field 'liSomeOneAtMe' and method 'onClicks'");
    target.liSomeOneAtMe = Utils.castView(view, R.id.li_some_one_at_me, "field 'liSomeOneAtMe'", LinearLayout.class);
    viewLiSomeOneAtMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anonymous, "field 'ivAnonymous' and method 'onClicks'");
    target.ivAnonymous = Utils.castView(view, R.id.iv_anonymous, "field 'ivAnonymous'", ImageView.class);
    viewIvAnonymous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.liAnonymityWindow = Utils.findRequiredViewAsType(source, R.id.li_anonymity_container, "field 'liAnonymityWindow'", RelativeLayout.class);
    target.liCustomMsgView = Utils.findRequiredViewAsType(source, R.id.li_custom_msg_view, "field 'liCustomMsgView'", LinearLayout.class);
    target.liAnonymityContent = Utils.findRequiredViewAsType(source, R.id.li_anonymity_content, "field 'liAnonymityContent'", LinearLayout.class);
    target.ivCloseAnonyWindow = Utils.findRequiredViewAsType(source, R.id.iv_close_anonywindow, "field 'ivCloseAnonyWindow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClicks'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    viewBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.ivAnonymityAvatar = Utils.findRequiredViewAsType(source, R.id.iv_anonymity_avatar, "field 'ivAnonymityAvatar'", ImageView.class);
    target.tvAnonymityNickName = Utils.findRequiredViewAsType(source, R.id.tv_anonymity_nickname, "field 'tvAnonymityNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_toConsultantsList, "field 'liToConsultantsList' and method 'onClicks'");
    target.liToConsultantsList = Utils.castView(view, R.id.li_toConsultantsList, "field 'liToConsultantsList'", LinearLayout.class);
    viewLiToConsultantsList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.ivGroupInfo = Utils.findRequiredViewAsType(source, R.id.iv_group_info, "field 'ivGroupInfo'", ImageView.class);
    target.ivConsultantList = Utils.findRequiredViewAsType(source, R.id.iv_consultant_list, "field 'ivConsultantList'", ImageView.class);
    target.liRollBackNotify = Utils.findRequiredViewAsType(source, R.id.li_roll_back_notify, "field 'liRollBackNotify'", LinearLayout.class);
    target.tvRollBackNotify = Utils.findRequiredViewAsType(source, R.id.tv_roll_back_notify, "field 'tvRollBackNotify'", TextView.class);
    // multi_action and btn_cancel only get click handling. No target field is assigned for them.
    view = Utils.findRequiredView(source, R.id.multi_action, "method 'onClicks'");
    viewMultiAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClicks'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  /**
   * Clears every field and listener set in the constructor, then lets the superclass clear its
   * own.
   */
  @Override
  public void unbind() {
    ChatGroupActivity target = this.target;
    // A second unbind throws. The target is nulled before the views are released, so any repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liToGroupInfo = null;
    target.tvFirstAnswer = null;
    target.liTopicBar = null;
    target.liSomeOneAtMe = null;
    target.ivAnonymous = null;
    target.liAnonymityWindow = null;
    target.liCustomMsgView = null;
    target.liAnonymityContent = null;
    target.ivCloseAnonyWindow = null;
    target.btnChange = null;
    target.ivAnonymityAvatar = null;
    target.tvAnonymityNickName = null;
    target.liToConsultantsList = null;
    target.ivGroupInfo = null;
    target.ivConsultantList = null;
    target.liRollBackNotify = null;
    target.tvRollBackNotify = null;

    viewLiToGroupInfo.setOnClickListener(null);
    viewLiToGroupInfo = null;
    viewLiTopicBar.setOnClickListener(null);
    viewLiTopicBar = null;
    viewLiSomeOneAtMe.setOnClickListener(null);
    viewLiSomeOneAtMe = null;
    viewIvAnonymous.setOnClickListener(null);
    viewIvAnonymous = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
    viewLiToConsultantsList.setOnClickListener(null);
    viewLiToConsultantsList = null;
    viewMultiAction.setOnClickListener(null);
    viewMultiAction = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    // Runs last, so the superclass bindings are released after the subclass ones.
    super.unbind();
  }
}
