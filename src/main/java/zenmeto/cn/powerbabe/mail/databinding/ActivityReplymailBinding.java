/*
 * Exposes the views of the activity_replymail layout as typed final fields, and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Each
 * bind or inflate overload without a component argument forwards to a deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding.bind or inflateInternal
 * with R.layout.activity_replymail and cast the result to this type. The fields are set only
 * through the protected constructor, which ActivityReplymailBindingImpl calls after locating each
 * view, so a binding's view references never change afterwards.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView;

/**
 * Abstract so that callers can hold this type while ActivityReplymailBindingImpl does the view
 * lookup and tracks pending rebinds.
 */
public abstract class ActivityReplymailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView demoListRvName;
    /**
     * Typed as a plain View because the included title layout gets no nested binding (the Impl's
     * include table is null), so only the root view of that include is reachable here.
     */
    @NonNull
    public final View includeTitle;
    /**
     * The layout's root view; the Impl fills it from slot 0 of the mapped bindings, which is the
     * slot reserved for the root.
     */
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final EditText rmailEtContent;
    @NonNull
    public final EditText rmailEtObj;
    @NonNull
    public final EditText rmailEtSendname;
    /**
     * Despite the Tv in its name this is a WebView, so its content must be set through WebView
     * loading calls, not setText.
     */
    @NonNull
    public final WebView rmailTvContent;
    @NonNull
    public final TextView rmailTvCopyname;
    @NonNull
    public final TextView rmailTvCopyobj;
    @NonNull
    public final TextView rmailTvFname;
    @NonNull
    public final TextView rmailTvName;
    @NonNull
    public final TextView rmailTvRecname;
    @NonNull
    public final TextView rmailTvSendname;
    @NonNull
    public final TextView rmailTvSendtime;
    @NonNull
    public final TextView rmailTvTitle;
    /**
     * searchView, wmailEtCopyname and wmailEtDcopy are the three ContactsCompletionView fields;
     * the other text inputs are plain EditText.
     */
    @NonNull
    public final ContactsCompletionView searchView;
    @NonNull
    public final ImageView wIvAddfj;
    @NonNull
    public final ImageView wIvAddimg;
    @NonNull
    public final LinearLayout wLlAddfj;
    @NonNull
    public final LinearLayout wmailClCopy;
    @NonNull
    public final LinearLayout wmailClDcopy;
    @NonNull
    public final ContactsCompletionView wmailEtCopyname;
    @NonNull
    public final ContactsCompletionView wmailEtDcopy;
    @NonNull
    public final ImageView wmailIvAddc;
    @NonNull
    public final ImageView wmailIvAddfj;
    @NonNull
    public final ImageView wmailIvCopyAddc;
    @NonNull
    public final ImageView wmailIvDcopyAddc;
    @NonNull
    public final TextView wmailTvCopy;
    @NonNull
    public final TextView wmailTvCs;
    @NonNull
    public final TextView wmailTvDcopy;
    @NonNull
    public final TextView wmailTvMs;
    @NonNull
    public final View wmailVCopy;
    @NonNull
    public final View wmailVDcopy;

    protected ActivityReplymailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView demoListRvName, View includeTitle, LinearLayout llRoot,
        EditText rmailEtContent, EditText rmailEtObj, EditText rmailEtSendname,
        WebView rmailTvContent, TextView rmailTvCopyname, TextView rmailTvCopyobj,
        TextView rmailTvFname, TextView rmailTvName, TextView rmailTvRecname,
        TextView rmailTvSendname, TextView rmailTvSendtime, TextView rmailTvTitle,
        ContactsCompletionView searchView, ImageView wIvAddfj, ImageView wIvAddimg,
        LinearLayout wLlAddfj, LinearLayout wmailClCopy, LinearLayout wmailClDcopy,
        ContactsCompletionView wmailEtCopyname, ContactsCompletionView wmailEtDcopy,
        ImageView wmailIvAddc, ImageView wmailIvAddfj, ImageView wmailIvCopyAddc,
        ImageView wmailIvDcopyAddc, TextView wmailTvCopy, TextView wmailTvCs,
        TextView wmailTvDcopy, TextView wmailTvMs, View wmailVCopy, View wmailVDcopy) {
        // The Impl passes 0 as the local field count, matching its onFieldChange, which never
        // reports a change.
        super(_bindingComponent, _root, _localFieldCount);
        this.demoListRvName = demoListRvName;
        this.includeTitle = includeTitle;
        this.llRoot = llRoot;
        this.rmailEtContent = rmailEtContent;
        this.rmailEtObj = rmailEtObj;
        this.rmailEtSendname = rmailEtSendname;
        this.rmailTvContent = rmailTvContent;
        this.rmailTvCopyname = rmailTvCopyname;
        this.rmailTvCopyobj = rmailTvCopyobj;
        this.rmailTvFname = rmailTvFname;
        this.rmailTvName = rmailTvName;
        this.rmailTvRecname = rmailTvRecname;
        this.rmailTvSendname = rmailTvSendname;
        this.rmailTvSendtime = rmailTvSendtime;
        this.rmailTvTitle = rmailTvTitle;
        this.searchView = searchView;
        this.wIvAddfj = wIvAddfj;
        this.wIvAddimg = wIvAddimg;
        this.wLlAddfj = wLlAddfj;
        this.wmailClCopy = wmailClCopy;
        this.wmailClDcopy = wmailClDcopy;
        this.wmailEtCopyname = wmailEtCopyname;
        this.wmailEtDcopy = wmailEtDcopy;
        this.wmailIvAddc = wmailIvAddc;
        this.wmailIvAddfj = wmailIvAddfj;
        this.wmailIvCopyAddc = wmailIvCopyAddc;
        this.wmailIvDcopyAddc = wmailIvDcopyAddc;
        this.wmailTvCopy = wmailTvCopy;
        this.wmailTvCs = wmailTvCs;
        this.wmailTvDcopy = wmailTvDcopy;
        this.wmailTvMs = wmailTvMs;
        this.wmailVCopy = wmailVCopy;
        this.wmailVDcopy = wmailVDcopy;
    }

    /**
     * For a view already inflated from activity_replymail; uses the default binding component.
     */
    public static ActivityReplymailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the new tree is added to root; with a non-null root and false, root
     * only supplies layout params.
     */
    @NonNull
    public static ActivityReplymailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityReplymailBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding class by layout id, so this cast holds only
        // while that id maps to an ActivityReplymailBinding subclass.
        return (ActivityReplymailBinding)ViewDataBinding.bind(component, view, R.layout.activity_replymail);
    }

    @Deprecated
    @NonNull
    public static ActivityReplymailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityReplymailBinding)inflateInternal(inflater, R.layout.activity_replymail, root, attachToRoot, component);
    }

    /**
     * With no parent, LayoutInflater has nothing to build layout params from, so the root
     * element's layout_ attributes are ignored.
     */
    @NonNull
    public static ActivityReplymailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityReplymailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the four-argument form with a null root and attachToRoot false.
        return (ActivityReplymailBinding)inflateInternal(inflater, R.layout.activity_replymail, null, false, component);
    }
}
