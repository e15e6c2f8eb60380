/*
 * Binds the dialog_cancel_tip_again layout, whose root is a ConstraintLayout, to six typed child
 * views with no observable state. Both inflate overloads inflate without attaching. The
 * three-argument overload adds the root to the parent itself when asked, then passes it to bind.
 * bind looks up the children by id in a fixed order: cancel, content1, content_layout, glideLine,
 * sure, title. The first id that is absent ends the search and throws a NullPointerException that
 * names that resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogCancelTipAgainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView content1;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Guideline glideLine;
    @NonNull
    public final TextView sure;
    @NonNull
    public final TextView title;

    private DialogCancelTipAgainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
            @NonNull TextView content1, @NonNull LinearLayout contentLayout, @NonNull Guideline glideLine,
            @NonNull TextView sure, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.content1 = content1;
        this.contentLayout = contentLayout;
        this.glideLine = glideLine;
        this.sure = sure;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCancelTipAgainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancelTipAgainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent's type shape the root's layout
        // params while the attachment waits until after inflation.
        View root = inflater.inflate(R.layout.dialog_cancel_tip_again, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancelTipAgainBinding bind(@NonNull View rootView) {
        // id always holds the id being searched for, so the error path after the block can name
        // the one that was missing.
        int id = R.id.cancel;
        // A break from this labeled block skips the return and goes to the error code below it.
        missingId: {
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.content1;
            TextView content1 = ViewBindings.findChildViewById(rootView, id);
            if (content1 == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.glideLine;
            Guideline glideLine = ViewBindings.findChildViewById(rootView, id);
            if (glideLine == null) {
                break missingId;
            }
            id = R.id.sure;
            TextView sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException.
            return new DialogCancelTipAgainBinding((ConstraintLayout) rootView, cancel, content1, contentLayout,
                    glideLine, sure, title);
        }
        // For example, if every view except sure is found, id is still R.id.sure at the break, and
        // the message ends with that resource's full name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
