/*
 * Wires the four view fields of a ChooseCloudAccountOnLookAdapter row holder to views found under
 * the row's root view, and clears them again on unbind.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ChooseCloudAccountOnLookAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ChooseCloudAccountOnLookAdapter.ViewHolder holder;

	@UiThread
	public ChooseCloudAccountOnLookAdapter$ViewHolder_ViewBinding(
			ChooseCloudAccountOnLookAdapter.ViewHolder holder,
			View source) {
		// Kept so unbind can reach the holder; setting it to null there marks the binding as
		// spent.
		this.holder = holder;

		holder.ivLooPic = Utils.findRequiredViewAsType(source, R.id.iv_looPic, "field 'ivLooPic'", ImageView.class);
		// The title id comes from the SDK's R class rather than the app's, so the row layout must
		// contain a view with that id or the lookup throws.
		holder.tvTitle = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
		holder.tvDomainName = Utils.findRequiredViewAsType(source, R.id.tv_domainName, "field 'tvDomainName'", TextView.class);
		holder.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		ChooseCloudAccountOnLookAdapter.ViewHolder holder = this.holder;
		// A second unbind call lands here and throws instead of repeating the clearing.
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.holder = null;

		holder.ivLooPic = null;
		holder.tvTitle = null;
		holder.tvDomainName = null;
		holder.tvState = null;
	}
}
