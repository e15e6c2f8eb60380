/*
 * Wraps the dialog_delete_emoji_confirm layout: a RelativeLayout root and four TextViews. The
 * inflate methods produce a root and hand it to bind, which also accepts a root inflated
 * elsewhere. bind resolves the four children by id in order and builds the binding only if all
 * exist; otherwise it throws and names the first id it could not find.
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
 * Binding class for layout {@code dialog_delete_emoji_confirm}
 */
public final class DialogDeleteEmojiConfirmBinding implements ViewBinding {

    /**
     * Private root; callers reach it through getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * View of layout dialog_delete_emoji_confirm
     */
    @NonNull
    public final TextView cancelText;

    /**
     * View of layout dialog_delete_emoji_confirm
     */
    @NonNull
    public final TextView confirmText;

    /**
     * View of layout dialog_delete_emoji_confirm
     */
    @NonNull
    public final TextView messageText;

    /**
     * View of layout dialog_delete_emoji_confirm
     */
    @NonNull
    public final TextView titleText;

    /**
     * Only bind constructs this. All four arguments are TextViews, so a changed argument order
     * would attach the wrong views with no compile error. Each argument is stored without its tv
     * prefix, such as tvMessage in messageText.
     */
    private DialogDeleteEmojiConfirmBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMessage,
            @NonNull TextView tvTitle) {
        this.root = rootView;
        this.cancelText = tvCancel;
        this.confirmText = tvConfirm;
        this.messageText = tvMessage;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDeleteEmojiConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteEmojiConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching stays false so that inflate returns the layout root itself, which bind then
        // casts and searches.
        View root = inflater.inflate(R.layout.dialog_delete_emoji_confirm, parent, false);
        // parent must be non-null in this branch, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteEmojiConfirmBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // Lookups run tv_cancel, tv_confirm, tv_message, tv_title. If only tv_title were missing,
        // the first three would resolve and the message would name tv_title.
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached after all four lookups succeed. The cast requires the layout's top element
            // to be a RelativeLayout.
            return new DialogDeleteEmojiConfirmBinding((RelativeLayout) rootView, tvCancel,
                    tvConfirm, tvMessage, tvTitle);
        }
        // id is left at the failed lookup's value by the break; getResourceName renders it as a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
