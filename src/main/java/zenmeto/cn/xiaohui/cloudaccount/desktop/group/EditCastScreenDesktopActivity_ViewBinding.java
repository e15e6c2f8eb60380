/*
 * Wires EditCastScreenDesktopActivity to its layout. Some text fields and the two time-range
 * containers are optional lookups and may be left null, while status, cloud, camera, mode, save
 * and the start and end time rows must exist; each of those seven sends clicks to onViewClicked
 * with the clicked view. Five of the clickable views are also cast to TextView or Button and
 * stored on the activity, but the two time rows are referenced only by this binding. unbind nulls
 * every activity field, then detaches all seven listeners, and throws on a second call.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public final class EditCastScreenDesktopActivity_ViewBinding implements Unbinder {
  private EditCastScreenDesktopActivity target;

  /**
   * These seven references exist only so unbind can remove the click listeners later.
   */
  private View statusView;

  private View cloudView;

  private View cameraView;

  private View modeView;

  private View saveView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public EditCastScreenDesktopActivity_ViewBinding(EditCastScreenDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCastScreenDesktopActivity_ViewBinding(final EditCastScreenDesktopActivity target,
      View source) {
    this.target = target;

    View view;
    // Optional lookups return null instead of throwing when the id is absent, so the activity must
    // null-check title, castScreenNumbering, castScreenTheme and castScreenType before use.
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.castScreenNumbering = Utils.findOptionalViewAsType(source, R.id.castScreenNumbering, "field 'castScreenNumbering'", TextView.class);
    target.castScreenTheme = Utils.findOptionalViewAsType(source, R.id.castScreenTheme, "field 'castScreenTheme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.castScreenStatus, "method 'onViewClicked'");
    // The view found once above serves as both the field and the click source. castView throws if
    // it is not a TextView, so the view type in the layout must match the field type.
    target.castScreenStatus = Utils.castView(view, R.id.castScreenStatus, "field 'castScreenStatus'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.castScreenType = Utils.findOptionalViewAsType(source, R.id.castScreenType, "field 'castScreenType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.castScreenCloud, "method 'onViewClicked'");
    target.castScreenCloud = Utils.castView(view, R.id.castScreenCloud, "field 'castScreenCloud'", TextView.class);
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.castScreenCamear, "method 'onViewClicked'");
    target.castScreenCamear = Utils.castView(view, R.id.castScreenCamear, "field 'castScreenCamear'", TextView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.castScreenMode, "method 'onViewClicked'");
    target.castScreenMode = Utils.castView(view, R.id.castScreenMode, "field 'castScreenMode'", TextView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveCastScreen, "method 'onViewClicked'");
    target.saveCastScreen = Utils.castView(view, R.id.saveCastScreen, "field 'saveCastScreen'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start and end containers are optional and may be null, but the ll_start_time and
    // ll_end_time rows below are required.
    target.llCastScreenStart = Utils.findOptionalViewAsType(source, R.id.llCastScreenStart, "field 'llCastScreenStart'", LinearLayout.class);
    target.llCastScreenEnd = Utils.findOptionalViewAsType(source, R.id.llCastScreenEnd, "field 'llCastScreenEnd'", LinearLayout.class);
    // The time rows have no field on the activity, so onViewClicked can recognise them only by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditCastScreenDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.castScreenNumbering = null;
    target.castScreenTheme = null;
    target.castScreenStatus = null;
    target.castScreenType = null;
    target.castScreenCloud = null;
    target.castScreenCamear = null;
    target.castScreenMode = null;
    target.saveCastScreen = null;
    target.llCastScreenStart = null;
    target.llCastScreenEnd = null;

    // The listeners are removed through the binding's own references, so this works even though
    // the matching activity fields were nulled just above.
    statusView.setOnClickListener(null);
    statusView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
