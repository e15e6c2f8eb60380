package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code res/layout/listitem_home_banner_item.xml}.
 */
public final class ListitemHomeBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final TextView infoContent;

  /**
   * This is the same RelativeLayout object as rootView, so changes made through infoHead or
   * getRoot affect one view.
   */
  @NonNull
  public final RelativeLayout infoHead;

  @NonNull
  public final TextView infoTime;

  @NonNull
  public final TextView infoTitle;

  private ListitemHomeBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout conversationList, @NonNull TextView infoContent,
      @NonNull RelativeLayout infoHead, @NonNull TextView infoTime, @NonNull TextView infoTitle) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.infoContent = infoContent;
    this.infoHead = infoHead;
    this.infoTime = infoTime;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListitemHomeBannerItemBinding} from the
   * {@code R.layout.listitem_home_banner_item} resource without a parent.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @return a newly inflated {@code ListitemHomeBannerItemBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListitemHomeBannerItemBinding} by inflating the
   * {@code R.layout.listitem_home_banner_item} resource. {@code parent} is used to generate layout
   * params, and the root view is added to it when {@code attachToParent} is set.
   *
   * @param inflater a {@link LayoutInflater} to inflate the views from
   * @param parent an optional parent for the root view
   * @param attachToParent whether the inflated root view should be attached to {@code parent}
   * @return a newly inflated {@code ListitemHomeBannerItemBinding} instance for the given layout
   */
  @NonNull
  public static ListitemHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root and not parent.
    View root = inflater.inflate(R.layout.listitem_home_banner_item, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided views to a new instance of {@link ListitemHomeBannerItemBinding}.
   *
   * @param rootView the root view of the inflated layout; this instance keeps a reference to
   * the root
   * @return a newly bound instance of {@code ListitemHomeBannerItemBinding} for the provided
   * view
   * @throws NullPointerException if a required view is missing, with an error message identifying
   * the missing view
   */
  @NonNull
  public static ListitemHomeBannerItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception names the first view that was not found.
    int id;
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

      // The root view itself is the info head.
      RelativeLayout infoHead = (RelativeLayout) rootView;

      // Taking infoHead from the root does not change id. A missing info_time or info_title is
      // therefore still reported under its own name. If the root is not a RelativeLayout, the
      // infoHead cast above has already thrown ClassCastException before this lookup runs.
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

      // The root has already passed the same cast when infoHead was taken, so this cast cannot
      // fail at this point.
      return new ListitemHomeBannerItemBinding((RelativeLayout) rootView, conversationList,
          infoContent, infoHead, infoTime, infoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
