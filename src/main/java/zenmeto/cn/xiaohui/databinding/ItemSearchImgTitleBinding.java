/*
 * Wraps the item_search_img_title layout, a LinearLayout root with one TextView whose id is
 * tv_search. Both inflate methods inflate the layout and then call bind, which can also be used on
 * an already inflated view; bind throws if tv_search cannot be found under the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSearchImgTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tvSearch;

    /**
     * Private, so the one TextView is guaranteed non-null by bind before an instance exists.
     */
    private ItemSearchImgTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSearch) {
        this.root = rootView;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchImgTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchImgTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned and bound.
        View root = inflater.inflate(R.layout.item_search_img_title, parent, false);
        // Requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchImgTitleBinding bind(@NonNull View rootView) {
        int id;
        // The block is left early only when tv_search is absent, with id still holding
        // R.id.tv_search.
        missingId: {
            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, or ClassCastException is thrown.
            return new ItemSearchImgTitleBinding((LinearLayout) rootView, tvSearch);
        }
        // Only tv_search can be reported here, as it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
