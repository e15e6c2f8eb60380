/*
 * Binds the camera_msg_view_item layout, a LinearLayout root holding one ImageView, giving callers
 * that image through the ivCamera field. The inflate overloads create the view and pass it to
 * bind, which fails with a NullPointerException when no child has R.id.iv_camera.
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

@SuppressWarnings("unused")
public final class CameraMsgViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCamera;

    private CameraMsgViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCamera) {
        this.rootView = rootView;
        this.ivCamera = ivCamera;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMsgViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached so that it, not parent, is returned; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_msg_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMsgViewItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the error path can only ever report R.id.iv_camera.
        missingId: {
            id = R.id.iv_camera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            // Reached only once ivCamera is found; the cast requires the bound view to be a
            // LinearLayout.
            return new CameraMsgViewItemBinding((LinearLayout) rootView, ivCamera);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
