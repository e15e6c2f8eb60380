/*
 * Holds typed references to the twelve required views of the activity_common_select_chat_group
 * layout, all beneath a RelativeLayout root. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind looks each view up by ID in a fixed order. It builds the binding only when every
 * lookup succeeds, and otherwise throws naming the first missing ID. Every field is final, so the
 * references stay fixed for the life of the binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing the
 * concrete layout class.
 */
public final class ActivityCommonSelectChatGroupBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot; bind fills it by casting the view it was
     * given, so getRoot returns that same object.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final CheckBox allSelectCheck;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout selectAllLayout;
    @NonNull
    public final LinearLayout noGroupsLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView chatGroupList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarBack;
    @NonNull
    public final LinearLayout toolbarSave;
    @NonNull
    public final TextView selectedText;

    /**
     * Private so that instances come only from bind, which passes a non-null view for every
     * argument.
     */
    private ActivityCommonSelectChatGroupBinding(@NonNull RelativeLayout root,
                                                 @NonNull CheckBox allSelectCheck,
                                                 @NonNull EditText searchEdit,
                                                 @NonNull ImageView clearIcon,
                                                 @NonNull ImageView searchIcon,
                                                 @NonNull LinearLayout selectAllLayout,
                                                 @NonNull LinearLayout noGroupsLayout,
                                                 @NonNull RelativeLayout contentLayout,
                                                 @NonNull RecyclerView chatGroupList,
                                                 @NonNull Toolbar toolbar,
                                                 @NonNull LinearLayout toolbarBack,
                                                 @NonNull LinearLayout toolbarSave,
                                                 @NonNull TextView selectedText) {
        this.root = root;
        this.allSelectCheck = allSelectCheck;
        this.searchEdit = searchEdit;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.selectAllLayout = selectAllLayout;
        this.noGroupsLayout = noGroupsLayout;
        this.contentLayout = contentLayout;
        this.chatGroupList = chatGroupList;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarSave = toolbarSave;
        this.selectedText = selectedText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container and the result is left detached.
     */
    @NonNull
    public static ActivityCommonSelectChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonSelectChatGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters.
        // Attaching is forced off here and done by addView below, so bind always receives this
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_common_select_chat_group, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonSelectChatGroupBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, when the labelled block is left early, it still
        // holds the ID whose view was not found.
        int id;
        // A break skips the return and falls through to the error path. The end of the block is
        // reached only when all twelve lookups returned non-null views.
        missingId: {
            id = R.id.cb_allSelect;
            // findChildViewById returns a generic type, so a view with this ID but of a class
            // other than CheckBox fails with ClassCastException on assignment instead of taking
            // the missing-ID path.
            CheckBox allSelectCheck = ViewBindings.findChildViewById(rootView, id);
            if (allSelectCheck == null) {
                break missingId;
            }

            id = R.id.et_searchchatgroup;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.li_select_all;
            LinearLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectAllLayout == null) {
                break missingId;
            }

            id = R.id.no_groups;
            LinearLayout noGroupsLayout = ViewBindings.findChildViewById(rootView, id);
            if (noGroupsLayout == null) {
                break missingId;
            }

            id = R.id.rl1;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.rv_chatgroupList;
            RecyclerView chatGroupList = ViewBindings.findChildViewById(rootView, id);
            if (chatGroupList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_save;
            LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSave == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            TextView selectedText = ViewBindings.findChildViewById(rootView, id);
            if (selectedText == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's top-level view is a RelativeLayout. It
            // runs after all child lookups, so a missing child is reported before any cast
            // problem.
            return new ActivityCommonSelectChatGroupBinding((RelativeLayout) rootView, allSelectCheck,
                    searchEdit, clearIcon, searchIcon,
                    selectAllLayout, noGroupsLayout, contentLayout,
                    chatGroupList, toolbar, toolbarBack, toolbarSave,
                    selectedText);
        }
        // Example: if et_searchchatgroup is absent, id still holds R.id.et_searchchatgroup, and
        // getResourceName turns it into its package-qualified name ending in
        // id/et_searchchatgroup, which is appended to the message. Only the first missing view in
        // lookup order is named, because later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
