/*
 * Exposes the views of the dialog_delete_cloudy_desktop_confirm layout: a RelativeLayout root,
 * five TextViews and one plain View. Either inflate method passes the new root to bind, and bind
 * can also be called directly on an existing root. bind finds the six children by id one after
 * another and creates the binding only when all are present; otherwise it throws with the first
 * missing id's name.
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

/**
 * Binding class for layout {@code dialog_delete_cloudy_desktop_confirm}
 */
public final class DialogDeleteCloudyDesktopConfirmBinding implements ViewBinding {

    /**
     * Private root, returned by getRoot typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final TextView cancelText;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final TextView confirmText;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final TextView messageText;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final TextView messageDescText;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final TextView titleText;

    /**
     * View of layout dialog_delete_cloudy_desktop_confirm
     */
    @NonNull
    public final View divider;

    /**
     * Reachable only from bind. Most fields drop the tv prefix, for example tvMessageDesc becomes
     * messageDescText, while v1 is stored as divider. The five TextView arguments share one type,
     * so their order in the call must match this signature.
     */
    private DialogDeleteCloudyDesktopConfirmBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMessage,
            @NonNull TextView tvMessageDesc, @NonNull TextView tvTitle, @NonNull View v1) {
        this.root = rootView;
        this.cancelText = tvCancel;
        this.confirmText = tvConfirm;
        this.messageText = tvMessage;
        this.messageDescText = tvMessageDesc;
        this.titleText = tvTitle;
        this.divider = v1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDeleteCloudyDesktopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent is used and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteCloudyDesktopConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own RelativeLayout instead of the
        // parent, and bind relies on that. The parent still lends its layout params.
        View root = inflater.inflate(R.layout.dialog_delete_cloudy_desktop_confirm, parent, false);
        // Needs a non-null parent when true, because addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteCloudyDesktopConfirmBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // Lookups go tv_cancel, tv_confirm, tv_message, tv_message_desc, tv_title, v1. For
        // example, with tv_message_desc and v1 both absent, the exception names tv_message_desc,
        // because the block exits at the first null.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_message_desc;
            TextView tvMessageDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v1;
            // Typed only as View, so a view of any class carrying id v1 is accepted.
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast throws ClassCastException if the layout's top
            // element is not a RelativeLayout.
            return new DialogDeleteCloudyDesktopConfirmBinding((RelativeLayout) rootView, tvCancel,
                    tvConfirm, tvMessage, tvMessageDesc, tvTitle, v1);
        }
        // Only reached via a break, so id is the id whose lookup returned null; its resource name
        // goes into the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
