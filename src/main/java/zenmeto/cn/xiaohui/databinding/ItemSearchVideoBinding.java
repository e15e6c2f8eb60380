/*
 * Binds the item_search_video layout, whose root is a ConstraintLayout, to two ImageViews and one
 * TextView. The inflate overloads inflate the layout and pass the result to bind, which may also
 * be called on an existing view. bind looks up iv_search, ivVideoType and tvTimeDuration in that
 * order and throws at the first one missing.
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

public final class ItemSearchVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivVideoType;

    @NonNull
    public final TextView tvTimeDuration;

    /**
     * Private; instances are made only by bind once all three lookups succeed.
     */
    private ItemSearchVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearch,
            @NonNull ImageView ivVideoType, @NonNull TextView tvTimeDuration) {
        this.root = rootView;
        this.ivSearch = ivSearch;
        this.ivVideoType = ivVideoType;
        this.tvTimeDuration = tvTimeDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the layout's root as the returned view while still
        // letting a non-null parent supply layout params.
        View root = inflater.inflate(R.layout.item_search_video, parent, false);
        // When true, parent must be non-null, because addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found.
        missingId: {
            // Uses the same R.id.iv_search constant as ItemSearchImgBinding; lookups are confined
            // to this binding's rootView, so the two layouts do not interfere.
            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ivVideoType;
            ImageView ivVideoType = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoType == null) {
                break missingId;
            }

            id = R.id.tvTimeDuration;
            TextView tvTimeDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeDuration == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
            return new ItemSearchVideoBinding((ConstraintLayout) rootView, ivSearch, ivVideoType,
                    tvTimeDuration);
        }
        // For example, if ivVideoType were absent, the message would end with its resource name
        // and tvTimeDuration would not have been checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
