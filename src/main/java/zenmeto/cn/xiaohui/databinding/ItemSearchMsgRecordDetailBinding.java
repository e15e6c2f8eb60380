/*
 * Holds the four child views of the item_search_msg_record_detail layout under its RelativeLayout
 * root. Construction always passes through bind, either directly on an inflated view or through
 * the inflate overloads. bind looks up iv_icon, tv_msg, tv_msgTime and tv_nikeName in that order
 * and throws for the first one it does not find, so no partially filled instance is ever returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSearchMsgRecordDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; each public field is a view found below it.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvMsgTime;

    @NonNull
    public final TextView tvNikeName;

    /**
     * Only bind calls this, after confirming that all four views exist.
     */
    private ItemSearchMsgRecordDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvMsg, @NonNull TextView tvMsgTime,
            @NonNull TextView tvNikeName) {
        this.root = rootView;
        this.ivIcon = ivIcon;
        this.tvMsg = tvMsg;
        this.tvMsgTime = tvMsgTime;
        this.tvNikeName = tvNikeName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchMsgRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, yielding a standalone root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchMsgRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is always this layout's root; attaching
        // is handled on the next lines.
        View root = inflater.inflate(R.layout.item_search_msg_record_detail, parent, false);
        // A true flag requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchMsgRecordDetailBinding bind(@NonNull View rootView) {
        int id;
        // Example: if tv_msg were missing, iv_icon would already be found, id would be left at
        // R.id.tv_msg, and the block would exit before tv_msgTime or tv_nikeName were looked up.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_msgTime;
            TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTime == null) {
                break missingId;
            }

            id = R.id.tv_nikeName;
            TextView tvNikeName = ViewBindings.findChildViewById(rootView, id);
            if (tvNikeName == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is
            // thrown.
            return new ItemSearchMsgRecordDetailBinding((RelativeLayout) rootView, ivIcon, tvMsg,
                    tvMsgTime, tvNikeName);
        }
        // Turns the failing id into a name of the form package:id/name so the exception identifies
        // the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
