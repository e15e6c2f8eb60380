package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code res/layout/listitem_home_company_info.xml}.
 */
public final class ListitemHomeCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final TextView infoContent;

  /**
   * Found by ID below a LinearLayout root, so this is a separate view from getRoot.
   */
  @NonNull
  public final RelativeLayout infoHead;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoIconTxt;

  @NonNull
  public final TextView infoTime;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RelativeLayout leftContainer;

  @NonNull
  public final View line;

  @NonNull
  public final TextView unreadCountText;

  private ListitemHomeCompanyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conversationList, @NonNull TextView infoContent,
      @NonNull RelativeLayout infoHead, @NonNull ImageView infoIcon,
      @NonNull TextView infoIconTxt, @NonNull TextView infoTime, @NonNull TextView infoTitle,
      @NonNull RelativeLayout leftContainer, @NonNull View line,
      @NonNull TextView unreadCountText) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.infoContent = infoContent;
    this.infoHead = infoHead;
    this.infoIcon = infoIcon;
    this.infoIconTxt = infoIconTxt;
    this.infoTime = infoTime;
    this.infoTitle = infoTitle;
    this.leftContainer = leftContainer;
    this.line = line;
    this.unreadCountText = unreadCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListitemHomeCompanyInfoBinding} from the
   * {@code R.layout.listitem_home_company_info} resource without a parent.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @return a newly inflated {@code ListitemHomeCompanyInfoBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListitemHomeCompanyInfoBinding} by inflating the
   * {@code R.layout.listitem_home_company_info} resource. {@code parent} is used to generate
   * layout params, and the root view is added to it when {@code attachToParent} is set.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @param parent an optional parent for the root view
   * @param attachToParent whether the inflated root view should be attached to {@code parent}
   * @return a newly inflated {@code ListitemHomeCompanyInfoBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout root because attach is false. Here parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.listitem_home_company_info, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided views to a new instance of {@link ListitemHomeCompanyInfoBinding}.
   *
   * @param rootView the root view of the inflated layout; this instance keeps a reference to
   * the root
   * @return a newly bound instance of {@code ListitemHomeCompanyInfoBinding} for the provided
   * view
   * @throws NullPointerException if a required view is missing, with an error message identifying
   * the missing view
   */
  @NonNull
  public static ListitemHomeCompanyInfoBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it names the view that was not found.
    int id;
    // The ten lookups run in this order and stop at the first miss, so only the earliest absent ID
    // is reported.
    missingId: {
      id = R.id.conversation_list;
      LinearLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.info_content;
      TextView infoContent = ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = R.id.info_head;
      // If the view with this ID is not a RelativeLayout, the assignment throws ClassCastException
      // instead of breaking out.
      RelativeLayout infoHead = ViewBindings.findChildViewById(rootView, id);
      if (infoHead == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_icon_txt;
      TextView infoIconTxt = ViewBindings.findChildViewById(rootView, id);
      if (infoIconTxt == null) {
        break missingId;
      }

      id = R.id.info_time;
      TextView infoTime = ViewBindings.findChildViewById(rootView, id);
      if (infoTime == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.left_container;
      RelativeLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as a plain View, so any widget type carrying this ID is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.unread_count_text;
      TextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemHomeCompanyInfoBinding((LinearLayout) rootView, conversationList,
          infoContent, infoHead, infoIcon, infoIconTxt, infoTime, infoTitle, leftContainer, line,
          unreadCountText);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
