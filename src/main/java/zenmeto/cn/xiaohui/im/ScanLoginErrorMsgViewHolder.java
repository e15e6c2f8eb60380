/*
 * Renders a notification-style chat message either as an outgoing card or as an incoming card. The
 * side depends on the message direction and on whether the adapter treats the message as
 * self-sent. setData reads the content extras, fills the visible card, picks the status, arrow and
 * icon from notify_type, and wires the click and long-click listeners. It also stores the message
 * in currentMessage, which the long-press menu and its delete action read later. A tap on an
 * unread incoming card goes through openCallbackUrl, which either routes an in-app scheme URL or
 * posts the URL through OnLookService; on success the message id is recorded as read in SPUtils so
 * the next bind sees it.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.OnLookService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.route.RouteProxy;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class ScanLoginErrorMsgViewHolder extends AbstractMsgViewHolder {

    private Activity activity;
    private String TAG = "ScanLoginErrorMsgViewHolder";
    private View sendDesktopContainer;
    private TextView sendMoneyText;
    private TextView sendOrderIdText;
    private View sendItem;
    private View receiveItem;
    private View receiveDesktopContainer;
    private TextView receiveTitle;
    private TextView receiveStatus;
    private TextView receiveContent;
    private ImageView receiveIcon;
    private ImageView receiveArrow;
    private RelativeLayout receiveArrowContainer;
    private TextView receiveSourceType;
    private AbstractChatMsgAdapter chatAdapter;
    private TextView orderIdView;
    private TextView sendSubjectName;
    private TextView sendMoneyTitleText;
    /**
     * Set on each setData call and read by showPopMenu and onPopFunction, so the menu always acts
     * on the message last bound to this holder.
     */
    private AbstractIMMessage currentMessage;

    /**
     * Notify-type values compared against the content's notify_type extra; each selects a status,
     * arrow and icon branch in setData, and SCAN_FAIL_TYPE also skips the read marking in
     * markReadAndColor.
     */
    private static final String SCAN_FAIL_TYPE = "notify_scanFail";
    private static final String REMOTE_FAIL_TYPE = "notify_remoteFail";
    private static final String PD_LOGIN_FAIL_TYPE = "notify_pdLoginFail";
    private static final String SERVER_UPDATE_SUCCESS_TYPE = "notify_serverUpdateSuccess";
    private static final String SERVER_UPDATE_FAIL_TYPE = "notify_serverUpdateFail";
    private static final String PUNCH_TYPE = "notify_punch";
    private static final String BILL_ALTER_TYPE = "notify_billAlter";
    private static final String PERFORMANCE_TYPE = "notify_performance";

    private boolean isSpecialOrderType(int bizType) {
        return bizType == 2 || bizType == 31 || bizType == 4 || bizType == 52 || bizType == 62 || bizType == 63 || bizType == 7;
    }

    /**
     * Looks up the views of both cards once; setData later shows only one of them through
     * updateItemVisibility.
     */
    ScanLoginErrorMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        this.chatAdapter = adapter;
        activity = adapter.activity;
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveDesktopContainer = itemView.findViewById(R.id.receive_desktop_container);
        receiveTitle = (TextView) itemView.findViewById(R.id.tvReceiveTitle);
        receiveStatus = (TextView) itemView.findViewById(R.id.tvReceiveStatus);
        receiveContent = (TextView) itemView.findViewById(R.id.tvReceiveContent);
        receiveIcon = (ImageView) itemView.findViewById(R.id.ivReceiveIcon);
        receiveArrow = (ImageView) itemView.findViewById(R.id.ivReceiveArrow);
        receiveArrowContainer = itemView.findViewById(R.id.rl_ReceiveArrow);
        receiveSourceType = itemView.findViewById(R.id.receive_source_type);
        orderIdView = itemView.findViewById(R.id.tv_order_id);
        sendItem = itemView.findViewById(R.id.send_item);
        sendDesktopContainer = itemView.findViewById(R.id.send_desktop_container);
        sendMoneyText = (TextView) itemView.findViewById(R.id.send_money_tv);
        sendSubjectName = itemView.findViewById(R.id.send_subject_name);
        sendOrderIdText = (TextView) itemView.findViewById(R.id.send_order_id_tv);
        sendMoneyTitleText = itemView.findViewById(R.id.send_money_title_tv);
    }

    /**
     * Return value follows View.OnLongClickListener: when long clicks are limited the event is
     * consumed without a menu, in multi-select mode false is returned so the long click is not
     * consumed here, and otherwise the delete menu is shown.
     */
    private boolean handleLongClick(boolean isSend, View v) {
        if (chatAdapter.isLimitLongClick()) {
            return true;
        }
        if (chatAdapter.isMultiSelectMode()) {
            return false;
        }
        showPopMenu(v, isSend);
        return true;
    }

    /**
     * Used for cards whose title contains the marker text; unlike handleItemClick it does not skip
     * PUNCH_TYPE, so such cards open their URL for every notify type while unread.
     */
    private void handleClick(boolean isRead, String url, AbstractIMMessage msg, String type, View v) {
        if (chatAdapter.isMultiSelectMode()) {
            return;
        }
        if (isRead) {
            return;
        }
        openCallbackUrl(url, v.getContext(), v, msg.getMessageId(), type);
    }

    /**
     * Success callback of the URL post: it greys the text and stores true under the message id in
     * SPUtils, which setData reads back as isRead. Both steps happen only when the clicked view is
     * a TextView and the type is not SCAN_FAIL_TYPE, so scan-fail cards stay clickable. The result
     * object o is not used.
     */
    private static void markReadAndColor(View v, String type, Context context, String messageId, Object o) {
        if (v instanceof TextView) {
            if (!SCAN_FAIL_TYPE.equals(type)) {
                ((TextView) v).setTextColor(context.getResources().getColor(R.color.color_9));
                SPUtils.put(context.getApplicationContext(), messageId, true);
            }
        }
    }

    /**
     * Error callback of the URL post; only the message is shown, and the code is ignored.
     */
    private static void showErrorToast(int code, String message) {
        ToastUtil.getInstance().showToast(message);
    }

    /**
     * Tap handler for ordinary incoming cards: nothing happens in multi-select mode, after the
     * card was marked read, or for punch notifications, which therefore never open their URL from
     * here.
     */
    private void handleItemClick(boolean isRead, String type, String url, AbstractIMMessage msg, View v) {
        if (chatAdapter.isMultiSelectMode()) {
            return;
        }
        if (isRead) {
            return;
        }
        if (PUNCH_TYPE.equals(type)) {
            return;
        }
        openCallbackUrl(url, v.getContext(), v, msg.getMessageId(), type);
    }

    /**
     * Only the delete entry has an action; it removes currentMessage, the message bound when the
     * menu was opened.
     */
    private void onPopFunction(MsgPopExtraFunction item) {
        switch (item) {
            case FUNCTION_DELETE:
                chatAdapter.deleteOneMsg(currentMessage);
                break;
            default:
                break;
        }
    }

    private View.OnLongClickListener createLongClickListener(boolean isSend) {
        return v -> handleLongClick(isSend, v);
    }

    /**
     * A null or empty URL stops with a toast. URLs starting with the app's own scheme prefix go to
     * RouteProxy; every other URL is posted through OnLookService, with markReadAndColor as the
     * success callback and showErrorToast as the error callback, so routed URLs never mark the
     * message read.
     */
    private void openCallbackUrl(String url, Context context, View v, String messageId, String type) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().showToast("url为空");
            return;
        }
        if (url.startsWith("xiaohui://schemas.zenmeto.cn")) {
            RouteProxy.navigate(url);
        } else {
            OnLookService.getInstance().postDontShowCloudPwdExpire(url, o -> markReadAndColor(v, type, context, messageId, o), ScanLoginErrorMsgViewHolder::showErrorToast);
        }
    }

    /**
     * Builds the long-press menu for currentMessage; the delete entry is added only when the
     * message allows deletion, so the function list may be empty. Nothing is shown when the
     * adapter supplied no activity.
     */
    private void showPopMenu(View parentView, boolean isSend) {
        if (activity == null) {
            return;
        }
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, chatAdapter, parentView, currentMessage);
        ArrayList<MsgPopExtraFunction> functions = new ArrayList<>();
        if (currentMessage.canDelete()) {
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(functions);
        popHelper.setMItemClickListener(this::onPopFunction);
        popHelper.show(parentView, isSend);
    }

    /**
     * Both visibilities come from the same condition, so exactly one card is visible: an incoming
     * message that is not self-sent shows the receive card, and anything else shows the send card.
     */
    private void updateItemVisibility(AbstractIMMessage msg) {
        receiveItem.setVisibility((msg.isLeftMsg() && !chatAdapter.isSelfSendMessage(msg)) ? View.VISIBLE : View.GONE);
        sendItem.setVisibility((msg.isLeftMsg() && !chatAdapter.isSelfSendMessage(msg)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats a string resource through the application object, so it needs no context from the
     * holder's views.
     */
    public String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    @Override
    public void setData(AbstractIMMessage msg) {
        // super.setData runs and currentMessage is set before the null-content check, so the
        // long-press menu still targets this message even when nothing else gets bound.
        super.setData(msg);
        currentMessage = msg;
        IMScanLoginErrorContent content = (IMScanLoginErrorContent) msg.getContent();
        if (content == null) {
            return;
        }
        String title = content.getStringExtra("title");
        String url = content.getStringExtra("callback_url");
        String description = content.getStringExtra("description");
        String clickTitle = content.getStringExtra("click_title");
        String notifyType = content.getStringExtra("notify_type");
        String image = content.getStringExtra("image");
        updateItemVisibility(msg);
        // Same condition as updateItemVisibility; the send card only gets its long-click menu and
        // a fixed amount label, and its other texts are not filled here.
        if (!msg.isLeftMsg() || chatAdapter.isSelfSendMessage(msg)) {
            sendDesktopContainer.setOnLongClickListener(createLongClickListener(true));
            sendMoneyTitleText.setText("交易金额:");
        } else {
            chatAdapter.showTargetAvatar(msg, itemView, targetAvatar);
            // The read state is fetched once per bind and captured by the click lambdas, so a
            // successful post does not stop further taps until the item is bound again.
            boolean isRead = (Boolean) SPUtils.get(receiveDesktopContainer.getContext().getApplicationContext(), msg.getMessageId(), false);
            // Cards whose title contains this marker text use handleClick, which still opens punch
            // notifications, and show click_title as their source line; all other cards use
            // handleItemClick.
            if (title != null && title.contains("内店宝")) {
                receiveDesktopContainer.setOnClickListener(v -> ScanLoginErrorMsgViewHolder.handleClickFromHolder(ScanLoginErrorMsgViewHolder.this, isRead, url, msg, notifyType, v));
                receiveSourceType.setText(clickTitle);
            } else {
                receiveDesktopContainer.setOnClickListener(v -> handleItemClick(isRead, notifyType, url, msg, v));
            }
            receiveDesktopContainer.setOnLongClickListener(createLongClickListener(false));
            receiveTitle.setText(title);
            receiveContent.setText(description);
            // The order id is hidden first for every type, since holders are reused, and only the
            // bill-change branch shows it again.
            orderIdView.setVisibility(View.GONE);
            // Status chain: server update success or failure shows a coloured status label and
            // hides the arrow; punch and performance hide both; bill change hides the status and
            // shows the order id; every other type shows the arrow.
            if (SERVER_UPDATE_SUCCESS_TYPE.equals(notifyType)) {
                receiveStatus.setVisibility(View.VISIBLE);
                receiveStatus.setText(Cxt.getStr(R.string.success));
                receiveStatus.setTextColor(Cxt.getColor(R.color.color_49C372));
                receiveArrow.setVisibility(View.GONE);
                receiveArrowContainer.setVisibility(View.GONE);
            } else if (SERVER_UPDATE_FAIL_TYPE.equals(notifyType)) {
                receiveStatus.setVisibility(View.VISIBLE);
                receiveStatus.setText(Cxt.getStr(R.string.fail));
                receiveStatus.setTextColor(Cxt.getColor(R.color.color_ee4320));
                receiveArrow.setVisibility(View.GONE);
                receiveArrowContainer.setVisibility(View.GONE);
            } else if (PUNCH_TYPE.equals(notifyType) || PERFORMANCE_TYPE.equals(notifyType)) {
                receiveStatus.setVisibility(View.GONE);
                receiveArrow.setVisibility(View.GONE);
                receiveArrowContainer.setVisibility(View.GONE);
            } else if (BILL_ALTER_TYPE.equals(notifyType)) {
                receiveStatus.setVisibility(View.GONE);
                orderIdView.setVisibility(View.VISIBLE);
                // The id is the value under key "id" in the map that StringUtils.urlSplit builds
                // from the callback URL.
                orderIdView.setText(getString(R.string.ndb_order_id, StringUtils.urlSplit(url).get("id")));
            } else {
                receiveStatus.setVisibility(View.GONE);
                receiveArrow.setVisibility(View.VISIBLE);
                receiveArrowContainer.setVisibility(View.VISIBLE);
            }
            // A non-empty image extra wins over the type icons; otherwise the icon comes from
            // notify_type, with each branch's placeholder and error drawable shown while loading
            // or on failure. For a type with no branch and no image, receiveIcon is not reloaded.
            if (!TextUtils.isEmpty(image)) {
                GlideApp.with(activity).load(image)
                        .error(R.drawable.robot_notice_icon)
                        .placeholder(R.drawable.robot_notice_icon)
                        .into(receiveIcon);
            } else if (SCAN_FAIL_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.notify_scan_icon)
                        .error(R.drawable.robot_notice_icon)
                        .placeholder(R.drawable.robot_notice_icon)
                        .into(receiveIcon);
            } else if (REMOTE_FAIL_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.notify_remotelogin_icon)
                        .error(R.drawable.robot_notice_icon)
                        .placeholder(R.drawable.robot_notice_icon)
                        .into(receiveIcon);
            } else if (PD_LOGIN_FAIL_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.notify_pd_icon)
                        .error(R.drawable.robot_notice_icon)
                        .placeholder(R.drawable.robot_notice_icon)
                        .into(receiveIcon);
            } else if (SERVER_UPDATE_SUCCESS_TYPE.equals(notifyType) || SERVER_UPDATE_FAIL_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.icon_notify_server_update)
                        .error(R.drawable.icon_notify_server_update)
                        .placeholder(R.drawable.icon_notify_server_update)
                        .into(receiveIcon);
            } else if (PERFORMANCE_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.icon_notify_performace)
                        .error(R.drawable.icon_notify_performace)
                        .placeholder(R.drawable.icon_notify_performace)
                        .into(receiveIcon);
            } else if (PUNCH_TYPE.equals(notifyType)) {
                GlideApp.with(activity).load(R.drawable.notify_punch_icon)
                        .error(R.drawable.robot_notice_icon)
                        .placeholder(R.drawable.robot_notice_icon)
                        .into(receiveIcon);
            }
        }
        // Runs for both card sides once content exists, after the side-specific binding.
        chatAdapter.setSelfAvatarListener(itemView, userAvatar, msg);
    }

    /**
     * Static entry used by the marker-title click lambda; it only forwards to the holder's private
     * handleClick.
     */
    public static void handleClickFromHolder(ScanLoginErrorMsgViewHolder holder, boolean isRead, String url, AbstractIMMessage msg, String type, View v) {
        holder.handleClick(isRead, url, msg, type, v);
    }
}
