/*
 * Concrete binding for the fragment_im_group_mine layout: it collects the layout's views into an
 * index array, hands four of them to the parent class's fields and keeps the root itself. The
 * class declares no variables and observes no fields, so its rebinding cycle tracks one dirty bit.
 * invalidateAll sets the bit and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public class FragmentImGroupMineBindingImpl extends FragmentImGroupMineBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewIds;

	static {
		sIncludes = null;
		// Each id maps to its slot in the array built by mapBindings, and slot 0 is left for the
		// root; the highest index here is 4, so 4 plus 1 gives the size 5 passed to mapBindings.
		sViewIds = new SparseIntArray();
		sViewIds.put(R.id.srlFgImGroupMine, 1);
		sViewIds.put(R.id.rvFgImGroupMine, 2);
		sViewIds.put(R.id.llNoGroups, 3);
		sViewIds.put(R.id.tvGroupTip, 4);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;

	public FragmentImGroupMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
	}

	private FragmentImGroupMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The indices follow sViewIds: for example, slot 3 holds the view with id llNoGroups, cast
		// to LinearLayout, and a view of another type in that slot throws ClassCastException.
		super(bindingComponent, root, 0
				, (LinearLayout) bindings[3]
				, (RecyclerView) bindings[2]
				, (SmartRefreshLayout) bindings[1]
				, (TextView) bindings[4]
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// mDirtyFlags starts with all bits set from its initializer, which runs after the super
		// call; invalidateAll then narrows it to bit 1 and schedules the first rebind.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

}
