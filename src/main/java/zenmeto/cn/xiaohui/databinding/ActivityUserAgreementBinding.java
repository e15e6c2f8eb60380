/*
 * Wraps the activity_user_agreement layout, exposing its three required child views plus the root.
 * inflate builds the tree and calls bind, which checks the children in a fixed order. bind throws
 * a NullPointerException naming the first absent ID instead of returning a partial binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserAgreementBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to LinearLayout, so the layout must have that top
     * element.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarBack;

    @NonNull
    public final TextView tvContent;

    private ActivityUserAgreementBinding(@NonNull LinearLayout rootView,
                                         @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so parent only supplies layout params; the addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a null result, it still identifies the missing
        // view.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.toolbar_back;
                LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
                if (toolbarBack != null) {
                    id = R.id.tvContent;
                    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                    if (tvContent != null) {
                        return new ActivityUserAgreementBinding((LinearLayout) rootView, toolbar, toolbarBack,
                                tvContent);
                    }
                }
            }
        }
        // E.g. with toolbar found but toolbar_back absent, id is R.id.toolbar_back and the message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
