/*
 * Holds typed handles to the fifteen named children of the item_upcoming_task layout, plus its
 * ConstraintLayout root. inflate builds the tree with the parent used only for layout params,
 * attaches it if asked, and passes the root to bind. bind looks up every child id in a fixed
 * sequence and builds the binding only when all fifteen are found. Otherwise it throws a
 * NullPointerException naming the first id that failed, so a binding never exists with a missing
 * view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every field is final and non-null once constructed, so callers can use any of them without null
 * checks.
 */
public final class ItemUpcomingTaskBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final ImageView ivTab;

    @NonNull
    public final View leftView;

    @NonNull
    public final LinearLayout liTaskProgress;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llStoptime;

    @NonNull
    public final RelativeLayout llTitle;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView tvAllocate;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvFinishprogress;

    @NonNull
    public final TextView tvOuttime;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvStoptime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order must match the argument order in bind's return statement. Several parameters
     * share a type (three LinearLayouts, two RelativeLayouts, seven TextViews), so swapping two of
     * the same type would still compile but would put views in the wrong fields.
     */
    private ItemUpcomingTaskBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbCheck,
            @NonNull ImageView ivTab,
            @NonNull View leftView,
            @NonNull LinearLayout liTaskProgress,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout llStoptime,
            @NonNull RelativeLayout llTitle,
            @NonNull RelativeLayout rlMain,
            @NonNull TextView tvAllocate,
            @NonNull TextView tvCompanyName,
            @NonNull TextView tvFinishprogress,
            @NonNull TextView tvOuttime,
            @NonNull TextView tvStartTime,
            @NonNull TextView tvStoptime,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.ivTab = ivTab;
        this.leftView = leftView;
        this.liTaskProgress = liTaskProgress;
        this.llContent = llContent;
        this.llStoptime = llStoptime;
        this.llTitle = llTitle;
        this.rlMain = rlMain;
        this.tvAllocate = tvAllocate;
        this.tvCompanyName = tvCompanyName;
        this.tvFinishprogress = tvFinishprogress;
        this.tvOuttime = tvOuttime;
        this.tvStartTime = tvStartTime;
        this.tvStoptime = tvStoptime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpcomingTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is detached and has no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpcomingTaskBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the layout root for bind. The parent, if
        // given, only shapes layout params here, and it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_upcoming_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpcomingTaskBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after any break it still holds the id whose
        // lookup failed.
        int id;
        missingId:
        {
            // Lookups run top to bottom. If, for example, both ll_stoptime and tv_title were
            // absent, the break at ll_stoptime fires first and only that name appears in the
            // exception.
            id = R.id.cb_check;
            CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
            if (cbCheck == null) {
                break missingId;
            }

            id = R.id.iv_tab;
            ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
            if (ivTab == null) {
                break missingId;
            }

            id = R.id.left_view;
            // Typed as plain View, so any view class with id left_view is accepted; only the more
            // specific lookups can throw ClassCastException on a type mismatch.
            View leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.li_task_progress;
            // The assignment casts to LinearLayout, so a view with this id of another class fails
            // here rather than later in use.
            LinearLayout liTaskProgress = ViewBindings.findChildViewById(rootView, id);
            if (liTaskProgress == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_stoptime;
            LinearLayout llStoptime = ViewBindings.findChildViewById(rootView, id);
            if (llStoptime == null) {
                break missingId;
            }

            id = R.id.ll_title;
            RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.tv_allocate;
            TextView tvAllocate = ViewBindings.findChildViewById(rootView, id);
            if (tvAllocate == null) {
                break missingId;
            }

            id = R.id.tv_company_name;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tv_finishprogress;
            TextView tvFinishprogress = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishprogress == null) {
                break missingId;
            }

            id = R.id.tv_outtime;
            TextView tvOuttime = ViewBindings.findChildViewById(rootView, id);
            if (tvOuttime == null) {
                break missingId;
            }

            id = R.id.tv_startTime;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_stoptime;
            TextView tvStoptime = ViewBindings.findChildViewById(rootView, id);
            if (tvStoptime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ItemUpcomingTaskBinding(
                    (ConstraintLayout)rootView,
                    cbCheck,
                    ivTab,
                    leftView,
                    liTaskProgress,
                    llContent,
                    llStoptime,
                    llTitle,
                    rlMain,
                    tvAllocate,
                    tvCompanyName,
                    tvFinishprogress,
                    tvOuttime,
                    tvStartTime,
                    tvStoptime,
                    tvTitle
            );
        }
        // Reached only through a break. getResourceName maps the failing numeric id to its full
        // resource name, so the NullPointerException message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
