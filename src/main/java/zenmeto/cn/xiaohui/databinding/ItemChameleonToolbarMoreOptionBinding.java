/*
 * Wraps the item_chameleon_toolbar_more_option layout, whose root is itself the single
 * SVGImageView, so ivIcon and the root are the same view. inflate builds the tree and passes its
 * root to bind, which checks only for null and casts.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.widget.SVGImageView;

/**
 * View binding for item_chameleon_toolbar_more_option.
 */
public final class ItemChameleonToolbarMoreOptionBinding implements ViewBinding {
    @NonNull
    private final SVGImageView rootView;

    @NonNull
    public final SVGImageView ivIcon;

    private ItemChameleonToolbarMoreOptionBinding(@NonNull SVGImageView rootView, @NonNull SVGImageView ivIcon) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public SVGImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChameleonToolbarMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChameleonToolbarMoreOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_chameleon_toolbar_more_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChameleonToolbarMoreOptionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because the root is the icon; a root of any other type fails
        // this cast with ClassCastException.
        SVGImageView ivIcon = (SVGImageView) rootView;
        return new ItemChameleonToolbarMoreOptionBinding((SVGImageView) rootView, ivIcon);
    }
}
