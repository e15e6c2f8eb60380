/*
 * Gives typed access to the four child views of the item_search_card layout, whose root is a
 * RelativeLayout. Creation always goes through bind: the two inflate methods inflate the layout
 * first and then call it, and callers already holding an inflated view can call it themselves.
 * bind stops at the first id it cannot find and throws an exception naming that id.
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

public final class ItemSearchCardBinding implements ViewBinding {
    /**
     * Returned by getRoot; the four public fields are views found beneath it.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvResource;

    @NonNull
    public final TextView tvTitle;

    private ItemSearchCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPic,
            @NonNull TextView tvCreateTime, @NonNull TextView tvResource,
            @NonNull TextView tvTitle) {
        this.root = rootView;
        this.ivPic = ivPic;
        this.tvCreateTime = tvCreateTime;
        this.tvResource = tvResource;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, giving a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as this layout's root; the
        // parent, if any, is used only for layout params.
        View root = inflater.inflate(R.layout.item_search_card, parent, false);
        // Callers must pass a parent whenever they ask to attach, as addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchCardBinding bind(@NonNull View rootView) {
        // Set before every lookup so the exception below can name whichever view was missing.
        int id;
        missingId: {
            id = R.id.iv_pic;
            ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tv_createTime;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_resource;
            TextView tvResource = ViewBindings.findChildViewById(rootView, id);
            if (tvResource == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; another root type throws
            // ClassCastException.
            return new ItemSearchCardBinding((RelativeLayout) rootView, ivPic, tvCreateTime,
                    tvResource, tvTitle);
        }
        // Example: if tv_resource were missing, iv_pic and tv_createTime would have been found
        // first, id would hold R.id.tv_resource, tv_title would not be checked, and the message
        // would end with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
