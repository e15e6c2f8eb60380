/*
 * Feeds a RecyclerView with video meetings, one inflated row per VideoMeetingBean. When
 * haveEndOrCancelMeeting is set it adds a footer built in code that opens the ended/cancelled
 * meeting list. The adapter keeps its list by reference and hands that same list to every row
 * holder, so a row's checkbox can write its bean's select flag and recount the whole list. Manage
 * mode (showManage) only controls checkbox visibility. toggleAllSelectManage and toggleShowManage
 * change it and refresh every row, while setList swaps the data and leaves the refresh to the
 * caller.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;

public class VideoMeetingListAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    // View type of the trailing footer that links to ended/cancelled meetings
    private static final int emptyViewType = 100;
    /**
     * The same list object is passed to every bound ViewHolder, so select flags written by
     * checkboxes are the ones getSelectList later reads.
     */
    private List<VideoMeetingBean> meetingList;
    /**
     * Whether row checkboxes are visible; every setList call resets it to false.
     */
    private boolean showManage;
    /**
     * Handed to each row at bind time; it stays null until toggleAllSelectManage sets it, and the
     * row's checkbox callback skips a null listener.
     */
    private CloudManageSelectListener manageSelectListener;
    /**
     * When true, getItemCount adds one slot after the meetings for the footer.
     */
    private boolean haveEndOrCancelMeeting = false;

    /**
     * Keeps the given list object itself; the fragment first passes an empty list and later
     * replaces it through setList.
     */
    public VideoMeetingListAdapter(List<VideoMeetingBean> cachedList) {
        meetingList = cachedList;
    }

    /**
     * Builds the footer row in code: a centered icon-and-tip row (id 100) above a full-width
     * button (id 101). The numeric id lets onBindViewHolderSafe find the tip row again through
     * BaseRecViewHolder.getView(100). Sizes -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    private LinearLayout createEmptyLayout(Context context) {
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(wrap);
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setId(100);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams centerLayout = new LinearLayout.LayoutParams(-1, -2);
        centerLayout.gravity = Gravity.CENTER;
        centerLayout.topMargin = DensityUtils.dp2px(context, 10);
        LinearLayout.LayoutParams footerLayout = new LinearLayout.LayoutParams(-1, -2);
        TextView tipsTv = new TextView(context);

        int padding = DensityUtils.dp2px(context, 10);
        tipsTv.setCompoundDrawablePadding(DensityUtils.dp2px(context, 6));
        tipsTv.setPadding(padding, padding, padding, padding);
        tipsTv.setGravity(Gravity.CENTER);
        tipsTv.setTextColor(ContextCompat.getColor(context, R.color.color_6));
        tipsTv.setText("暂无未开始/即将开始/进行中的视频会议");
        ImageView iconIv = new ImageView(context);
        iconIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconIv.setImageResource(R.drawable.list_empty);
        topLayout.addView(iconIv, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 46), DensityUtils.dp2px(context,
                46)));
        topLayout.addView(tipsTv, new LinearLayout.LayoutParams(-2, -2));
        TextView showMeetingsTv = new TextView(context);
        showMeetingsTv.setId(101);
        // Fixed to the display width in pixels rather than following the parent width.
        showMeetingsTv.setWidth(DensityUtils.getDisplayWidth(context));
        int paddingBtn = DensityUtils.dp2px(context, 10);
        showMeetingsTv.setPadding(paddingBtn, paddingBtn, paddingBtn, paddingBtn);
        showMeetingsTv.setGravity(Gravity.CENTER);
        showMeetingsTv.getPaint().setFakeBoldText(true);
        showMeetingsTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        showMeetingsTv.setText("查看已结束/已取消会议");
        showMeetingsTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Uses the context taken from the parent RecyclerView in onCreateViewHolder to
                // start the ended-meeting list screen.
                context.startActivity(new Intent(context, VideoMeetingStateEndListActivity.class));
            }
        });
        showMeetingsTv.setBackground(context.getDrawable(R.drawable.common_btn_backgroud));
        rootLayout.addView(topLayout, centerLayout);
        rootLayout.addView(showMeetingsTv, footerLayout);
        return rootLayout;
    }


    @Override
    public int getItemCount() {
        // Meetings plus one footer slot when haveEndOrCancelMeeting is set; e.g. 3 meetings with
        // the flag give 4, and an empty list with the flag gives 1, the footer alone.
        return (meetingList != null ? meetingList.size() : 0) + (haveEndOrCancelMeeting ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (haveEndOrCancelMeeting) {
            // Positions 0..size-1 keep the inherited type and anything after them is the footer;
            // with 3 meetings, position 3 maps to emptyViewType.
            return position <= meetingList.size() - 1 ? super.getItemViewType(position) : emptyViewType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Collects the ids of beans whose select flag is TRUE; a null flag counts as unselected, and
     * an empty list yields an empty result.
     */
    public List<String> getSelectList() {
        List<String> selectMenuBeans = new ArrayList<>();

        for (VideoMeetingBean did : meetingList) {
            if (did.getSelect() != null && did.getSelect()) {
                selectMenuBeans.add(did.getId());
            }
        }
        return selectMenuBeans;
    }


    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only the footer is wrapped in a BaseRecViewHolder (see onCreateViewHolder), so this
        // branch binds the footer: its tip row shows only when there are no meetings, as in a
        // footer-only list.
        if (viewHolder instanceof BaseRecViewHolder) {
            ((BaseRecViewHolder) viewHolder).getView(100).setVisibility(meetingList.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            VideoMeetingListAdapter.ViewHolder holder = ((VideoMeetingListAdapter.ViewHolder) viewHolder);
            VideoMeetingBean bean = meetingList.get(i);
            // The adapter's current mode, listener and list are handed over on every bind, so
            // recycled holders follow manage-mode changes that notifyItemRangeChanged re-binds.
            holder.initShowManage(this.showManage, this.manageSelectListener, this.meetingList);
            holder.setData(bean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // The type comes from getItemViewType: emptyViewType builds the footer in code, and every
        // other value inflates the meeting row layout.
        if (i == emptyViewType) {
            return new BaseRecViewHolder(createEmptyLayout(context));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_videomeetinglist, viewGroup, false);
            return new VideoMeetingListAdapter.ViewHolder(view);
        }
    }


    /**
     * Binds one meeting row; initShowManage refreshes its manage state, listener and list
     * reference before each setData.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read once per holder at construction; setData loads the row icon from its list theme.
         */
        private final SkinEntity skinEntity;
        private boolean manageShown;
        private CloudManageSelectListener manageListener;
        private List<VideoMeetingBean> meetingItems;

        TextView titleView;
        TextView stateView;
        TextView domainView;
        ImageView picView;

        CheckBox selectBox;


        public ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            titleView = itemView.findViewById(R.id.tv_title);
            domainView = itemView.findViewById(R.id.tv_domainName);
            stateView = itemView.findViewById(R.id.tv_state);
            selectBox = itemView.findViewById(R.id.cb_select);
            skinEntity = SkinService.getSkinEntity();
        }

        /**
         * Formats a millisecond timestamp as zero-padded HH:mm when it falls on today's calendar
         * date in the default time zone, otherwise as year-MM-dd; e.g. hour 9, minute 5 today
         * gives 09:05, while month 3, day 7 on any other day gives the year followed by -03-07.
         */
        private String formatTime(long fileTime) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(fileTime));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            Calendar nowCalen = Calendar.getInstance();
            String strMonth;
            String strDay;
            String strHour;
            String strMin;
            // Each field below 10 gets a leading zero so every part has two digits.
            if (month < 10) {
                strMonth = "0" + month;
            } else {
                strMonth = "" + month;
            }

            if (day < 10) {
                strDay = "0" + day;
            } else {
                strDay = "" + day;
            }

            if (hour < 10) {
                strHour = "0" + hour;
            } else {
                strHour = "" + hour;
            }

            if (min < 10) {
                strMin = "0" + min;
            } else {
                strMin = "" + min;
            }
            int curYear = nowCalen.get(Calendar.YEAR);
            int curMonth = nowCalen.get(Calendar.MONTH) + 1;
            int curDay = nowCalen.get(Calendar.DATE);
            // All three fields must match; the same month and day in another year falls through to
            // the date form.
            if (year == curYear && month == curMonth && day == curDay) {
                return strHour + ":" + strMin;
            } else {
                return year + "-" + strMonth + "-" + strDay;
            }
        }

        /**
         * The clicked view argument is not used; the detail screen is opened with the holder's
         * item view.
         */
        private void onItemClick(VideoMeetingBean didBean, View view) {
            openMeetingDetail(itemView, didBean);
        }

        private void openMeetingDetail(View view, VideoMeetingBean item) {
            // Routes by path through ARouter, passing the meeting id and the bean's isHost value
            // as isMaster.
            ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy").withString("meetingId",
                    item.getId()).withBoolean("isMaster", item.isHost()).navigation();
        }

        void setManageShown(boolean isShow) {
            this.manageShown = isShow;
        }

        /**
         * Stores the adapter's state in the holder; the list stored here is the one the checkbox
         * callback counts over.
         */
        public void initShowManage(boolean isShow, CloudManageSelectListener manageSelectListener, List<VideoMeetingBean> didList) {
            this.manageShown = isShow;
            this.manageListener = manageSelectListener;
            this.meetingItems = didList;

        }

        public void setData(VideoMeetingBean item) {
            titleView.setText(item.getSubject());
            stateView.setText(item.getStateStringRes());
            // The icon comes from the skin theme and not from the meeting, so every row shows the
            // same image.
            Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_video_conference_send()).into(picView);

            if (TextUtils.isEmpty(item.getRemark())) {
                domainView.setText("");
            } else {
                // Remarks longer than 15 characters are cut to 15 plus an ellipsis; e.g. a
                // 20-character remark shows its first 15 characters followed by ...
                domainView.setText(item.getRemark().length() > 15 ? (item.getRemark().substring(0, 15) + "...") : item.getRemark());
            }

            // A new lambda per bind captures this item, so a recycled row opens the meeting it now
            // shows and not the one it showed before.
            itemView.setOnClickListener(view -> onItemClick(item, view));
            // Drop the listener of the previously bound item so restoring the state doesn't change it
            selectBox.setOnCheckedChangeListener(null);
            // A null select flag is shown as unchecked; the flag itself stays null until the user
            // taps the box.
            if (item.getSelect() != null) {
                selectBox.setChecked(item.getSelect());
            } else {
                selectBox.setChecked(false);
            }
            // This sets visibility only: the checked state is restored even while the box is
            // hidden.
            selectBox.setVisibility(this.manageShown ? View.VISIBLE : View.GONE);
            // Each change writes the item's flag and then recounts selected items over the whole
            // shared list instead of keeping a counter, so the count stays right after
            // toggleAllSelectManage rewrites flags; e.g. 2 of 5 checked reports (2, 5).
            selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    item.setSelect(isChecked);
                    int selectCount = 0;
                    int totalCount = ViewHolder.this.meetingItems.size();
                    for (VideoMeetingBean did : ViewHolder.this.meetingItems) {
                        if (did.getSelect() != null && did.getSelect()) {
                            selectCount = selectCount + 1;
                        }
                    }
                    if (ViewHolder.this.manageListener != null) {
                        ViewHolder.this.manageListener.selectCountChange(selectCount, totalCount);
                    }
                }
            });
        }
    }

    /**
     * Swaps the list object and the footer flag and leaves manage mode; it does not notify, so the
     * caller must refresh, as the fragment does with notifyDataSetChanged right after.
     */
    public void setList(List<VideoMeetingBean> list, boolean isHaveEndOrCancelMeeting) {
        this.haveEndOrCancelMeeting = isHaveEndOrCancelMeeting;
        this.showManage = false;
        this.meetingList = list;
    }


    /**
     * Sets manage mode and the listener, forces every bean's flag to isSelect, reports the
     * resulting count to the listener it was given, and refreshes all rows when mode is on or any
     * flag was written.
     */
    public void toggleAllSelectManage(boolean showMange, boolean isSelect, CloudManageSelectListener manageSelectListener) {
        this.showManage = showMange;
        this.manageSelectListener = manageSelectListener;
        int changeCount = 0;
        for (VideoMeetingBean did : this.meetingList) {
            // With isSelect false every bean is written and counted, whether its flag was null,
            // true or already false; with isSelect true only null or false beans count, so 3
            // already-selected beans with showMange false give 0 and the refresh is skipped.
            if (did.getSelect() == null) {
                did.setSelect(isSelect);
                changeCount++;
            } else if (isSelect != did.getSelect()) {
                did.setSelect(isSelect);
                changeCount++;
            } else if (!isSelect) {
                did.setSelect(isSelect);
                changeCount++;
            }
        }

        // Reports the full size as selected when isSelect is set.
        // Otherwise it reports 0.
        manageSelectListener.selectCountChange(isSelect ? meetingList.size() : 0, meetingList.size());
        // The refresh range from getItemCount includes the footer slot.
        if (showMange || changeCount != 0) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Flips checkbox visibility without touching select flags, refreshes every row including the
     * footer, and returns the new mode.
     */
    public Boolean toggleShowManage() {
        showManage = !showManage;
        notifyItemRangeChanged(0, getItemCount());
        return showManage;
    }

}
