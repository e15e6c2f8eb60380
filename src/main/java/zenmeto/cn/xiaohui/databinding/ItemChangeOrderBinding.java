/*
 * Binds the item_change_order layout: a RelativeLayout root with a head image, a divider view and
 * four text views for date, amount, amount state and name. inflate builds the tree and passes its
 * root to bind, which resolves each child by ID in a fixed order and throws NullPointerException
 * naming the first ID not found. The root is also exposed as itemOrderContent, so the two fields
 * refer to the same view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for item_change_order.
 */
public final class ItemChangeOrderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout itemOrderContent;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvMoneyState;

    @NonNull
    public final TextView tvName;

    private ItemChangeOrderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemOrderContent, @NonNull ImageView ivHead, @NonNull View line, @NonNull TextView tvDate, @NonNull TextView tvMoney, @NonNull TextView tvMoneyState, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.itemOrderContent = itemOrderContent;
        this.ivHead = ivHead;
        this.line = line;
        this.tvDate = tvDate;
        this.tvMoney = tvMoney;
        this.tvMoneyState = tvMoneyState;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChangeOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChangeOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach set to false makes inflate return the layout's own root for bind; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_change_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangeOrderBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the current lookup; a break jumps past the return to the shared code
        // after the block, which reports that ID.
        missingId: {
            // The root is cast before any lookup, so a root that is not a RelativeLayout fails
            // with ClassCastException instead of the missing-ID error; findChildViewById searches
            // only descendants, so the root cannot be found by ID.
            RelativeLayout itemOrderContent = (RelativeLayout) rootView;
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_money_state;
            TextView tvMoneyState = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyState == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemChangeOrderBinding((RelativeLayout) rootView, itemOrderContent, ivHead, line, tvDate, tvMoney, tvMoneyState, tvName);
        }
        // getResourceName turns the integer ID into its full resource name for the message, so a
        // missing tv_money yields a name ending in id/tv_money.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
