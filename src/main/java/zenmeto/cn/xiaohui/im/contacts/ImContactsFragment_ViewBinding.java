/*
 * Binds the contacts fragment's toolbar, back control, member list, letter index and letter toast
 * views into the fragment's fields. Clicks on the group, customer-service and user-tags rows go to
 * the fragment's onClick through debouncing listeners. Only the two-argument constructor is
 * provided, so the caller chooses the root view to search. unbind clears the fields and detaches
 * the three listeners exactly once, and a repeat call throws IllegalStateException.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class ImContactsFragment_ViewBinding implements Unbinder {
    private ImContactsFragment target;

    /**
     * Kept only so unbind can detach the listener, since no fragment field is set for this row.
     */
    private View groupRowView;

    private View customerServiceRowView;

    private View userTagsRowView;

    @UiThread
    public ImContactsFragment_ViewBinding(final ImContactsFragment target, View source) {
        // source must be the inflated layout that contains every id below, because each required
        // lookup throws when one is absent.
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
        target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
        target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
        target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
        // Bound as a plain View with no type check, unlike the other fields.
        target.toolBarBack = Utils.findRequiredView(source, R.id.tool_bar_back, "field 'toolBarBack'");
        view = Utils.findRequiredView(source, R.id.group_row, "method 'onClick'");
        groupRowView = view;
        // The debouncing listener ignores a repeat tap that comes before it resets, and passes the
        // tapped row to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_service_row, "method 'onClick'");
        customerServiceRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_tags_row, "method 'onClick'");
        userTagsRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImContactsFragment target = this.target;
        // Rejects a second unbind before it would dereference the nulled row views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvMemberList = null;
        target.letterIndexView = null;
        target.lLetterToastBg = null;
        target.tvLetterToast = null;
        target.toolBarBack = null;

        // Detaching the listener drops the anonymous class's hold on the fragment.
        groupRowView.setOnClickListener(null);
        groupRowView = null;
        customerServiceRowView.setOnClickListener(null);
        customerServiceRowView = null;
        userTagsRowView.setOnClickListener(null);
        userTagsRowView = null;
    }
}
