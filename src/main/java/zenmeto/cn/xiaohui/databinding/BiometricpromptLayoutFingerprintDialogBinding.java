/*
 * Holds direct references to the views of the biometricprompt_layout_fingerprint_dialog layout: an
 * AppCompatImageView, three TextViews and a plain View under a RelativeLayout root. The inflate
 * overloads create the tree and call bind. bind finds each child by id in field order and either
 * builds the binding or throws a NullPointerException with the resource name of the first id not
 * found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

@SuppressWarnings("unused")
public final class BiometricpromptLayoutFingerprintDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivFingerprint;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvUsepwd;

    /**
     * Declared only as View, so callers must cast it for anything beyond View methods.
     */
    @NonNull
    public final View view;

    private BiometricpromptLayoutFingerprintDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivFingerprint, @NonNull TextView tvCancel, @NonNull TextView tvTip,
            @NonNull TextView tvUsepwd, @NonNull View view) {
        this.rootView = rootView;
        this.ivFingerprint = ivFingerprint;
        this.tvCancel = tvCancel;
        this.tvTip = tvTip;
        this.tvUsepwd = tvUsepwd;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BiometricpromptLayoutFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BiometricpromptLayoutFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the result is the dialog layout root; the optional add to
        // parent happens next and needs parent to be non-null.
        View root = inflater.inflate(R.layout.biometricprompt_layout_fingerprint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BiometricpromptLayoutFingerprintDialogBinding bind(@NonNull View rootView) {
        int id;
        // Five lookups run in field order; a break leaves id on the failing lookup, so a layout
        // lacking both tvTip and view reports tvTip, the earlier of the two.
        missingId: {
            id = R.id.ivFingerprint;
            AppCompatImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
            if (ivFingerprint == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvUsepwd;
            TextView tvUsepwd = ViewBindings.findChildViewById(rootView, id);
            if (tvUsepwd == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a RelativeLayout; any other root
            // type throws ClassCastException even when all five children exist.
            return new BiometricpromptLayoutFingerprintDialogBinding((RelativeLayout) rootView, ivFingerprint,
                    tvCancel, tvTip, tvUsepwd, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
