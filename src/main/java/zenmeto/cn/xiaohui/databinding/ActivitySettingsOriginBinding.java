/*
 * Declares the data-binding type for the activity_settings_origin layout: public final references
 * to the settings screen's title texts, setting rows, switch, badge and divider. The constructor
 * receives those views in a fixed order from a subclass; ActivitySettingsOriginBindingImpl fills
 * it from its mapped bindings array. The static bind and inflate methods pass
 * R.layout.activity_settings_origin to ViewDataBinding's bind and inflateInternal, and they cast
 * the result to this type. The overloads without a component use DataBindingUtil's default
 * component, while the overloads that take a component are deprecated.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public abstract class ActivitySettingsOriginBinding extends ViewDataBinding {

	@NonNull
	public final TextView accountAuthText;
	@NonNull
	public final ConstraintLayout noteContainer;

	// container
	@NonNull
	public final FrameLayout flContainer;

	// setting items
	@NonNull
	public final LinearLayout accountAuthLayout;
	@NonNull
	public final LinearLayout accountSecurityLayout;
	@NonNull
	public final LinearLayout backgroundPushLayout;
	@NonNull
	public final LinearLayout delAccountLayout;
	@NonNull
	public final LinearLayout deviceManageLayout;
	@NonNull
	public final LinearLayout msgGuideLayout;
	@NonNull
	public final LinearLayout msgRejectLayout;
	@NonNull
	public final LinearLayout msgTipLayout;
	@NonNull
	public final LinearLayout settingsSdkInfoLayout;
	@NonNull
	public final LinearLayout settingsUserInfoLayout;
	@NonNull
	public final LinearLayout xiaohuiNotifyLayout;

	@NonNull
	public final TextView settingItemBadge;
	@NonNull
	public final SwitchCompat safeDesktopSwitch;
	@NonNull
	public final TextView drawableRightText;
	@NonNull
	public final TextView loginOutText;
	@NonNull
	public final TextView titleBackText;
	@NonNull
	public final TextView titleContentText;
	@NonNull
	public final View passwordDivider;

	/**
	 * All parameters are positional, and many share the LinearLayout type. Swapping two row
	 * arguments, in this list or in the subclass's super call, still compiles but binds each field
	 * to the other row's view.
	 */
	protected ActivitySettingsOriginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView accountAuthText, ConstraintLayout noteContainer, FrameLayout flContainer, LinearLayout accountAuthLayout, LinearLayout accountSecurityLayout, LinearLayout backgroundPushLayout, LinearLayout delAccountLayout, LinearLayout deviceManageLayout, LinearLayout msgGuideLayout, LinearLayout msgRejectLayout, LinearLayout msgTipLayout, LinearLayout settingsSdkInfoLayout, LinearLayout settingsUserInfoLayout, LinearLayout xiaohuiNotifyLayout, TextView settingItemBadge, SwitchCompat safeDesktopSwitch, TextView drawableRightText, TextView loginOutText, TextView titleBackText, TextView titleContentText, View passwordDivider) {
		// _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes
		// 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.accountAuthText = accountAuthText;
		this.noteContainer = noteContainer;
		this.flContainer = flContainer;
		this.accountAuthLayout = accountAuthLayout;
		this.accountSecurityLayout = accountSecurityLayout;
		this.backgroundPushLayout = backgroundPushLayout;
		this.delAccountLayout = delAccountLayout;
		this.deviceManageLayout = deviceManageLayout;
		this.msgGuideLayout = msgGuideLayout;
		this.msgRejectLayout = msgRejectLayout;
		this.msgTipLayout = msgTipLayout;
		this.settingsSdkInfoLayout = settingsSdkInfoLayout;
		this.settingsUserInfoLayout = settingsUserInfoLayout;
		this.xiaohuiNotifyLayout = xiaohuiNotifyLayout;
		this.settingItemBadge = settingItemBadge;
		this.safeDesktopSwitch = safeDesktopSwitch;
		this.drawableRightText = drawableRightText;
		this.loginOutText = loginOutText;
		this.titleBackText = titleBackText;
		this.titleContentText = titleContentText;
		this.passwordDivider = passwordDivider;
	}

	/**
	 * Uses the default component, the same one the non-deprecated inflate overloads use.
	 */
	public static ActivitySettingsOriginBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivitySettingsOriginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
		return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivitySettingsOriginBinding bind(@NonNull View view, @Nullable Object component) {
		// The cast depends on ViewDataBinding producing, for this layout id, an object that is an
		// ActivitySettingsOriginBinding.
		return (ActivitySettingsOriginBinding)bind(component, view, R.layout.activity_settings_origin);
	}

	@Deprecated
	@NonNull
	public static ActivitySettingsOriginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
		// attachToRoot is passed through unchanged, so the parent rules of LayoutInflater for
		// viewGroup and attachToRoot apply here.
		return (ActivitySettingsOriginBinding)inflateInternal(inflater, R.layout.activity_settings_origin, viewGroup, attachToRoot, component);
	}

	@NonNull
	public static ActivitySettingsOriginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
		// Routes through the deprecated component overload, which inflates with a null parent and
		// no attachment.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ActivitySettingsOriginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
		return (ActivitySettingsOriginBinding)inflateInternal(inflater, R.layout.activity_settings_origin, null, false, component);
	}
}
