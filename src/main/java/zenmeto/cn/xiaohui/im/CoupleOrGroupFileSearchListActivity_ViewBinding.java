/*
 * Binds the keyword field and the clear icon of a CoupleOrGroupFileSearchListActivity, on top of
 * the superclass bindings, and forwards clicks on the cancel view to target.onClicks. unbind nulls
 * both fields, removes the cancel listener and then calls the superclass; a second call throws.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CoupleOrGroupFileSearchListActivity_ViewBinding extends AbstractCoupleOrGroupFileListActivity_ViewBinding {
    private CoupleOrGroupFileSearchListActivity target;
    private View cancelView;

    @UiThread
    public CoupleOrGroupFileSearchListActivity_ViewBinding(CoupleOrGroupFileSearchListActivity target) {
        // Searches from the window decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoupleOrGroupFileSearchListActivity_ViewBinding(CoupleOrGroupFileSearchListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etKeywork = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeywork'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        View view;
        // The cancel id comes from the org.jitsi.meet.mysdk R class, so the inflated layout must
        // contain a view with that id, or this required lookup throws.
        view = Utils.findRequiredView(source, org.jitsi.meet.mysdk.R.id.tv_cancel, "method 'onClicks'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    public void unbind() {
        CoupleOrGroupFileSearchListActivity target = this.target;
        // The null target marks bindings that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKeywork = null;
        target.ivClear = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        super.unbind();
    }


}
