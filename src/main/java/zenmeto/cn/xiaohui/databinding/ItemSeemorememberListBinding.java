/*
 * Gives typed access to the item_seemoremember_list layout, a LinearLayout root with two TextViews
 * and two ImageViews. Both inflate methods inflate the layout and then call bind, which can also
 * be used on an inflated view directly. bind resolves headTv, ivHead, ivOnline and tvNikeName in
 * that order and throws for the first one it cannot find, so every returned instance has all four
 * fields filled.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSeemorememberListBinding implements ViewBinding {
    /**
     * Returned by getRoot; the four public fields are views located beneath it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView headTv;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final TextView tvNikeName;

    /**
     * Called only from bind with four views already checked for null.
     */
    private ItemSeemorememberListBinding(@NonNull LinearLayout rootView, @NonNull TextView headTv,
            @NonNull ImageView ivHead, @NonNull ImageView ivOnline,
            @NonNull TextView tvNikeName) {
        this.root = rootView;
        this.headTv = headTv;
        this.ivHead = ivHead;
        this.ivOnline = ivOnline;
        this.tvNikeName = tvNikeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSeemorememberListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeemorememberListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the parent is used only for layout params, and attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.item_seemoremember_list, parent, false);
        // Requires a non-null parent whenever this flag is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeemorememberListBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view breaks out here with id holding that view's id, skipping the remaining
        // lookups.
        missingId: {
            id = R.id.headTv;
            TextView headTv = ViewBindings.findChildViewById(rootView, id);
            if (headTv == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ivOnline;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.tvNikeName;
            TextView tvNikeName = ViewBindings.findChildViewById(rootView, id);
            if (tvNikeName == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
            return new ItemSeemorememberListBinding((LinearLayout) rootView, headTv, ivHead,
                    ivOnline, tvNikeName);
        }
        // Example: if ivOnline were missing, headTv and ivHead would already be found, id would be
        // R.id.ivOnline, and its resource name would end the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
