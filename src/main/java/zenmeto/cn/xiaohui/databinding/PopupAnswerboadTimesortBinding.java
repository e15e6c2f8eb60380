/*
 * Binds the popup_answerboad_timesort layout, a LinearLayout root with two required TextViews
 * under tv_ace and tv_dsc. Both inflate overloads end in bind, which checks the two ids in that
 * order. It then builds the instance, or throws naming the first id it could not find.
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

public final class PopupAnswerboadTimesortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAce;

    @NonNull
    public final TextView tvDsc;

    private PopupAnswerboadTimesortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAce,
            @NonNull TextView tvDsc) {
        this.rootView = rootView;
        this.tvAce = tvAce;
        this.tvDsc = tvDsc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAnswerboadTimesortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAnswerboadTimesortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating, so parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.popup_answerboad_timesort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAnswerboadTimesortBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If tv_ace is absent, the break fires before tv_dsc is looked up, so id still holds
        // tv_ace's id for the error message. If only tv_dsc is absent, id holds tv_dsc's id.
        missingId: {
            id = R.id.tv_ace;
            TextView tvAce = ViewBindings.findChildViewById(rootView, id);
            if (tvAce == null) {
                break missingId;
            }

            id = R.id.tv_dsc;
            TextView tvDsc = ViewBindings.findChildViewById(rootView, id);
            if (tvDsc == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout, even if both ids were
            // found beneath it.
            return new PopupAnswerboadTimesortBinding((LinearLayout) rootView, tvAce, tvDsc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
