/*
 * Binds the chat_input_quote_item layout, a ConstraintLayout root with an ImageView and a
 * TextView, exposed as ivQuoteDelete and tvQuote. The inflate overloads create the tree and
 * delegate to bind, which finds both children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

@SuppressWarnings("unused")
public final class ChatInputQuoteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivQuoteDelete;

    @NonNull
    public final TextView tvQuote;

    private ChatInputQuoteItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQuoteDelete,
                                      @NonNull TextView tvQuote) {
        this.rootView = rootView;
        this.ivQuoteDelete = ivQuoteDelete;
        this.tvQuote = tvQuote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInputQuoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputQuoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The root is inflated without attaching, so this returns the item view rather than
        // parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.chat_input_quote_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInputQuoteItemBinding bind(@NonNull View rootView) {
        int id;
        // ivQuoteDelete is searched before tvQuote, so a layout lacking both reports
        // R.id.ivQuoteDelete.
        missingId: {
            id = R.id.ivQuoteDelete;
            ImageView ivQuoteDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteDelete == null) {
                break missingId;
            }

            id = R.id.tvQuote;
            TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
            if (tvQuote == null) {
                break missingId;
            }

            // The cast needs the bound view to be a ConstraintLayout; any other root throws
            // ClassCastException even with both children present.
            return new ChatInputQuoteItemBinding((ConstraintLayout) rootView, ivQuoteDelete, tvQuote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
