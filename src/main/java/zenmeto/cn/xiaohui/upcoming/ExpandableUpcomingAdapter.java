/*
 * Drives a RecyclerView list that mixes Section headers, UpcomingBean rows and a NoMore footer,
 * choosing a view holder from each entry's runtime class and, for beans, from getType. The list
 * comes in through setList and must be set before the RecyclerView asks for a count, because
 * getItemCount reads it directly. Tapping a section header flips the adapter-wide expanded flag,
 * which both bean holders read while binding to decide whether status-2 rows are shown. Row
 * actions (click, check, delete, forward) go to the ItemHandleListener, often along with the whole
 * item list, while the tab icon opens a popup through UpcomingPops.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

public class ExpandableUpcomingAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {


    /**
     * Layout resource ids double as view type codes: getItemViewType returns them,
     * onCreateViewHolder inflates the same value, and onBindViewHolderSafe uses them as switch
     * case labels, which needs them to be compile-time constants.
     */
    private final static int sectionLayout = R.layout.upcoming_layout_section;
    private final static int itemLayout = R.layout.item_upcoming;
    private final static int chatletLayout = R.layout.item_upcoming_chatlet;
    private final static int noMoreLayout = R.layout.upcoming_layout_nomore;

    private final Context context;
    /**
     * Ordered entries of Section, UpcomingBean and NoMore objects; the same reference is handed to
     * the listener in itemCheck and deleteUpcoming.
     */
    private List<Object> items;
    private final ItemHandleListener listener;
    /**
     * Total count set through setNum and passed to every section holder on bind.
     */
    private int num;


    public ExpandableUpcomingAdapter(Context context, ItemHandleListener itemClickListener) {
        this.context = context;
        this.listener = itemClickListener;
    }

    /**
     * A single flag shared by every section header and flipped on each header tap; expanded copies
     * it and is the value the row holders read.
     */
    private boolean sectionToggled;
    private boolean expanded;


    private boolean isNoMore(int position) {
        return items.get(position) instanceof NoMore;
    }

    private boolean isSection(int position) {
        return items.get(position) instanceof Section;
    }

    public boolean getIsExpand() {
        return expanded;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isNoMore(position))
            return noMoreLayout;
        if (isSection(position)) {
            return sectionLayout;
        } else {
            UpcomingBean upcomingBean = (UpcomingBean) items.get(position);
            if (upcomingBean.getType() == 1 || upcomingBean.getType() == 3) {
                return itemLayout;
            } else {
                return chatletLayout;
            }
        }
    }


    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        switch (holder.getItemViewType()) {
            case itemLayout:
                UpcomingBean upcomingBean = (UpcomingBean) item;
                ((UpcomingViewHolder) holder).setData(upcomingBean);
                break;
            case chatletLayout:
                UpcomingWebViewHolder upcomingBean2 = (UpcomingWebViewHolder) holder;
                UpcomingBean work = (UpcomingBean) item;
                // Keeps RecyclerView from putting this holder into its recycled pool when it
                // scrolls off, so a holder whose WebView has loaded one bean's HTML is not reused
                // for another bean.
                upcomingBean2.setIsRecyclable(false);
                upcomingBean2.setData(work);
                break;
            case sectionLayout:
                ((SectionViewHolder) holder).setData((Section) item, num);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == noMoreLayout) {
            View view = inflater.inflate(noMoreLayout, parent, false);
            return new NoMoreViewHolder(view);
        } else if (viewType == sectionLayout) {
            View view = inflater.inflate(sectionLayout, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == chatletLayout) {
            View view = inflater.inflate(chatletLayout, parent, false);
            return new UpcomingWebViewHolder(view);
        } else {
            View view = inflater.inflate(itemLayout, parent, false);
            return new UpcomingViewHolder(view);
        }

    }

    /**
     * Stores the caller's list itself rather than a copy, and nothing here notifies observers, so
     * the caller has to refresh the adapter after changing it.
     */
    public void setList(List<Object> sortedList) {
        items = sortedList;
    }

    public void setNum(int totaldo) {
        num = totaldo;
    }


    /**
     * Header row: the whole ll_section layout is the tap target, and the toggle button only shows
     * the expanded state.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ToggleButton toggleButton;
        LinearLayout sectionLayout;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_section);
            toggleButton = itemView.findViewById(R.id.toggle_button_section);
            sectionLayout = itemView.findViewById(R.id.ll_section);
        }

        /**
         * Flips the shared flag and writes the new value to both the tapped section and the
         * adapter's expanded field. For example, a first tap turns false into true, so on the next
         * bind status-2 rows stop being hidden. Nothing here rebinds rows, so
         * onSectionStateChanged is the owner's cue to refresh.
         */
        private void onToggleClick(Section section, View view) {
            if (sectionToggled) {
                sectionToggled = false;
            } else {
                sectionToggled = true;
            }
            section.isExpanded = sectionToggled;
            expanded = sectionToggled;
            if (listener != null) {
                listener.onSectionStateChanged();
            }
        }

        private void bindClick(Section section) {
            sectionLayout.setOnClickListener(view -> onToggleClick(section, view));
        }

        private void bindToggle(Section section) {
            // The button is made non-clickable, so it does not toggle itself on a tap and its
            // checked state always comes from section.isExpanded at bind time.
            toggleButton.setChecked(section.isExpanded);
            toggleButton.setClickable(false);
        }

        public void setData(Section section, int totaldo) {
            bindToggle(section);
            bindClick(section);
        }

    }

    /**
     * Chatlet row: shows HTML taken from the bean's XMPP payload in a WebView.
     * WebViewUtil.initWebView runs once per holder in the constructor, not on each bind.
     */
    class UpcomingWebViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tabText;
        ImageView tabIcon;
        WebView chatletWeb;
        LinearLayout forwardLayout;
        LinearLayout deleteLayout;
        RelativeLayout mainLayout;
        private int defaultWidth = 2000;

        public UpcomingWebViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            tabText = itemView.findViewById(R.id.tv_corTab);
            tabIcon = itemView.findViewById(R.id.iv_tab);
            chatletWeb = itemView.findViewById(R.id.chatlet_web);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            forwardLayout = itemView.findViewById(R.id.ll_forward);
            mainLayout = itemView.findViewById(R.id.rl_main);
            WebViewUtil.initWebView(chatletWeb);
        }

        /**
         * Returning true for every event consumes all touches on the WebView, so it never scrolls
         * or follows links itself. Only ACTION_UP reports a click, so a drag that ends on the view
         * also counts as a click.
         */
        private boolean onWebTouch(UpcomingBean upcomingBean, View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {//抬起的时候释放
                if (listener != null) {
                    listener.itemClicked(upcomingBean);
                }
            }
            return true;
        }

        /**
         * Fires on any checked change; bindCheckBox removes this listener before setting the bound
         * state, so only user changes reach itemCheck.
         */
        private void onCheckChanged(UpcomingBean upcomingBean, CompoundButton compoundButton, boolean b) {
            if (listener != null) {
                listener.itemCheck(upcomingBean, items);
            }
        }

        /**
         * Delete and forward act only when the bean is current; otherwise the tap is ignored.
         */
        private void onDeleteClick(UpcomingBean upcomingBean, View view) {
            if (upcomingBean.isCurrent()) {
                if (listener != null) {
                    listener.deleteUpcoming(upcomingBean, items);
                }
            }
        }

        private void onForwardClick(UpcomingBean upcomingBean, View view) {
            if (upcomingBean.isCurrent()) {
                if (listener != null) {
                    listener.forwardUpcoming(upcomingBean);
                }
            }
        }

        private void onMainClick(UpcomingBean upcomingBean, View view) {
            if (listener != null) {
                listener.itemClicked(upcomingBean);
            }
        }

        private static void onTabClick(UpcomingBean upcomingTaskBean, View view) {
            UpcomingPops.getInstance().showTabPop(view.getContext(), view.getRootView(), upcomingTaskBean.getTabs());
        }


        /**
         * Content is the display HTML that HandleXmppParser pulls out of the chatlet XMPP, or ""
         * when any step is missing. The WebView is forced to 225×75 dp, converted to pixels,
         * before loading the HTML with a null base URL.
         */
        private void bindWebContent(UpcomingBean upcomingBean) {
            chatletWeb.setVisibility(View.VISIBLE);
            upcomingBean.getChatletId();
            String chatletXmpp = upcomingBean.getChatletXmpp();
            String content = HandleXmppParser.getInstance().getContentStr(chatletXmpp);
            ViewGroup.LayoutParams layoutParams = chatletWeb.getLayoutParams();
            layoutParams.width = XiaohuiApp.getApp().dp2pixel(225);
            layoutParams.height = XiaohuiApp.getApp().dp2pixel(75);
            chatletWeb.setLayoutParams(layoutParams);
            chatletWeb.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
            bindWebTouch(upcomingBean);
        }

        private void bindWebTouch(UpcomingBean upcomingBean) {
            chatletWeb.setOnTouchListener((view, motionEvent) -> onWebTouch(upcomingBean, view, motionEvent));
        }

        /**
         * The listener is cleared first because setChecked on a rebound holder would otherwise
         * call onCheckChanged with the previous or new bean. The box is checked exactly when
         * status is 2.
         */
        private void bindCheckBox(UpcomingBean upcomingBean) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(upcomingBean.getStatus() == 2);
            checkBox.setTag(upcomingBean);
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckChanged(upcomingBean, compoundButton, b));
        }


        private void bindTitle(UpcomingBean upcomingBean) {
            tabText.setSelected(false);

            tabText.setText(upcomingBean.getChatServerName());
        }

        private void bindDeleteClick(UpcomingBean upcomingBean) {
            deleteLayout.setOnClickListener(view -> onDeleteClick(upcomingBean, view));
        }

        private void bindForwardClick(UpcomingBean upcomingBean) {
            forwardLayout.setOnClickListener(view -> onForwardClick(upcomingBean, view));
        }

        private void bindMainClick(UpcomingBean upcomingBean) {
            mainLayout.setOnClickListener(v -> onMainClick(upcomingBean, v));
        }

        /**
         * Visibility rule: while collapsed, status-2 rows are GONE and all others are VISIBLE;
         * while expanded, every row is VISIBLE. For example, expanded false and status 2 gives
         * GONE. The item still counts in getItemCount.
         */
        private void bindItemView(UpcomingBean upcomingBean) {

            if (!expanded) {
                if (upcomingBean.getStatus() == 2) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            itemView.setTag(upcomingBean);
            bindMainClick(upcomingBean);
        }

        private void bindTabClick(UpcomingBean upcomingBean) {
            tabIcon.setOnClickListener(v -> onTabClick(upcomingBean, v));
        }

        /**
         * Visibility and the row tap are bound first, then the checkbox, title, tab, web content
         * and action buttons.
         */
        public void setData(UpcomingBean upcomingBean) {
            bindItemView(upcomingBean);
            bindCheckBox(upcomingBean);
            bindTitle(upcomingBean);
            bindTabClick(upcomingBean);
            bindWebContent(upcomingBean);
            bindDeleteClick(upcomingBean);
            bindForwardClick(upcomingBean);
        }


    }

    /**
     * Plain row for bean types 1 and 3, showing content text, server name, alarm time and an
     * optional thumbnail.
     */
    class UpcomingViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView titleText;
        TextView companyText;
        TextView timeText;
        ImageView tabIcon;
        ImageView imageView;
        View leftView;
        RelativeLayout mainLayout;
        LinearLayout rightLayout;

        LinearLayout forwardLayout;
        LinearLayout deleteLayout;

        public UpcomingViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            titleText = itemView.findViewById(R.id.tv_title);
            companyText = itemView.findViewById(R.id.tv_company_name);
            timeText = itemView.findViewById(R.id.tv_time);
            tabIcon = itemView.findViewById(R.id.iv_tab);
            imageView = itemView.findViewById(R.id.iv_img);
            leftView = itemView.findViewById(R.id.left_view);
            mainLayout = itemView.findViewById(R.id.rl_main);
            rightLayout = itemView.findViewById(R.id.ll_right);
            forwardLayout = itemView.findViewById(R.id.ll_forward);
            deleteLayout = itemView.findViewById(R.id.ll_delete);

        }


        private void onDeleteClick(UpcomingBean upcomingBean, View view) {
            if (upcomingBean.isCurrent()) {
                if (listener != null) {
                    listener.deleteUpcoming(upcomingBean, items);
                }
            }
        }

        private void onForwardClick(UpcomingBean upcomingBean, View view) {
            if (upcomingBean.isCurrent()) {
                if (listener != null) {
                    listener.forwardUpcoming(upcomingBean);
                }
            }

        }

        private void onMainClick(UpcomingBean upcomingBean, View view) {
            if (listener != null) {
                listener.itemClicked(upcomingBean);
            }
        }

        private static void onTabClick(UpcomingBean upcomingTaskBean, View view) {
            UpcomingPops.getInstance().showTabPop(view.getContext(), view.getRootView(), upcomingTaskBean.getTabs());
        }


        /**
         * Uses a click listener rather than a checked-change listener, so the setChecked call
         * during bind never reaches itemCheck and only user taps do.
         */
        private void bindCheckBox(UpcomingBean upcomingBean) {
            checkBox.setChecked(upcomingBean.getStatus() == 2);
            checkBox.setTag(upcomingBean);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.itemCheck(upcomingBean, items);
                    }
                }
            });
        }

        private void bindCompany(UpcomingBean upcomingBean) {
            companyText.setSelected(false);

            companyText.setText(upcomingBean.getChatServerName());
        }

        private void bindDeleteClick(UpcomingBean upcomingBean) {
            deleteLayout.setOnClickListener(view -> onDeleteClick(upcomingBean, view));
        }

        private void bindForwardClick(UpcomingBean upcomingBean) {
            forwardLayout.setOnClickListener(view -> onForwardClick(upcomingBean, view));
        }

        /**
         * Loads the thumbnail with Glide through the adapter's context when the URL is not blank;
         * a blank URL hides the image view.
         */
        private void bindImage(UpcomingBean upcomingBean) {
            if (StringUtils.isNotBlank(upcomingBean.getImgThumbUrl())) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(upcomingBean.getImgThumbUrl()).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        private void bindMainClick(UpcomingBean upcomingBean) {
            mainLayout.setOnClickListener(view -> onMainClick(upcomingBean, view));
        }

        private void bindItemView(UpcomingBean upcomingBean) {
            if (!expanded) {
                if (upcomingBean.getStatus() == 2) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            bindMainClick(upcomingBean);
        }

        /**
         * The left strip uses color_dddddd for status 2 and color_d2dfff for every other status.
         */
        private void bindBackground(UpcomingBean upcomingBean) {
            if (upcomingBean.getStatus() == 2) {
                leftView.setBackgroundColor(context.getResources().getColor(R.color.color_dddddd));
            } else {
                leftView.setBackgroundColor(context.getResources().getColor(R.color.color_d2dfff));
            }
        }

        private void bindTabClick(UpcomingBean upcomingBean) {
            tabIcon.setOnClickListener(v -> onTabClick(upcomingBean, v));
        }

        private void bindContent(UpcomingBean upcomingBean) {
            titleText.setText(upcomingBean.getContent());
        }


        /**
         * Style priority: status 2 wins, then an alarm time at or before now, then the future
         * style. For example, status 1 with alarmTime 0 takes the white-on-ee4320 style because 0
         * ≤ now, but the time text is then hidden because 0 is not above 0.
         */
        private void bindTime(UpcomingBean upcomingBean) {

            if (upcomingBean.getStatus() == 2) {
                applyClockStyle(R.drawable.clock_black, R.drawable.upcoming_f5f5f5_radius_12dp_selecter, R.color.color_333333);
            } else if (upcomingBean.getAlarmTime() <= System.currentTimeMillis()) {
                applyClockStyle(R.drawable.clock_white, R.drawable.upcoming_ee4320_radius_12dp_selecter, R.color.white);
            } else {
                applyClockStyle(R.drawable.clock_blue, R.drawable.upcoming_f5f5f5_radius_12dp_selecter, R.color.color_4178ff);
            }

            if (upcomingBean.getAlarmTime() > 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(StringUtils.longToDateStr(upcomingBean.getAlarmTime()));
            } else {
                timeText.setVisibility(View.GONE);
            }
        }

        /**
         * setCompoundDrawables draws the drawable with its current bounds, so bounds are set to
         * its minimum size first or the icon would draw at zero size. backgroudColor receives a
         * drawable resource id, not a color.
         */
        private void applyClockStyle(int clockId, int backgroudColor, int textColor) {
            Drawable drawable = itemView.getContext().getDrawable(clockId);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
            timeText.setCompoundDrawables(drawable, null, null, null); // 画在左边
            timeText.setCompoundDrawablePadding(ArtUtils.dip2px(context, 5)); // 5dp，防止图标和字靠太近
            timeText.setBackgroundResource(backgroudColor); // 设置Drawable背景
            timeText.setTextColor(itemView.getResources().getColor(textColor));
        }


        /**
         * Visibility is set first, then time styling, the checkbox, the texts, the image and the
         * strip colour, and the button listeners last.
         */
        public void setData(UpcomingBean upcomingBean) {
            bindItemView(upcomingBean);
            bindTime(upcomingBean);
            bindCheckBox(upcomingBean);
            bindContent(upcomingBean);
            bindCompany(upcomingBean);
            bindImage(upcomingBean);
            bindBackground(upcomingBean);
            bindTabClick(upcomingBean);
            bindForwardClick(upcomingBean);
            bindDeleteClick(upcomingBean);
        }

    }


    /**
     * Footer holder with no views to bind; onBindViewHolderSafe has no case for it.
     */
    private static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
