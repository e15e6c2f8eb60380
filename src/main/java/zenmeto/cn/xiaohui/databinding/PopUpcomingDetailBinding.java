/*
 * Holds typed references to the views of the pop_upcoming_detail layout, whose root is a
 * RelativeLayout. Both inflate overloads turn the layout into views and hand the root to bind.
 * bind finds eleven required children by id in a fixed order and passes them to the private
 * constructor, and it can also be called directly on a root inflated elsewhere. An instance only
 * stores references, so its fields stay tied to that one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;

public final class PopUpcomingDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so callers receive it typed as RelativeLayout
     * rather than as a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TagFlowLayout flTabs;

    /**
     * PhotoView is the zoomable image view from the PhotoView library; bind fails if nothing is
     * found under iv_bigpic.
     */
    @NonNull
    public final PhotoView ivBigpic;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final LinearLayout liNull;

    @NonNull
    public final RelativeLayout rlSeepic;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTabtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View v1;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null before calling here.
     */
    private PopUpcomingDetailBinding(@NonNull RelativeLayout rootView, @NonNull TagFlowLayout flTabs,
            @NonNull PhotoView ivBigpic, @NonNull ImageView ivCancel, @NonNull ImageView ivImg,
            @NonNull LinearLayout liNull, @NonNull RelativeLayout rlSeepic, @NonNull TextView tv1,
            @NonNull TextView tvDate, @NonNull TextView tvTabtitle, @NonNull TextView tvTitle, @NonNull View v1) {
        this.rootView = rootView;
        this.flTabs = flTabs;
        this.ivBigpic = ivBigpic;
        this.ivCancel = ivCancel;
        this.ivImg = ivImg;
        this.liNull = liNull;
        this.rlSeepic = rlSeepic;
        this.tv1 = tv1;
        this.tvDate = tvDate;
        this.tvTabtitle = tvTabtitle;
        this.tvTitle = tvTitle;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams; use
        // the three-argument form when the root will go into a known container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopUpcomingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies LayoutParams.
        // Attaching is done by hand below, which keeps the inflated view equal to the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.pop_upcoming_detail, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs after addView, so if binding fails the root is already attached to parent.
        return bind(root);
    }

    @NonNull
    public static PopUpcomingDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so when a lookup returns null the break leaves
        // id holding that view's id. Views after it are never checked; if iv_img and tv_date are
        // both missing, only iv_img is reported.
        missingId: {
            id = R.id.fl_tabs;
            TagFlowLayout flTabs = ViewBindings.findChildViewById(rootView, id);
            if (flTabs == null) {
                break missingId;
            }

            id = R.id.iv_bigpic;
            PhotoView ivBigpic = ViewBindings.findChildViewById(rootView, id);
            if (ivBigpic == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.li_null;
            LinearLayout liNull = ViewBindings.findChildViewById(rootView, id);
            if (liNull == null) {
                break missingId;
            }

            id = R.id.rl_seepic;
            RelativeLayout rlSeepic = ViewBindings.findChildViewById(rootView, id);
            if (rlSeepic == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_tabtitle;
            TextView tvTabtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTabtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, for instance
            // when bind is called on the root of another layout.
            return new PopUpcomingDetailBinding((RelativeLayout) rootView, flTabs, ivBigpic, ivCancel, ivImg, liNull,
                    rlSeepic, tv1, tvDate, tvTabtitle, tvTitle, v1);
        }
        // getResourceName gives the full name, for example "zenmeto.cn.xiaohui:id/fl_tabs" when
        // fl_tabs is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view surfaces as a NullPointerException whose message carries the
        // full resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
