/*
 * Holds typed references to the children of the item_upcoming_chatlet layout, so callers reach
 * each view through a field instead of repeated id lookups. An instance comes either from inflate,
 * which builds the layout and then delegates to bind, or from bind on a view tree that is already
 * inflated. bind resolves all eight child ids in a fixed order and calls the private constructor
 * only once every one has been found, so every public field is non-null for the life of the
 * object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from; a new tree needs a new instance from bind.
 */
public final class ItemUpcomingChatletBinding implements ViewBinding {
    /**
     * The layout root is kept private and exposed only through getRoot, which returns it with its
     * concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final WebView chatletWeb;

    @NonNull
    public final ImageView ivTab;

    @NonNull
    public final View leftView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout rlContent;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView tvCorTab;

    /**
     * Private, so that instances come only from bind, which has already checked that none of these
     * arguments is null.
     */
    private ItemUpcomingChatletBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbCheck,
            @NonNull WebView chatletWeb,
            @NonNull ImageView ivTab,
            @NonNull View leftView,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout rlContent,
            @NonNull RelativeLayout rlMain,
            @NonNull TextView tvCorTab
    ) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.chatletWeb = chatletWeb;
        this.ivTab = ivTab;
        this.leftView = leftView;
        this.llContent = llContent;
        this.rlContent = rlContent;
        this.rlMain = rlMain;
        this.tvCorTab = tvCorTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpcomingChatletBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container; use the
        // three-argument form when the view will be placed in one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpcomingChatletBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation uses attachToRoot false even when a parent is given: the parent still supplies
        // the root's layout params, and attaching is done separately below so that bind always
        // receives the layout root rather than the parent. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_upcoming_chatlet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpcomingChatletBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        missingId:
        {
            id = R.id.cb_check;
            // The generic lookup is cast to the variable's type on assignment, so a view with this
            // id but of another class throws ClassCastException here rather than yielding null.
            CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
            if (cbCheck == null) {
                break missingId;
            }

            id = R.id.chatlet_web;
            WebView chatletWeb = ViewBindings.findChildViewById(rootView, id);
            if (chatletWeb == null) {
                break missingId;
            }

            id = R.id.iv_tab;
            ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
            if (ivTab == null) {
                break missingId;
            }

            id = R.id.left_view;
            View leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rl_content;
            LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.tv_corTab;
            TextView tvCorTab = ViewBindings.findChildViewById(rootView, id);
            if (tvCorTab == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException even when all eight ids are present.
            return new ItemUpcomingChatletBinding(
                    (ConstraintLayout)rootView,
                    cbCheck,
                    chatletWeb,
                    ivTab,
                    leftView,
                    llContent,
                    rlContent,
                    rlMain,
                    tvCorTab
            );
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so a missing tv_corTab, for example, is reported by name rather than as
        // an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
