/*
 * Binds the item_chat_group_select layout, a LinearLayout root with a group icon of type
 * SImageView and a group name text view. inflate builds the tree and passes its root to bind,
 * which looks up the icon and then the name by ID and throws NullPointerException with the ID's
 * resource name if either is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

/**
 * View binding for item_chat_group_select.
 */
public final class ItemChatGroupSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SImageView groupIcon;

    @NonNull
    public final TextView groupName;

    private ItemChatGroupSelectBinding(@NonNull LinearLayout rootView, @NonNull SImageView groupIcon, @NonNull TextView groupName) {
        this.rootView = rootView;
        this.groupIcon = groupIcon;
        this.groupName = groupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatGroupSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the inflater returns the layout's root, which bind needs;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_group_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatGroupSelectBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the error below names the view that failed, with
        // group_icon checked before group_name.
        missingId: {
            id = R.id.group_icon;
            SImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
            if (groupIcon == null) {
                break missingId;
            }

            id = R.id.group_name;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass.
            return new ItemChatGroupSelectBinding((LinearLayout) rootView, groupIcon, groupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
