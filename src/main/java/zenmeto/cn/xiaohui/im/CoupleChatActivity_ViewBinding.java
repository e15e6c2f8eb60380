/*
 * Attaches the views of a CoupleChatActivity to its fields and sends clicks on four of them to
 * target.onClicks, on top of the bindings the superclass makes. The constructor looks up each view
 * by id under the source view. It keeps every clickable view in a field so that unbind can later
 * remove its listener. unbind is meant to run once after construction: it clears this class's
 * fields and listeners first and then hands over to the superclass.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public class CoupleChatActivity_ViewBinding extends AbstractChatActivity_ViewBinding {

    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind knows the bindings
     * are already gone.
     */
    private CoupleChatActivity target;
    /**
     * These four views are kept only so unbind can remove their click listeners; the activity
     * fields may not cover them, since the back view has no field.
     */
    private View toTargetInfoView;
    private View filterView;
    private View groupOrCoupleView;
    private View backView;

    @UiThread
    public CoupleChatActivity_ViewBinding(CoupleChatActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be set
        // when this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoupleChatActivity_ViewBinding(final CoupleChatActivity target, View source) {
        // The superclass binds its own views first, from the same source view.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.li_toTargetInfo, "field 'llToTargetInfo' and method 'onClicks'");
        target.llToTargetInfo = Utils.castView(view, R.id.li_toTargetInfo, "field 'llToTargetInfo'", LinearLayout.class);
        toTargetInfoView = view;
        // All four debounced listeners forward to the single onClicks method, which has to tell
        // the views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        target.ivToTargetInfo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_info, "field 'ivToTargetInfo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.li_filter, "field 'liMoreToOnewFilter' and method 'onClicks'");
        target.liMoreToOnewFilter = Utils.castView(view, R.id.li_filter, "field 'liMoreToOnewFilter'", LinearLayout.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        target.ivM2OFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivM2OFilter'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_more2one_group_or_couple, "field 'tvMore2OneGroupOrCoupleBtn' and method 'onClicks'");
        target.tvMore2OneGroupOrCoupleBtn = Utils.castView(view, R.id.tv_more2one_group_or_couple, "field 'tvMore2OneGroupOrCoupleBtn'", TextView.class);
        groupOrCoupleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        target.tabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.m2o_filter_layout, "field 'tabLayoutFilter'", TabLayout.class);

        // The back view is bound only for its click and gets no field on the target.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    public void unbind() {
        CoupleChatActivity target = this.target;
        // A second unbind fails here instead of calling into the views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llToTargetInfo = null;
        target.ivToTargetInfo = null;
        target.liMoreToOnewFilter = null;
        target.ivM2OFilter = null;
        target.tvMore2OneGroupOrCoupleBtn = null;
        target.tabLayoutFilter = null;

        toTargetInfoView.setOnClickListener(null);
        toTargetInfoView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        groupOrCoupleView.setOnClickListener(null);
        groupOrCoupleView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The superclass bindings are released last, after this class's own.
        super.unbind();
    }
}
