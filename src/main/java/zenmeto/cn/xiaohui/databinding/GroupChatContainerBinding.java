/*
 * Holds typed references to the eleven views of the group_chat_container layout, whose root is a
 * RelativeLayout. These are two buttons, two separator views, avatar and close images, a
 * RelativeLayout container, three LinearLayouts and a nickname TextView. Both inflate overloads
 * produce a root view and pass it to bind. bind resolves every child by id in one pass and builds
 * the binding only if none is missing. A failed lookup stops the pass at once and turns into a
 * NullPointerException carrying that id's resource name. Instances come only from bind, so every
 * public field is non-null once a binding exists.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class GroupChatContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final View firstLine;

  @NonNull
  public final ImageView ivAnonymityAvatar;

  @NonNull
  public final ImageView ivCloseAnonywindow;

  @NonNull
  public final RelativeLayout liAnonymityContainer;

  @NonNull
  public final LinearLayout liAnonymityContent;

  @NonNull
  public final LinearLayout liCustomMsgView;

  @NonNull
  public final LinearLayout liTitle;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView tvAnonymityNickname;

  /**
   * Private, so the only way to obtain an instance is through bind. bind calls it only after every
   * lookup has returned a view.
   */
  private GroupChatContainerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnChange, @NonNull View firstLine, @NonNull ImageView ivAnonymityAvatar,
      @NonNull ImageView ivCloseAnonywindow, @NonNull RelativeLayout liAnonymityContainer,
      @NonNull LinearLayout liAnonymityContent, @NonNull LinearLayout liCustomMsgView,
      @NonNull LinearLayout liTitle, @NonNull View secondLine,
      @NonNull TextView tvAnonymityNickname) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChange = btnChange;
    this.firstLine = firstLine;
    this.ivAnonymityAvatar = ivAnonymityAvatar;
    this.ivCloseAnonywindow = ivCloseAnonywindow;
    this.liAnonymityContainer = liAnonymityContainer;
    this.liAnonymityContent = liAnonymityContent;
    this.liCustomMsgView = liCustomMsgView;
    this.liTitle = liTitle;
    this.secondLine = secondLine;
    this.tvAnonymityNickname = tvAnonymityNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are checked strictly in the order listed here. For example, if iv_anonymity_avatar and
   * tv_anonymity_nickname are both absent from the inflated layout, the exception names
   * iv_anonymity_avatar and the later lookups never run. Several resource ids use underscores,
   * such as btn_cancel and li_title, while others use camelCase, such as firstLine and secondLine.
   * Any id renamed in the layout XML must be renamed here too.
   */
  @NonNull
  public static GroupChatContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.firstLine;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.iv_anonymity_avatar;
      ImageView ivAnonymityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnonymityAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close_anonywindow;
      ImageView ivCloseAnonywindow = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAnonywindow == null) {
        break missingId;
      }

      id = R.id.li_anonymity_container;
      RelativeLayout liAnonymityContainer = ViewBindings.findChildViewById(rootView, id);
      if (liAnonymityContainer == null) {
        break missingId;
      }

      id = R.id.li_anonymity_content;
      LinearLayout liAnonymityContent = ViewBindings.findChildViewById(rootView, id);
      if (liAnonymityContent == null) {
        break missingId;
      }

      id = R.id.li_custom_msg_view;
      LinearLayout liCustomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (liCustomMsgView == null) {
        break missingId;
      }

      id = R.id.li_title;
      LinearLayout liTitle = ViewBindings.findChildViewById(rootView, id);
      if (liTitle == null) {
        break missingId;
      }

      id = R.id.secondLine;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.tv_anonymity_nickname;
      TextView tvAnonymityNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonymityNickname == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Binding a view of another type throws
      // ClassCastException, even if all eleven children were found.
      return new GroupChatContainerBinding((RelativeLayout) rootView, btnCancel, btnChange,
          firstLine, ivAnonymityAvatar, ivCloseAnonywindow, liAnonymityContainer,
          liAnonymityContent, liCustomMsgView, liTitle, secondLine, tvAnonymityNickname);
    }
    // Only a break leads here, and each break happens right after id was set to the failing
    // lookup, so the reported name matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GroupChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, so parent only contributes layout params. It is
    // added by hand when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.group_chat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
