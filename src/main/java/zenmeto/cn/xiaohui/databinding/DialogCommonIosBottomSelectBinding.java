/*
 * Binds the dialog_common_ios_bottom_select layout, a LinearLayout root, to a RecyclerView and a
 * cancel AppCompatTextView. inflate inflates unattached, adds the root to the parent when asked,
 * and then calls bind. bind looks up recyclerView and then tvCancel, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogCommonIosBottomSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvCancel;

    private DialogCommonIosBottomSelectBinding(@NonNull LinearLayout rootView,
                                               @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvCancel) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonIosBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonIosBottomSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the root reaches bind unwrapped. A non-null parent still
        // supplies its layout params.
        View root = inflater.inflate(R.layout.dialog_common_ios_bottom_select, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonIosBottomSelectBinding bind(@NonNull View rootView) {
        // The search stays inside rootView, so an id shared with other layouts resolves to this
        // dialog's own list.
        int id = R.id.recyclerView;
        missingId: {
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogCommonIosBottomSelectBinding((LinearLayout) rootView, recyclerView, tvCancel);
        }
        // id is either R.id.recyclerView or R.id.tvCancel here, whichever lookup failed first.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
