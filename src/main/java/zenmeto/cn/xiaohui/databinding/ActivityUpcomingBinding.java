/*
 * Gives typed, non-null access to the views of the activity_upcoming layout. An inflate overload
 * builds the view tree and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and passes them, with the root, to the private constructor. If any child is absent,
 * bind throws a NullPointerException naming the first missing ID rather than returning a partial
 * object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityUpcomingBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts the root to ConstraintLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is set once from a lookup in bind that was checked for null, so callers
     * can use them without checks.
     */
    @NonNull
    public final Space emptySpace;

    @NonNull
    public final FrameLayout liFragmentContainer;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only path to an instance and every argument has already passed its
     * null check.
     */
    private ActivityUpcomingBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Space emptySpace, @NonNull FrameLayout liFragmentContainer, @NonNull LinearLayout linearLayout,
                                    @NonNull LinearLayout llBack, @NonNull TabLayout tabView, @NonNull Toolbar toolbar,
                                    @NonNull FrameLayout toolbarContainer, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.emptySpace = emptySpace;
        this.liFragmentContainer = liFragmentContainer;
        this.linearLayout = linearLayout;
        this.llBack = llBack;
        this.tabView = tabView;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpcomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can still derive layout params
        // from it; attaching is done by hand next, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_upcoming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityUpcomingBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a null result it still holds the ID that failed
        // and the message names it.
        int id;
        missingId:
        {
            id = R.id.emptySpace;
            Space emptySpace = ViewBindings.findChildViewById(rootView, id);
            if (emptySpace != null) {
                id = R.id.li_fragment_container;
                FrameLayout liFragmentContainer = ViewBindings.findChildViewById(rootView, id);
                if (liFragmentContainer != null) {
                    id = R.id.linearLayout;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout != null) {
                        id = R.id.llBack;
                        LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
                        if (llBack != null) {
                            id = R.id.tab_view;
                            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
                            if (tabView != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.toolbarContainer;
                                    FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarContainer != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // Reached only when all eight lookups succeed; any
                                            // earlier null falls through the nested ifs to the
                                            // throw below.
                                            return new ActivityUpcomingBinding((ConstraintLayout) rootView, emptySpace,
                                                    liFragmentContainer, linearLayout, llBack, tabView, toolbar,
                                                    toolbarContainer, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form; e.g. with emptySpace,
        // liFragmentContainer and linearLayout found but llBack absent, id is R.id.llBack and the
        // message ends in id/llBack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
