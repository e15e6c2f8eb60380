/*
 * Holds typed references to the views of the statistics screen's layout, so callers can reach each
 * one as a field instead of repeating id lookups. A caller gets an instance in one of two ways:
 * from inflate, which builds the tree from R.layout.activity_statistics and passes its root to
 * bind, or by calling bind on a tree that already exists. bind looks up 27 ids in a fixed order
 * and stops at the first one that is absent, throwing with that id's resource name. Only when
 * every lookup succeeds does it call the private constructor. The instance keeps no other state,
 * and all of its fields are final.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import zenmeto.cn.xiaohui.R;

/**
 * Implements ViewBinding so that code which only knows that interface can still fetch the tree's
 * top view through getRoot. The constructor is private, so instances come only from the static
 * factories below.
 */
public final class ActivityStatisticsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object bind received, narrowed to
   * LinearLayout, and unlike the public fields it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four content ScrollViews share their suffixes Behaviour, Duration, Message and Task with
   * the four tab TextViews further down. This class links none of them, so any pairing between
   * them is done by the caller.
   */
  @NonNull
  public final ScrollView contentBehaviour;

  @NonNull
  public final ScrollView contentDuration;

  @NonNull
  public final ScrollView contentMessage;

  @NonNull
  public final ScrollView contentTask;

  /**
   * BarChart and LineChart come from the MPAndroidChart library. Like every field here, each is
   * found by id and cast to its declared type at assignment in bind, so changing a widget's class
   * in the layout without changing it here throws a ClassCastException inside bind.
   */
  @NonNull
  public final BarChart messageChartBar;

  @NonNull
  public final LineChart messageChartLine;

  @NonNull
  public final LinearLayout messageRealHour;

  /**
   * This is android.widget.GridLayout, not the androidx one, so the layout must use the platform
   * class under this id for the cast in bind to pass.
   */
  @NonNull
  public final GridLayout messageRealHourAccountRow;

  @NonNull
  public final LinearLayout messageRealTotal;

  @NonNull
  public final GridLayout messageRealTotalAccountRow;

  @NonNull
  public final TextView messageTotalAverage;

  @NonNull
  public final LinearLayout messageTotalAverageRow;

  @NonNull
  public final LinearLayout messageTotalDate;

  @NonNull
  public final LinearLayout messageTotalMonth;

  @NonNull
  public final ImageView messageTotalNext;

  @NonNull
  public final ImageView messageTotalPrevious;

  /**
   * Declared as plain View, so any view class placed under this id passes the cast.
   */
  @NonNull
  public final View messageTotalSplitter;

  @NonNull
  public final TextView messageTotalSum;

  @NonNull
  public final TextView messageTotalTime;

  @NonNull
  public final LinearLayout messageTotalWeek;

  @NonNull
  public final LinearLayout messageTotalYear;

  @NonNull
  public final TextView tabBehaviour;

  @NonNull
  public final TextView tabDuration;

  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final TextView tabTask;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView contentBehaviour, @NonNull ScrollView contentDuration,
      @NonNull ScrollView contentMessage, @NonNull ScrollView contentTask,
      @NonNull BarChart messageChartBar, @NonNull LineChart messageChartLine,
      @NonNull LinearLayout messageRealHour, @NonNull GridLayout messageRealHourAccountRow,
      @NonNull LinearLayout messageRealTotal, @NonNull GridLayout messageRealTotalAccountRow,
      @NonNull TextView messageTotalAverage, @NonNull LinearLayout messageTotalAverageRow,
      @NonNull LinearLayout messageTotalDate, @NonNull LinearLayout messageTotalMonth,
      @NonNull ImageView messageTotalNext, @NonNull ImageView messageTotalPrevious,
      @NonNull View messageTotalSplitter, @NonNull TextView messageTotalSum,
      @NonNull TextView messageTotalTime, @NonNull LinearLayout messageTotalWeek,
      @NonNull LinearLayout messageTotalYear, @NonNull TextView tabBehaviour,
      @NonNull TextView tabDuration, @NonNull TextView tabMessage, @NonNull TextView tabTask,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.contentBehaviour = contentBehaviour;
    this.contentDuration = contentDuration;
    this.contentMessage = contentMessage;
    this.contentTask = contentTask;
    this.messageChartBar = messageChartBar;
    this.messageChartLine = messageChartLine;
    this.messageRealHour = messageRealHour;
    this.messageRealHourAccountRow = messageRealHourAccountRow;
    this.messageRealTotal = messageRealTotal;
    this.messageRealTotalAccountRow = messageRealTotalAccountRow;
    this.messageTotalAverage = messageTotalAverage;
    this.messageTotalAverageRow = messageTotalAverageRow;
    this.messageTotalDate = messageTotalDate;
    this.messageTotalMonth = messageTotalMonth;
    this.messageTotalNext = messageTotalNext;
    this.messageTotalPrevious = messageTotalPrevious;
    this.messageTotalSplitter = messageTotalSplitter;
    this.messageTotalSum = messageTotalSum;
    this.messageTotalTime = messageTotalTime;
    this.messageTotalWeek = messageTotalWeek;
    this.messageTotalYear = messageTotalYear;
    this.tabBehaviour = tabBehaviour;
    this.tabDuration = tabDuration;
    this.tabMessage = tabMessage;
    this.tabTask = tabTask;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. With a null parent,
    // LayoutInflater ignores the root's layout_ attributes, and the caller must add the view
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. A non-null parent still lets
    // LayoutInflater build layout params from the root's layout_ attributes. Attaching separately
    // keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise parent.addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree shaped like this layout, not only one built by inflate. rootView must be a
   * LinearLayout: the final step casts it, so any other root type throws a ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block acts as a single failure exit. Every break jumps past the return to the
    // throw below, where id still holds the id that was not found.
    missingId: {
      id = R.id.content_behaviour;
      // findChildViewById searches the views beneath rootView, and its result is cast at this
      // assignment. Lookups run in the listed order, so if several ids are absent, only the first
      // one is reported; with content_behaviour missing, no later id is even searched.
      ScrollView contentBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (contentBehaviour == null) {
        break missingId;
      }

      id = R.id.content_duration;
      ScrollView contentDuration = ViewBindings.findChildViewById(rootView, id);
      if (contentDuration == null) {
        break missingId;
      }

      id = R.id.content_message;
      ScrollView contentMessage = ViewBindings.findChildViewById(rootView, id);
      if (contentMessage == null) {
        break missingId;
      }

      id = R.id.content_task;
      ScrollView contentTask = ViewBindings.findChildViewById(rootView, id);
      if (contentTask == null) {
        break missingId;
      }

      id = R.id.message_chart_bar;
      BarChart messageChartBar = ViewBindings.findChildViewById(rootView, id);
      if (messageChartBar == null) {
        break missingId;
      }

      id = R.id.message_chart_line;
      LineChart messageChartLine = ViewBindings.findChildViewById(rootView, id);
      if (messageChartLine == null) {
        break missingId;
      }

      id = R.id.message_real_hour;
      LinearLayout messageRealHour = ViewBindings.findChildViewById(rootView, id);
      if (messageRealHour == null) {
        break missingId;
      }

      id = R.id.message_real_hour_account_row;
      GridLayout messageRealHourAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (messageRealHourAccountRow == null) {
        break missingId;
      }

      id = R.id.message_real_total;
      LinearLayout messageRealTotal = ViewBindings.findChildViewById(rootView, id);
      if (messageRealTotal == null) {
        break missingId;
      }

      id = R.id.message_real_total_account_row;
      GridLayout messageRealTotalAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (messageRealTotalAccountRow == null) {
        break missingId;
      }

      id = R.id.message_total_average;
      TextView messageTotalAverage = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalAverage == null) {
        break missingId;
      }

      id = R.id.message_total_average_row;
      LinearLayout messageTotalAverageRow = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalAverageRow == null) {
        break missingId;
      }

      id = R.id.message_total_date;
      LinearLayout messageTotalDate = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalDate == null) {
        break missingId;
      }

      id = R.id.message_total_month;
      LinearLayout messageTotalMonth = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalMonth == null) {
        break missingId;
      }

      id = R.id.message_total_next;
      ImageView messageTotalNext = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalNext == null) {
        break missingId;
      }

      id = R.id.message_total_previous;
      ImageView messageTotalPrevious = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalPrevious == null) {
        break missingId;
      }

      id = R.id.message_total_splitter;
      View messageTotalSplitter = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalSplitter == null) {
        break missingId;
      }

      id = R.id.message_total_sum;
      TextView messageTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalSum == null) {
        break missingId;
      }

      id = R.id.message_total_time;
      TextView messageTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalTime == null) {
        break missingId;
      }

      id = R.id.message_total_week;
      LinearLayout messageTotalWeek = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalWeek == null) {
        break missingId;
      }

      id = R.id.message_total_year;
      LinearLayout messageTotalYear = ViewBindings.findChildViewById(rootView, id);
      if (messageTotalYear == null) {
        break missingId;
      }

      id = R.id.tab_behaviour;
      TextView tabBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (tabBehaviour == null) {
        break missingId;
      }

      id = R.id.tab_duration;
      TextView tabDuration = ViewBindings.findChildViewById(rootView, id);
      if (tabDuration == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_task;
      TextView tabTask = ViewBindings.findChildViewById(rootView, id);
      if (tabTask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This must be the androidx.appcompat Toolbar; a platform android.widget.Toolbar under this
      // id would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast of rootView is the one step
      // here not guarded by a null check.
      return new ActivityStatisticsBinding((LinearLayout) rootView, contentBehaviour,
          contentDuration, contentMessage, contentTask, messageChartBar, messageChartLine,
          messageRealHour, messageRealHourAccountRow, messageRealTotal,
          messageRealTotalAccountRow, messageTotalAverage, messageTotalAverageRow,
          messageTotalDate, messageTotalMonth, messageTotalNext, messageTotalPrevious,
          messageTotalSplitter, messageTotalSum, messageTotalTime, messageTotalWeek,
          messageTotalYear, tabBehaviour, tabDuration, tabMessage, tabTask, toolbar, toolbarBack);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tab_task view yields a name ending in id/tab_task, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, as a NullPointerException; there is no path that
    // returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
