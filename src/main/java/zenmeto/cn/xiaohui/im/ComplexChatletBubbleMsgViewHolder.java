/*
 * Renders a chat message whose content is an HTML chatlet, loading it into one of two WebViews
 * depending on which side the bubble belongs to. setData stores the message, sizes the chosen
 * WebView from the chatlet's access descriptor, loads the HTML and attaches touch and long-click
 * listeners. A short tap goes through handleChatletClick and a long press through showChatletMenu,
 * whose menu actions either call back into the adapter or build a request map. Both request paths
 * end in sendChatletRequest, which shows a loading popup on the activity and asks the message
 * service for the chatlet's display.
 */
package zenmeto.cn.xiaohui.im;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetPopWindow;
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatletViewBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.im.smack.ComplexChatLetHostDisplayListener;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.AccessDescriptor;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ChatLetBtnListPopUtil;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * @Description: 聊天Item View
 */

public class ComplexChatletBubbleMsgViewHolder extends AbstractMsgViewHolder {

    private String tag = "ComplexChatletBubbleMsgViewHolder";
    private AbstractChatMsgAdapter adapter5;
    private final View receiveItem;
    private final WebView rightWebView;
    private final View sendItem;
    private final WebView leftWebView;
    /**
     * The message from the latest setData call; the click and menu handlers read it, so they act
     * on whatever message the holder is bound to at that moment.
     */
    private AbstractIMMessage message7;
    ImageView multiChatFlagIcon5;

    /**
     * Looks up both bubble layouts and their WebViews once, and runs the shared WebView setup with
     * scrollbars hidden on both, so each later bind only resizes and reloads them.
     */
    ComplexChatletBubbleMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        this.adapter5 = adapter;
        receiveItem = itemView.findViewById(R.id.receive_item);
        rightWebView = itemView.findViewById(R.id.right_msg);
        sendItem = itemView.findViewById(R.id.send_item);
        leftWebView = itemView.findViewById(R.id.left_msg);
        // Fills the inherited send-status view, which bindSendStatus uses when a right-side bubble
        // is bound.
        sendStatusView = itemView.findViewById(R.id.send_status_tag);
        WebViewUtil.initWebView(leftWebView);
        leftWebView.setHorizontalScrollBarEnabled(false);
        leftWebView.setVerticalScrollBarEnabled(false);
        WebViewUtil.initWebView(rightWebView);
        rightWebView.setHorizontalScrollBarEnabled(false);
        rightWebView.setVerticalScrollBarEnabled(false);
        multiChatFlagIcon5 = itemView.findViewById(R.id.multi_chat_flag_icon);
    }

    /**
     * Returns whether the long press is consumed. With long clicks limited it is consumed without
     * a menu; in multi-select mode false is returned so the press is left to other handling;
     * otherwise true, even when the message offers no action and no menu appears.
     */
    private boolean showChatletMenu(String chatletId, String chatletName, Serializable payLoad,
                                    List<Map<String, Serializable>> rightClickActions, View touchedView) {
        if (adapter5.isLimitLongClick()) {
            return true;
        }
        if (adapter5.isMultiSelectMode()) {
            return false;
        }
        // True only for a group message with multi-chat type 1, when the adapter has single-chat
        // permission and the activity's m2oChatRoom is non-null; the flag is handed to the menu.
        boolean inMultiGroupChat = false;
        if (message7 instanceof GroupChatMessage && adapter5.hasSingleChatPermission) {
            GroupChatMessage m2oGroupChatMsg = (GroupChatMessage) message7;
            if (m2oGroupChatMsg.getMultiChatType() == 1 && adapter5.activity.m2oChatRoom != null) {
                inMultiGroupChat = true;
            }
        }

        // A menu is shown only if the message can be forwarded, deleted or withdrawn, or the
        // chatlet declares at least one right-click action; with none of the three flags and a
        // null or empty action list nothing is shown.
        if (message7.canForward() || message7.canDelete() || message7.canWithdraw() || (rightClickActions != null && rightClickActions.size() > 0)) {
            ChatLetBtnListPopUtil chatLetBtnListPopUtil = new ChatLetBtnListPopUtil(adapter5.activity);
            // Withdraw is offered when the message allows it or the inherited groupWithdrawEnabled
            // flag is set; the name check below can still turn it off.
            boolean canWithdraw = message7.canWithdraw() || groupWithdrawEnabled;
            // 红包消息不能撤回
            if ("红包".equals(chatletName)) {
                canWithdraw = false;
            }
            // The fourth argument is true only for these two chatlet names and false for every
            // other one.
            if ("小视频".equals(chatletName) || "会议备忘".equals(chatletName)) {
                chatLetBtnListPopUtil.show(touchedView, rightClickActions, message7, true, inMultiGroupChat, canWithdraw, chatletId);
            } else {
                chatLetBtnListPopUtil.show(touchedView, rightClickActions, message7, false, inMultiGroupChat, canWithdraw, chatletId);
            }

            // Captured once so every menu callback acts on the message that was long-pressed, even
            // if the holder is rebound to another message while the menu is open.
            final AbstractIMMessage pressedMessage = message7;
            chatLetBtnListPopUtil.setMenuItemClickListener(new ChatLetBtnListPopUtil.MenuItemClickListener() {
                @Override
                public void withdrawChatlet(View view) {
                    adapter5.handleWithdrawClick(itemView, view, pressedMessage);
                }

                @Override
                public void deleteMessage(View view) {
                    adapter5.deleteOneMsg(pressedMessage);
                }

                @Override
                public void forwardToSingle(View view) {
                    adapter5.forwardToSingleChat(pressedMessage);
                }

                @Override
                public void forwardToNewSpace(View view) {
                    adapter5.handleRelayToSpaceClick(itemView, view, pressedMessage);
                }

                @Override
                public void forwardChatlet() {
                    LogUtils.v(tag, "forwardChatlet...");
                    adapter5.forwardMessage(pressedMessage);
                }

                @Override
                public void multiSelectMode(View view) {
                    enterMultiSelectMode(pressedMessage);
                }

                @Override
                public void itemClickListener(Map<String, Serializable> m) {
                    AccessDescriptorService accessDescriptorService = AccessDescriptorService.getInstance();
                    double popupDisplayHeightRade = accessDescriptorService.getPopupDisplayHeightRade(chatletId);
                    String stanzaId = StanzaIdUtil.newStanzaId();
                    Map<String, Object> childChatletRequest = new HashMap<>();
                    childChatletRequest.put("payload", payLoad);
                    childChatletRequest.put("type", "notice");
                    childChatletRequest.put("method", "POST");
                    childChatletRequest.put("path", m.get("path"));
                    childChatletRequest.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                    sendChatletRequest(touchedView, chatletId, stanzaId, chatletName, childChatletRequest, popupDisplayHeightRade);
                }

                @Override
                public void onQuoteChatLetMsg(View v, AbstractIMMessage message) {
                    // Quoting is passed to the activity only when both the adapter and its
                    // activity exist.
                    if (adapter5 != null && adapter5.activity != null) {
                        adapter5.activity.onMessageQuote(message);
                    }
                }
            });

        }
        return true;
    }

    /**
     * Wraps the menu in a listener so each WebView's long click carries the chatlet values of the
     * message bound when the listener was set.
     */
    private View.OnLongClickListener createLongClickListener(String chatletId, String chatletName, Serializable payLoad,
                                                             List<Map<String, Serializable>> rightClickActions) {
        return v -> handleLongClick(chatletId, chatletName, payLoad, rightClickActions, v);
    }

    private boolean handleLongClick(String chatletId, String chatletName, Serializable payLoad,
                                    List<Map<String, Serializable>> rightClickActions, View view) {
        return showChatletMenu(chatletId, chatletName, payLoad, rightClickActions, view);
    }

    /**
     * In multi-select mode a tap only toggles selection, and only for forwardable messages;
     * otherwise it sends the chatlet's left-click path as a POST notice. A chatlet with no
     * left-click entry logs an error and does nothing.
     */
    private void handleChatletClick(View view, String chatletId, String chatletName, Serializable payLoad) {
        if (adapter5.isMultiSelectMode()) {
            if (message7.canForward()) {
                adapter5.handleItemClickInMultiSelectMode(message7, itemView);
            }
            return;
        }
        AccessDescriptorService accessDescriptorService = AccessDescriptorService.getInstance();
        String left = accessDescriptorService.findLeftClick(chatletId);
        if (left == null) {
            Log.e(tag, "left click not found");
            return;
        }
        double popupDisplayHeightRade = accessDescriptorService.getPopupDisplayHeightRade(chatletId);
        String stanzaId = StanzaIdUtil.newStanzaId();
        // Request keys: the payload, fixed type "notice", method "POST", the target path, and the
        // current time as an ISO-8601 date-time string with zone offset.
        Map<String, Object> childChatletRequest = new HashMap<>();
        childChatletRequest.put("payload", payLoad);
        childChatletRequest.put("type", "notice");
        childChatletRequest.put("method", "POST");
        childChatletRequest.put("path", left);
        childChatletRequest.put("timestamp", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        sendChatletRequest(view, chatletId, stanzaId, chatletName, childChatletRequest, popupDisplayHeightRade);
    }

    /**
     * Opens the popup before asking for the display, so it sits in its loading state until the
     * listener receives the response for this stanza id. The touch-outside action comes from the
     * descriptor, or is null when the chatlet has none.
     */
    private void sendChatletRequest(View view, String chatletId, String stanzaId, String chatletName, Map<String, Object> childChatletRequest, double popupDisplayHeightRade) {
        AccessDescriptorService accessDescriptorService = AccessDescriptorService.getInstance();
        AccessDescriptor accessDescriptor = accessDescriptorService.findById(chatletId);
        ComplexChatletViewBean.TouchOutsideAction ato = accessDescriptor != null ? ComplexChatletViewBean.TouchOutsideAction.get(accessDescriptor.getActionOnTouchOutside()) : null;
        AbstractChatActivity activity = adapter5.activity;
        ChatLetPopWindow uniTaskPopupWindow = new ChatLetPopWindow(chatletId, popupDisplayHeightRade
                , ato, activity);
        // Stored on the activity, replacing any earlier popup reference there.
        activity.chatletPopWindow = uniTaskPopupWindow;
        uniTaskPopupWindow.show();
        uniTaskPopupWindow.loading();
        activity.getMessageService().getDisplay(stanzaId, chatletId, chatletName, childChatletRequest, new ComplexChatLetHostDisplayListener(uniTaskPopupWindow,stanzaId));
    }

    /**
     * sendItem is shown exactly when the message is a left message not sent by the current user,
     * and receiveItem in every other case, so exactly one of the two is visible.
     */
    private void updateBubbleVisibility(AbstractIMMessage message) {
        sendItem.setVisibility(message.isLeftMsg() && !adapter5.isSelfSendMessage(message) ? View.VISIBLE : View.GONE);
        receiveItem.setVisibility(message.isLeftMsg() && !adapter5.isSelfSendMessage(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears and destroys both WebViews; after this they cannot load content again, so it belongs
     * at the end of the holder's use.
     */
    public void clearCache() {
        if (leftWebView != null) {
            leftWebView.clearCache(true);
            leftWebView.destroy();
        }
        if (rightWebView != null) {
            rightWebView.clearCache(true);
            rightWebView.destroy();
        }
    }

    /**
     * Resolves the string resource from the application context rather than the item view.
     */
    public String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setData(final AbstractIMMessage message) {
        // The superclass binds first; message7 must be set before any listener fires, since every
        // handler reads it.
        super.setData(message);
        message7 = message;
        // Renders the whole item, WebViews included, on a software layer instead of a hardware
        // one.
        itemView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        IMComplexChatletContent imComplexChatletContent = (IMComplexChatletContent) message.getContent();
        // A null content returns before the bubbles are updated, so the views keep whatever the
        // previous binding left in them.
        if (imComplexChatletContent == null) {
            return;
        }
        Map<String, Serializable> mapExtra = imComplexChatletContent.getMapExtra("display");
        String content = String.valueOf(mapExtra.get("content"));
        Serializable payLoad = mapExtra.get("payload");
        // When the payload is a HashMap, the current user's token is put into it in place, so any
        // request later built from this payload carries it; a payload of another type is passed on
        // unchanged.
        if (payLoad instanceof HashMap) {
            UserService currUser = UserService.getInstance();
            ((HashMap) payLoad).put("token", currUser.getCurrentUserToken());
        }
        String chatletId = imComplexChatletContent.getChatletId();
        String chatletName = imComplexChatletContent.getChatletName();
        message.getStatus();
        updateBubbleVisibility(message);

        AccessDescriptorService accessDescriptorService = AccessDescriptorService.getInstance();
        List<Map<String, Serializable>> rightClickActions = accessDescriptorService.findRightClick(chatletId);
        // Both ratios stay 0 when the chatlet has no descriptor, which selects the fixed-size
        // fallbacks below.
        double msgDisplayHeightRade = 0d;
        double msgDisplayWidthRade = 0d;
        AccessDescriptor accessDescriptor = accessDescriptorService.findById(chatletId);
        if (accessDescriptor != null) {
            msgDisplayHeightRade = accessDescriptor.getMsgDisplayHeight();
            msgDisplayWidthRade = accessDescriptor.getMsgDisplayWidth();
        }


        // Left messages from others show the target's avatar and the left WebView; everything
        // else, including own messages marked left, uses the right WebView with send status.
        if (message.isLeftMsg() && !adapter5.isSelfSendMessage(message)) {
            adapter5.showTargetAvatar(message, itemView, targetAvatar);
            ViewGroup.LayoutParams varLayoutParams = leftWebView.getLayoutParams();
            // 设置宽高比
            if (msgDisplayWidthRade>0&&msgDisplayWidthRade<=1d){
                varLayoutParams.width = (int) (ScreenUtils.getScreenWidth() * msgDisplayWidthRade);
                leftWebView.setLayoutParams(varLayoutParams);
            }else {
                varLayoutParams.width = XiaohuiApp.getApp().dp2pixel(150);
                varLayoutParams.height = XiaohuiApp.getApp().dp2pixel(200);
                leftWebView.setLayoutParams(varLayoutParams);
            }
            // Height is also a fraction of the screen width: a ratio of 0.5 on a 1080 px wide
            // screen gives 540 px, and zero or less falls back to 200 dp. Unlike the width, ratios
            // above 1 are accepted.
            if (msgDisplayHeightRade>0){
                varLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * msgDisplayHeightRade);
                leftWebView.setLayoutParams(varLayoutParams);
            }else {
                varLayoutParams.height = XiaohuiApp.getApp().dp2pixel(200);
                leftWebView.setLayoutParams(varLayoutParams);
            }

            // Loads the HTML string directly with a null base URL, declared as UTF-8.
            leftWebView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
            // Tells a tap from a press by timing: a touch released within 500 ms of going down,
            // say down at 0 and up at 300, counts as a tap; one released at 700 does not and is
            // left to the long-click listener.
            leftWebView.setOnTouchListener(new View.OnTouchListener() {
                private Long actionDown = null;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        actionDown = System.currentTimeMillis();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (actionDown != null){
                            long now = System.currentTimeMillis();
                            long duration = now - actionDown;
                            if (duration < 500){
                                // 短点击
                                handleChatletClick(leftWebView, chatletId, chatletName, payLoad);
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the WebView and its
                    // long-click listener still receive it.
                    return false;
                }
            });

            leftWebView.setOnLongClickListener(createLongClickListener(chatletId, chatletName, payLoad, rightClickActions));
        } else {
            // Right-side bubbles show the multi-chat flag and send status, which the left branch
            // never sets.
            updateMultiChatVisibility(message, adapter5.activity.m2oChatRoom, multiChatFlagIcon5);
            bindSendStatus(message);
            ViewGroup.LayoutParams varLayoutParams = rightWebView.getLayoutParams();
            // 设置宽高比
            if (msgDisplayWidthRade>0&&msgDisplayWidthRade<=1d){
                varLayoutParams.width = (int) (ScreenUtils.getScreenWidth() * msgDisplayWidthRade);
                rightWebView.setLayoutParams(varLayoutParams);
            }else {
                varLayoutParams.width = XiaohuiApp.getApp().dp2pixel(150);
                varLayoutParams.height = XiaohuiApp.getApp().dp2pixel(200);
                rightWebView.setLayoutParams(varLayoutParams);
            }
            if (msgDisplayHeightRade>0){
                varLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * msgDisplayHeightRade);
                rightWebView.setLayoutParams(varLayoutParams);
            }else {
                varLayoutParams.height = XiaohuiApp.getApp().dp2pixel(200);
                rightWebView.setLayoutParams(varLayoutParams);
            }

            rightWebView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
            // Same 500 ms tap rule as the left bubble, dispatching with the right WebView as the
            // popup anchor.
            rightWebView.setOnTouchListener(new View.OnTouchListener() {
                private Long actionDown = null;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        actionDown = System.currentTimeMillis();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (actionDown != null){
                            long now = System.currentTimeMillis();
                            long duration = now - actionDown;
                            if (duration < 500){
                                // 短点击
                                handleChatletClick(rightWebView, chatletId, chatletName, payLoad);
                            }
                        }
                    }
                    return false;
                }
            });

            rightWebView.setOnLongClickListener(createLongClickListener(chatletId, chatletName, payLoad, rightClickActions));

        }

        // Runs for both sides once the bubble is bound.
        adapter5.setSelfAvatarListener(itemView, userAvatar, message);
    }

}
