/*
 * Supplies the concrete settings binding. A static block maps 20 view ids to slots 1 through 20.
 * The public constructor has mapBindings walk the view tree into a 21-slot array, and the private
 * constructor casts each slot into the matching parameter of the base class. The layout has no
 * variables or expressions, so the rebind cycle only moves pendingFlags: invalidateAll sets it to
 * 1 and requests a rebind, and executeBindings clears it to 0.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public class ActivitySettingsOriginBindingImpl extends ActivitySettingsOriginBinding {

	/**
	 * Null tells mapBindings that there are no included layouts to bind.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

	// maps view ids to their index in the bindings array
	@Nullable
	private static final SparseIntArray viewIdToIndex;

	static {
		viewIdToIndex = new SparseIntArray();
		
		viewIdToIndex.put(R.id.cl_note_activity_mvvm, 1);
		viewIdToIndex.put(R.id.tv_title_back, 2);
		viewIdToIndex.put(R.id.tv_title_content, 3);
		viewIdToIndex.put(R.id.tv_drawable_right, 4);
		viewIdToIndex.put(R.id.llAccountAuth, 5);
		viewIdToIndex.put(R.id.account_auth_tx, 6);
		viewIdToIndex.put(R.id.vPassword, 7);
		viewIdToIndex.put(R.id.llAccountSecurity, 8);
		viewIdToIndex.put(R.id.switchSafeDesktopEnable, 9);
		viewIdToIndex.put(R.id.llXiaohuiNotify, 10);
		viewIdToIndex.put(R.id.llMsgTip, 11);
		viewIdToIndex.put(R.id.setting_item_badge, 12);
		viewIdToIndex.put(R.id.llMsgGuide, 13);
		viewIdToIndex.put(R.id.llDeviceManage, 14);
		viewIdToIndex.put(R.id.llMsgReject, 15);
		viewIdToIndex.put(R.id.llBackgroundPush, 16);
		viewIdToIndex.put(R.id.llDelAccount, 17);
		viewIdToIndex.put(R.id.llSettingsUserInfoList, 18);
		viewIdToIndex.put(R.id.llSettingsSdkInfoList, 19);
		viewIdToIndex.put(R.id.tvLoginOut, 20);
	}

	/**
	 * Starts at -1, so hasPendingBindings returns true even before invalidateAll sets the value to
	 * 1.
	 */
	private long pendingFlags = -1L;

	public ActivitySettingsOriginBindingImpl(@Nullable DataBindingComponent component, @NonNull View viewRoot) {
		this(component, viewRoot, mapBindings(component, viewRoot, 21, includedLayouts, viewIdToIndex));
	}

	private ActivitySettingsOriginBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
		// Each index must match the id mapped in the static block. For example, slot 6
		// (account_auth_tx) becomes accountAuthText, and slot 7 (vPassword) becomes
		// passwordDivider as a plain View. A wrong index either throws a ClassCastException or
		// binds the wrong view.
		super(component, root, 0, (TextView)bindings[6], (ConstraintLayout)bindings[1], (FrameLayout)bindings[0],
				(LinearLayout)bindings[5], (LinearLayout)bindings[8], (LinearLayout)bindings[16],
				(LinearLayout)bindings[17], (LinearLayout)bindings[14], (LinearLayout)bindings[13],
				(LinearLayout)bindings[15], (LinearLayout)bindings[11], (LinearLayout)bindings[19],
				(LinearLayout)bindings[18], (LinearLayout)bindings[10], (TextView)bindings[12],
				(SwitchCompat)bindings[9], (TextView)bindings[4], (TextView)bindings[20], (TextView)bindings[2],
				(TextView)bindings[3], (View)bindings[7]);
		this.flContainer.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind, which later runs executeBindings and
		// sets pendingFlags back to 0.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		// Reads pendingFlags under the same lock that invalidateAll and executeBindings use to
		// write it.
		synchronized (this) {
			if (pendingFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			pendingFlags = 1;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Only clears the dirty state; no view is updated, because nothing here is bound to
			// data.
			pendingFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed (the local field count is 0), so a change never triggers a
		// rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Reports every variable id as handled but stores nothing.
		return true;
	}
}
