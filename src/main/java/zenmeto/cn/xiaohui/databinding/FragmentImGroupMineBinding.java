/*
 * Exposes the four views of the fragment_im_group_mine layout as final fields on a data-binding
 * object, and supplies static factories that either inflate that layout or attach to a view that
 * is already inflated. The short bind and inflate overloads fetch
 * DataBindingUtil.getDefaultComponent() and forward it to the deprecated overloads that take an
 * explicit component. Those overloads call the ViewDataBinding helpers with the layout id and cast
 * the result to this type. Field values arrive only through the protected constructor, so a
 * concrete subclass decides which view fills each field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public abstract class FragmentImGroupMineBinding extends ViewDataBinding {
	@NonNull
	public final LinearLayout noGroupsLayout;
	@NonNull
	public final RecyclerView groupList;
	@NonNull
	public final SmartRefreshLayout refreshLayout;
	@NonNull
	public final TextView groupTipText;

	/**
	 * Passes the component, root and local field count up to ViewDataBinding before storing the
	 * views, so the caller must already have resolved all four views.
	 */
	protected FragmentImGroupMineBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout noGroupsLayout, RecyclerView groupList, SmartRefreshLayout refreshLayout, TextView groupTipText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.noGroupsLayout = noGroupsLayout;
		this.groupList = groupList;
		this.refreshLayout = refreshLayout;
		this.groupTipText = groupTipText;
	}

	public static FragmentImGroupMineBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentImGroupMineBinding inflate(@NonNull LayoutInflater inflater,
													 @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentImGroupMineBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The cast throws ClassCastException if the binding returned for this layout id is not of
		// this type.
		return (FragmentImGroupMineBinding) bind(component, view, R.layout.fragment_im_group_mine);
	}

	@Deprecated
	@NonNull
	public static FragmentImGroupMineBinding inflate(@NonNull LayoutInflater inflater,
													 @Nullable ViewGroup root, boolean attachToRoot,
													 @Nullable Object component) {
		return (FragmentImGroupMineBinding) inflateInternal(inflater, R.layout.fragment_im_group_mine, root, attachToRoot, component);
	}

	@NonNull
	public static FragmentImGroupMineBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentImGroupMineBinding inflate(@NonNull LayoutInflater inflater,
													 @Nullable Object component) {
		// With a null parent and attach set to false, the root is inflated without being added to
		// any view group.
		return (FragmentImGroupMineBinding) inflateInternal(inflater, R.layout.fragment_im_group_mine, null, false, component);
	}
}
