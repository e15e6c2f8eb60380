/*
 * Binds the shared toolbar layout, whose root is itself a Toolbar, to typed fields for its title,
 * left and right icons, left and right texts, and two LinearLayout containers. inflate builds the
 * tree from common_toolbar and hands it to bind. bind resolves seven children in a fixed order and
 * stops at the first absent one. Instances are created only through bind, so a returned binding
 * has every field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 通用顶部导航
 */
public final class CommonToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView conTitle;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    /**
     * Holds the same object as the root returned by getRoot, not a separate child.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarBack;

    @NonNull
    public final LinearLayout toolbarRightgo;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    private CommonToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView conTitle, @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
            @NonNull LinearLayout toolbarRightgo, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.conTitle = conTitle;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarRightgo = toolbarRightgo;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the explicit addView below is the
        // only attach step. Passing parent still produces matching layout params, and
        // attachToParent true needs parent to be non-null.
        View root = inflater.inflate(R.layout.common_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonToolbarBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its id.
        int id;
        // Lookup order decides the error: if both iv_left and tvRight are absent, the block breaks
        // at iv_left and the message names that id.
        missingId: {
            TextView conTitle = ViewBindings.findChildViewById(rootView, R.id.conTitle);
            if (conTitle == null) {
                id = R.id.conTitle;
                break missingId;
            }
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, R.id.iv_left);
            if (ivLeft == null) {
                id = R.id.iv_left;
                break missingId;
            }
            ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
            if (ivRight == null) {
                id = R.id.iv_right;
                break missingId;
            }
            // The root is reused as the toolbar field without a lookup; the cast throws
            // ClassCastException if the given view is not a Toolbar.
            Toolbar toolbar = (Toolbar) rootView;
            LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, R.id.toolbar_back);
            if (toolbarBack == null) {
                id = R.id.toolbar_back;
                break missingId;
            }
            LinearLayout toolbarRightgo = ViewBindings.findChildViewById(rootView, R.id.toolbar_rightgo);
            if (toolbarRightgo == null) {
                id = R.id.toolbar_rightgo;
                break missingId;
            }
            TextView tvLeft = ViewBindings.findChildViewById(rootView, R.id.tvLeft);
            if (tvLeft == null) {
                id = R.id.tvLeft;
                break missingId;
            }
            TextView tvRight = ViewBindings.findChildViewById(rootView, R.id.tvRight);
            if (tvRight == null) {
                id = R.id.tvRight;
                break missingId;
            }

            return new CommonToolbarBinding((Toolbar) rootView, conTitle, ivLeft, ivRight, toolbar, toolbarBack,
                    toolbarRightgo, tvLeft, tvRight);
        }
        // getResourceName gives the package:type/entry form, so a missing tvLeft yields a message
        // ending in id/tvLeft.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
