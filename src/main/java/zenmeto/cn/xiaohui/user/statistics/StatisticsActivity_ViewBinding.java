/*
 * Binds the statistics screen's views to fields of a StatisticsActivity and sends clicks on
 * thirteen of them to its single onClick method. The constructor looks up each view by resource id
 * inside the source view, checks it against the declared widget type and stores it on the target.
 * Views that take clicks are also kept in this object's own fields, so unbind can detach their
 * listeners later. unbind clears the target's fields and those listeners, and it can run only once
 * per binding: it nulls target and throws if called again.
 */
package zenmeto.cn.xiaohui.user.statistics;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import zenmeto.cn.xiaohui.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value afterwards marks this binding as
     * already cleared.
     */
    private StatisticsActivity target;

    /**
     * These holders for the clickable views are separate from the target's fields so their
     * listeners can still be removed after the target's references are nulled. The refresh view
     * has no target field, so viewRefresh is its only reference.
     */
    private View viewTabMessage;
    private View viewTabBehaviour;
    private View viewTabTask;
    private View viewTabDuration;
    private View viewMessageRealTotal;
    private View viewMessageRealHour;
    private View viewMessageTotalDate;
    private View viewMessageTotalWeek;
    private View viewMessageTotalMonth;
    private View viewMessageTotalYear;
    private View viewMessageTotalPrevious;
    private View viewMessageTotalNext;
    private View viewRefresh;

    @UiThread
    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout. The activity's content must already be in place, or the required-view lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
        this.target = target;

        // This local is reused for each clickable view: findRequiredView fetches it, castView
        // checks its class, and the same untyped reference is kept as the listener holder.
        View view;
        // The description string is used only in the exception that ButterKnife throws when the id
        // is absent from source. It names both the field and the click method the view was meant
        // for.
        view = Utils.findRequiredView(source, R.id.tab_message, "field 'vTabMessage' and method 'onClick'");
        target.vTabMessage = Utils.castView(view, R.id.tab_message, "field 'vTabMessage'", TextView.class);
        viewTabMessage = view;
        // A DebouncingOnClickListener ignores rapid repeat clicks. Every click from any bound view
        // ends in the same target.onClick, so that method has to tell the views apart, for example
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_behaviour, "field 'vTabBehaviour' and method 'onClick'");
        target.vTabBehaviour = Utils.castView(view, R.id.tab_behaviour, "field 'vTabBehaviour'", TextView.class);
        viewTabBehaviour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_task, "field 'vTabTask' and method 'onClick'");
        target.vTabTask = Utils.castView(view, R.id.tab_task, "field 'vTabTask'", TextView.class);
        viewTabTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_duration, "field 'vTabDuration' and method 'onClick'");
        target.vTabDuration = Utils.castView(view, R.id.tab_duration, "field 'vTabDuration'", TextView.class);
        viewTabDuration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that take no clicks are found and cast in one call. They need no holder here
        // because nothing has to be detached from them later.
        target.vContentMessage = Utils.findRequiredViewAsType(source, R.id.content_message, "field 'vContentMessage'", ScrollView.class);
        target.vContentBehaviour = Utils.findRequiredViewAsType(source, R.id.content_behaviour, "field 'vContentBehaviour'", ScrollView.class);
        target.vContentTask = Utils.findRequiredViewAsType(source, R.id.content_task, "field 'vContentTask'", ScrollView.class);
        target.vContentDuration = Utils.findRequiredViewAsType(source, R.id.content_duration, "field 'vContentDuration'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.message_real_total, "field 'vMessageRealTotal' and method 'onClick'");
        target.vMessageRealTotal = Utils.castView(view, R.id.message_real_total, "field 'vMessageRealTotal'", LinearLayout.class);
        viewMessageRealTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_real_hour, "field 'vMessageRealHour' and method 'onClick'");
        target.vMessageRealHour = Utils.castView(view, R.id.message_real_hour, "field 'vMessageRealHour'", LinearLayout.class);
        viewMessageRealHour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_total_date, "field 'vMessageTotalDate' and method 'onClick'");
        target.vMessageTotalDate = Utils.castView(view, R.id.message_total_date, "field 'vMessageTotalDate'", LinearLayout.class);
        viewMessageTotalDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_total_week, "field 'vMessageTotalWeek' and method 'onClick'");
        target.vMessageTotalWeek = Utils.castView(view, R.id.message_total_week, "field 'vMessageTotalWeek'", LinearLayout.class);
        viewMessageTotalWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_total_month, "field 'vMessageTotalMonth' and method 'onClick'");
        target.vMessageTotalMonth = Utils.castView(view, R.id.message_total_month, "field 'vMessageTotalMonth'", LinearLayout.class);
        viewMessageTotalMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_total_year, "field 'vMessageTotalYear' and method 'onClick'");
        target.vMessageTotalYear = Utils.castView(view, R.id.message_total_year, "field 'vMessageTotalYear'", LinearLayout.class);
        viewMessageTotalYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The chart fields use the MPAndroidChart LineChart and BarChart types. If a view of
        // another class sits at these ids, the cast throws while binding.
        target.messageChartLine = Utils.findRequiredViewAsType(source, R.id.message_chart_line, "field 'messageChartLine'", LineChart.class);
        target.messageChartBar = Utils.findRequiredViewAsType(source, R.id.message_chart_bar, "field 'messageChartBar'", BarChart.class);
        // Both account rows are bound as GridLayout. Changing their type in the layout means
        // changing the field type in the activity as well.
        target.vMessageRealTotalAccountRow = Utils.findRequiredViewAsType(source, R.id.message_real_total_account_row, "field 'vMessageRealTotalAccountRow'", GridLayout.class);
        target.vMessageRealHourAccountRow = Utils.findRequiredViewAsType(source, R.id.message_real_hour_account_row, "field 'vMessageRealHourAccountRow'", GridLayout.class);
        target.vMessageTotalTime = Utils.findRequiredViewAsType(source, R.id.message_total_time, "field 'vMessageTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.message_total_previous, "field 'vMessageTotalPrevious' and method 'onClick'");
        target.vMessageTotalPrevious = Utils.castView(view, R.id.message_total_previous, "field 'vMessageTotalPrevious'", ImageView.class);
        viewMessageTotalPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_total_next, "field 'vMessageTotalNext' and method 'onClick'");
        target.vMessageTotalNext = Utils.castView(view, R.id.message_total_next, "field 'vMessageTotalNext'", ImageView.class);
        viewMessageTotalNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vMessageTotalSum = Utils.findRequiredViewAsType(source, R.id.message_total_sum, "field 'vMessageTotalSum'", TextView.class);
        target.vMessageTotalAverage = Utils.findRequiredViewAsType(source, R.id.message_total_average, "field 'vMessageTotalAverage'", TextView.class);
        target.vMessageTotalAverageRow = Utils.findRequiredViewAsType(source, R.id.message_total_average_row, "field 'vMessageTotalAverageRow'", LinearLayout.class);
        // The splitter is bound as a plain View with no cast, so any widget class at that id is
        // accepted.
        target.vMessageTotalSplitter = Utils.findRequiredView(source, R.id.message_total_splitter, "field 'vMessageTotalSplitter'");
        // Refresh is wired only to onClick and is never assigned to a target field, which is why
        // the description names only the method.
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onClick'");
        viewRefresh = view;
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
        // The target is copied to a local before the field is nulled. The rest of the method can
        // still clear the activity's fields while this binding already reports itself cleared.
        StatisticsActivity target = this.target;
        // A second unbind fails here, before it would reach the listener holders that were already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields stops the activity from holding onto views of a layout
        // it no longer uses once it has unbound.
        target.vTabMessage = null;
        target.vTabBehaviour = null;
        target.vTabTask = null;
        target.vTabDuration = null;
        target.vContentMessage = null;
        target.vContentBehaviour = null;
        target.vContentTask = null;
        target.vContentDuration = null;
        target.vMessageRealTotal = null;
        target.vMessageRealHour = null;
        target.vMessageTotalDate = null;
        target.vMessageTotalWeek = null;
        target.vMessageTotalMonth = null;
        target.vMessageTotalYear = null;
        target.messageChartLine = null;
        target.messageChartBar = null;
        target.vMessageRealTotalAccountRow = null;
        target.vMessageRealHourAccountRow = null;
        target.vMessageTotalTime = null;
        target.vMessageTotalPrevious = null;
        target.vMessageTotalNext = null;
        target.vMessageTotalSum = null;
        target.vMessageTotalAverage = null;
        target.vMessageTotalAverageRow = null;
        target.vMessageTotalSplitter = null;

        // Each listener is detached before its holder is dropped. The anonymous listeners capture
        // target, so a view that stays reachable elsewhere would otherwise keep the activity
        // reachable through its listener.
        viewTabMessage.setOnClickListener(null);
        viewTabMessage = null;
        viewTabBehaviour.setOnClickListener(null);
        viewTabBehaviour = null;
        viewTabTask.setOnClickListener(null);
        viewTabTask = null;
        viewTabDuration.setOnClickListener(null);
        viewTabDuration = null;
        viewMessageRealTotal.setOnClickListener(null);
        viewMessageRealTotal = null;
        viewMessageRealHour.setOnClickListener(null);
        viewMessageRealHour = null;
        viewMessageTotalDate.setOnClickListener(null);
        viewMessageTotalDate = null;
        viewMessageTotalWeek.setOnClickListener(null);
        viewMessageTotalWeek = null;
        viewMessageTotalMonth.setOnClickListener(null);
        viewMessageTotalMonth = null;
        viewMessageTotalYear.setOnClickListener(null);
        viewMessageTotalYear = null;
        viewMessageTotalPrevious.setOnClickListener(null);
        viewMessageTotalPrevious = null;
        viewMessageTotalNext.setOnClickListener(null);
        viewMessageTotalNext = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
