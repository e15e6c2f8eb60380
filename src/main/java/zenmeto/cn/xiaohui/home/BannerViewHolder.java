/*
 * Binds one home-list row that shows a rotating banner of announcement pages, chosen by the row's
 * Info type: -6 builds daily-item pages, while -4 and -5 build company and department notice
 * pages. bind picks the icon and label from the adapter's skin theme. It then calls
 * createBannerItem once per item, which inflates a page, adds it to a list and returns its content
 * TextView, and bind attaches a click handler that opens an AnnouncementDialog. The holder reads
 * the adapter's activity, fragment, context, loading dialog and skin, and for type -4 it writes
 * the adapter's notifyPosition.
 */
package zenmeto.cn.xiaohui.home;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.announcement.AnnouncementDialog;
import zenmeto.cn.xiaohui.im.announcement.NoticeItem;
import zenmeto.cn.xiaohui.im.everyday.EveryDayItem;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class BannerViewHolder extends AbstractViewHolder {
    private static final String TAG = "BannerViewHolder";
    /**
     * Owning adapter, which supplies the contexts, the fragment, the loading dialog, the skin and
     * the list size that bind needs.
     */
    private CompanyInfoAdapter adapter;
    ImageView iconView;
    BGABanner bannerView;
    View lineView;
    TextView infoIconText, unreadCountText;

    public BannerViewHolder(View itemView, CompanyInfoAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.icon);
        bannerView = itemView.findViewById(R.id.container);
        lineView = itemView.findViewById(R.id.line);
        infoIconText = itemView.findViewById(R.id.info_icon_txt);
        unreadCountText = itemView.findViewById(R.id.unread_count_text);
    }

    /**
     * Starts the notice board through the adapter's fragment with request code 100, so the result
     * goes back to that fragment; the from_home extra is set to true.
     */
    private void openNoticeBoard(View view) {
        Intent intent = new Intent(adapter.activity, NoticeBoardActivity.class);
        intent.putExtra("from_home", true);
        adapter.fragment.startActivityForResult(intent, 100);
    }

    private void showAnnouncement(String text, String companyLogo, String companyName, View v) {
        AnnouncementDialog dialog = new AnnouncementDialog(adapter.activity, text, companyLogo, companyName);
        dialog.show();
    }

    /**
     * Used for the single fallback page when a notice row has no items: no logo is passed, and the
     * company name comes from ChatServerService.
     */
    private void showCompanyAnnouncement(String text, View v) {
        AnnouncementDialog dialog = new AnnouncementDialog(adapter.activity, text, null, ChatServerService.getInstance().getCompatibleCompanyName());
        dialog.show();
    }

    /**
     * Blank item content falls back to text, the company name. For example, with blank content and
     * company name X, the dialog body shows X and X also fills the name slot.
     */
    private void showEveryDayItem(EveryDayItem item, String text, String companyLogo, View v) {
        String content = item.getContent();
        if (!StringUtils.isNotBlank(content)) {
            content = text;
        }
        AnnouncementDialog dialog = new AnnouncementDialog(adapter.activity, content, companyLogo, text);
        dialog.show();
    }

    /**
     * Passes the adapter's loading dialog to the association service, and routes its error code
     * and message to showErrorToast.
     */
    private void switchAccount(long uid, View view) {
        AssociateAccountService.getInstance().switchAssociatedAccount(uid, adapter.loadingDialog, (code, msg) -> showErrorToast(code, msg));
    }

    /**
     * Only code -111 shows its message; any other error code is dropped without feedback.
     */
    private static void showErrorToast(int code, String msg) {
        if (code == -111) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Inflates one banner page and appends it to viewList as a side effect, so page order follows
     * call order. It returns the content TextView so that the caller can attach that page's click
     * handler.
     */
    private TextView createBannerItem(int type, List<View> viewList, SimpleDateFormat sdf, String content, String title, long time, long uid) {
        View bannerItemView = View.inflate(adapter.context, R.layout.listitem_home_banner_item, null);
        viewList.add(bannerItemView);
        // Inflating with a null parent leaves the layout params unset, so full-width, wrap-height
        // params are created before the margins are zeroed.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerItemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerItemView.setLayoutParams(layoutParams);
        }
        layoutParams.setMargins(0, 0, 0, 0);
        TextView titleView = bannerItemView.findViewById(R.id.info_title);
        // A blank title hides the title view. A non-blank title switches to the account uid on
        // click, but only for types -4 and -6.
        if (StringUtils.isBlank(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            if (type == -4 || type == -6) {
                titleView.setOnClickListener(v -> switchAccount(uid, v));
            }
        }
        // A time of 0, which the fallback notice page passes, leaves the time view with its layout
        // text. Other values are epoch millis formatted as yyyy-MM-dd HH:mm.
        if (time != 0) {
            TextView timeView = bannerItemView.findViewById(R.id.info_time);
            timeView.setText(sdf.format(new Date(time)));
        }
        TextView textView = (TextView) bannerItemView.findViewById(R.id.info_content);
        textView.setText(content);
        return textView;
    }

    /**
     * Fills the row for the Info at position. A null Info leaves the holder unchanged, and types
     * other than -4, -5 and -6 only update the divider.
     */
    public void bind(Info announcement, int position) {
        if (announcement != null) {
            List<Info> infoList = adapter.getInfoList();
            // The divider is hidden only on the last row of the adapter's list; for example, with
            // 3 items it is hidden at position 2.
            if (infoList != null && position == adapter.getInfoList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            int type = announcement.getType();
            SkinEntity.HomeTheme homeTheme = adapter.skinEntity.getHomeTheme();
            // One formatter per bind, shared by every page of this row.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            switch (type) {
                case -6:
                    // The daily icon shows the daydayup drawable until the theme image loads.
                    RequestOptions options = RequestOptions.placeholderOf(R.drawable.daydayup);
                    Glide.with(itemView).load(homeTheme.getHome_ttxs()).apply(options).into(iconView);
                    infoIconText.setText(R.string.title_ttxh);
                    unreadCountText.setVisibility(View.GONE);
                    // The listener is cleared first because holders are reused, and a holder last
                    // bound as -4 would otherwise keep opening the notice board.
                    iconView.setOnClickListener(null);
                    LinkedList<EveryDayItem> everyDayItems = announcement.getEveryDayItems();
                    // With no daily items, the banner data is left as it was and the icon
                    // click does nothing.
                    if (everyDayItems != null && everyDayItems.size() > 0) {
                        List<View> viewList = new LinkedList<>();
                        for (EveryDayItem everyDayItem : everyDayItems) {
                            String content = everyDayItem.getFunction_title();
                            String text = everyDayItem.getCompany_name();
                            long time = everyDayItem.getCreate_time();
                            long uid = everyDayItem.getChatServerId();
                            String companyLogo = everyDayItem.getCompanyLogo();
                            TextView textView = createBannerItem(type, viewList, sdf, content, text, time, uid);
                            // Each lambda captures its own iteration's item, company name and
                            // logo, so every page opens its own entry.
                            textView.setOnClickListener(v -> showEveryDayItem(everyDayItem, text, companyLogo, v));
                        }
                        bannerView.setData(viewList);
                        // Tapping the icon opens the web page of the item that belongs to the
                        // current chat server.
                        iconView.setOnClickListener(v -> openEveryDayPage(everyDayItems, v));
                    }
                    break;
                // Case -4 records the badge visibility and its row position in the adapter. It has
                // no break, so control continues into the -5 block and shares the page building
                // there.
                case -4:
                    unreadCountText.setVisibility(adapter.haveNewNotify ? View.VISIBLE : View.GONE);
                    adapter.notifyPosition = position;
                case -5: {
                    // Inside the shared block the type is tested again to choose the theme icon,
                    // the label and the icon click. For -5 it also hides the unread badge and
                    // clears any listener left by a reused holder.
                    if (type == -4) {
                        Glide.with(itemView).load(homeTheme.getHome_company_alarm()).into(iconView);
                        infoIconText.setText(R.string.company_alound);
                        iconView.setOnClickListener(this::openNoticeBoard);
                    } else {
                        Glide.with(itemView).load(homeTheme.getHome_department_alarm()).into(iconView);
                        infoIconText.setText(R.string.dept_alound);
                        unreadCountText.setVisibility(View.GONE);
                        iconView.setOnClickListener(null);
                    }
                    List<View> viewList = new LinkedList<>();
                    LinkedList<NoticeItem> noticeItems = announcement.getNoticeItems();
                    if (noticeItems != null && noticeItems.size() > 0) {
                        for (NoticeItem noticeItem : noticeItems) {
                            String content = noticeItem.getContent();
                            String title = noticeItem.getTitle();
                            long time = noticeItem.getTime();
                            long uid = noticeItem.getChatServerId();
                            String companyLogo = noticeItem.getCompanyLogo();
                            TextView textView = createBannerItem(type, viewList, sdf, content, title, time, uid);
                            // Each notice's title is passed in the argument that showAnnouncement
                            // forwards as the company name.
                            textView.setOnClickListener(v -> showAnnouncement(content, companyLogo, title, v));
                        }
                        bannerView.setData(viewList);
                    } else {
                        String content = announcement.getContent();
                        TextView textView = createBannerItem(type, viewList, sdf, content, "", 0, 0);
                        textView.setOnClickListener(v -> showCompanyAnnouncement(content, v));
                    }
                    // Runs for both branches, so the single fallback page is also handed to the
                    // banner.
                    bannerView.setData(viewList);
                }
                break;
            }
        }
    }

    /**
     * Looks for the item whose chat server id equals the current one. With several matches the
     * last one wins, and with no match nothing opens.
     */
    private static void openEveryDayPage(LinkedList<EveryDayItem> everyDayItems, View view) {
        EveryDayItem everydayItem = null;
        for (EveryDayItem item : everyDayItems) {
            if (Objects.equals(item.getChatServerId(), ChatServerService.getInstance().getCurrentChatServerId())) {
                everydayItem = item;
            }
        }
        if (everydayItem == null) {
            return;
        }
        // The user token is appended as a query parameter. If appendUri throws, the error is
        // logged and the original URL is opened.
        String url = everydayItem.getLink_url();
        String token = UserService.getInstance().getCurrentUserToken();
        try {
            url = StringUtils.appendUri(url, "token=" + token);
        } catch (URISyntaxException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        // Opens the in-app web view route, using the item's function title as the page title.
        ARouter.getInstance().build("/h5/webview").withString("url", url).withString("title", everydayItem.getFunction_title()).navigation();
    }
}
