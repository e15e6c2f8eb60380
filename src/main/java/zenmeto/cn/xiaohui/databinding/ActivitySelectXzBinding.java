/*
 * Binds the activity_select_xz layout, whose root is a LinearLayout, to four typed child views: an
 * ImageView, a RecyclerView, a Toolbar and a TextView. The inflate overloads build the tree and
 * pass it to bind. bind looks each child up by id and either returns a complete binding or throws,
 * naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectXzBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitleBar;

    /**
     * Called only from bind once every lookup has succeeded, so none of the stored references is
     * null.
     */
    private ActivitySelectXzBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
                                    @NonNull RecyclerView recycler, @NonNull Toolbar toolbar,
                                    @NonNull TextView tvTitleBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.tvTitleBar = tvTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectXzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectXzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root itself,
        // which is what bind expects; parent only supplies layout params, and the optional addView
        // attaches the root afterwards.
        View root = inflater.inflate(R.layout.activity_select_xz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run ivBack, recycler, toolbar, tvTitleBar in that order; a missing toolbar, for
     * example, ends the block with id set to R.id.toolbar even if tvTitleBar is also absent.
     */
    @NonNull
    public static ActivitySelectXzBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitleBar;
            TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBar == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new ActivitySelectXzBinding((LinearLayout) rootView, ivBack, recycler, toolbar, tvTitleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
