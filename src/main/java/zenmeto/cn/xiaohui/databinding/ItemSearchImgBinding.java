/*
 * Wraps the item_search_img layout, a LinearLayout root holding one required ImageView with id
 * iv_search. Both inflate methods inflate the layout and then delegate to bind, which throws an
 * exception naming iv_search if that view is not found under the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSearchImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView ivSearch;

    /**
     * Private; bind is the only caller and passes a non-null ImageView.
     */
    private ItemSearchImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch) {
        this.root = rootView;
        this.ivSearch = ivSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; if attaching is requested it happens through addView, so the
        // layout's own root is what gets bound.
        View root = inflater.inflate(R.layout.item_search_img, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchImgBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way out of this block other than the return is a missing
        // iv_search.
        missingId: {
            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new ItemSearchImgBinding((LinearLayout) rootView, ivSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
