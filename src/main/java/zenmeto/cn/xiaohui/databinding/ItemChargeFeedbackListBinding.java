/*
 * Binds the item_charge_feedback_list layout: a ConstraintLayout root with a Space and five text
 * views for amount, channel, order ID, status and time. inflate creates the view tree and hands
 * its root to bind, which must find all six children by ID before constructing the binding; the
 * first missing one aborts with NullPointerException naming its ID. The fields are final and set
 * once in the private constructor, so a binding is obtained only through inflate or bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for item_charge_feedback_list.
 */
public final class ItemChargeFeedbackListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvChannel;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    private ItemChargeFeedbackListBinding(@NonNull ConstraintLayout rootView, @NonNull Space space, @NonNull TextView tvAmount, @NonNull TextView tvChannel, @NonNull TextView tvOrderId, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.space = space;
        this.tvAmount = tvAmount;
        this.tvChannel = tvChannel;
        this.tvOrderId = tvOrderId;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChargeFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChargeFeedbackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's root; parent supplies layout
        // parameters and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_charge_feedback_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChargeFeedbackListBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break to one shared error path; because id is
        // reassigned just before each lookup, it names the view that was null, e.g. tvStatus when
        // the first four are found and tvStatus is not.
        missingId: {
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvChannel;
            TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvChannel == null) {
                break missingId;
            }

            id = R.id.tvOrderId;
            TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderId == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast here only after all lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new ItemChargeFeedbackListBinding((ConstraintLayout) rootView, space, tvAmount, tvChannel, tvOrderId, tvStatus, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
