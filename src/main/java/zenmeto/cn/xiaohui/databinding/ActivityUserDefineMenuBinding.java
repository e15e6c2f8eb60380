/*
 * Gives typed, non-null access to the views of the activity_user_define_menu layout. The inflate
 * overloads produce the view tree and pass its root to bind. bind looks up five children by ID in
 * a set order and creates the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserDefineMenuBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout must use one as
     * its top element.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvBottom;

    @NonNull
    public final RecyclerView rvDrag;

    @NonNull
    public final TextView tvBottomHint;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvTopHint;

    private ActivityUserDefineMenuBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvDrag, @NonNull TextView tvBottomHint,
                                          @NonNull TextView tvReset, @NonNull TextView tvTopHint) {
        this.rootView = rootView;
        this.rvBottom = rvBottom;
        this.rvDrag = rvDrag;
        this.tvBottomHint = tvBottomHint;
        this.tvReset = tvReset;
        this.tvTopHint = tvTopHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserDefineMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserDefineMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens by hand next and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_define_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserDefineMenuBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so a null result leaves the failing ID here for the message.
        int id;
        missingId:
        {
            id = R.id.rvBottom;
            RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
            if (rvBottom != null) {
                id = R.id.rvDrag;
                RecyclerView rvDrag = ViewBindings.findChildViewById(rootView, id);
                if (rvDrag != null) {
                    id = R.id.tvBottomHint;
                    TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
                    if (tvBottomHint != null) {
                        id = R.id.tvReset;
                        TextView tvReset = ViewBindings.findChildViewById(rootView, id);
                        if (tvReset != null) {
                            id = R.id.tvTopHint;
                            TextView tvTopHint = ViewBindings.findChildViewById(rootView, id);
                            if (tvTopHint != null) {
                                // Reached only when all five lookups return views; any null drops
                                // out of the labeled block to the throw.
                                return new ActivityUserDefineMenuBinding((ConstraintLayout) rootView, rvBottom, rvDrag,
                                        tvBottomHint, tvReset, tvTopHint);
                            }
                        }
                    }
                }
            }
        }
        // E.g. if rvBottom, rvDrag and tvBottomHint are found but tvReset is not, id is
        // R.id.tvReset and the message ends in its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
