/*
 * Holds direct references to the thirteen named child views of the activivty_recharge_change
 * layout, under a ConstraintLayout root, so callers reach the check box, edit field, text views,
 * MoneyKeyboardView and plain View children through final fields. Inflation and binding are split:
 * the inflate overloads only create the view tree and defer to bind. bind looks each child up by
 * id, in field order, and throws on the first one absent. The fields are final and set once in the
 * private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;

@SuppressWarnings("unused")
public final class ActivivtyRechargeChangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbAlipay;

    /**
     * Typed only as View, like contentLayout, line and root, so anything beyond View methods needs
     * a cast by the caller.
     */
    @NonNull
    public final View contentBottom;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final LinearLayout contentTop;

    @NonNull
    public final EditText etCharge;

    @NonNull
    public final MoneyKeyboardView keyboard;

    @NonNull
    public final View line;

    /**
     * A child found under R.id.root, distinct from rootView: getRoot returns the view given to
     * bind, not this one.
     */
    @NonNull
    public final View root;

    @NonNull
    public final TextView tvAliPay;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvPayWay;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView tvUnit;

    /**
     * Takes all fourteen views already checked by bind; being private, it cannot be reached from
     * outside with an unchecked set of views.
     */
    private ActivivtyRechargeChangeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAlipay,
            @NonNull View contentBottom, @NonNull View contentLayout, @NonNull LinearLayout contentTop,
            @NonNull EditText etCharge, @NonNull MoneyKeyboardView keyboard, @NonNull View line, @NonNull View root,
            @NonNull TextView tvAliPay, @NonNull TextView tvChange, @NonNull TextView tvPayWay,
            @NonNull TextView tvRecharge, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.cbAlipay = cbAlipay;
        this.contentBottom = contentBottom;
        this.contentLayout = contentLayout;
        this.contentTop = contentTop;
        this.etCharge = etCharge;
        this.keyboard = keyboard;
        this.line = line;
        this.root = root;
        this.tvAliPay = tvAliPay;
        this.tvChange = tvChange;
        this.tvPayWay = tvPayWay;
        this.tvRecharge = tvRecharge;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivivtyRechargeChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivivtyRechargeChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The local named root is the inflated layout itself; it is unrelated to the root field,
        // which bind fills from a child with R.id.root. With attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activivty_recharge_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivivtyRechargeChangeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first absence, with id left on the id being
        // searched; if cbAlipay through etCharge are present but keyboard is not, id equals
        // R.id.keyboard and later views such as tvUnit are never searched.
        missingId: {
            id = R.id.cbAlipay;
            CheckBox cbAlipay = ViewBindings.findChildViewById(rootView, id);
            if (cbAlipay == null) {
                break missingId;
            }

            id = R.id.content_bottom;
            View contentBottom = ViewBindings.findChildViewById(rootView, id);
            if (contentBottom == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_top;
            LinearLayout contentTop = ViewBindings.findChildViewById(rootView, id);
            if (contentTop == null) {
                break missingId;
            }

            id = R.id.etCharge;
            EditText etCharge = ViewBindings.findChildViewById(rootView, id);
            if (etCharge == null) {
                break missingId;
            }

            id = R.id.keyboard;
            // findChildViewById returns whatever type the target asks for, so a view of another
            // class under R.id.keyboard throws ClassCastException here instead of reaching the
            // missing-id message.
            MoneyKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.root;
            View root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.tvAliPay;
            TextView tvAliPay = ViewBindings.findChildViewById(rootView, id);
            if (tvAliPay == null) {
                break missingId;
            }

            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tvPayWay;
            TextView tvPayWay = ViewBindings.findChildViewById(rootView, id);
            if (tvPayWay == null) {
                break missingId;
            }

            id = R.id.tvRecharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            return new ActivivtyRechargeChangeBinding((ConstraintLayout) rootView, cbAlipay, contentBottom,
                    contentLayout, contentTop, etCharge, keyboard, line, root, tvAliPay, tvChange, tvPayWay,
                    tvRecharge, tvUnit);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form, so
        // the exception shows which layout id is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
