/*
 * Binds the popup_essence_detail layout, a LinearLayout root with nine required children: a
 * divider View, a ConstraintLayout Group, three ImageViews and four TextViews. The inflate
 * overloads build the view tree and forward its root to bind. bind looks up each id in order and
 * passes the results to the private constructor, throwing at the first id it cannot find. The ids
 * here are camelCase, unlike the snake_case ids of the other bindings, and each field has the same
 * name as its id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 精华详情弹窗
 */
public final class PopupEssenceDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    /**
     * Group is a ConstraintLayout helper that sets the visibility of the views it references. It
     * is itself a View subclass, so findChildViewById can return it like any other child.
     */
    @NonNull
    public final Group groupUserInfo;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivEssenceContent;

    @NonNull
    public final ImageView ivUserAvatar;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvEssenceContent;

    @NonNull
    public final TextView tvEssenceTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private; instances come only from bind, which has already ensured that none of the nine
     * arguments is null.
     */
    private PopupEssenceDetailBinding(@NonNull LinearLayout rootView, @NonNull View divider,
                                      @NonNull Group groupUserInfo, @NonNull ImageView ivArrow,
                                      @NonNull ImageView ivEssenceContent, @NonNull ImageView ivUserAvatar,
                                      @NonNull TextView tvDate, @NonNull TextView tvEssenceContent,
                                      @NonNull TextView tvEssenceTitle, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.divider = divider;
        this.groupUserInfo = groupUserInfo;
        this.ivArrow = ivArrow;
        this.ivEssenceContent = ivEssenceContent;
        this.ivUserAvatar = ivUserAvatar;
        this.tvDate = tvDate;
        this.tvEssenceContent = tvEssenceContent;
        this.tvEssenceTitle = tvEssenceTitle;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupEssenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and without parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupEssenceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater never attaches. parent, when given, only shapes the root's LayoutParams,
        // and attaching happens on the next lines.
        View root = inflater.inflate(R.layout.popup_essence_detail, parent, false);
        if (attachToParent) {
            // parent must not be null here, because this branch runs only when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupEssenceDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was not
        // found. If ivArrow is missing, id equals R.id.ivArrow and the six ids after it are never
        // searched.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.groupUserInfo;
            Group groupUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupUserInfo == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivEssenceContent;
            ImageView ivEssenceContent = ViewBindings.findChildViewById(rootView, id);
            if (ivEssenceContent == null) {
                break missingId;
            }

            id = R.id.ivUserAvatar;
            ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvEssenceContent;
            TextView tvEssenceContent = ViewBindings.findChildViewById(rootView, id);
            if (tvEssenceContent == null) {
                break missingId;
            }

            id = R.id.tvEssenceTitle;
            TextView tvEssenceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEssenceTitle == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another type throws ClassCastException
            // here.
            return new PopupEssenceDetailBinding((LinearLayout) rootView, divider, groupUserInfo, ivArrow,
                    ivEssenceContent, ivUserAvatar, tvDate, tvEssenceContent, tvEssenceTitle, tvUserName);
        }
        // A missing group yields the full name "zenmeto.cn.xiaohui:id/groupUserInfo" in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
