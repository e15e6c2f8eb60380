/*
 * Binds the item_upcoming_tab layout, a RelativeLayout root holding a single required TextView
 * with id tv_tab. inflate creates the tree, optionally attaches it to the parent, and then calls
 * bind, which must find tv_tab before it builds the binding.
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

public final class ItemUpcomingTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTab;

    private ItemUpcomingTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTab) {
        this.rootView = rootView;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpcomingTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the root detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpcomingTabBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params only; it is attached in the next step, and only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_upcoming_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpcomingTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // There is only one lookup, so a failure here always reports tv_tab.
            id = R.id.tv_tab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ItemUpcomingTabBinding((RelativeLayout)rootView, tvTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
