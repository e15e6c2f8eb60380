/*
 * Binds the toolbar back view and the title text of a CoupleOrGroupFileListActivity, on top of the
 * superclass bindings, and sends clicks on the back and search views to target.onClicks. Both
 * clickable views are kept in fields so that unbind can remove their listeners. unbind works only
 * once: it clears this level first and then calls the superclass.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CoupleOrGroupFileListActivity_ViewBinding extends AbstractCoupleOrGroupFileListActivity_ViewBinding {
    /**
     * Nulled by unbind; a second unbind sees the null and throws.
     */
    private CoupleOrGroupFileListActivity target;
    private View toolbarBackView;
    private View searchView;
    @UiThread
    public CoupleOrGroupFileListActivity_ViewBinding(CoupleOrGroupFileListActivity target) {
        // The decor view is the search root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoupleOrGroupFileListActivity_ViewBinding(CoupleOrGroupFileListActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // A single lookup serves both the LinearLayout field and the click listener for the back
        // view.
        view = Utils.findRequiredView(source, 2131298728, "field 'toolbarBack' and method 'onClicks'");
        target.toolbarBack = Utils.castView(view, 2131298728, "field 'toolbarBack'", LinearLayout.class);
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        target.titleTxt = Utils.findRequiredViewAsType(source, 2131298711, "field 'titleTxt'", TextView.class);
        // The search view gets only a click listener and no target field, so it is reachable only
        // through searchView.
        view = Utils.findRequiredView(source, R.id.li_search, "method 'onClicks'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    public void unbind() {
        CoupleOrGroupFileListActivity target = this.target;
        // A repeat unbind stops here before touching the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.titleTxt = null;

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        // The superclass unbinds after this class has cleared its own views.
        super.unbind();

    }

}
