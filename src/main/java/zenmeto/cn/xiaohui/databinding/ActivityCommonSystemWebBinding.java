/*
 * Wraps the activity_common_system_web layout in a binding of ten public view fields: a platform
 * WebView page with a toolbar, title, progress bar and close and more controls. inflate produces
 * the view tree and hands it to bind. bind resolves each required descendant by ID, stops at the
 * first one absent and throws with its resource name. The eleven constructor arguments come from
 * nine ID lookups plus the root passed twice.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.FilletFrameLayout;

public final class ActivityCommonSystemWebBinding implements ViewBinding {

    /**
     * Same object as webContentLayout, since both are filled from the single cast in bind.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * The layout's filletFrame view must be a FilletFrameLayout, or a subclass of it, for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final FilletFrameLayout filletFrame;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout fullscreenLayout;
    @NonNull
    public final RelativeLayout webContentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarBack;
    @NonNull
    public final WebView webView;

    /**
     * Receives the root in two parameters, root and webContentLayout, which bind always fills with
     * the same RelativeLayout.
     */
    private ActivityCommonSystemWebBinding(@NonNull RelativeLayout root,
                                          @NonNull FilletFrameLayout filletFrame,
                                          @NonNull LinearLayout closeLayout,
                                          @NonNull LinearLayout moreLayout,
                                          @NonNull ProgressBar progressBar,
                                          @NonNull RelativeLayout fullscreenLayout,
                                          @NonNull RelativeLayout webContentLayout,
                                          @NonNull TextView titleText,
                                          @NonNull Toolbar toolbar,
                                          @NonNull LinearLayout toolbarBack,
                                          @NonNull WebView webView) {
        this.root = root;
        this.filletFrame = filletFrame;
        this.closeLayout = closeLayout;
        this.moreLayout = moreLayout;
        this.progressBar = progressBar;
        this.fullscreenLayout = fullscreenLayout;
        this.webContentLayout = webContentLayout;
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
    public static ActivityCommonSystemWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonSystemWebBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only supplies layout parameters. The real attach happens below, which
        // keeps the returned view as the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_common_system_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonSystemWebBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path with id still
        // set to the failing ID.
        missingId: {
            id = R.id.filletFrame;
            FilletFrameLayout filletFrame = ViewBindings.findChildViewById(rootView, id);
            if (filletFrame == null) {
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

            id = R.id.rl_fullscreen;
            RelativeLayout fullscreenLayout = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenLayout == null) {
                break missingId;
            }

            // The root view itself serves as the web content layout
            RelativeLayout webContentLayout = (RelativeLayout) rootView;

            // Lookups resume after the root cast. A root of the wrong class therefore throws
            // ClassCastException before title_txt, toolbar, toolbar_back and webView are checked.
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
            // The field is the platform android.webkit.WebView, so the layout must use that class,
            // or a subclass, for webView; any other class fails the assignment.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // webContentLayout is passed twice, once as the binding root and once as its own
            // field.
            return new ActivityCommonSystemWebBinding(webContentLayout, filletFrame,
                    closeLayout, moreLayout, progressBar,
                    fullscreenLayout, webContentLayout,
                    titleText, toolbar, toolbarBack,
                    webView);
        }
        // Example: with li_more missing, the block exits after li_close succeeds and id equals
        // R.id.li_more. The exception text ends in li_more's package-qualified name, and
        // rl_fullscreen and everything after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
