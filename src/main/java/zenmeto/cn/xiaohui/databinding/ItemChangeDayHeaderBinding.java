/*
 * Binds the item_change_day_header layout, a LinearLayout root holding a divider view and two text
 * views, and exposes them as public fields. inflate builds the tree and passes its root to bind,
 * which finds the divider and both texts by ID and throws NullPointerException naming the first
 * missing one. The root doubles as llTotal, so getRoot and llTotal return the same LinearLayout.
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

/**
 * View binding for item_change_day_header.
 */
public final class ItemChangeDayHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View line1;

    @NonNull
    public final LinearLayout llTotal;

    @NonNull
    public final TextView tvDateMonth;

    @NonNull
    public final TextView tvPayCome;

    private ItemChangeDayHeaderBinding(@NonNull LinearLayout rootView, @NonNull View line1, @NonNull LinearLayout llTotal, @NonNull TextView tvDateMonth, @NonNull TextView tvPayCome) {
        this.rootView = rootView;
        this.line1 = line1;
        this.llTotal = llTotal;
        this.tvDateMonth = tvDateMonth;
        this.tvPayCome = tvPayCome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChangeDayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChangeDayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the inflater returns the layout's root itself; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_change_day_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangeDayHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the failed view; for example, a
        // missing tv_pay_come breaks right after id took R.id.tv_pay_come.
        missingId: {
            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            // llTotal is the root cast rather than a found child, since findChildViewById searches
            // only below the root; a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout llTotal = (LinearLayout) rootView;
            id = R.id.tv_date_month;
            TextView tvDateMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvDateMonth == null) {
                break missingId;
            }

            id = R.id.tv_pay_come;
            TextView tvPayCome = ViewBindings.findChildViewById(rootView, id);
            if (tvPayCome == null) {
                break missingId;
            }

            return new ItemChangeDayHeaderBinding((LinearLayout) rootView, line1, llTotal, tvDateMonth, tvPayCome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
