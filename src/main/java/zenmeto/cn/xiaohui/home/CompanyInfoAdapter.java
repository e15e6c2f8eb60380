/*
 * Adapts a list of Info rows to the home screen's RecyclerView. Each row gets either a banner
 * layout or a standard row layout, chosen by its type, and the standard rows then get their icon,
 * texts, unread badge and click targets. onCreateViewHolder picks the layout. onBindViewHolderSafe
 * sends banners to their own holder and every other row to onBindViewHolderLocal, whose switch on
 * the type decides whether a tap opens a web view, a native screen, a chat, the mail list or an
 * upcoming-item popup or detail. The infos list is shared state that setInfoList,
 * replaceSelfSubcrible, replaceChatInfo and deleteItemByPos edit in place, and only some of them
 * notify the view. context is filled by the first onCreateViewHolder, so code that reads it
 * depends on a holder having been created first.
 */
package zenmeto.cn.xiaohui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.HomeTodoBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.upcoming.UpcomingService;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskBean;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskDetailActivity;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskService;
import zenmeto.cn.xiaohui.user.TemplateHomeInfo;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo;
import zenmeto.cn.xiaohui.user.model.AbstractGroupInfoAbstractIm;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * Binding goes through onBindViewHolderSafe from RecyclerAdapterSafe rather than onBindViewHolder.
 * The fields are protected so subclasses can read and replace the list and callbacks directly.
 */
public class CompanyInfoAdapter extends RecyclerAdapterSafe<AbstractViewHolder> {
    private static final String TAG8 = "CompanyInfoAdapter";
    /**
     * Stays null until onCreateViewHolder takes it from the first parent; openUpcomingChat's group
     * branch passes it on.
     */
    protected      Context                   context;
    /**
     * May be null. getItemCount tolerates that, but getItemViewType and the bind methods index
     * into it directly.
     */
    protected List<Info> infos;
    protected View                           popParentView;
    protected LoadingDialog                  loadingDialog;
    protected OnNFJGItemLongClickCallBack itemLongClickCallBack;
    /**
     * Compared in setHavaNewNotify so that only a real change triggers a refresh of the row at
     * notifyPosition.
     */
    protected boolean haveNewNotify;
    protected int notifyPosition;
    protected final Activity                        activity;
    protected final Fragment fragment;
    protected final SkinEntity skinEntity;

    /**
     * The activity is captured once here, so the fragment should already be attached when the
     * adapter is built. The skin entity is also read once and reused on every bind.
     */
    public CompanyInfoAdapter(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.skinEntity = SkinService.getSkinEntity();
    }

    /**
     * Appends "token=" plus the current user's token to the row's URL through
     * StringUtils.appendUri. If that throws URISyntaxException, the error is logged and the
     * unmodified URL is opened instead.
     */
    private static void openWebViewWithToken(Info info, View v) {
        String uri = info.getUrl();
        String token = UserService.getInstance().getCurrentUserToken();
        try {
            uri = StringUtils.appendUri(uri, "token=" + token);
        } catch (URISyntaxException e) {
            LogUtils.e(TAG8, e.getMessage());
        }
        ARouter.getInstance().build("/h5/webview")
                .withString("url", uri).navigation();
    }

    /**
     * The row's extra object must be a TemplateHomeInfo or null, because of the cast. The native
     * screen opens only when its link is non-blank; otherwise nothing opens and an error is
     * logged.
     */
    private static void openNfjgActivity(Info info,View v){
        TemplateHomeInfo ntInfo = (TemplateHomeInfo) info.getExtraObj();
        if(ntInfo != null && StringUtils.isNotBlank(ntInfo.getLink())){
            ARouter.getInstance().build("/nfjg/NfjgActivity")
                    .withSerializable("native_info", ntInfo).navigation();
        } else {
            Log.e(TAG8, "link not found");
        }
    }

    /**
     * Starts ConversationActivity from the activity captured in the constructor, not from the
     * clicked view's context.
     */
    private void openConversation(View v) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        activity.startActivity(intent);
    }

    private void openConversationList(View v) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Shared setup for the chat-style rows (types 8, -1 and -3). The icon comes from the skin's
     * home_chat URL, and the title is hidden.
     */
    private void bindQuickEntry(InfoViewHolder holder, Info info) {
        String url = skinEntity.getHomeTheme().getHome_chat();
        Glide.with(holder.itemView).load(url).into(holder.iconView);
        holder.titleView.setVisibility(View.GONE);
        holder.iconTxt.setText(R.string.home_quick_chat);
        holder.conversationList.setOnClickListener(this::openConversation);
        View.OnClickListener listener = this::openConversationList;
        holder.leftContainer.setOnClickListener(listener);
        holder.iconView.setOnClickListener(listener);
        // The badge is capped: 5 unread shows "5", 150 shows "99+". Zero or less hides the badge
        // and also clears its text, since holders are recycled and may carry an old count.
        if (info.getUnReadTotal() > 0) {
            holder.unreadCountText.setVisibility(View.VISIBLE);
            holder.unreadCountText.setText(info.getUnReadTotal() > 99 ? "99+" : "" + info.getUnReadTotal());
        } else {
            holder.unreadCountText.setVisibility(View.GONE);
            holder.unreadCountText.setText("");
        }
    }

    private void openAssociateAccount(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), AssociateAccountActivity.class));
    }

    private void openUpcomingChat(View v, HomeTodoBean info) {
        String id = info.getBacklogChatXmppId();
        ChatHistory chatHistory = IMChatDataDao.getInstance().getUpcomingChatletHis(id);
        if (chatHistory == null) {
            ToastUtils.showShort(R.string.upcoming_msgdelete);
        } else {
            if (info.isBacklogChatGroup()) {
                // getChatserverId is parsed with Long.parseLong, so a non-numeric or null id
                // throws here instead of opening the chat.
                ChatGroupActivity.goActivity(context,
                        chatHistory.getTarget(),
                        null,
                        chatHistory.getSubjectId(),
                        Long.parseLong(info.getChatserverId()), chatHistory.getId(), null);
            } else {
                Intent intent = new Intent(v.getContext(), CoupleChatActivity.class);
                intent.putExtra("conTitle", chatHistory.getTargetNickName());
                intent.putExtra("username", chatHistory.getTarget());
                intent.putExtra("companyId", info.getChatserverId());
                intent.putExtra("markHistoryId", chatHistory.getId());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Sends the same token under two header names. The map travels to the web view route as a
     * serializable extra under "head".
     */
    private void openWebViewWithHeaders(String url, String token) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorisation", token);
        headers.put("token", token);
        ARouter.getInstance().build("/h5/webview")
                .withString("url", url)
                .withSerializable("head", headers)
                .navigation();
    }

    /**
     * 打开会话列表
     */
    private static void openImConversation(View v) {
        // The analytics event is recorded before navigating, whether or not the route opens.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L1MsgListChat");
        ARouter.getInstance().build("/im/conversation").navigation();
    }

    /**
     * 打开消息会话
     */
    private static void openInfoChat(Info info, View v) {
        MobclickAgent.onEvent(XiaohuiApp.getApp()
                .getApplicationContext(), "L1MsgListChat");
        Context context = v.getContext();
        AbstractBaseImInfo conversationContact = info.getConversationContact();
        if (conversationContact != null) {
            conversationContact.startChatActivity(context);
        }
    }


    /**
     * Reads the token again at call time, so when this runs from the validation callback it picks
     * up the token obtained by that validation.
     */
    private void openNfjgWebView(String url) {
        openWebViewWithHeaders(url, TemplateService.getInstance().getNfjgTokenIn3Tab());
    }

    /**
     * If the cached token is empty, validateIn3TabUtilSucc runs first and the web view opens only
     * from its success callback. Otherwise the cached token is sent right away as headers.
     */
    private void openInfoLink(Info info, View v) {
        String url = info.getUrl();
        String totalNfjgToken = TemplateService.getInstance()
                .getNfjgTokenIn3Tab();
        if (!zenmeto.cn.xiaohui.dev.shortvideo.util.StringUtils.isNotEmpty(totalNfjgToken)) {
            TemplateService.getInstance().validateIn3TabUtilSucc(() -> openNfjgWebView(url));
        } else {
            openWebViewWithHeaders(url, totalNfjgToken);
        }
    }

    /**
     * Always returns true, so the long press is consumed. The callback fires only for a
     * non-negative position, so a holder no longer attached to the adapter is skipped.
     */
    private boolean onItemLongClickCallBack(int position, View v) {
        if (itemLongClickCallBack != null && position >= 0) {
            itemLongClickCallBack.onItemCallBack(position);
        }
        return true;
    }

    private static void openUpcomingList(View v) {
        ARouter.getInstance().build("/im/upcoming").navigation();
    }

    /**
     * The numeric code is ignored; only the message text is toasted.
     */
    private static void showToastMessage(int i, String s) {
        ToastUtils.showShort(s);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the task detail screen from the holder's context, carrying the bean returned by the
     * task service.
     */
    private static void openUpcomingTaskDetail(InfoViewHolder holder, UpcomingTaskBean bean) {
        Intent intent = new Intent(holder.itemView.getContext(), UpcomingTaskDetailActivity.class);
        intent.putExtra("upcomingTaskBean", bean);
        holder.itemView.getContext().startActivity(intent);
    }

    private static void showUpcomingTaskToast(int i, String s) {
        ToastUtils.showShort(s);
    }

    private void onTodoItemClick(Info info, InfoViewHolder holder, String url, View v) {
        HomeTodoBean bean = (HomeTodoBean) info.getExtraObj();
        if (bean == null || bean.getCatalog() == 0) {
            UpcomingPops.getInstance().showNullDetailPop(holder.itemView.getContext(), url, popParentView);
            return;
        }
        if (bean.getCatalog() == 1) {
            if (bean.getBacklogType() == 1 || bean.getBacklogType() == 3) {
                UpcomingService.getInstance().getOneUpcoming(bean.getChatserverId(), bean.getBusinessId(), bean.getImUserName(),
                        new UpcomingService.GetOneUpcomingListener() {
                            @Override
                            public void callback(UpcomingBean upcomingBean) {
                                UpcomingPops.getInstance().showHomeDetailPop(upcomingBean, holder.itemView.getContext(), url, popParentView);
                            }
                        }, (i, s) -> showToastMessage(i, s));
            } else {
                if (bean.isCurrent()) {
                    openUpcomingChat(holder.itemView, bean);
                } else {
                    openAssociateAccount(holder.itemView);
                }
            }
        } else {
            // Without a business id there is nothing to fetch, so a hint dialog is shown and the
            // method stops before calling the task service.
            if (StringUtils.isBlank(bean.getBusinessId())) {
                DialogAlertUtil.alert(holder.itemView.getContext(), R.string.hint_title, R.string.no_upcoming, (dialog, which) -> dismissDialog(dialog, which));
                return;
            }
            UpcomingTaskService.getInstance().getOneUpcomingTask(bean.getBusinessId(),
                    bean.getChatserverId(),
                    bean.getImUserName(),
                    (bean1) -> openUpcomingTaskDetail(holder, bean1),
                    (i, s) -> showUpcomingTaskToast(i, s));
        }

    }

    /**
     * pos must be within the list or remove throws. Only a single removal is reported, so the
     * other rows are not rebound here.
     */
    public void deleteItemByPos(int pos) {
        infos.remove(pos);
        notifyItemRemoved(pos);
    }

    public Info getInfoByPos(int pos) {
        return infos.get(pos);
    }

    /**
     * Returns the live list, not a copy; edits made through it bypass every notify call.
     */
    public List<Info> getInfoList() {
        return infos;
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, so onCreateViewHolder receives it unchanged.
        return infos.get(position).getType();
    }

    public interface OnNFJGItemLongClickCallBack {
        void onItemCallBack(int position);
    }


    /**
     * Binds a standard row. The switch sets the type-specific icon, label and listeners and may
     * replace content; the code after it sets the time, divider and group prefix for every type.
     */
    public void onBindViewHolderLocal(InfoViewHolder viewHolder, int position) {
        final int fPosition = position;
        // A new formatter is built on each bind with a fixed pattern and Locale.CHINA; createAt is
        // read as epoch milliseconds.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Info info = infos.get(fPosition);
        String createAt = info.getCreateAt() != null ? mFormat.format(new Date(info.getCreateAt())) : "";
        CharSequence content = info.getContent();
        switch (info.getType()) {
            case -8:
                Glide.with(viewHolder.itemView).load(info.getIcon()).into(viewHolder.iconView);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.iconTxt.setText(info.getIconText());
                viewHolder.itemView.setOnClickListener((v) -> openWebViewWithToken(info, v));
                break;
            case -9:
                Glide.with(viewHolder.itemView).load(info.getIcon()).into(viewHolder.iconView);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.iconTxt.setText(info.getIconText());
                viewHolder.itemView.setOnClickListener((v) -> openNfjgActivity(info, v));
                break;
            case -10:
                // Unlike the other web rows, this one shows a default image while the icon loads.
                Glide.with(viewHolder.itemView).load(info.getIcon()).
                        apply(new RequestOptions().placeholder(R.drawable.default_image)).
                        into(viewHolder.iconView);
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.iconTxt.setText(info.getIconText());
                content = info.getContent();
                // An empty or null content is replaced by a fixed placeholder text, so the row
                // never shows blank.
                if (TextUtils.isEmpty(content)) {
                    content = "暂无信息";
                }
                viewHolder.timeView.setText(info.getCreateAtStr());
                viewHolder.itemView.setOnClickListener((v) -> openInfoLink(info, v));
                // The long press is consumed, so on release the click listener that opens the link
                // does not also run. The position passed is the holder's current adapter position.
                viewHolder.itemView.setOnLongClickListener(v -> onItemLongClickCallBack(viewHolder.getAdapterPosition(), v));
                break;
            case 8:
                bindQuickEntry(viewHolder,
                        info);
                // Both the quick-entry listeners from bindQuickEntry and this item listener are
                // set; a tap on the row body opens the mail list for this row's business and
                // sub-business ids.
                viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        //跳转到邮件列表
                        Intent intent = new Intent(fragment.getContext(), MailListActivity.class);
                        intent.putExtra("mailId", info.getBusinessId());
                        intent.putExtra("mailAccount", info.getSubBusinessId());
                        fragment.startActivity(intent);
                    }
                });
                break;
            case -1:
                bindQuickEntry(viewHolder, info);
                viewHolder.headView.setOnClickListener(v -> openInfoChat(info, v));
                // For a group where someone mentioned the user, the mention label is prepended to
                // the content, and only the label's characters are colored red.
                if (info.getConversationContact() instanceof AbstractGroupInfoAbstractIm && ((AbstractGroupInfoAbstractIm) info.getConversationContact()).isSomeOneAtMe()) {
                    String title = activity.getString(R.string.user_im_some_one_at_me);
                    SpannableString mSpannableString = new SpannableString(title + " " + content);
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content = mSpannableString;
                } else if (StringUtils.isNotBlank(info.getDraftContent())) {
                    String title = activity.getString(R.string.draft_title, info.getDraftContent());
                    SpannableString mSpannableString = new SpannableString(title);
                    // Colors exactly the first four characters of the formatted draft_title
                    // string, so that resource's text must be at least four characters long or
                    // setSpan throws.
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content = mSpannableString;
                }
                break;
            case -3:
                bindQuickEntry(viewHolder, info);
                viewHolder.itemView.setOnClickListener((v) -> openImConversation(v));
                break;
            case -7:
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.iconTxt.setText(R.string.home_quick_todo);
                String url = skinEntity.getHomeTheme().getHome_todo();
                Glide.with(viewHolder.itemView).load(url).into(viewHolder.iconView);
                // The icon opens the full upcoming list, while a tap on the rest of the row goes
                // through onTodoItemClick.
                viewHolder.iconView.setOnClickListener(v -> openUpcomingList(v));
                viewHolder.itemView.setOnClickListener(v -> onTodoItemClick(info, viewHolder, url, v));
                break;
        }
        // When createAt is null or 0 the time is blank, except for -10 rows, which keep their
        // time string.
        viewHolder.timeView.setText(info.getCreateAt() != null && info.getCreateAt() != 0 ? createAt : (-10 == info.getType() ? info.getCreateAtStr() : ""));
        // The last row hides its divider; every other row shows it again, since a recycled holder
        // may have hidden it.
        if (infos != null && position == infos.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // Group contacts with a non-empty name get a bracketed prefix: group "Team" and content
        // "hi" show "[Team] hi". All other rows show the content as is.
        String groupName = "";
        if (info.getConversationContact() instanceof AbstractGroupInfoAbstractIm) {
            if (!TextUtils.isEmpty(((AbstractGroupInfoAbstractIm) info.getConversationContact()).getGroupName())) {
                groupName = ((AbstractGroupInfoAbstractIm) info.getConversationContact()).getGroupName();
            }
        }
        if (TextUtils.isEmpty(groupName)) {
            viewHolder.contentView.setText(content);
        } else {
            viewHolder.contentView.setText("[" + groupName + "] " + content);
        }

    }

    public int replaceChatInfo(Info info) {
        if (infos == null) {
            return -1;
        }
        int chatPos = 0;
        Iterator<Info> iterator = infos.iterator();
        while (iterator.hasNext()) {
            Info thisInfo = iterator.next();
            // Returns the index where info was inserted, or -1 when the list is null or holds no
            // chat-type row (-1, -3 or 8) older than info. chatPos counts every row seen so far,
            // so it is the removed row's index. Example: [A(-8), B(-1, t=100),
            // C(-1, t=50)] with info t=80 removes C and inserts at 2, giving [A, B, info]. No
            // notify is sent here.
            if (-1 != thisInfo.getType() && -3 != thisInfo.getType() && 8!= thisInfo.getType()) {
                chatPos++;
                continue;
            }
            // Both Info objects must have a non-null createAt, because this comparison unboxes
            // them.
            if (info.getCreateAt() > thisInfo.getCreateAt()) {
                // The row is removed through the iterator and then the list is changed directly.
                // This works only because the method returns at once, before the iterator is
                // advanced again.
                iterator.remove();
                infos.add(chatPos, info);
                return chatPos;
            }
            chatPos++;
        }
        return -1;
    }

    public void replaceSelfSubcrible(List<Info> newInfoList) {
        // When there is no current list, a fresh list is built from the new rows, and a null
        // argument is treated as empty.
        if (infos == null || infos.size() == 0) {
            if (newInfoList == null) {
                newInfoList = new ArrayList<>();
            }
            infos = new ArrayList<Info>();
            infos.addAll(newInfoList);
            notifyDataSetChanged();
        } else {
            Iterator<Info> iterator = infos.iterator();
            List<Info> subcribleInfoList = new ArrayList<>();
            while (iterator.hasNext()) {
                Info info = iterator.next();
                if (-10 == info.getType()) {
                    subcribleInfoList.add(info);
                }
            }
            // Every -10 row is dropped and the new ones are appended after the remaining rows.
            // Example: [a, b, s1, s2] with [n1] becomes [a, b, n1], and the whole data set is
            // reported as changed.
            infos.removeAll(subcribleInfoList);
            int lastPosition = infos.size();
            // In this branch newInfoList must not be null, because addAll is called on it without
            // a check.
            infos.addAll(newInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * A call that does not change the flag is ignored; a real change rebinds only the row at
     * notifyPosition.
     */
    public void setHavaNewNotify(boolean have) {
        if (haveNewNotify == have) {
            return;
        }
        haveNewNotify = have;
        notifyItemChanged(notifyPosition);
    }

    /**
     * The caller's list is adopted by reference, and any -10 rows from the old list are appended
     * to it. Example: current [a, s1] with new [x, y] gives [x, y, s1]. No notify is sent, so the
     * caller must refresh the view. A null list with no -10 rows leaves infos null and a count of
     * zero.
     */
    public void setInfoList(List<Info> list) {
        if (infos == null || infos.size() == 0) {
            infos = list;
        } else {
            Iterator<Info> iterator = infos.iterator();
            List<Info> subcribleInfoList = new ArrayList<>();
            while (iterator.hasNext()) {
                Info info = iterator.next();
                if (-10 == info.getType()) {
                    subcribleInfoList.add(info);
                }
            }
            infos = list;
            if (subcribleInfoList.size() > 0) {
                if (infos == null) {
                    infos = new ArrayList<>();
                }
                infos.addAll(subcribleInfoList);
            }
        }
    }

    public void setOnNFJGItemLongClickCallBack(OnNFJGItemLongClickCallBack callBack) {
        itemLongClickCallBack = callBack;
    }

    public void setPopParentView(View popParentView) {
        this.popParentView = popParentView;
    }

    @Override
    public void onBindViewHolderSafe(AbstractViewHolder holder, int position) {
        // A null row binds nothing, so a recycled holder keeps whatever it showed before.
        if (infos.get(position) == null) {
            return;
        }
        // Every non-banner holder comes from onCreateViewHolder as an InfoViewHolder, which makes
        // the cast on the other branch valid.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind(infos.get(position), position);
        } else {
            onBindViewHolderLocal((InfoViewHolder) holder, position);
        }
    }


    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The first call fixes context and creates the loading dialog with the switching message;
        // later calls reuse both.
        if (context == null) {
            context = parent.getContext();
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(context.getString(R.string.switching));
        }
        // Types -4, -5 and -6 get the banner layout, and their holder receives this adapter; every
        // other type uses the standard company-info row.
        if (viewType == -4 || viewType == -5 || viewType == -6) {
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_home_banner, parent, false);
            return new BannerViewHolder(view, this);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_home_company_info, parent, false);
        return new InfoViewHolder(view);
    }
}
