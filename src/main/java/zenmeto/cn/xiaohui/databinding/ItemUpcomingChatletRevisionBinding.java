/*
 * Binds the item_upcoming_chatlet_revision layout, which has a RelativeLayout root and three
 * required children: a check box, an image view and a frame. inflate builds the view tree without
 * attaching it, adds it to the parent if asked, and hands the root to bind. bind looks up
 * cb_check, iv_open_detail and rl_content in that order and stops at the first one that is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemUpcomingChatletRevisionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final ImageView ivOpenDetail;

    @NonNull
    public final FrameLayout rlContent;


    /**
     * Called only from bind, so whenever an instance exists, all three children are present.
     */
    private ItemUpcomingChatletRevisionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CheckBox cbCheck,
            @NonNull ImageView ivOpenDetail,
            @NonNull FrameLayout rlContent
    ) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.ivOpenDetail = ivOpenDetail;
        this.rlContent = rlContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpcomingChatletRevisionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created detached and gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpcomingChatletRevisionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is left to the next step so that bind receives the inflated root, not the
        // parent. The parent is still used for layout params and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_upcoming_chatlet_revision, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpcomingChatletRevisionBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and goes straight to the throw below, with id set to the
        // lookup that failed. Later lookups are not attempted, so only one missing id is reported
        // even when several are absent.
        missingId:
        {
            id = R.id.cb_check;
            CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
            if (cbCheck == null) {
                break missingId;
            }

            id = R.id.iv_open_detail;
            ImageView ivOpenDetail = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenDetail == null) {
                break missingId;
            }

            id = R.id.rl_content;
            FrameLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            // Casting to RelativeLayout throws ClassCastException if bind is handed a root of any
            // other type.
            return new ItemUpcomingChatletRevisionBinding(
                    (RelativeLayout) rootView,
                    cbCheck,
                    ivOpenDetail,
                    rlContent
            );
        }
        // Converts the failing numeric id to its resource name so the exception message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
