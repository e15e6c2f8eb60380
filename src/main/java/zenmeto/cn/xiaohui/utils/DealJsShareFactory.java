/*
 * Turns share requests into actions. dealShareData and dealShareMultiData parse a JSON string from
 * page script and pick a path by its _operation: send straight to IM users and rooms on a
 * background pool, open a message-sending screen, post to the notice board, or pass the share to
 * WXShareUtils. dealDataShop instead opens ZenmeToCommonShareDialog for a product, and
 * handleShareItemClick maps the tapped item to a share or an email. After direct IM sends, the
 * page function named in _callback_method is called with true through the presenter.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.IWebJsObjectPresenter;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealJsShareFactory {
    public static final String OPERATION_FORWARD = "forward";
    public static final String OPERATION_WS_SCENE_SESSION = "ws_scene_session";
    public static final String OPERATION_WX_SCENE_TIMELINE = "wx_scene_timeline";
    public static final String OPERATION_COMPANY_TIMELINE = "company_timeline";


    /**
     * Shows the share dialog for a product; a null bean does nothing. Any exception while building
     * or showing the dialog is caught with no further action, so the caller gets no signal either
     * way.
     */
    public static void dealDataShop(AppCompatActivity activity, ZenmeToCommonShareDialog.ShareDataBean shareData) {
        if (shareData == null)
            return;
        // Item 7 is the email entry that handleShareItemClick handles, and it is appended only
        // when the bean already lists orders; with null orders nothing is added. The array is
        // copied into an ArrayList because the list from Arrays.asList has a fixed size and cannot
        // grow.
        if (shareData.orders != null) {
            List<Integer> orders = new ArrayList<>(Arrays.asList(shareData.orders));
            orders.add(7);
            shareData.orders = orders.toArray(new Integer[0]);
        }
        try {
            new ZenmeToCommonShareDialog.Builder().addShareType(shareData).setShareNoticeBoardType(5).setItemClickListener(pos -> {
                        handleShareItemClick(activity, shareData, pos);
                    })
                    .build()
                    .show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
        }
    }

    /**
     * The session share passes 0 as the last argument to WXShareUtils and the timeline share
     * passes 1, the same values dealShareData uses for OPERATION_WS_SCENE_SESSION and
     * OPERATION_WX_SCENE_TIMELINE.
     */
    private static void shareToSession(AppCompatActivity activity, ZenmeToCommonShareDialog.ShareDataBean shareData) {
        WXShareUtils.shareToOtherApp(activity, shareData.title, shareData.desc, shareData.imgUrl, shareData.url,
                0);
    }

    private static void shareToTimeline(AppCompatActivity activity, ZenmeToCommonShareDialog.ShareDataBean shareData) {
        WXShareUtils.shareToOtherApp(activity, shareData.title, shareData.desc, shareData.imgUrl, shareData.url,
                1);
    }

    /**
     * Maps a dialog position to an action: 3 is the timeline share, 2 the session share and 7 the
     * product email, while any other position does nothing. Both WeChat cases first check that the
     * app is available and show a toast if it is not, then run the share on the global worker
     * thread instead of the caller's thread.
     */
    private static void handleShareItemClick(AppCompatActivity activity, ZenmeToCommonShareDialog.ShareDataBean shareData, int pos) {
        switch (pos) {
            case 3: {
                if (AbstractCommonWebActivity.isWeChatIsAvailable(activity)) {
                    HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToTimeline(activity, shareData));
                } else {
                    ToastUtils.showShort(R.string.wechat_notinstall);
                }
            }
            break;
            case 2: {
                if (AbstractCommonWebActivity.isWeChatIsAvailable(activity)) {
                    HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToSession(activity, shareData));
                } else {
                    ToastUtils.showShort(R.string.wechat_notinstall);
                }
            }
            break;
            case 7: {
                // The float price goes through its decimal string and is divided by one to scale 2
                // with half-up rounding, so 12.5f gives "12.50" and 9.999f gives "10.00".
                String price = new BigDecimal(Float.toString(shareData.price)).divide(new BigDecimal(Integer.toString(1)), 2, BigDecimal.ROUND_HALF_UP).toString();
                // The mail body joins the product name, the formatted price and the link with
                // <br/> tags, and is sent for the current chat server and the current user's IM
                // user.
                String desc = "商品名称：" + shareData.title +
                        "<br/>" + "价格：" + price + "<br/>" + shareData.url;
                XHMailBizUtils.shareEmail(activity, ChatServerService.getInstance().getCurrentChatServer().getChatServerId(),
                        UserService.getInstance().getCurrentUser().getImUser(),
                        desc);
            }
            break;
        }
    }

    /**
     * Handles one share request from page script, and an empty string gives a toast and false. It
     * returns true once a forward is sent or routed, or once a company, timeline or session share
     * starts. It returns false for a missing permission, a blank title or an unknown operation.
     */
    public static boolean dealShareData(Activity activity, IWebJsObjectPresenter presenter, String shareData) {
        if (TextUtils.isEmpty(shareData)) {
            presenter.shortToast("参数异常");
            return false;
        }
        JSONObject jsObject = JSONConstructor.builder(shareData).build();
        JSONObject dataStr = jsObject.optJSONObject("data");
        String operation = jsObject.optString("_operation");
        if (operation == null) {
            presenter.shortToast("参数异常");
            return false;
        }
        // Forward requests read their targets, body, data type and callback method from top-level
        // keys, while the share payload stays under data.
        if (OPERATION_FORWARD.equals(operation)) {
            JSONArray targetImUsers = jsObject.optJSONArray("_target_im_users");
            JSONArray targetImRoomNames = jsObject.optJSONArray("_target_im_room_names");
            final String evalBody = jsObject.optString("_body");
            String dataType = jsObject.optString("data-type");
            String url = jsObject.optString("_callback_method");
            // With at least one user or room target, the messages are sent directly on the
            // calculation pool. Otherwise the user picks recipients in the /im/send_msg screen,
            // which receives the body, the data object as a string (empty when absent) and the
            // data type.
            if ((targetImUsers != null && targetImUsers.length() > 0) || (targetImRoomNames != null && targetImRoomNames.length() > 0)) {
                ThreadPoolUtils.executeOnCalculation(() -> shareToImTargets(targetImUsers, evalBody, dataType, shareData, targetImRoomNames, url, presenter));
            } else {
                Postcard postcard = ARouter.getInstance().build("/im/send_msg")
                        .withString("body", evalBody)
                        .withString("data", dataStr == null ? "" : dataStr.toString())
                        .withString("data-type", dataType);
                // The success URL callback is forwarded only when it is not blank. With a callback
                // method, the screen is opened for a result with request code 118, so the result
                // comes back to the calling activity; without one, it is a plain navigation.
                String sendSuccessCallback = jsObject.optString("_send_success_url_callback");
                if (StringUtils.isNotBlank(sendSuccessCallback))
                    postcard.withString("_send_success_url_callback", sendSuccessCallback);
                if (StringUtils.isNotBlank(url)) {
                    postcard.withString("_callback_method", url);
                    postcard.navigation(activity, 118);
                } else {
                    postcard.navigation(activity);
                }
            }
            return true;
        } else {
            // Missing data hands an empty string to Gson; when no Data object comes back, title,
            // description, image and URL all stay empty strings rather than null.
            String dataStrPack = dataStr == null ? "" : dataStr.toString();
            Data data = GsonUtil.gsonToBean(dataStrPack, Data.class);
            String title = "", desc = "", imgUrl = "", dataUrl = "";
            if (data != null) {
                title = data.title;
                desc = data.desc;
                imgUrl = data.imageUrl;
                dataUrl = data.url;
            }
            // An empty operation, which optString yields for a missing key, matches no case and
            // ends in false.
            switch (operation) {
                // Posting to the company notice board needs the current user's add permission and
                // a non-blank title; the notice board screen is then opened with 4 as its last
                // argument.
                case OPERATION_COMPANY_TIMELINE:
                    if (!UserService.getInstance().getCurrentUser().isCompanyNoticeAddEnable()) {
                        presenter.shortToast("您还没有权限发布哦！");
                        return false;
                    }
                    if (StringUtils.isBlank(title)) {
                        presenter.shortToast(R.string.getshare_datanull);
                        return false;
                    }
                    NoticeBoardPublishActivity.startCommonShare(activity, imgUrl, dataUrl, title, 4);
                    return true;
                case OPERATION_WX_SCENE_TIMELINE:
                    WXShareUtils.shareToOtherApp(activity, title, desc, imgUrl, dataUrl,
                            1);
                    return true;
                case OPERATION_WS_SCENE_SESSION:
                    WXShareUtils.shareToOtherApp(activity, title, desc, imgUrl, dataUrl,
                            0);
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Sends one forward to each target. User names get the IM domain suffix and use the nickname
     * from the local contact, or null when there is no contact. Room names get the conference
     * suffix and are skipped when no local room entity exists. The whole request string goes as
     * the message data. After the loops, the page callback runs as url + "(true)", so a callback
     * named onShared becomes onShared(true).
     */
    private static void shareToImTargets(JSONArray targetImUsers, String evalBody, String dataType, String strData, JSONArray targetImRoomNames, String url, IWebJsObjectPresenter presenter) {
        String loginUser = UserService.getInstance().getCurrentUser().getUserAtDomain();
        if (targetImUsers != null) {
            for (int i = 0; i < targetImUsers.length(); i++) {
                String result = targetImUsers.optString(i) + "@im.example";
                IMContact imContact = IMChatDataDao.getInstance().getContact(loginUser, result);
                String naturalName = imContact != null ? imContact.getNickName() : null;
                CommonMessageService.getInstance().shareMessage(evalBody, dataType, naturalName, strData,
                        null, null, result, ChatType.user, (statusCode, msg) -> {
                        }, -1);
            }
        }
        if (targetImRoomNames != null) {
            for (int i = 0; i < targetImRoomNames.length(); i++) {
                String result = targetImRoomNames.optString(i) + "@conference.im.example";
                ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(result);
                if (chatRoomEntity != null) {
                    CommonMessageService.getInstance().shareMessage(evalBody, dataType, null, strData,
                            chatRoomEntity.getNaturalName(), chatRoomEntity.getSubjectId(),
                            result, ChatType.group, (statusCode, msg) -> {
                            }, -1);
                }
            }
        }

        if (StringUtils.isNotBlank(url)) {
            presenter.evaluateJs(url + "(true)");
        }
    }

    /**
     * Forwards several messages from one request. Only OPERATION_FORWARD is handled; any other
     * operation returns false, and so does a missing or empty msgs array, the latter with a toast.
     * The login user is read before the background task starts, so contact lookups use the account
     * that was current at call time.
     */
    public static boolean dealShareMultiData(Activity activity, IWebJsObjectPresenter presenter, String shareData) {
        if (TextUtils.isEmpty(shareData)) {
            presenter.shortToast("参数异常");
            return false;
        }
        JSONObject jsObject = JSONConstructor.builder(shareData).build();
        String operation = jsObject.optString("_operation");
        switch (operation) {
            case OPERATION_FORWARD:
                String loginUser = UserService.getInstance().getCurrentUser().getUserAtDomain();
                JSONArray targetImUsers = jsObject.optJSONArray("_target_im_users");
                JSONArray targetImRoomNames = jsObject.optJSONArray("_target_im_room_names");
                final String evalBody = jsObject.optString("_body");

                final JSONArray msgs = jsObject.optJSONArray("msgs");
                if (msgs == null || msgs.length() == 0) {
                    presenter.shortToast("参数异常");
                    return false;
                }
                final String url = jsObject.optString("_callback_method");
                // With targets, each message is sent to every user and then every room, message by
                // message, on the calculation pool. Without targets, the whole msgs array goes as
                // a string to /im/send_multi_msgs, with the same success-callback and
                // request-code-118 handling as dealShareData.
                if ((targetImUsers != null && targetImUsers.length() > 0)
                        || (targetImRoomNames != null && targetImRoomNames.length() > 0)) {
                    ThreadPoolUtils.executeOnCalculation(new Runnable() {

                        @Override
                        public void run() {
                            for (int j = 0; j < msgs.length(); j++) {
                                JSONObject itemJson = msgs.optJSONObject(j);
                                // A message without its own _body uses the top-level _body, and
                                // the message's own JSON, not the whole request, is sent as its
                                // data.
                                String itemBody = itemJson.optString("_body");
                                if (TextUtils.isEmpty(itemBody))
                                    itemBody = evalBody;
                                final String messageBody = itemBody;
                                String dataType = itemJson.optString("data-type");
                                if (targetImUsers != null) {
                                    for (int i = 0; i < targetImUsers.length(); i++) {
                                        String result = targetImUsers.optString(i) + "@im.example";
                                        IMContact imContact = IMChatDataDao.getInstance().getContact(loginUser, result);
                                        String naturalName = imContact != null ? imContact.getNickName() : null;
                                        CommonMessageService.getInstance().shareMessage(messageBody, dataType, naturalName, itemJson.toString(),
                                                null, null, result, ChatType.user, (statusCode, msg) -> {
                                                }, -1);
                                    }
                                }
                                if (targetImRoomNames != null) {
                                    for (int i = 0; i < targetImRoomNames.length(); i++) {
                                        String result = targetImRoomNames.optString(i) + "@conference.im.example";
                                        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(result);
                                        if (chatRoomEntity != null) {
                                            // Rooms with a referenced IM user name first fetch the
                                            // room setting for the room id with 6, then pass 0 to
                                            // shareMessage when the callback reports enabled and 1
                                            // otherwise. If that request fails, the message is
                                            // still sent with 1. Other rooms send at once with -1,
                                            // as user targets do.
                                            if (!TextUtils.isEmpty(chatRoomEntity.getRefImUserName())) {
                                                GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(chatRoomEntity.getImRoomId()), null,
                                                        6, new GroupChatService.GetRoomNoDisturbEnable() {
                                                            @Override
                                                            public void callback(boolean enable) {
                                                                CommonMessageService.getInstance().shareMessage(messageBody, dataType, null, itemJson.toString(),
                                                                        chatRoomEntity.getNaturalName(), chatRoomEntity.getSubjectId(), result, ChatType.group, (statusCode, msg) -> {
                                                                        }, enable ? 0 : 1);
                                                            }
                                                        }, (statusCode, finMsg) -> CommonMessageService.getInstance().shareMessage(messageBody, dataType, null, itemJson.toString(),
                                                                chatRoomEntity.getNaturalName(), chatRoomEntity.getSubjectId(), result, ChatType.group, (statusCode2, msg2) -> {
                                                                }, 1));
                                            } else {
                                                CommonMessageService.getInstance().shareMessage(messageBody, dataType, null, itemJson.toString(),
                                                        chatRoomEntity.getNaturalName(), chatRoomEntity.getSubjectId(), result, ChatType.group, (statusCode2, msg2) -> {
                                                        }, -1);
                                            }
                                        }
                                    }
                                }
                            }
                            // The page callback runs once, after every message has been issued,
                            // and always with true, because the per-send callbacks are empty.
                            if (StringUtils.isNotBlank(url)) {
                                presenter.evaluateJs(url + "(true)");
                            }
                        }
                    });
                } else {
                    Postcard postcard = ARouter.getInstance().build("/im/send_multi_msgs")
                            .withString("msgs", msgs.toString());
                    String sendSuccessCallback = jsObject.optString("_send_success_url_callback");
                    if (StringUtils.isNotBlank(sendSuccessCallback))
                        postcard.withString("_send_success_url_callback", sendSuccessCallback);
                    if (StringUtils.isNotBlank(url)) {
                        postcard.withString("_callback_method", url);
                        postcard.navigation(activity, 118);
                    } else {
                        postcard.navigation(activity);
                    }
                }
                return true;

            default:
                break;
        }
        return false;
    }


    @Keep
    public static class Data implements Serializable {
        public String title;
        public String desc;
        public String url;
        public String imageUrl;
        public String source;
    }

}
