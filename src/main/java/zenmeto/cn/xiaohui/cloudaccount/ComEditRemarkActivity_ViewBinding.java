/*
 * Binds a ComEditRemarkActivity's toolbar back button, title, finish button and remark input, and
 * routes clicks on the back and finish buttons to the activity's onClick. unbind undoes all of it.
 * onClick receives the clicked view, so it must tell the two buttons apart by that view.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class ComEditRemarkActivity_ViewBinding implements Unbinder {
	private ComEditRemarkActivity target;

	/**
	 * The clickable views are held here so unbind can detach their listeners, which capture the
	 * activity.
	 */
	private View toolbarBackView;
	private View finishView;

	@UiThread
	public ComEditRemarkActivity_ViewBinding(ComEditRemarkActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ComEditRemarkActivity_ViewBinding(final ComEditRemarkActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
		target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
		toolbarBackView = view;
		// DebouncingOnClickListener drops a repeat click that arrives before the main thread
		// re-enables clicks, so a double tap yields one onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
		target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
		finishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The remark field's id comes from the main R, while the toolbar ids come from the
		// imported R of another package.
		target.etMeetingRemark = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_meetingRemark, "field 'etMeetingRemark'", EditText.class);
	}

	@Override
	@CallSuper public void unbind() {
		ComEditRemarkActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbarBack = null;
		target.titleTxt = null;
		target.tvFinish = null;
		target.etMeetingRemark = null;

		toolbarBackView.setOnClickListener(null);
		toolbarBackView = null;
		finishView.setOnClickListener(null);
		finishView = null;
	}
}
