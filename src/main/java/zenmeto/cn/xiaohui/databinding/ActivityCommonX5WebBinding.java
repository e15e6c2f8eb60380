/*
 * Binds the activity_common_x5_web layout to eight typed views under a RelativeLayout root. Its
 * webView is typed as the com.tencent.smtt.sdk WebView rather than the platform one. Creation
 * always ends in bind, whether it comes through the inflate overloads or from a direct call on a
 * view inflated elsewhere. bind walks the eight IDs in a fixed order and either returns a fully
 * populated binding or throws naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public final class ActivityCommonX5WebBinding implements ViewBinding {

    /**
     * Readable only through getRoot; bind fills it by casting the given view once all child views
     * are found.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarBack;
    /**
     * Typed to the SDK class imported above, so code using this binding works with that SDK's
     * WebView API rather than android.webkit's.
     */
    @NonNull
    public final WebView webView;

    private ActivityCommonX5WebBinding(@NonNull RelativeLayout root,
                                       @NonNull LinearLayout actionLayout,
                                       @NonNull LinearLayout closeLayout,
                                       @NonNull LinearLayout moreLayout,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull TextView titleText,
                                       @NonNull Toolbar toolbar,
                                       @NonNull LinearLayout toolbarBack,
                                       @NonNull WebView webView) {
        this.root = root;
        this.actionLayout = actionLayout;
        this.closeLayout = closeLayout;
        this.moreLayout = moreLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCommonX5WebBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonX5WebBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, so inflate returns the
        // layout's own root; with true it would return the parent, and bind would search and cast
        // the parent instead.
        View root = inflater.inflate(R.layout.activity_common_x5_web, parent, false);
        if (attachToParent) {
            // parent must be non-null on this branch, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonX5WebBinding bind(@NonNull View rootView) {
        // Holds the most recently attempted ID, which is the failing one whenever control leaves
        // the block early.
        int id;
        missingId: {
            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.li_close;
            LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.li_more;
            LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title_txt;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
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

            id = R.id.webView;
            // A view with this ID of any other class, such as a platform WebView, causes
            // ClassCastException here rather than the missing-ID exception.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityCommonX5WebBinding((RelativeLayout) rootView, actionLayout, closeLayout,
                    moreLayout, progressBar, titleText, toolbar,
                    toolbarBack, webView);
        }
        // Example: if action_layout is missing, the first check fails, id is R.id.action_layout,
        // and the message names that resource; none of the other seven IDs are checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
