/*
 * Wraps the component_divider_line layout, which has no bound child views, so the binding holds
 * only its root View. inflate builds the view, bind wraps it, and getRoot returns that same view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

/**
 * 分割线
 */

public final class ComponentDividerLineBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ComponentDividerLineBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentDividerLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_divider_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentDividerLineBinding bind(@NonNull View rootView) {
        // There are no child lookups or casts, so any View is accepted as the root. Only null is
        // refused, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ComponentDividerLineBinding(rootView);
    }
}
