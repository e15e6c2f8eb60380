/*
 * Connects AnswerBoardActivity's annotated fields and click handlers to views under a root view,
 * and undoes that in unbind. The constructor looks up each view, casts it into the matching field,
 * and gives the four clickable views a debounced listener that calls onClicks. Those views are
 * kept so that unbind can remove their listeners. unbind must run at most once and clears this
 * class's bindings before the parent's.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AnswerBoardActivity_ViewBinding extends AbstractAnswerBoardActivity_ViewBinding {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private AnswerBoardActivity target;

    /**
     * Held only so unbind can detach the click listeners it installed.
     */
    private View toolbarBackView;
    private View btnSendView;
    private View ivSortView;
    private View tv2View;

    @UiThread
    public AnswerBoardActivity_ViewBinding(AnswerBoardActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerBoardActivity_ViewBinding(final AnswerBoardActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
        toolbarBackView = view;
        // A debounced listener swallows rapid repeat taps before forwarding to onClicks, which
        // dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClicks'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.tvTotolAnsNum = Utils.findRequiredViewAsType(source, R.id.tv_totolAnsNum, "field 'tvTotolAnsNum'", TextView.class);
        target.etSendanswer = Utils.findRequiredViewAsType(source, R.id.et_sendanswer, "field 'etSendanswer'", EditText.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The sort icon and its label have no fields. Only their click listeners are wired.
        view = Utils.findRequiredView(source, R.id.iv_sort, "method 'onClicks'");
        ivSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "method 'onClicks'");
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerBoardActivity target = this.target;
        // A second unbind fails instead of silently clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.btnSend = null;
        target.titleTxt = null;
        target.tvTopic = null;
        target.tvTotolAnsNum = null;
        target.etSendanswer = null;
        target.etSearch = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        ivSortView.setOnClickListener(null);
        ivSortView = null;
        tv2View.setOnClickListener(null);
        tv2View = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
