/*
 * Binds the activity_message_setting_rings layout, rooted in a LinearLayout, to typed references
 * for a button, a check box, a ring list, a text view, a toolbar and three linear layouts. inflate
 * creates the tree and delegates to bind, which checks eight ids in order and throws a
 * NullPointerException naming the first absent one. Two of those ids differ only in spelling
 * style, so their fields are told apart by a numeric suffix.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMessageSettingRingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbtnRingQuit;

  /**
   * Holds the view with id ll_quite_ring, whose snake_case name converts to llQuiteRing.
   */
  @NonNull
  public final LinearLayout llQuiteRing;

  /**
   * Holds the view with id llQuiteRing; that name already belongs to the field above, so this one
   * carries a 1 suffix. Swapping the two ids would bind the wrong layouts.
   */
  @NonNull
  public final LinearLayout llQuiteRing1;

  @NonNull
  public final RecyclerView recyclerRing;

  @NonNull
  public final TextView systemRingTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Private; bind is its only caller and passes nine non-null views in this order, root first.
   */
  private ActivityMessageSettingRingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull CheckBox cbtnRingQuit, @NonNull LinearLayout llQuiteRing,
      @NonNull LinearLayout llQuiteRing1, @NonNull RecyclerView recyclerRing,
      @NonNull TextView systemRingTv, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbtnRingQuit = cbtnRingQuit;
    this.llQuiteRing = llQuiteRing;
    this.llQuiteRing1 = llQuiteRing1;
    this.recyclerRing = recyclerRing;
    this.systemRingTv = systemRingTv;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingRingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingRingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the layout root is returned; attachToParent set to true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_message_setting_rings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingRingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cbtnRingQuit;
      CheckBox cbtnRingQuit = ViewBindings.findChildViewById(rootView, id);
      if (cbtnRingQuit == null) {
        break missingId;
      }

      id = R.id.ll_quite_ring;
      LinearLayout llQuiteRing = ViewBindings.findChildViewById(rootView, id);
      if (llQuiteRing == null) {
        break missingId;
      }

      // Distinct from ll_quite_ring despite the similar name; a layout that defines only one of
      // them fails either here or just above.
      id = R.id.llQuiteRing;
      LinearLayout llQuiteRing1 = ViewBindings.findChildViewById(rootView, id);
      if (llQuiteRing1 == null) {
        break missingId;
      }

      id = R.id.recyclerRing;
      RecyclerView recyclerRing = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRing == null) {
        break missingId;
      }

      id = R.id.system_ring_tv;
      TextView systemRingTv = ViewBindings.findChildViewById(rootView, id);
      if (systemRingTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; another root type throws ClassCastException.
      return new ActivityMessageSettingRingsBinding((LinearLayout) rootView, btnOk, cbtnRingQuit,
          llQuiteRing, llQuiteRing1, recyclerRing, systemRingTv, toolbar, toolbarBack);
    }
    // id is the last value assigned, so the message names exactly the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
