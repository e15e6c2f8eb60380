/*
 * Binds the dialog_cloud_delete_tag layout, whose root is a RelativeLayout, to a button row and
 * four TextViews. inflate always inflates unattached, optionally adds the result to the parent,
 * and then calls bind. bind checks ll_button, tv_cancel, tvHelpTitle, tv_ok and tv_remark in that
 * order, and a missing one raises a NullPointerException with its resource name. All fields are
 * set once in the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogCloudDeleteTagBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llButton;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvHelpTitle;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvRemark;

    private DialogCloudDeleteTagBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llButton,
            @NonNull TextView tvCancel, @NonNull TextView tvHelpTitle, @NonNull TextView tvOk,
            @NonNull TextView tvRemark) {
        this.rootView = rootView;
        this.llButton = llButton;
        this.tvCancel = tvCancel;
        this.tvHelpTitle = tvHelpTitle;
        this.tvOk = tvOk;
        this.tvRemark = tvRemark;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCloudDeleteTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCloudDeleteTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params that fit
        // the parent's type while the attachment is done separately.
        View root = inflater.inflate(R.layout.dialog_cloud_delete_tag, parent, false);
        // addView runs on parent directly, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCloudDeleteTagBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, which lets the error path report which view was
        // missing.
        int id = R.id.ll_button;
        // Each failed lookup breaks out of this block, so the constructor runs only when all five
        // views exist.
        missingId: {
            LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
            if (llButton == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tvHelpTitle;
            TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpTitle == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            id = R.id.tv_remark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }
            // rootView is cast to RelativeLayout, so binding any other root type throws
            // ClassCastException.
            return new DialogCloudDeleteTagBinding((RelativeLayout) rootView, llButton, tvCancel, tvHelpTitle, tvOk,
                    tvRemark);
        }
        // For example, with tv_ok absent, the lookups for ll_button, tv_cancel and tvHelpTitle
        // succeed, id becomes R.id.tv_ok, and that name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
