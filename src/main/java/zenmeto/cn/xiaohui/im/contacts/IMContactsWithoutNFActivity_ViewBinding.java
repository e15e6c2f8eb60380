/*
 * Binds the contacts activity's member list, letter index and letter toast views into the
 * activity's fields. It also forwards clicks on the group, customer-service and user-tags rows to
 * the activity's onClick through debouncing listeners. The constructor must run after the layout
 * is inflated, because each lookup throws when its id is absent. unbind reverses both steps once,
 * and a second call throws IllegalStateException.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class IMContactsWithoutNFActivity_ViewBinding implements Unbinder {
    private IMContactsWithoutNFActivity target;

    /**
     * Clickable row kept only so unbind can detach its listener, since this binding sets no target
     * field for it.
     */
    private View groupRowView;

    private View customerServiceRowView;

    private View userTagsRowView;

    @UiThread
    public IMContactsWithoutNFActivity_ViewBinding(IMContactsWithoutNFActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMContactsWithoutNFActivity_ViewBinding(final IMContactsWithoutNFActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not found or the view is not a RecyclerView, and the quoted text
        // names the field in that error.
        target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
        target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
        target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
        target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_row, "method 'onClick'");
        groupRowView = view;
        // Debouncing drops a repeat tap that arrives before the listener resets, so one quick
        // double tap does not run onClick twice.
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
        IMContactsWithoutNFActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the row views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMemberList = null;
        target.letterIndexView = null;
        target.lLetterToastBg = null;
        target.tvLetterToast = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the row
        // view no longer keeps the activity reachable.
        groupRowView.setOnClickListener(null);
        groupRowView = null;
        customerServiceRowView.setOnClickListener(null);
        customerServiceRowView = null;
        userTagsRowView.setOnClickListener(null);
        userTagsRowView = null;
    }
}
