/*
 * Exposes the views of the activity_writemail layout as typed final fields, and provides static
 * ways to inflate that layout or bind to a view already inflated from it. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to deprecated variants. Those
 * variants pass R.layout.activity_writemail to ViewDataBinding.bind or inflateInternal and cast
 * the returned binding. ActivityWritemailBindingImpl locates each view and passes it to the
 * protected constructor, which is the only place the fields are assigned.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView;

/**
 * Abstract: the concrete lookup of views and the rebind bookkeeping live in
 * ActivityWritemailBindingImpl.
 */
public abstract class ActivityWritemailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clFj;
    @NonNull
    public final RecyclerView demoListRvName;
    /**
     * A Space view, which only occupies room in the layout and draws nothing.
     */
    @NonNull
    public final Space emptySpace;
    @NonNull
    public final LinearLayout llBack;
    /**
     * Unlike the reply screen's LinearLayout root, this root is a ConstraintLayout; the Impl fills
     * it from slot 0, the root slot.
     */
    @NonNull
    public final ConstraintLayout llRoot;
    /**
     * searchView, wmailEtCopyname and wmailEtDcopy are ContactsCompletionView; subject, body and
     * sender inputs are plain EditText.
     */
    @NonNull
    public final ContactsCompletionView searchView;
    /**
     * An androidx Toolbar held inside toolbarContainer.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final TextView tvSendMail;
    @NonNull
    public final TextView tvTitle;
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
    public final EditText wmailEtContent;
    @NonNull
    public final ContactsCompletionView wmailEtCopyname;
    @NonNull
    public final ContactsCompletionView wmailEtDcopy;
    @NonNull
    public final EditText wmailEtObj;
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
    public final TextView wmailTvFname;
    @NonNull
    public final TextView wmailTvMs;
    @NonNull
    public final TextView wmailTvName;
    /**
     * Despite the Tv in its name this is an EditText, so the sender field is editable here.
     */
    @NonNull
    public final EditText wmailTvSendname;
    @NonNull
    public final TextView wmailTvTitle;
    @NonNull
    public final View wmailVCopy;
    @NonNull
    public final View wmailVDcopy;

    /**
     * Assigns each argument to its field as given, without null checks. Parameters of the same
     * type, such as the many TextViews and ImageViews, can be swapped without a compile error, so
     * callers must keep this exact order.
     */
    protected ActivityWritemailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clFj, RecyclerView demoListRvName, Space emptySpace,
        LinearLayout llBack, ConstraintLayout llRoot, ContactsCompletionView searchView,
        Toolbar toolbar, FrameLayout toolbarContainer, TextView tvSendMail, TextView tvTitle,
        ImageView wIvAddfj, ImageView wIvAddimg, LinearLayout wLlAddfj,
        LinearLayout wmailClCopy, LinearLayout wmailClDcopy, EditText wmailEtContent,
        ContactsCompletionView wmailEtCopyname, ContactsCompletionView wmailEtDcopy,
        EditText wmailEtObj, ImageView wmailIvAddc, ImageView wmailIvAddfj,
        ImageView wmailIvCopyAddc, ImageView wmailIvDcopyAddc, TextView wmailTvCopy,
        TextView wmailTvCs, TextView wmailTvDcopy, TextView wmailTvFname, TextView wmailTvMs,
        TextView wmailTvName, EditText wmailTvSendname, TextView wmailTvTitle, View wmailVCopy,
        View wmailVDcopy) {
        // The Impl passes 0 for _localFieldCount, since it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.clFj = clFj;
        this.demoListRvName = demoListRvName;
        this.emptySpace = emptySpace;
        this.llBack = llBack;
        this.llRoot = llRoot;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.tvSendMail = tvSendMail;
        this.tvTitle = tvTitle;
        this.wIvAddfj = wIvAddfj;
        this.wIvAddimg = wIvAddimg;
        this.wLlAddfj = wLlAddfj;
        this.wmailClCopy = wmailClCopy;
        this.wmailClDcopy = wmailClDcopy;
        this.wmailEtContent = wmailEtContent;
        this.wmailEtCopyname = wmailEtCopyname;
        this.wmailEtDcopy = wmailEtDcopy;
        this.wmailEtObj = wmailEtObj;
        this.wmailIvAddc = wmailIvAddc;
        this.wmailIvAddfj = wmailIvAddfj;
        this.wmailIvCopyAddc = wmailIvCopyAddc;
        this.wmailIvDcopyAddc = wmailIvDcopyAddc;
        this.wmailTvCopy = wmailTvCopy;
        this.wmailTvCs = wmailTvCs;
        this.wmailTvDcopy = wmailTvDcopy;
        this.wmailTvFname = wmailTvFname;
        this.wmailTvMs = wmailTvMs;
        this.wmailTvName = wmailTvName;
        this.wmailTvSendname = wmailTvSendname;
        this.wmailTvTitle = wmailTvTitle;
        this.wmailVCopy = wmailVCopy;
        this.wmailVDcopy = wmailVDcopy;
    }

    /**
     * Binds to a view already inflated from activity_writemail, using the default component.
     */
    public static ActivityWritemailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true the inflated tree joins root; otherwise a non-null root only
     * provides layout params.
     */
    @NonNull
    public static ActivityWritemailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWritemailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, and the cast assumes that class extends
        // ActivityWritemailBinding.
        return (ActivityWritemailBinding)ViewDataBinding.bind(component, view, R.layout.activity_writemail);
    }

    @Deprecated
    @NonNull
    public static ActivityWritemailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_writemail and returns the binding created for its
        // root.
        return (ActivityWritemailBinding)inflateInternal(inflater, R.layout.activity_writemail, root, attachToRoot, component);
    }

    /**
     * No parent is supplied, so the root element's layout_ attributes are dropped during
     * inflation.
     */
    @NonNull
    public static ActivityWritemailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWritemailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument inflate with a null root and attachToRoot false.
        return (ActivityWritemailBinding)inflateInternal(inflater, R.layout.activity_writemail, null, false, component);
    }
}
