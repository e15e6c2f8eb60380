/*
 * Ties each widget of the activity_new_edit_personal_card layout to a typed final field, so screen
 * code reaches the widgets without looking them up by ID itself. Calls run from the one-argument
 * inflate to the three-argument inflate, then to bind, then to the private constructor; code that
 * already holds an inflated view can call bind directly. bind looks up 48 child views by ID in a
 * fixed order and throws on the first one it cannot find, so an instance is only ever built with
 * every field set. The fields are assigned once in the constructor and never change, so the
 * binding holds one fixed view tree for its whole life.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;

/**
 * Instances come only from bind, because the constructor is private; each instance belongs to one
 * inflated view tree, and a fresh inflate produces a fresh binding with its own views.
 */
public final class ActivityNewEditPersonalCardBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the view it receives to ConstraintLayout; it is
     * kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ConstraintLayout clAddress;

    @NonNull
    public final ConstraintLayout clBranch;

    @NonNull
    public final ConstraintLayout clCompany;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout clEmail;

    @NonNull
    public final ConstraintLayout clMobile;

    @NonNull
    public final ConstraintLayout clName;

    @NonNull
    public final ConstraintLayout clNickName;

    @NonNull
    public final ConstraintLayout clPublicInfo;

    @NonNull
    public final ConstraintLayout clRemarks;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ConstraintLayout clToolbar;

    /**
     * The prefix reads like a container's, but the field and its lookup in bind use TextView, so
     * it offers text methods rather than layout ones.
     */
    @NonNull
    public final TextView clToolbarTitle;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final EditText etAddress;

    /**
     * Typed TextView, not EditText, both here and in bind, so callers get only TextView methods
     * unless they cast.
     */
    @NonNull
    public final TextView etBranch;

    @NonNull
    public final EditText etCompanyName;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMobile;

    @NonNull
    public final EditText etName;

    /**
     * Like etBranch, this is declared and looked up as a TextView, so editing-specific EditText
     * methods need a cast.
     */
    @NonNull
    public final TextView etNickName;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivUserAvatar;

    @NonNull
    public final RelativeLayout layoutConfirm;

    @NonNull
    public final LinearLayout llAvatarItem;

    @NonNull
    public final NestedScrollView svScrollView;

    @NonNull
    public final TextView tvAddressTitle;

    @NonNull
    public final TextView tvBranchTitle;

    @NonNull
    public final TextView tvCompanyTitle;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvEmailTitle;

    @NonNull
    public final TextView tvMobileTitle;

    @NonNull
    public final TextView tvNameTitle;

    @NonNull
    public final TextView tvNickNameTitle;

    /**
     * The public-info options are CheckedTextView, so each carries its own checked state through
     * isChecked and setChecked; these six fields share that type.
     */
    @NonNull
    public final CheckedTextView tvPublicInfoOptionAddress;

    @NonNull
    public final CheckedTextView tvPublicInfoOptionBranch;

    @NonNull
    public final CheckedTextView tvPublicInfoOptionCompany;

    @NonNull
    public final CheckedTextView tvPublicInfoOptionEmail;

    @NonNull
    public final CheckedTextView tvPublicInfoOptionNickName;

    @NonNull
    public final CheckedTextView tvPublicInfoOptionTitle;

    @NonNull
    public final TextView tvPublicInfoTitle;

    @NonNull
    public final TextView tvRemarkTitle;

    @NonNull
    public final TextView tvSelectEmail;

    @NonNull
    public final TextView tvTitleTitle;

    /**
     * The only field of a project view type; bind requires the view with ID vPersonalCard to be a
     * PersonalCardNewItem, or the assignment there fails.
     */
    @NonNull
    public final PersonalCardNewItem vPersonalCard;

    /**
     * Fourteen parameters are ConstraintLayout, counting rootView, and many more are TextView, so
     * the argument order in bind's constructor call must match this list exactly. Swapping two
     * arguments of the same type still compiles and would silently bind the wrong widget to a
     * field.
     */
    private ActivityNewEditPersonalCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clAddress,
            @NonNull ConstraintLayout clBranch, @NonNull ConstraintLayout clCompany,
            @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clEmail,
            @NonNull ConstraintLayout clMobile, @NonNull ConstraintLayout clName,
            @NonNull ConstraintLayout clNickName, @NonNull ConstraintLayout clPublicInfo,
            @NonNull ConstraintLayout clRemarks, @NonNull ConstraintLayout clTitle,
            @NonNull ConstraintLayout clToolbar, @NonNull TextView clToolbarTitle,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText etAddress,
            @NonNull TextView etBranch, @NonNull EditText etCompanyName, @NonNull EditText etEmail,
            @NonNull EditText etMobile, @NonNull EditText etName, @NonNull TextView etNickName,
            @NonNull EditText etRemark, @NonNull EditText etTitle, @NonNull ImageView ivBack,
            @NonNull ImageView ivUserAvatar, @NonNull RelativeLayout layoutConfirm,
            @NonNull LinearLayout llAvatarItem, @NonNull NestedScrollView svScrollView,
            @NonNull TextView tvAddressTitle, @NonNull TextView tvBranchTitle,
            @NonNull TextView tvCompanyTitle, @NonNull TextView tvConfirm,
            @NonNull TextView tvEmailTitle, @NonNull TextView tvMobileTitle,
            @NonNull TextView tvNameTitle, @NonNull TextView tvNickNameTitle,
            @NonNull CheckedTextView tvPublicInfoOptionAddress,
            @NonNull CheckedTextView tvPublicInfoOptionBranch,
            @NonNull CheckedTextView tvPublicInfoOptionCompany,
            @NonNull CheckedTextView tvPublicInfoOptionEmail,
            @NonNull CheckedTextView tvPublicInfoOptionNickName,
            @NonNull CheckedTextView tvPublicInfoOptionTitle, @NonNull TextView tvPublicInfoTitle,
            @NonNull TextView tvRemarkTitle, @NonNull TextView tvSelectEmail,
            @NonNull TextView tvTitleTitle, @NonNull PersonalCardNewItem vPersonalCard) {
        // Each field is assigned exactly once here; because all are final, a binding cannot later
        // be pointed at other views.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clAddress = clAddress;
        this.clBranch = clBranch;
        this.clCompany = clCompany;
        this.clContainer = clContainer;
        this.clEmail = clEmail;
        this.clMobile = clMobile;
        this.clName = clName;
        this.clNickName = clNickName;
        this.clPublicInfo = clPublicInfo;
        this.clRemarks = clRemarks;
        this.clTitle = clTitle;
        this.clToolbar = clToolbar;
        this.clToolbarTitle = clToolbarTitle;
        this.coordinatorLayout = coordinatorLayout;
        this.etAddress = etAddress;
        this.etBranch = etBranch;
        this.etCompanyName = etCompanyName;
        this.etEmail = etEmail;
        this.etMobile = etMobile;
        this.etName = etName;
        this.etNickName = etNickName;
        this.etRemark = etRemark;
        this.etTitle = etTitle;
        this.ivBack = ivBack;
        this.ivUserAvatar = ivUserAvatar;
        this.layoutConfirm = layoutConfirm;
        this.llAvatarItem = llAvatarItem;
        this.svScrollView = svScrollView;
        this.tvAddressTitle = tvAddressTitle;
        this.tvBranchTitle = tvBranchTitle;
        this.tvCompanyTitle = tvCompanyTitle;
        this.tvConfirm = tvConfirm;
        this.tvEmailTitle = tvEmailTitle;
        this.tvMobileTitle = tvMobileTitle;
        this.tvNameTitle = tvNameTitle;
        this.tvNickNameTitle = tvNickNameTitle;
        this.tvPublicInfoOptionAddress = tvPublicInfoOptionAddress;
        this.tvPublicInfoOptionBranch = tvPublicInfoOptionBranch;
        this.tvPublicInfoOptionCompany = tvPublicInfoOptionCompany;
        this.tvPublicInfoOptionEmail = tvPublicInfoOptionEmail;
        this.tvPublicInfoOptionNickName = tvPublicInfoOptionNickName;
        this.tvPublicInfoOptionTitle = tvPublicInfoOptionTitle;
        this.tvPublicInfoTitle = tvPublicInfoTitle;
        this.tvRemarkTitle = tvRemarkTitle;
        this.tvSelectEmail = tvSelectEmail;
        this.tvTitleTitle = tvTitleTitle;
        this.vPersonalCard = vPersonalCard;
    }

    /**
     * Returns the top view of the inflated layout, which an activity passes to setContentView or a
     * caller adds to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach. With no parent, LayoutInflater cannot build
     * layout params for the root from its XML layout_ attributes, which suits a view later given
     * to setContentView.
     */
    @NonNull
    public static ActivityNewEditPersonalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is used for layout params, and attachToParent decides whether the
     * new root is added to it. Passing true with a null parent reaches parent.addView with nothing
     * to call it on, so true requires a non-null parent.
     */
    @NonNull
    public static ActivityNewEditPersonalCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to LayoutInflater, which then returns the inflated root itself;
        // passing true would make it return the parent instead, and bind would search the wrong
        // tree and cast the parent.
        View root = inflater.inflate(R.layout.activity_new_edit_personal_card, parent, false);
        // Attaching is done by hand after inflation, so the same root object is both added to the
        // parent and passed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so its lookups search only the new root's subtree, never the
        // parent's other children.
        return bind(root);
    }

    /**
     * Accepts any view, but the view must be a ConstraintLayout and contain every required ID
     * among its descendants. On success it returns a new binding; on a missing ID it throws, and
     * no partial binding is returned.
     */
    @NonNull
    public static ActivityNewEditPersonalCardBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first one missing breaks out
        // of the block and its ID is reported.
        int id;
        // A break leaves this block and jumps to the throw below with id still holding the ID
        // tried last. For example, if appBarLayout is found but clAddress is not, id equals
        // R.id.clAddress when the block exits, and the message names that resource.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself. Its return type is generic, so the cast to the declared type happens at this
            // assignment: a view with the right ID but another class throws ClassCastException
            // here rather than giving null.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // Only the first missing ID in this order is reported; if several are absent,
            // correcting one lets the next absent one surface on the following run.
            id = R.id.clAddress;
            ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
            if (clAddress == null) {
                break missingId;
            }

            id = R.id.clBranch;
            ConstraintLayout clBranch = ViewBindings.findChildViewById(rootView, id);
            if (clBranch == null) {
                break missingId;
            }

            id = R.id.clCompany;
            ConstraintLayout clCompany = ViewBindings.findChildViewById(rootView, id);
            if (clCompany == null) {
                break missingId;
            }

            // Every lookup searches from rootView, not from the nearest enclosing container, so
            // nesting changes in the layout do not affect these checks as long as the ID stays
            // under the root.
            id = R.id.clContainer;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.clEmail;
            ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
            if (clEmail == null) {
                break missingId;
            }

            id = R.id.clMobile;
            ConstraintLayout clMobile = ViewBindings.findChildViewById(rootView, id);
            if (clMobile == null) {
                break missingId;
            }

            id = R.id.clName;
            ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
            if (clName == null) {
                break missingId;
            }

            id = R.id.clNickName;
            ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
            if (clNickName == null) {
                break missingId;
            }

            id = R.id.clPublicInfo;
            ConstraintLayout clPublicInfo = ViewBindings.findChildViewById(rootView, id);
            if (clPublicInfo == null) {
                break missingId;
            }

            id = R.id.clRemarks;
            ConstraintLayout clRemarks = ViewBindings.findChildViewById(rootView, id);
            if (clRemarks == null) {
                break missingId;
            }

            id = R.id.clTitle;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            // Looked up as a TextView; a layout that gives this ID to a container would fail the
            // cast here.
            id = R.id.clToolbarTitle;
            TextView clToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (clToolbarTitle == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.etAddress;
            EditText etAddress = ViewBindings.findChildViewById(rootView, id);
            if (etAddress == null) {
                break missingId;
            }

            // Requires only a TextView, so the layout may place any TextView subclass under this
            // ID.
            id = R.id.etBranch;
            TextView etBranch = ViewBindings.findChildViewById(rootView, id);
            if (etBranch == null) {
                break missingId;
            }

            id = R.id.etCompanyName;
            EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (etCompanyName == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etMobile;
            EditText etMobile = ViewBindings.findChildViewById(rootView, id);
            if (etMobile == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            // Same TextView typing as etBranch; the lookup type and the field type must stay in
            // step or the constructor call will not compile.
            id = R.id.etNickName;
            TextView etNickName = ViewBindings.findChildViewById(rootView, id);
            if (etNickName == null) {
                break missingId;
            }

            id = R.id.etRemark;
            EditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }

            id = R.id.etTitle;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Looked up like every other entry: a missing avatar image stops the whole bind, even
            // though the check sits partway through the list.
            id = R.id.ivUserAvatar;
            ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.layoutConfirm;
            RelativeLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirm == null) {
                break missingId;
            }

            id = R.id.llAvatarItem;
            LinearLayout llAvatarItem = ViewBindings.findChildViewById(rootView, id);
            if (llAvatarItem == null) {
                break missingId;
            }

            id = R.id.svScrollView;
            NestedScrollView svScrollView = ViewBindings.findChildViewById(rootView, id);
            if (svScrollView == null) {
                break missingId;
            }

            id = R.id.tvAddressTitle;
            TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressTitle == null) {
                break missingId;
            }

            id = R.id.tvBranchTitle;
            TextView tvBranchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBranchTitle == null) {
                break missingId;
            }

            id = R.id.tvCompanyTitle;
            TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyTitle == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvEmailTitle;
            TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailTitle == null) {
                break missingId;
            }

            id = R.id.tvMobileTitle;
            TextView tvMobileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileTitle == null) {
                break missingId;
            }

            id = R.id.tvNameTitle;
            TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            id = R.id.tvNickNameTitle;
            TextView tvNickNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNickNameTitle == null) {
                break missingId;
            }

            // Each option requires a CheckedTextView; a plain TextView with this ID would pass the
            // null check but fail the cast at this assignment.
            id = R.id.tvPublicInfoOptionAddress;
            CheckedTextView tvPublicInfoOptionAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionAddress == null) {
                break missingId;
            }

            id = R.id.tvPublicInfoOptionBranch;
            CheckedTextView tvPublicInfoOptionBranch = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionBranch == null) {
                break missingId;
            }

            id = R.id.tvPublicInfoOptionCompany;
            CheckedTextView tvPublicInfoOptionCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionCompany == null) {
                break missingId;
            }

            id = R.id.tvPublicInfoOptionEmail;
            CheckedTextView tvPublicInfoOptionEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionEmail == null) {
                break missingId;
            }

            id = R.id.tvPublicInfoOptionNickName;
            CheckedTextView tvPublicInfoOptionNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionNickName == null) {
                break missingId;
            }

            // The six option lookups run back to back; a layout missing several of them reports
            // only the first in this order, Address, then Branch, Company, Email, NickName and
            // Title.
            id = R.id.tvPublicInfoOptionTitle;
            CheckedTextView tvPublicInfoOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoOptionTitle == null) {
                break missingId;
            }

            id = R.id.tvPublicInfoTitle;
            TextView tvPublicInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicInfoTitle == null) {
                break missingId;
            }

            id = R.id.tvRemarkTitle;
            TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectEmail;
            TextView tvSelectEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectEmail == null) {
                break missingId;
            }

            id = R.id.tvTitleTitle;
            TextView tvTitleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTitle == null) {
                break missingId;
            }

            // The last lookup; reaching the line after it means every one of the 48 required
            // children was found.
            id = R.id.vPersonalCard;
            PersonalCardNewItem vPersonalCard = ViewBindings.findChildViewById(rootView, id);
            if (vPersonalCard == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup has succeeded, so a root of another
            // layout type fails here with ClassCastException rather than with the missing-view
            // error.
            return new ActivityNewEditPersonalCardBinding((ConstraintLayout) rootView, appBarLayout,
                    clAddress, clBranch, clCompany, clContainer, clEmail, clMobile, clName,
                    clNickName, clPublicInfo, clRemarks, clTitle, clToolbar, clToolbarTitle,
                    coordinatorLayout, etAddress, etBranch, etCompanyName, etEmail, etMobile,
                    etName, etNickName, etRemark, etTitle, ivBack, ivUserAvatar, layoutConfirm,
                    llAvatarItem, svScrollView, tvAddressTitle, tvBranchTitle, tvCompanyTitle,
                    tvConfirm, tvEmailTitle, tvMobileTitle, tvNameTitle, tvNickNameTitle,
                    tvPublicInfoOptionAddress, tvPublicInfoOptionBranch, tvPublicInfoOptionCompany,
                    tvPublicInfoOptionEmail, tvPublicInfoOptionNickName, tvPublicInfoOptionTitle,
                    tvPublicInfoTitle, tvRemarkTitle, tvSelectEmail, tvTitleTitle, vPersonalCard);
        }
        // Reached only by a break, so id always holds one of the R.id constants tried above.
        // getResourceName turns it into the full package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose text names the missing view's resource, so the
        // failure points at the exact ID that the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
