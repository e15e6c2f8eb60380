/*
 * Looks up the seven views of one answer row under the row's root and stores each in the matching
 * MyViewHolder field, each lookup cast to its widget type. unbind clears those fields and can run
 * only once.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AnswerListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AnswerListAdapter.MyViewHolder target;

    @UiThread
    public AnswerListAdapter$MyViewHolder_ViewBinding(AnswerListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each view is required: the lookup fails when the row layout lacks the id or holds a
        // different widget type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
        target.tvDeleteItem = Utils.findRequiredViewAsType(source, R.id.tvDeleteItem, "field 'tvDeleteItem'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerListAdapter.MyViewHolder target = this.target;
        // Nulling target first makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.ivContent = null;
        target.tvDeleteItem = null;
        target.tvId = null;
    }
}
