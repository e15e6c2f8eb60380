/*
 * Maps the activity_update_group_name layout onto six typed, non-null fields. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up each child by ID in a
 * set order and constructs the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ActivityUpdateGroupNameBinding implements ViewBinding {
    /**
     * Handed out by getRoot; bind casts the root to ConstraintLayout, so the layout's top element
     * has to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnComplete;

    /**
     * Typed as plain View, so any widget carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final EditText etGroupNameInput;

    @NonNull
    public final ImageView ivDelete;

    /**
     * findChildViewById returns a generic type, so a view with this ID that is not an SImageView
     * fails with ClassCastException at the assignment in bind rather than with the missing-view
     * error.
     */
    @NonNull
    public final SImageView sivGroupAvatar;

    @NonNull
    public final TextView tvModifyGroupName;

    private ActivityUpdateGroupNameBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextView btnComplete, @NonNull View divider, @NonNull EditText etGroupNameInput,
                                           @NonNull ImageView ivDelete, @NonNull SImageView sivGroupAvatar, @NonNull TextView tvModifyGroupName) {
        this.rootView = rootView;
        this.btnComplete = btnComplete;
        this.divider = divider;
        this.etGroupNameInput = etGroupNameInput;
        this.ivDelete = ivDelete;
        this.sivGroupAvatar = sivGroupAvatar;
        this.tvModifyGroupName = tvModifyGroupName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdateGroupNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens next by hand and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_update_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpdateGroupNameBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a null result it names the view to report.
        int id;
        missingId:
        {
            id = R.id.btnComplete;
            TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = R.id.etGroupNameInput;
                    EditText etGroupNameInput = ViewBindings.findChildViewById(rootView, id);
                    if (etGroupNameInput != null) {
                        id = R.id.ivDelete;
                        ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
                        if (ivDelete != null) {
                            id = R.id.sivGroupAvatar;
                            SImageView sivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
                            if (sivGroupAvatar != null) {
                                id = R.id.tvModifyGroupName;
                                TextView tvModifyGroupName = ViewBindings.findChildViewById(rootView, id);
                                if (tvModifyGroupName != null) {
                                    // Runs only when all six lookups succeeded; a null at any step
                                    // skips to the throw after the block.
                                    return new ActivityUpdateGroupNameBinding((ConstraintLayout) rootView, btnComplete,
                                            divider, etGroupNameInput, ivDelete, sivGroupAvatar, tvModifyGroupName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // E.g. if btnComplete, divider and etGroupNameInput are found but ivDelete is not, id is
        // R.id.ivDelete and the message ends in its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
