/*
 * Binds the activity_common_select_comchat_member layout, whose root is a LinearLayout, to nine
 * typed view fields, among them the LetterIndexBubbleView imported from the group chat package.
 * Both inflate overloads funnel into bind, which resolves each ID in a fixed order. bind either
 * constructs the binding with every view present or throws naming the first ID it could not find.
 * The binding holds no other state, so one instance simply mirrors one inflated view tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class ActivityCommonSelectComchatMemberBinding implements ViewBinding {

    /**
     * Returned unchanged by getRoot; it is the very view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CheckBox allSelectCheck;
    /**
     * Typed as the imported LetterIndexBubbleView, so the layout's letter_index_view must be that
     * class or a subclass for bind to assign it.
     */
    @NonNull
    public final LetterIndexBubbleView letterIndexView;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final RecyclerView memberList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarBack;
    @NonNull
    public final TextView finishText;
    @NonNull
    public final TextView selectedText;
    @NonNull
    public final TextView selectMeetingHint;

    private ActivityCommonSelectComchatMemberBinding(@NonNull LinearLayout root,
                                                    @NonNull CheckBox allSelectCheck,
                                                    @NonNull LetterIndexBubbleView letterIndexView,
                                                    @NonNull LinearLayout listLayout,
                                                    @NonNull RecyclerView memberList,
                                                    @NonNull Toolbar toolbar,
                                                    @NonNull LinearLayout toolbarBack,
                                                    @NonNull TextView finishText,
                                                    @NonNull TextView selectedText,
                                                    @NonNull TextView selectMeetingHint) {
        this.root = root;
        this.allSelectCheck = allSelectCheck;
        this.letterIndexView = letterIndexView;
        this.listLayout = listLayout;
        this.memberList = memberList;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.finishText = finishText;
        this.selectedText = selectedText;
        this.selectMeetingHint = selectMeetingHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCommonSelectComchatMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: the result is detached, and its root's layout attributes are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonSelectComchatMemberBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflate and done by addView below. This way the returned view
        // is always the layout's own root, which bind searches beneath and casts.
        View root = inflater.inflate(R.layout.activity_common_select_comchat_member, parent, false);
        // A true flag with a null parent throws at addView, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonSelectComchatMemberBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this label, so the constructor call at its end is
        // reached only with all nine views found.
        missingId: {
            id = R.id.cb_allSelect;
            CheckBox allSelectCheck = ViewBindings.findChildViewById(rootView, id);
            if (allSelectCheck == null) {
                break missingId;
            }

            id = R.id.letter_index_view;
            // A null here means no descendant of rootView carries letter_index_view; the view's
            // visibility does not affect the lookup.
            LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
            if (letterIndexView == null) {
                break missingId;
            }

            id = R.id.li1;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.rv_memberList;
            RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
            if (memberList == null) {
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

            id = R.id.tv_finish;
            TextView finishText = ViewBindings.findChildViewById(rootView, id);
            if (finishText == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            TextView selectedText = ViewBindings.findChildViewById(rootView, id);
            if (selectedText == null) {
                break missingId;
            }

            id = R.id.tv_selectmeeting_hint;
            TextView selectMeetingHint = ViewBindings.findChildViewById(rootView, id);
            if (selectMeetingHint == null) {
                break missingId;
            }

            return new ActivityCommonSelectComchatMemberBinding((LinearLayout) rootView, allSelectCheck,
                    letterIndexView, listLayout, memberList,
                    toolbar, toolbarBack, finishText,
                    selectedText, selectMeetingHint);
        }
        // Example: if tv_finish and tv_selected are both absent, id holds R.id.tv_finish, because
        // the block stopped there, and the message names only tv_finish.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
