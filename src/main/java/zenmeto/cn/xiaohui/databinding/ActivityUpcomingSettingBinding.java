/*
 * Binds the activity_upcoming_setting layout to final, typed fields. Either inflate overload
 * creates the view tree and delegates to bind. bind requires ten children to be present, checks
 * them one by one in a set order, and only then calls the private constructor with all of them and
 * the root. The first absent child stops the process with a NullPointerException carrying that
 * child's resource name, so a returned binding always has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUpcomingSettingBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout, so a layout whose top
     * element is another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public fields are final and filled only by bind after a non-null check, so each can be used
     * directly.
     */
    @NonNull
    public final ImageView ivAddTag;

    @NonNull
    public final LinearLayout llToobar;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final RecyclerView rvChatlet;

    @NonNull
    public final RecyclerView rvLable;

    @NonNull
    public final SwitchCompat swcNotify;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvDatenotifytitle;

    @NonNull
    public final TextView tvNochatlet;

    @NonNull
    public final TextView tvSave;

    /**
     * Private so that no instance exists without every view having been found first.
     */
    private ActivityUpcomingSettingBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView ivAddTag, @NonNull LinearLayout llToobar, @NonNull RelativeLayout rl1,
                                           @NonNull RecyclerView rvChatlet, @NonNull RecyclerView rvLable, @NonNull SwitchCompat swcNotify,
                                           @NonNull TextView tv2, @NonNull TextView tvDatenotifytitle, @NonNull TextView tvNochatlet,
                                           @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.ivAddTag = ivAddTag;
        this.llToobar = llToobar;
        this.rl1 = rl1;
        this.rvChatlet = rvChatlet;
        this.rvLable = rvLable;
        this.swcNotify = swcNotify;
        this.tv2 = tv2;
        this.tvDatenotifytitle = tvDatenotifytitle;
        this.tvNochatlet = tvNochatlet;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpcomingSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root carries no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpcomingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the inflater only uses parent for layout params; the
        // manual addView below then needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_upcoming_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpcomingSettingBinding bind(@NonNull View rootView) {
        // Updated just before every lookup, so when one returns null the value left here is
        // exactly the ID to report.
        int id;
        missingId:
        {
            // The checks run in a fixed order and the first failure wins; e.g. with both rv_lable
            // and tv_save absent, rv_lable is reported because it is fifth and tv_save tenth.
            id = R.id.iv_add_tag;
            ImageView ivAddTag = ViewBindings.findChildViewById(rootView, id);
            if (ivAddTag != null) {
                id = R.id.ll_toobar;
                LinearLayout llToobar = ViewBindings.findChildViewById(rootView, id);
                if (llToobar != null) {
                    id = R.id.rl1;
                    RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
                    if (rl1 != null) {
                        id = R.id.rv_chatlet;
                        RecyclerView rvChatlet = ViewBindings.findChildViewById(rootView, id);
                        if (rvChatlet != null) {
                            id = R.id.rv_lable;
                            RecyclerView rvLable = ViewBindings.findChildViewById(rootView, id);
                            if (rvLable != null) {
                                id = R.id.swc_notify;
                                SwitchCompat swcNotify = ViewBindings.findChildViewById(rootView, id);
                                if (swcNotify != null) {
                                    id = R.id.tv2;
                                    TextView tv2 = ViewBindings.findChildViewById(rootView, id);
                                    if (tv2 != null) {
                                        id = R.id.tv_datenotifytitle;
                                        TextView tvDatenotifytitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvDatenotifytitle != null) {
                                            id = R.id.tv_nochatlet;
                                            TextView tvNochatlet = ViewBindings.findChildViewById(rootView, id);
                                            if (tvNochatlet != null) {
                                                id = R.id.tv_save;
                                                TextView tvSave = ViewBindings.findChildViewById(rootView, id);
                                                if (tvSave != null) {
                                                    // Only reached after all ten lookups return non-null
                                                    // values; otherwise control falls out of the labeled
                                                    // block to the throw.
                                                    return new ActivityUpcomingSettingBinding((LinearLayout) rootView,
                                                            ivAddTag, llToobar, rl1, rvChatlet, rvLable, swcNotify,
                                                            tv2, tvDatenotifytitle, tvNochatlet, tvSave);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its package:type/entry name so the message shows a readable
        // identifier.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null, so callers need no null check on the
        // result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
