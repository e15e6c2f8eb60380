package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;

public class UpcomingTaskAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    /**
     * Read once in the constructor and compared with each task person's IM user name to find the
     * current user's own completion state.
     */
    private final String currentImUser;
    private Context context;
    /**
     * Anything that is neither a Section nor a NoMore is bound as a task row, so every other
     * element must be an UpcomingTaskBean or the cast in onBindViewHolderSafe throws.
     */
    private List<Object> items;
    /**
     * Layout ids serve directly as view type values, so onCreateViewHolder can inflate the view
     * type it receives.
     */
    private static final int layoutSection = R.layout.upcoming_layout_section;
    private static final int layoutTask = R.layout.item_upcoming_task;
    private static final int layoutNoMore = R.layout.upcoming_layout_nomore;
    /**
     * Stored by setNum and handed to every section row on bind.
     */
    private int totalDone;
    /**
     * Both flags start false, so finished tasks stay hidden until a section header is tapped;
     * onToggle keeps the two equal.
     */
    private boolean sectionExpanded;
    private boolean expanded;
    private ItemHandleListener listener;

    public UpcomingTaskAdapter(Context context, ItemHandleListener itemClickListener) {
        this.context = context;
        this.listener = itemClickListener;
        // Dereferences the current user right away, so a logged-in user must exist before the
        // adapter is built.
        currentImUser = UserService.getInstance().getCurrentUser().getImUser();
    }

    /**
     * Returns the nickname of the first person flagged as assigner, or "" when the list is null,
     * empty or has no assigner; for example with [plain, assigner "Li"] it returns "Li".
     */
    private String getAssignerName(List<UpcomingTaskBean.TaskPeopleBean> taskPeoples) {
        if (taskPeoples != null && taskPeoples.size() != 0) {
            for (int i = 0; i < taskPeoples.size(); i++) {
                UpcomingTaskBean.TaskPeopleBean bean = taskPeoples.get(i);
                if (bean.isAssigner()) {
                    return bean.getNickName();
                }
            }
        }
        return "";
    }

    /**
     * Position must be a valid index into items; these checks decide the view type in
     * getItemViewType.
     */
    private boolean isNoMore(int position) {
        return items.get(position) instanceof NoMore;
    }

    private boolean isSection(int position) {
        return items.get(position) instanceof Section;
    }

    /**
     * Mirrors the state set by the last section toggle.
     */
    public boolean getIsExpand() {
        return expanded;
    }

    class UpcomingTaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, stopTimeView, outTimeView, allocateView, startTimeView, progressView, companyNameView;
        CheckBox checkBox;
        View leftView;
        RelativeLayout mainLayout;
        LinearLayout forwardLayout, deleteLayout, rightLayout;
        ImageView deleteIcon;
        TextView deleteText;

        /**
         * The swipe action shares one look on every row, so it is set up once per holder here
         * rather than on each bind.
         */
        public UpcomingTaskViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            titleView = itemView.findViewById(R.id.tv_title);
            stopTimeView = itemView.findViewById(R.id.tv_stoptime);
            outTimeView = itemView.findViewById(R.id.tv_outtime);
            allocateView = itemView.findViewById(R.id.tv_allocate);
            startTimeView = itemView.findViewById(R.id.tv_startTime);
            progressView = itemView.findViewById(R.id.tv_finishprogress);
            companyNameView = itemView.findViewById(R.id.tv_company_name);
            leftView = itemView.findViewById(R.id.left_view);
            mainLayout = itemView.findViewById(R.id.rl_main);
            rightLayout = itemView.findViewById(R.id.ll_right);
            forwardLayout = itemView.findViewById(R.id.ll_forward);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            deleteText = itemView.findViewById(R.id.tv_delete);
            deleteIcon.setImageResource(R.drawable.upcoming_right_undo);
            deleteText.setText(R.string.msg_to_upcoming);
            deleteLayout.setBackgroundColor(itemView.getResources().getColor(R.color.color_a4bdfc));
        }

        /**
         * Falls back to 1 when the list is null or empty or the current user is not in it; a
         * person whose IM name is null never matches, because the equals call runs on
         * currentImUser.
         */
        private int getCurrentUserState(List<UpcomingTaskBean.TaskPeopleBean> taskPeoples) {
            if (taskPeoples == null || taskPeoples.size() == 0) return 1;
            for (UpcomingTaskBean.TaskPeopleBean people : taskPeoples) {
                if (currentImUser.equals(people.getImUserName())) {
                    return people.getState();
                }
            }
            return 1;
        }

        /**
         * Passes the whole adapter list along with the bean, so the listener can work on the other
         * rows.
         */
        private void onCheckClicked(UpcomingTaskBean bean, View view) {
            if (listener != null) {
                listener.itemCheck(bean, items);
            }
        }

        /**
         * Taps are ignored unless the task is flagged current; onForwardClicked applies the same
         * rule.
         */
        private void onAddTodoClicked(UpcomingTaskBean bean, View view) {
            if (bean.isCurrent() && listener != null) {
                listener.addTaskWithTodo(bean);
            }
        }

        private void onForwardClicked(UpcomingTaskBean bean, View view) {
            if (bean.isCurrent() && listener != null) {
                listener.forwardUpcoming(bean);
            }
        }

        private void onItemClicked(UpcomingTaskBean bean, View v) {
            if (listener != null) {
                listener.itemClicked(bean);
            }
        }

        /**
         * Picks the attribution text from searchType: 1 uses a fixed string, and 2 and every other
         * value format the assigner name into a string resource.
         */
        private void bindAllocator(UpcomingTaskBean bean) {
            int searchType = bean.getSearchType();
            List<UpcomingTaskBean.TaskPeopleBean> taskPeoples = bean.getUsers();
            String strAssigner = getAssignerName(taskPeoples);
            if (searchType == 1) {
                allocateView.setText(R.string.my_sendtask);  // 我发起的
            } else if (searchType == 2) {
                // Names longer than 6 characters are cut; "ABCDEFGH" becomes "ABCDEF...", while
                // "Wang" or "" pass through unchanged.
                String strAssignerBrief = StringUtils.isNotBlank(strAssigner) && strAssigner.length() > 6 ?
                        strAssigner.substring(0, 6) + "..." : strAssigner;
                allocateView.setText(itemView.getContext().getString(R.string.task_allocater_withname,
                        strAssignerBrief));   //  用户被分配的任务
                // A state of 1 means the current user has not finished; bindCheckState runs later
                // in setData and sets the checkbox again from status, so only the progress
                // selection made here lasts.
                if (getCurrentUserState(taskPeoples) == 1) {
                    progressView.setSelected(false);
                    checkBox.setChecked(false);
                } else {
                    progressView.setSelected(true);
                    checkBox.setChecked(true);
                }
            } else {      // 用户被抄送的任务
                String strAssignerBrief = StringUtils.isNotBlank(strAssigner) && strAssigner.length() > 6 ?
                        strAssigner.substring(0, 6) + "..." : strAssigner;
                allocateView.setText(itemView.getContext().getString(R.string.task_carbons_withname,
                        strAssignerBrief));
            }
        }

        private void bindCheckState(UpcomingTaskBean bean) {
            // Status 2 shows as checked; the listener is set again on every bind because holders
            // are reused for other beans.
            checkBox.setChecked(bean.getStatus() == 2);
            checkBox.setOnClickListener(v -> onCheckClicked(bean, v));
        }

        private void bindCompany(UpcomingTaskBean bean) {
            companyNameView.setSelected(false);
            companyNameView.setText(bean.getChatServerName());
        }

        private void bindAddTodoListener(UpcomingTaskBean bean) {
            deleteLayout.setOnClickListener(v -> onAddTodoClicked(bean, v));
        }

        private void bindForwardListener(UpcomingTaskBean bean) {
            forwardLayout.setOnClickListener(v -> onForwardClicked(bean, v));
        }

        private void bindItemListener(UpcomingTaskBean bean) {
            mainLayout.setOnClickListener(v -> onItemClicked(bean, v));
        }

        /**
         * A finished task hidden this way still takes up its adapter position; only its view is
         * set to GONE, and it reappears on the next bind after expanded turns true.
         */
        private void bindVisibility(UpcomingTaskBean bean) {
            if (!expanded && bean.getStatus() == 2) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            bindItemListener(bean);
        }

        private void bindLeftColor(UpcomingTaskBean bean) {
            // A grey stripe marks finished tasks and a light blue one marks all others.
            if (bean.getStatus() == 2) {
                leftView.setBackgroundColor(context.getResources().getColor(R.color.color_dddddd));
            } else {
                leftView.setBackgroundColor(context.getResources().getColor(R.color.color_d2dfff));
            }
        }

        private void bindOutTime(UpcomingTaskBean bean) {
            // Only pending tasks can show the overdue text, and only when a deadline is set; with
            // stopTime 1000 and the app clock at 2000, the label becomes visible in red with the
            // formatted overdue span.
            if (bean.getStatus() == 1) {
                long now = SystemTimeService.getInstance().getAppccSystemTime();
                if (bean.getStopTime() != 0 && now > bean.getStopTime()) {
                    outTimeView.setVisibility(View.VISIBLE);
                    String outTime = TimeFormatUtil.getOutTime(bean.getStopTime());
                    outTimeView.setText(itemView.getContext().getString(R.string.outime_format_title, outTime));
                    outTimeView.setTextColor(itemView.getResources().getColor(R.color.color_ee4320));
                } else {
                    outTimeView.setVisibility(View.GONE);
                }
            } else {
                // Tasks not pending keep the label visible in blue, without overdue text.
                outTimeView.setVisibility(View.VISIBLE);
                outTimeView.setText("");
                outTimeView.setTextColor(itemView.getResources().getColor(R.color.color_4178ff));
            }
        }

        private void bindProgress(UpcomingTaskBean bean) {
            // The progress string is shown as given, followed by a fixed suffix; a null value
            // prints as "null".
            progressView.setText(bean.getFinishProgress() + " 已完成");
        }

        private void bindStartTime(UpcomingTaskBean bean) {
            startTimeView.setText(DateFormatUtils.long2Str(bean.getCreatedTime(), "MM月dd号 HH:mm"));
        }

        private void bindStopTime(UpcomingTaskBean bean) {
            // Branch order matters: finished tasks always get the neutral style even if past the
            // deadline, 0 replaces the text with a "not known" string, and only then is the
            // deadline compared with the device clock.
            String stopTime = StringUtils.longToDateStr(bean.getStopTime());
            if (bean.getStatus() == 2) {
                applyClockStyle(R.drawable.clock_black, R.drawable.upcoming_f5f5f5_radius_12dp_selecter, R.color.color_333333);
            } else if (bean.getStopTime() == 0) {
                stopTime = itemView.getResources().getString(R.string.task_stoptime_notkwon);
                applyClockStyle(R.drawable.clock_black, R.drawable.upcoming_f5f5f5_radius_12dp_selecter, R.color.color_333333);
            } else if (bean.getStopTime() <= System.currentTimeMillis()) {
                applyClockStyle(R.drawable.clock_white, R.drawable.upcoming_ee4320_radius_12dp_selecter, R.color.white);
            } else {
                applyClockStyle(R.drawable.clock_blue, R.drawable.upcoming_f5f5f5_radius_12dp_selecter, R.color.color_4178ff);
            }
            stopTimeView.setText(stopTime);
        }

        private void bindTitle(UpcomingTaskBean bean) {
            titleView.setText(bean.getTaskContent());
        }

        private void applyClockStyle(int blueClockId, int backgroundId, int colorId) {
            Drawable drawable = itemView.getContext().getDrawable(blueClockId);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the clock icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stopTimeView.setCompoundDrawables(drawable, null, null, null);
            stopTimeView.setCompoundDrawablePadding(ArtUtils.dip2px(context, 5));
            stopTimeView.setBackgroundResource(backgroundId);
            stopTimeView.setTextColor(itemView.getResources().getColor(colorId));
        }

        /**
         * Rebinds every view and listener on each call, because a recycled holder still holds the
         * last bean's state; bindAllocator must run before bindCheckState, which has the final say
         * over the checkbox.
         */
        public void setData(UpcomingTaskBean bean) {
            bindVisibility(bean);
            bindAddTodoListener(bean);
            bindForwardListener(bean);
            bindTitle(bean);
            bindAllocator(bean);
            bindCheckState(bean);
            bindOutTime(bean);
            bindProgress(bean);
            bindStartTime(bean);
            bindStopTime(bean);
            bindCompany(bean);
            bindLeftColor(bean);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ToggleButton toggleButton;
        LinearLayout sectionLayout;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_section);
            toggleButton = itemView.findViewById(R.id.toggle_button_section);
            sectionLayout = itemView.findViewById(R.id.ll_section);
        }

        /**
         * Flips the adapter-wide flag rather than this section's own value, then copies it into
         * the section and into expanded; the task rows only change once the listener refreshes the
         * list.
         */
        private void onToggle(Section s, View view) {
            if (sectionExpanded) {
                sectionExpanded = false;
            } else {
                sectionExpanded = true;
            }
            s.isExpanded = sectionExpanded;
            expanded = sectionExpanded;
            if (listener != null) {
                listener.onSectionStateChanged();
            }
        }

        private void bindToggleListener(Section s) {
            sectionLayout.setOnClickListener(v -> onToggle(s, v));
        }

        private void bindChecked(Section s) {
            // The toggle only shows the state; it is made unclickable so taps land on
            // sectionLayout and reach onToggle.
            toggleButton.setChecked(s.isExpanded);
            toggleButton.setClickable(false);
        }

        public void setData(Section s, int doneCount) {
            bindChecked(s);
            bindToggleListener(s);
        }
    }

    class NoMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * The end marker row shows a fixed layout and is never bound with data.
         */
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setList is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isNoMore(position)) {
            return layoutNoMore;
        } else if (isSection(position)) {
            return layoutSection;
        } else {
            return layoutTask;
        }
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        Object o = items.get(position);
        // Branches on the holder's view type, which matches the item at this position; NoMore rows
        // fall through and nothing is bound.
        int viewType = holder.getItemViewType();
        if (viewType == layoutTask) {
            ((UpcomingTaskViewHolder) holder).setData((UpcomingTaskBean) o);
        } else if (viewType == layoutSection) {
            ((SectionViewHolder) holder).setData((Section) o, totalDone);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        if (viewType == layoutNoMore) {
            View view = LayoutInflater.from(parentContext).inflate(layoutNoMore, parent, false);
            return new NoMoreViewHolder(view);
        } else if (viewType == layoutSection) {
            View view = LayoutInflater.from(parentContext).inflate(layoutSection, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parentContext).inflate(layoutTask, parent, false);
            return new UpcomingTaskViewHolder(view);
        }
    }

    public void setList(List<Object> upcomingItems) {
        // Keeps the caller's list itself, so changes the caller makes later show up after the next
        // notify.
        items = upcomingItems;
    }

    public void setNum(int num) {
        totalDone = num;
    }
}
