/*
 * Binds the couple_chat_container layout: a RelativeLayout root with a LinearLayout
 * li_custom_msg_view and a material TabLayout m2o_filter_layout. inflate creates the tree and bind
 * looks up both children. It returns the binding only when each exists, and otherwise throws with
 * the missing id's name. The binding only exposes views; filling the tabs or the LinearLayout is
 * left to its users.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class CoupleChatContainerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout liCustomMsgView;

    /**
     * Typed as the material TabLayout, so the layout must declare that widget class under this id
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final TabLayout m2oFilterLayout;

    private CoupleChatContainerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout liCustomMsgView,
            @NonNull TabLayout m2oFilterLayout) {
        this.rootView = rootView;
        this.liCustomMsgView = liCustomMsgView;
        this.m2oFilterLayout = m2oFilterLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoupleChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoupleChatContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.couple_chat_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoupleChatContainerBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its id.
        int id;
        // Two lookups run in order; when both views are missing, the message names
        // li_custom_msg_view because it is checked first.
        missingId: {
            LinearLayout liCustomMsgView = ViewBindings.findChildViewById(rootView, R.id.li_custom_msg_view);
            if (liCustomMsgView == null) {
                id = R.id.li_custom_msg_view;
                break missingId;
            }
            TabLayout m2oFilterLayout = ViewBindings.findChildViewById(rootView, R.id.m2o_filter_layout);
            if (m2oFilterLayout == null) {
                id = R.id.m2o_filter_layout;
                break missingId;
            }

            return new CoupleChatContainerBinding((RelativeLayout) rootView, liCustomMsgView, m2oFilterLayout);
        }
        // The message joins the fixed prefix with the resource name, for example one ending in
        // id/m2o_filter_layout when the tab view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
