/*
 * Binds the dialog_chameleon_popup layout, a ConstraintLayout root, to four ImageViews: three
 * close images and a main image. inflate creates the view tree without attaching it, optionally
 * adds it to the parent, then hands it to bind. bind resolves the ids in the order left, right,
 * bottom, main, and stops at the first one that is absent with a NullPointerException naming that
 * id. Each field is fixed once it has been built.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogChameleonPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCloseAtLeft;
    @NonNull
    public final ImageView ivCloseAtRight;
    @NonNull
    public final ImageView ivCloseOnBottom;
    @NonNull
    public final ImageView ivMainImage;

    private DialogChameleonPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCloseAtLeft,
            @NonNull ImageView ivCloseAtRight, @NonNull ImageView ivCloseOnBottom, @NonNull ImageView ivMainImage) {
        this.rootView = rootView;
        this.ivCloseAtLeft = ivCloseAtLeft;
        this.ivCloseAtRight = ivCloseAtRight;
        this.ivCloseOnBottom = ivCloseOnBottom;
        this.ivMainImage = ivMainImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChameleonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChameleonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here, and a true attachToParent is applied by the addView call below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_chameleon_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChameleonPopupBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so after a break it names the view that could not be
        // found.
        int id = R.id.ivCloseAtLeft;
        missingId: {
            ImageView ivCloseAtLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseAtLeft == null) {
                break missingId;
            }
            id = R.id.ivCloseAtRight;
            ImageView ivCloseAtRight = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseAtRight == null) {
                break missingId;
            }
            id = R.id.ivCloseOnBottom;
            ImageView ivCloseOnBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseOnBottom == null) {
                break missingId;
            }
            id = R.id.ivMainImage;
            ImageView ivMainImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMainImage == null) {
                break missingId;
            }
            // The rootView passed to bind must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new DialogChameleonPopupBinding((ConstraintLayout) rootView, ivCloseAtLeft, ivCloseAtRight,
                    ivCloseOnBottom, ivMainImage);
        }
        // For example, if ivCloseAtRight is absent, the first lookup succeeds, id becomes
        // R.id.ivCloseAtRight, the break fires, and that resource name is put into the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
