/*
 * Binds the chat_firepic_in layout, a LinearLayout root with one ImageView exposed as ivFirepic.
 * Each inflate overload creates the view tree and delegates to bind, which finds that image by
 * R.id.iv_firepic and throws a NullPointerException naming the id when it is missing.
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
public final class ChatFirepicInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFirepic;

    private ChatFirepicInBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFirepic) {
        this.rootView = rootView;
        this.ivFirepic = ivFirepic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatFirepicInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatFirepicInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself; adding it to parent is
        // left to the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_firepic_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatFirepicInBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_firepic;
            ImageView ivFirepic = ViewBindings.findChildViewById(rootView, id);
            if (ivFirepic == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the image
            // lookup has passed.
            return new ChatFirepicInBinding((LinearLayout) rootView, ivFirepic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
