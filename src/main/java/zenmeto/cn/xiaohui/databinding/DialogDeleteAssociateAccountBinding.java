/*
 * Gives typed access to the views of the dialog_delete_associate_account layout: a
 * ConstraintLayout root, five TextViews and one plain View. Both inflate methods finish by calling
 * bind, which can also take a root inflated elsewhere. bind resolves the six children by id in a
 * set order and builds the binding only if none is missing; otherwise it throws with the name of
 * the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Binding class for layout {@code dialog_delete_associate_account}
 */
public final class DialogDeleteAssociateAccountBinding implements ViewBinding {

    /**
     * Private root, exposed only through getRoot with its ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final TextView cancelText;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final TextView confirmText;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final TextView contentText;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final TextView okayText;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final TextView titleText;

    /**
     * View of layout dialog_delete_associate_account
     */
    @NonNull
    public final View lineView;

    /**
     * Only bind calls this. The fields drop the id prefixes, so tvOkay ends up in okayText and
     * vLine in lineView. The five TextView arguments share one type, so reordering them in the
     * call would swap views silently.
     */
    private DialogDeleteAssociateAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
            @NonNull TextView tvOkay, @NonNull TextView tvTitle, @NonNull View vLine) {
        this.root = rootView;
        this.cancelText = tvCancel;
        this.confirmText = tvConfirm;
        this.contentText = tvContent;
        this.okayText = tvOkay;
        this.titleText = tvTitle;
        this.lineView = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDeleteAssociateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteAssociateAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept false here so the inflater returns the layout's own root, which bind
        // needs. The parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_delete_associate_account, parent, false);
        // A true flag requires a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteAssociateAccountBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // The order is tvCancel, tvConfirm, tvContent, tvOkay, tvTitle, then v_line; these ids mix
        // camelCase and snake_case. If only tvOkay and v_line were absent, the message would name
        // tvOkay alone.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvOkay;
            TextView tvOkay = ViewBindings.findChildViewById(rootView, id);
            if (tvOkay == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            // Looked up as a plain View, so a view of any class with id v_line passes this check.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // All six lookups succeeded. The cast requires the layout's top element to be a
            // ConstraintLayout.
            return new DialogDeleteAssociateAccountBinding((ConstraintLayout) rootView, tvCancel,
                    tvConfirm, tvContent, tvOkay, tvTitle, vLine);
        }
        // id still holds the failed lookup's value here; its resource name becomes the text of the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
