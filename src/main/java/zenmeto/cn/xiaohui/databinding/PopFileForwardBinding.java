/*
 * Binds the pop_file_forward layout, a LinearLayout holding one forward text view, by inflating it
 * and looking up tv_forward; if that view is absent, bind throws a NullPointerException naming its
 * id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopFileForwardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvForward;

    private PopFileForwardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvForward) {
        this.rootView = rootView;
        this.tvForward = tvForward;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopFileForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFileForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not parent, reaches bind; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_file_forward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFileForwardBinding bind(@NonNull View rootView) {
        TextView tvForward = ViewBindings.findChildViewById(rootView, R.id.tv_forward);
        if (tvForward != null) {
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new PopFileForwardBinding((LinearLayout) rootView, tvForward);
        }
        // Only one view is required, so its id is named directly here instead of being tracked in
        // a variable as in the larger bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_forward)));
    }
}
