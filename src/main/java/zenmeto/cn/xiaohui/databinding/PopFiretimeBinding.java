/*
 * Binds the pop_firetime layout, a RelativeLayout with confirm and title text views and a wheel,
 * into typed fields. The inflate overloads build the layout and call bind. bind finds the three
 * children by id in order and throws a NullPointerException naming the first missing one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.WheelView;

/**
 * Its wheel is zenmeto.cn.xiaohui.widget.WheelView, not the com.contrarywind class used by the
 * time picker. The two are not interchangeable.
 */
public final class PopFiretimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WheelView wheelview;

    private PopFiretimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
                               @NonNull WheelView wheelview) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.wheelview = wheelview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopFiretimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFiretimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated RelativeLayout, not parent, is returned and
        // bound; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pop_firetime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFiretimeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a failed lookup leaves its id for the message. For
        // example, a missing tv_title is reported and wheelview is not searched.
        missingId: {
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
            if (tvConfirm != null) {
                id = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    id = R.id.wheelview;
                    // The found view is cast to the app's WheelView on assignment, so a view with
                    // this id but of another class throws ClassCastException rather than yielding
                    // null.
                    WheelView wheelview = ViewBindings.findChildViewById(rootView, R.id.wheelview);
                    if (wheelview != null) {
                        // All three views were found; the root must be a RelativeLayout for this
                        // cast to succeed.
                        return new PopFiretimeBinding((RelativeLayout) rootView, tvConfirm, tvTitle, wheelview);
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, with id holding the first missing view, reported as a
        // package:type/entry string.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
