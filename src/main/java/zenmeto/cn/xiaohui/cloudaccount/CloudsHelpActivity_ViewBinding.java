/*
 * Looks up the back button and recycler view of a CloudsHelpActivity and stores them in its
 * fields; unbind clears them, and a second unbind throws IllegalStateException.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CloudsHelpActivity_ViewBinding implements Unbinder {
	private CloudsHelpActivity target;

	@UiThread
	public CloudsHelpActivity_ViewBinding(CloudsHelpActivity target) {
		// With no root given, the activity window's decor view is searched, which covers the whole
		// content hierarchy.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CloudsHelpActivity_ViewBinding(CloudsHelpActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing under source or the view found has a different
		// type.
		target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper public void unbind() {
		CloudsHelpActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.toolbarBack = null;
		target.recyclerView = null;
	}
}
