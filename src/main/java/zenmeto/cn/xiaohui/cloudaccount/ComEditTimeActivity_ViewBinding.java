/*
 * Binds a ComEditTimeActivity's back button, finish button and start and end time labels, and
 * sends every click on the four views to the activity's single onClicks method. Each clickable
 * view is kept in a field so unbind can remove its listener after clearing the activity's fields.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class ComEditTimeActivity_ViewBinding implements Unbinder {
	private ComEditTimeActivity target;

	private View toolbarBackView;
	private View finishView;
	private View startTimeView;
	private View endTimeView;

	@UiThread
	public ComEditTimeActivity_ViewBinding(ComEditTimeActivity target) {
		// The decor view serves as the search root, so the ids must exist somewhere in the
		// activity's window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ComEditTimeActivity_ViewBinding(final ComEditTimeActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException when the id is absent, so a layout missing
		// any of these four views fails here at bind time.
		view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
		target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
		toolbarBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
		target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
		finishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		// The time label ids come from the main R, unlike the toolbar ids taken from the imported
		// R of another package.
		view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime' and method 'onClicks'");
		target.tvStartTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
		startTimeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime' and method 'onClicks'");
		target.tvEndTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
		endTimeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
	}

	@Override
	@CallSuper public void unbind() {
		ComEditTimeActivity target = this.target;
		if (target == null) {
			// A second unbind throws here before it would call setOnClickListener on the already
			// nulled view fields.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbarBack = null;
		target.tvFinish = null;
		target.tvStartTime = null;
		target.tvEndTime = null;

		// Detaching the listeners drops the references the anonymous listeners hold to the
		// activity.
		toolbarBackView.setOnClickListener(null);
		toolbarBackView = null;
		finishView.setOnClickListener(null);
		finishView = null;
		startTimeView.setOnClickListener(null);
		startTimeView = null;
		endTimeView.setOnClickListener(null);
		endTimeView = null;
	}
}
