/*
 * Holds typed references to the views of the set-new-group-admin screen so callers can reach them
 * without their own id lookups. Either inflate overload builds the tree from
 * R.layout.activity_set_new_group_admin and hands the root to bind. bind finds eleven required
 * children by id, throws as soon as one is missing, and then passes them to the private
 * constructor. getRoot returns the root LinearLayout, which the caller sets as the activity or
 * fragment content. An instance can be used only after inflate or bind returns, and its fields
 * never change after that.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class ActivitySetNewGroupAdminBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Like every public view field here, this is never null on a built instance, because bind
     * throws before construction if any lookup fails.
     */
    @NonNull
    public final RecyclerView consulterList;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final LetterIndexBubbleView letterIndexView;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llSearchReal;
    @NonNull
    public final RelativeLayout rlConsulter;
    @NonNull
    public final RecyclerView rvSearchGroupAdmin;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSearch;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * a null check there.
     */
    private ActivitySetNewGroupAdminBinding(@NonNull LinearLayout rootView,
                                            @NonNull RecyclerView consulterList,
                                            @NonNull EditText etSearch,
                                            @NonNull ImageView ivClear,
                                            @NonNull ImageView ivSearch,
                                            @NonNull LetterIndexBubbleView letterIndexView,
                                            @NonNull LinearLayout llSearch,
                                            @NonNull LinearLayout llSearchReal,
                                            @NonNull RelativeLayout rlConsulter,
                                            @NonNull RecyclerView rvSearchGroupAdmin,
                                            @NonNull TextView tvCancel,
                                            @NonNull TextView tvSearch) {
        this.rootLayout = rootView;
        this.consulterList = consulterList;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.letterIndexView = letterIndexView;
        this.llSearch = llSearch;
        this.llSearchReal = llSearchReal;
        this.rlConsulter = rlConsulter;
        this.rvSearchGroupAdmin = rvSearchGroupAdmin;
        this.tvCancel = tvCancel;
        this.tvSearch = tvSearch;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySetNewGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is not attached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetNewGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards. With true,
        // LayoutInflater would return the parent instead of the layout root, and bind would then
        // search the wrong tree and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_set_new_group_admin, parent, false);
        // A caller that passes true must also pass a non-null parent; with a null parent, addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetNewGroupAdminBinding bind(@NonNull View rootView) {
        // id is reused for each lookup so the error message names the view that failed. The checks
        // run in field order, so if both et_search and iv_clear are missing, only et_search is
        // reported.
        int id = R.id.consulter_list;
        RecyclerView consulterList = ViewBindings.findChildViewById(rootView, id);
        if (consulterList == null) {
            // getResourceName gives the full package:type/entry name, which is easier to find in
            // the layout than the raw integer.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.et_search;
        EditText etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_clear;
        ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
        if (ivClear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_search;
        ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
        if (ivSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.letter_index_view;
        LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
        if (letterIndexView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ll_search;
        LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
        if (llSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ll_search_real;
        LinearLayout llSearchReal = ViewBindings.findChildViewById(rootView, id);
        if (llSearchReal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_consulter;
        RelativeLayout rlConsulter = ViewBindings.findChildViewById(rootView, id);
        if (rlConsulter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rv_search_group_admin;
        RecyclerView rvSearchGroupAdmin = ViewBindings.findChildViewById(rootView, id);
        if (rvSearchGroupAdmin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_search;
        TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
        if (tvSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast runs only after all eleven lookups succeed, so a root that is not a
        // LinearLayout fails here with a ClassCastException rather than a missing-view error.
        return new ActivitySetNewGroupAdminBinding((LinearLayout) rootView,
                consulterList,
                etSearch,
                ivClear,
                ivSearch,
                letterIndexView,
                llSearch,
                llSearchReal,
                rlConsulter,
                rvSearchGroupAdmin,
                tvCancel,
                tvSearch);
    }
}
