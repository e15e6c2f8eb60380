/*
 * Binds the pop_cloudfragment_option layout, whose root LinearLayout holds back and close frames,
 * a back icon, an indicator row, a popup container, two RippleView instances and a GridViewPager.
 * The inflate overloads build the layout and call bind. bind resolves all eight children by id,
 * one after another; the first that cannot be found stops the search and is named in a
 * NullPointerException. A returned instance therefore always has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.GridViewPager;
import zenmeto.cn.xiaohui.widget.RippleView;

public final class PopCloudfragmentOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final FrameLayout flClose;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout liIndicator;
    @NonNull
    public final LinearLayout llPopupContainer;
    /**
     * rippleCloseView and rippleViewClose are separate views with different ids, ripple_close_view
     * and ripple_view_close; each field maps only to its own id.
     */
    @NonNull
    public final RippleView rippleCloseView;
    @NonNull
    public final RippleView rippleViewClose;
    /**
     * Typed as the GridViewPager from the app's widget package, so calls on it go to that widget's
     * API.
     */
    @NonNull
    public final GridViewPager rvOption;

    private PopCloudfragmentOptionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack, @NonNull FrameLayout flClose,
                                          @NonNull ImageView ivBack, @NonNull LinearLayout liIndicator, @NonNull LinearLayout llPopupContainer,
                                          @NonNull RippleView rippleCloseView, @NonNull RippleView rippleViewClose, @NonNull GridViewPager rvOption) {
        this.rootView = rootView;
        this.flBack = flBack;
        this.flClose = flClose;
        this.ivBack = ivBack;
        this.liIndicator = liIndicator;
        this.llPopupContainer = llPopupContainer;
        this.rippleCloseView = rippleCloseView;
        this.rippleViewClose = rippleViewClose;
        this.rvOption = rvOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopCloudfragmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, parent is only used to build the root's layout params. With true,
     * parent must also be non-null because the root is added to it.
     */
    @NonNull
    public static PopCloudfragmentOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root itself because attachToRoot is false; bind depends on
        // receiving that root.
        View root = inflater.inflate(R.layout.pop_cloudfragment_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopCloudfragmentOptionBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so on a null result the break leaves id
        // at the view that failed. Example: if fl_back, fl_close and iv_back resolve but
        // li_indicator does not, the message names li_indicator and the remaining four are not
        // searched.
        missingId: {
            id = R.id.fl_back;
            FrameLayout flBack = ViewBindings.findChildViewById(rootView, R.id.fl_back);
            if (flBack != null) {
                id = R.id.fl_close;
                FrameLayout flClose = ViewBindings.findChildViewById(rootView, R.id.fl_close);
                if (flClose != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.li_indicator;
                        LinearLayout liIndicator = ViewBindings.findChildViewById(rootView, R.id.li_indicator);
                        if (liIndicator != null) {
                            id = R.id.llPopupContainer;
                            LinearLayout llPopupContainer = ViewBindings.findChildViewById(rootView, R.id.llPopupContainer);
                            if (llPopupContainer != null) {
                                id = R.id.ripple_close_view;
                                RippleView rippleCloseView = ViewBindings.findChildViewById(rootView, R.id.ripple_close_view);
                                if (rippleCloseView != null) {
                                    id = R.id.ripple_view_close;
                                    RippleView rippleViewClose = ViewBindings.findChildViewById(rootView, R.id.ripple_view_close);
                                    if (rippleViewClose != null) {
                                        id = R.id.rv_option;
                                        GridViewPager rvOption = ViewBindings.findChildViewById(rootView, R.id.rv_option);
                                        if (rvOption != null) {
                                            // All eight lookups succeeded; the root must be a
                                            // LinearLayout or the cast throws ClassCastException.
                                            return new PopCloudfragmentOptionBinding((LinearLayout) rootView, flBack, flClose, ivBack, liIndicator, llPopupContainer, rippleCloseView, rippleViewClose, rvOption);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break; getResourceName turns the int id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
