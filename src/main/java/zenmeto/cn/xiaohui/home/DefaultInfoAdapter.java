/*
 * Binds home info entries to rows of one shared layout in a RecyclerView and turns taps into
 * navigation. In onBindViewHolderLocal, each entry's type picks the icon, the title, the unread
 * badge and the click targets. The time, content and optional skin background are set for every
 * row. A tap either starts an activity from the held Activity, routes through ARouter, fetches
 * OnLook or meeting details before opening a screen, or sends a local broadcast that asks for a
 * tab change. setInfoList supplies the list, and replaceChatInfo swaps the chat entry in place.
 */
package zenmeto.cn.xiaohui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountMessageListActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnLookDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.message.MessageListActivity;
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo;
import zenmeto.cn.xiaohui.user.model.AbstractGroupInfoAbstractIm;
import zenmeto.cn.xiaohui.user.model.SkinEntity;

@Deprecated
public class DefaultInfoAdapter extends RecyclerAdapterSafe<DefaultInfoAdapter.AbstractViewHolder> {
    /**
     * Starts every activity opened from a row; it is also cast to MainActivity when an OnLook
     * entry's subType marks it as gone, so it must be a MainActivity for that case.
     */
    private final Activity activity;
    /**
     * Read once at construction, so icons and backgrounds follow the skin that was in effect when
     * the adapter was made.
     */
    private final SkinEntity skinEntity;
    /**
     * Taken from the first parent in onCreateViewHolder and used by the tab-switch broadcasts,
     * which therefore rely on at least one row having been created.
     */
    private Context context;
    private List<Info> infoList;
    private final static String logTag = "DefaultInfoAdapter";
    private final OnLookService onLookService = OnLookService.getInstance();

    public DefaultInfoAdapter(Activity activity) {
        this.activity = activity;
        this.skinEntity = SkinService.getSkinEntity();
    }

    abstract static class AbstractViewHolder extends RecyclerView.ViewHolder {
        public AbstractViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return infoList != null ? infoList.size() : 0;
    }

    /**
     * Returns the entry's own type as the view type; onCreateViewHolder ignores it, so all rows
     * share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return infoList.get(position).getType();
    }

    private void openConversation(View v) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        activity.startActivity(intent);
    }

    private void openConversationFromHead(View v) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        activity.startActivity(intent);
    }

    public void onBindViewHolderLocal(@NonNull InfoViewHolder holder, int position) {
        // Dates show as yyyy-MM-dd HH:mm in Locale.CHINA, and an entry without createAt shows the
        // current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Info info = infoList.get(position);
        String dateStr = sdf
                .format(info.getCreateAt() != null ? new Date(info.getCreateAt()) : new Date());
        CharSequence contentStr = info.getContent();
        switch (info.getType()) {
            // Types -3 and -1 share the chat row; -3 opens the /im/conversation route, while -1
            // starts a chat with the entry's contact.
            case -3:
                bindChatRow(holder, info);
                holder.itemView.setOnClickListener(DefaultInfoAdapter::openImConversation);
                break;
            case -1:// 聊天
                bindChatRow(holder, info);
                holder.itemView.setOnClickListener(v -> startContactChat(info, v));
                // For a group contact whose isSomeOneAtMe() is true, the user_im_some_one_at_me
                // text and a space go before the content, and only that text is red; with a
                // 4-character text the span covers indices 0 to 3, and the content begins at index
                // 5.
                if (info.getConversationContact() instanceof AbstractGroupInfoAbstractIm
                        && ((AbstractGroupInfoAbstractIm) info.getConversationContact()).isSomeOneAtMe()) {
                    String atMeText = activity.getString(R.string.user_im_some_one_at_me);
                    Spannable spannable = new SpannableString(atMeText + " " + contentStr);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, atMeText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentStr = spannable;
                }
                break;
            // Types 1, 2, 5 and 6 all render as one row titled home_info_cloudaccount with no
            // unread badge.
            case 1:// 云桌面列表
            case 2:
            case 5:
            case 6:
                Glide.with(activity).load(skinEntity.getHomeTheme().getHome_cloud_desktop())
                        .into(holder.iconView);
                holder.titleView.setText(R.string.home_info_cloudaccount);
                holder.itemView.setOnClickListener(this::openCloudAccountList);
                holder.unreadCountView.setVisibility(View.GONE);
                holder.unreadCountText.setText("");
                break;
            case 3:// 系统消息
                Glide.with(activity).load(skinEntity.getHomeTheme().getHome_cloud_monitor())
                        .into(holder.iconView);
                holder.titleView.setText(R.string.home_info_sys_message);
                holder.itemView.setOnClickListener(this::openMessageList);
                // Unlike the chat row, this shows the full unread count with no 99+ cap.
                if (info.getUnReadTotal() > 0l) {
                    holder.unreadCountView.setVisibility(View.VISIBLE);
                    holder.unreadCountText.setText(String.valueOf(info.getUnReadTotal()));
                } else {
                    holder.unreadCountView.setVisibility(View.GONE);
                    holder.unreadCountText.setText("");
                }
                break;
            case 4:// OnLook
                Glide.with(activity).load(skinEntity.getHomeTheme().getHome_cloud_samescreen())
                        .into(holder.iconView);
                holder.titleView.setText(R.string.home_info_onlook);
                // subType is captured at bind time, so openOnLookDetail judges the entry as it was
                // when bound.
                int subType = info.getSubType();
                holder.itemView.setOnClickListener(v -> {
                    openOnLook(info, subType, v);
                });
                // On OnLook and meeting rows the title has its own listener, so a tap on the title
                // switches tabs instead of opening the entry.
                holder.titleView.setOnClickListener(this::switchToScreenTab);
                holder.unreadCountView.setVisibility(View.GONE);
                holder.unreadCountText.setText("");
                break;
            case 7://视频会议
                Glide.with(activity).load(skinEntity.getHomeTheme().getHome_cloud_meeting())
                        .into(holder.iconView);
                holder.titleView.setText(R.string.home_info_cloudvideomeeting);
                holder.itemView.setOnClickListener(v -> joinVideoMeeting(info, v));
                holder.titleView.setOnClickListener(this::switchToMeetingTab);
                holder.unreadCountView.setVisibility(View.GONE);
                holder.unreadCountText.setText("");
                break;
            default:
                break;
        }
        // Applied after the switch so every type gets them, including the mention text built for
        // group chats above.
        holder.timeView.setText(dateStr);
        holder.contentView.setText(contentStr);
        bindItemBackground(holder, position);
    }

    /**
     * Shared by types -1 and -3. Counts above 99 show as 99+ (150 gives "99+", 42 gives "42"), and
     * a count of zero or less hides the badge.
     */
    private void bindChatRow(InfoViewHolder holder, Info info) {
        Glide.with(holder.itemView).load(skinEntity.getHomeTheme().getHome_chat())
                .into(holder.iconView);
        holder.titleView.setText(R.string.home_quick_chat);
        holder.conversationListView.setOnClickListener(v -> openConversation(v));
        holder.headView.setOnClickListener(v -> openConversationFromHead(v));
        if (info.getUnReadTotal() > 0l) {
            holder.unreadCountView.setVisibility(View.VISIBLE);
            holder.unreadCountText.setText(
                    info.getUnReadTotal() > 99l ? "99+" :"" + info.getUnReadTotal());
        } else {
            holder.unreadCountView.setVisibility(View.GONE);
            holder.unreadCountText.setText("");
        }
    }

    /**
     * Only for templates marked isDeprecatedSkin: the row gets the skin background URL with the
     * same index, loaded by Glide into the banner view when ready; positions past the end of the
     * URL list keep their current background.
     */
    private void bindItemBackground(InfoViewHolder holder, int position) {
        if (TemplateService.getInstance().getCurrentTemplate().isDeprecatedSkin()) {
            List<String> home_item_background = skinEntity.getHomeTheme().getHome_item_background();
            if (home_item_background != null && home_item_background.size() > position) {
                String url = home_item_background.get(position);
                Glide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        holder.bannerView.setBackground(resource);
                    }
                });
            }
        }
    }

    private static void openImConversation(View v) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListChat");
        ARouter.getInstance().build("/im/conversation").navigation();
    }

    /**
     * Beyond the analytics event, nothing happens when the entry has no conversation contact.
     */
    private static void startContactChat(Info info, View v) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListChat");
        Context context = v.getContext();
        AbstractBaseImInfo conversationContact = info.getConversationContact();
        if (conversationContact != null) {
            conversationContact.startChatActivity(context);
        }
    }

    /**
     * Failures from getOnLookInfo show their message in a toast.
     */
    private void openOnLook(Info info, int subType, View v) {
        MobclickAgent
                .onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListShareScreen");
        onLookService.getOnLookInfo(info.getBusinessId(),
                onLookListBean -> openOnLookDetail(subType, info, onLookListBean),
                (code, message) -> ToastUtils.showShort(String.valueOf(message)));

    }

    private static void ignoreFailure(Object code, Object message) {
        Nil.doNothing(code, message);
    }

    /**
     * Sends a local broadcast with the tab position under a key equal to the action and the page
     * "screen_list"; whichever receiver handles that action performs the tab change.
     */
    private void switchToScreenTab(View v) {
        Intent intent = new Intent();
        intent.setAction("zenmeto.xiaohui.main.changetab");
        intent.putExtra("zenmeto.xiaohui.main.changetab",
                MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
        intent.putExtra("page", "screen_list");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void openCloudAccountList(View v) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListCloudAccount");
        Intent listIntent = new Intent(activity, CloudAccountMessageListActivity.class);
        activity.startActivity(listIntent);
    }

    /**
     * An empty meeting id or "0" only logs a warning; otherwise the meeting is fetched, on success
     * its detail opens with isMaster taken from isHost, and a failure shows its message in a
     * toast.
     */
    private static void joinVideoMeeting(Info info, View v) {
        MobclickAgent
                .onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListMeeting");
        String meetingId = info.getBusinessId();
        if (!TextUtils.isEmpty(meetingId) && !"0".equals(meetingId)) {
            VideoMeetingService.getInstance()
                    .getVideoMeeting(meetingId,
                            videoMeetingBean ->
                                    openMeetingDetail(meetingId, videoMeetingBean),
                            (i, s) -> showToast(i, s));

        } else {
            Log.w(logTag, "meetingId is empty");
        }
    }

    private static void showToast(int i, String s) {
        ToastUtils.showShort(s);
    }

    private static void openMeetingDetail(String meetingId, VideoMeetingBean videoMeetingBean) {
        ARouter.getInstance()
                .build("/meeting/VideoMeetingStarterDetailActivtiy")
                .withString("meetingId", meetingId)
                .withBoolean("isMaster", videoMeetingBean.isHost())
                .navigation();
    }

    /**
     * Same broadcast as switchToScreenTab, but with the cloud account tab position and the page
     * "vediomeeting_list".
     */
    private void switchToMeetingTab(View v) {
        Intent intent = new Intent();
        intent.setAction("zenmeto.xiaohui.main.changetab");
        intent.putExtra("zenmeto.xiaohui.main.changetab",
                MainActivityChameleonTabs.INSTANCE.getCloudAccountTabPosition());
        intent.putExtra("page", "vediomeeting_list");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    private void openMessageList(View v) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Holds the row's views, each looked up once by id when the holder is made.
     */
    private static class InfoViewHolder extends AbstractViewHolder {
        View headView;
        View conversationListView;
        ImageView iconView;
        TextView titleView;
        TextView unreadCountText;
        View unreadCountView;
        TextView timeView;
        private final View bannerView;
        TextView contentView;

        public InfoViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.info_head);
            conversationListView = itemView.findViewById(R.id.conversation_list);
            iconView = itemView.findViewById(R.id.info_icon);
            titleView = itemView.findViewById(R.id.info_title);
            unreadCountText = itemView.findViewById(R.id.unread_count_text);
            unreadCountView = itemView.findViewById(R.id.unread_count);
            timeView = itemView.findViewById(R.id.info_time);
            contentView = itemView.findViewById(R.id.info_content);
            bannerView = itemView.findViewById(R.id.info_banner);
        }
    }

    /**
     * subType 4, 8 or 9 shows the onlookorscreen_isdelete toast through MainActivity and opens
     * nothing. Otherwise the host of the fetched OnLook goes to OnPlayDetailActivity, and everyone
     * else, including a null bean, goes to OnLookDetailActivity, both with the entry's business id
     * as playId.
     */
    private void openOnLookDetail(int subType, Info info, OnLookListBean onLookListBean) {
        if (subType == 4 || subType == 8 || subType == 9) {
            ((MainActivity) activity)
                    .displayToast(activity.getString(R.string.onlookorscreen_isdelete));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("playId", info.getBusinessId());
        if (onLookListBean!=null&&onLookListBean.isHost()) {
            intent.setClass(activity, OnPlayDetailActivity.class);
        } else {
            intent.setClass(activity, OnLookDetailActivity.class);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull AbstractViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an InfoViewHolder, so the cast holds.
        onBindViewHolderLocal((InfoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only the first parent's context is kept; later parents do not replace it.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.listitem_home_default_info, viewGroup, false);
        return new InfoViewHolder(itemView);
    }

    /**
     * Stores the given list itself and does not notify the adapter; replaceChatInfo later edits
     * this same list, so the caller's list changes too.
     */
    public void setInfoList(List<Info> infoList) {
        this.infoList = infoList;
    }

    /**
     * Replaces the first entry of type -1 or -3 with info at the same index and returns that
     * index, e.g. types [3, -1, 4] give 1. Returns -1 when no list is set or no chat entry exists,
     * and does not notify the adapter, so the caller must refresh the returned position.
     */
    public int replaceChatInfo(Info info) {
        if (infoList == null) {
            return -1;
        }
        int position = 0;
        boolean find = false;
        for (Iterator<Info> iterator = infoList.iterator(); iterator.hasNext(); ) {
            Info next = iterator.next();
            if (-1 == next.getType() || -3 == next.getType()) {
                find = true;
                break;
            } else {
                position += 1;
            }
        }
        if (find) {
            infoList.remove(position);
            infoList.add(position, info);
            return position;
        }
        return -1;
    }
}
