/*
 * Holds typed references to the views of the item_scan_update_app layout so callers can reach them
 * without repeated id lookups. Either inflate the layout through one of the two inflate methods,
 * which both end in bind, or call bind on a view tree that is already inflated. bind looks up nine
 * child views by id in a fixed order and builds an instance only if all of them are found;
 * otherwise it throws. Every field is set once in the private constructor and does not change
 * afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemScanUpdateAppBinding implements ViewBinding {
    /**
     * Outermost LinearLayout of the layout, kept private and exposed only through getRoot; the
     * public fields are views found beneath it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout clPrint;

    @NonNull
    public final ImageView ivNetworkError;

    @NonNull
    public final LinearLayout leftMsg;

    @NonNull
    public final ImageView targetAvatar;

    @NonNull
    public final TextView tvAndroid;

    @NonNull
    public final TextView tvIos;

    @NonNull
    public final TextView tvTitle;

    /**
     * Filled from the id tvcontent, whose spelling differs in case from this field's name.
     */
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final View vLine;

    /**
     * Private, so instances come only from bind, which has already checked that none of these
     * views is null.
     */
    private ItemScanUpdateAppBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clPrint, @NonNull ImageView ivNetworkError,
            @NonNull LinearLayout leftMsg, @NonNull ImageView targetAvatar,
            @NonNull TextView tvAndroid, @NonNull TextView tvIos, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull View vLine) {
        this.root = rootView;
        this.clPrint = clPrint;
        this.ivNetworkError = ivNetworkError;
        this.leftMsg = leftMsg;
        this.targetAvatar = targetAvatar;
        this.tvAndroid = tvAndroid;
        this.tvIos = tvIos;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * to nothing.
     */
    @NonNull
    public static ItemScanUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScanUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's own root rather than the
        // parent, while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_scan_update_app, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScanUpdateAppBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when the block is left early it still holds the id
        // of the first view that was not found.
        int id;
        // A break out of this labeled block skips the constructor call and falls through to the
        // exception below; the block itself always ends in return when every view is present.
        missingId: {
            id = R.id.clPrint;
            ConstraintLayout clPrint = ViewBindings.findChildViewById(rootView, id);
            if (clPrint == null) {
                break missingId;
            }

            id = R.id.ivNetworkError;
            ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkError == null) {
                break missingId;
            }

            id = R.id.left_msg;
            LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
            if (leftMsg == null) {
                break missingId;
            }

            id = R.id.target_avatar;
            ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
            if (targetAvatar == null) {
                break missingId;
            }

            id = R.id.tvAndroid;
            TextView tvAndroid = ViewBindings.findChildViewById(rootView, id);
            if (tvAndroid == null) {
                break missingId;
            }

            id = R.id.tvIos;
            TextView tvIos = ViewBindings.findChildViewById(rootView, id);
            if (tvIos == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvcontent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type raises
            // ClassCastException here.
            return new ItemScanUpdateAppBinding((LinearLayout) rootView, clPrint, ivNetworkError,
                    leftMsg, targetAvatar, tvAndroid, tvIos, tvTitle, tvContent, vLine);
        }
        // Converts the numeric id into a readable resource name of the form package:id/name, for
        // example ending in id/v_line if only v_line were absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view in lookup order is reported; the views after it are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
