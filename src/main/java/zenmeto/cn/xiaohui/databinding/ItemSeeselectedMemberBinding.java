/*
 * Binds the item_seeselected_member layout, whose root is a RelativeLayout, to two ImageViews and
 * a TextView. The inflate overloads inflate the layout and forward the view to bind, which also
 * accepts a view inflated elsewhere. bind checks ivDelete, ivHead and tvName in that order and
 * throws on the first one missing, naming it in the message.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSeeselectedMemberBinding implements ViewBinding {
    /**
     * Exposed through getRoot; the three public fields are views found under it.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind constructs instances only after all three lookups return non-null views.
     */
    private ItemSeeselectedMemberBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDelete, @NonNull ImageView ivHead, @NonNull TextView tvName) {
        this.root = rootView;
        this.ivDelete = ivDelete;
        this.ivHead = ivHead;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSeeselectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, giving a root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeeselectedMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned and bound, whether or not
        // it is attached afterwards.
        View root = inflater.inflate(R.layout.item_seeselected_member, parent, false);
        // parent must be non-null when this is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeeselectedMemberBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the view that failed, which the code after this block uses
        // for the message.
        missingId: {
            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; another root type throws
            // ClassCastException.
            return new ItemSeeselectedMemberBinding((RelativeLayout) rootView, ivDelete, ivHead,
                    tvName);
        }
        // For instance, if ivHead were absent, ivDelete would have been found, tvName would not be
        // looked up, and the message would end with ivHead's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
