/*
 * Converts chat records between their stored form, a ChatHistory whose extend data is a JSON
 * string, and in-memory AbstractIMMessage objects with typed content, in both directions. Reading
 * goes through transform(ChatHistory), which calls getMessageContent and then constructContent.
 * That code picks a content class from the extend data's "type" and "data-type" keys, hands
 * Chatlet cards to getComplexChatletMsgContent, and wraps the result in a group or one-to-one
 * message. Writing goes through transform(AbstractIMMessage), which branches on the content's
 * runtime class and builds a ChatHistory with the current user as sender. All methods are static
 * and share only the key and type constants declared here.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.JSONUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.AcrossFileContent;
import zenmeto.cn.xiaohui.im.IMAudioContent;
import zenmeto.cn.xiaohui.im.IMBacklogContent;
import zenmeto.cn.xiaohui.im.IMCloudPwdExpireContent;
import zenmeto.cn.xiaohui.im.IMComplexChatletContent;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMComplexChatletTipContent;
import zenmeto.cn.xiaohui.im.IMComplexChatletVoiceContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMPWDCloudContent;
import zenmeto.cn.xiaohui.im.IMPayStatusContent;
import zenmeto.cn.xiaohui.im.IMPersonalCardTextContent;
import zenmeto.cn.xiaohui.im.IMQuoteTextContent;
import zenmeto.cn.xiaohui.im.IMRichTextContent;
import zenmeto.cn.xiaohui.im.IMScanLoginErrorContent;
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent;
import zenmeto.cn.xiaohui.im.IMSimpleChatletTipContent;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.IMUpcomingTaskContent;
import zenmeto.cn.xiaohui.im.IMWelfareContent;
import zenmeto.cn.xiaohui.im.ImFriendRequestContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.message.bo.CloudFileExportContent;
import zenmeto.cn.xiaohui.im.message.bo.ProjectConsultContent;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.json.JSONException;
import org.json.JSONObject;

public class XMPPMessageParser {

    /**
     * Log tag for every Log.e call in this class; it holds the fully qualified class name.
     */
    private static String TAG = XMPPMessageParser.class.getName();

    /**
     * Top-level "type" key of the extend data. constructContent reads it together with DATA_TYPE,
     * and most branches accept a match on either key.
     */
    public static final String TYPE_KEY = "type";
    /**
     * Key for a creation time stored in extend data; the sticker-shop branch reads it as a string,
     * not as a number.
     */
    public static final String CREATE_TIME = "create_time";
    public static final String CLIENT_CREATE_TIME = "client_create_time";
    public static final String MOBILE_CREATE_TIME = "mobile_create_time";
    public static final String DESTROY_TIME = "destroy_time";
    public static final String IS_HEADLINE = "is_headline";
    /**
     * Type value that selects plain or quoted text content in constructContent. It is one of the
     * six values grouped as text-like there.
     */
    public static final String TEXT = "text";
    /**
     * Same string as QUOTE_TEXT_KEY, so either constant names the same JSON key.
     */
    public static final String QUOTE_TEXT = "quote_text";
    /**
     * Rich-text type, matched by exact equality on either "type" or "data-type".
     */
    public static final String RICH_TEXT = "richText";
    /**
     * File type, matched by prefix, so "file" and any value beginning with "file" select
     * SIMFileContent.
     */
    public static final String FILE = "file";
    /**
     * Same value as CROSS_FILE. Its prefix test runs after the FILE test, and "crossFile" does not
     * begin with "file", so the two never collide.
     */
    public static final String CROSS_FILE_KEY = "crossFile";


    /**
     * Image type, matched by prefix on either key. "f_image" does not begin with "image", so
     * burn-after-reading images reach their own branch further down.
     */
    public static final String IMAGE = "image";
    /**
     * Video type, matched by prefix on either key like IMAGE.
     */
    public static final String VIDEO = "video";
    /**
     * 聊天记录转发中chatlet卡片的data属性下的字段
     */
    public static final String CHATLET_CLOUD_ACCOUNT = "chatlet/cloudaccount";
    /**
     * Counted as text-like only when it appears in the top-level "type" key; the data-type list in
     * constructContent does not include it.
     */
    public static final String CHATLET_CLOUD_ACCOUNT_G = "chatlet/cloudaccount_g";
    /**
     * Shares the value "tip" with DISPLAY_TIP, but this one is compared with the top-level type
     * keys, while DISPLAY_TIP is compared with the type inside a Chatlet's display object.
     */
    public static final String TIP_TYPE = "tip";

    /**
     * Names of event-style message types. Of this group, only CALLING and NEW_CALLING are matched
     * by constructContent.
     */
    public static final String AUDIO_VIDEO_CANCEL = "audio_video_cancel";
    public static final String WITHDRAW = "withdraw";
    public static final String SYNC_DELETE = "sync_delete";
    /**
     * Call type; a record of this or NEW_CALLING type becomes IMAudioContent built from its data
     * object.
     */
    public static final String CALLING = "calling";
    public static final String NEW_CALLING = "new_calling";
    public static final String DIALOGUE_READ_ACK = "dialogue_read_ack";
    public static final String DIALOGUE_READ_ACK_READER = "dialogue_read_ack_reader";
    public static final String SERVER_RECEIPT = "server_receipt";
    public static final String REMOVE_FRIENDS = "remove_friends";
    public static final String DIALOGUE_ID = "dialogueId";
    public static final String LAST_MSG_ID = "lastMsgid";
    public static final String LAST_MSG_TIME = "lastMsgtime";
    /**
     * Payment status type, matched only through "data-type".
     */
    public static final String XHPAY = "xhpay";
    public static final String WELFARE = "welfare";
    public static final String CLOUD_PWD_EXPIRE = "cloud/pwd_expire";
    public static final String XHZH_NOTIFY = "xhzh/notify";
    public static final String PWD_CLOUD = "pwd_cloud";
    public static final String CHAT_COF_AT = "chat_cof_at";
    public static final String NETWORK_ERROR = "network_error";
    public static final String BACKGROUND_PUSH = "background_push";
    public static final String SCAN_UPDATE = "scan_update";
    public static final String PRINT_APPROVAL_STATUS = "print_approval_status";
    public static final String PRINT_NOTICE = "print_notice";
    public static final String CLOUDFILE_EXPORT_APPROVE = "cloudfile_export_approve";
    public static final String TEMPLATE = "template";
    public static final String UNSUPPORTED_TYPE = "unsupported_type";
    public static final String YESPMP_PROJECT_CONSULT = "yespmp_project_consult";
    /**
     * Same key string as TYPE_KEY, but it is read from the nested data or display object. This
     * gives a second level of dispatch, for example chatlet-bubble against chatlet-tip, or the
     * call-control subtypes inside text.
     */
    public static final String SUB_TYPE = "type";
    public static final String ROUTE = "route";
    /**
     * Same string as HTML_CONTENT; both name the "content" key.
     */
    public static final String CONTENT = "content";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_URL = "file_url";
    public static final String FILE_SIZE = "file_size";
    public static final String THUMB_URL = "thumb_url";
    public static final String APPROPRIATE_URL = "appropriate_url";
    public static final String ORIGINAL_SIZE = "original_size";
    public static final String ORIGINAL_URL = "original_url";
    public static final String LOCAL_FILE_PATH = "localFilePath";
    public static final String LOCAL_IMAGE_PATH = "localImagePath";
    public static final String LOCAL_IMAGE_THUMBNAIL_PATH = "localImageThumbnailPath";
    /**
     * 图片相关和文件相关
     */
    public static final String DATA = "data";
    /**
     * 卡片类型消息相关
     */
    public static final String DATAX = "datax";
    /**
     * 第三方卡片相关
     */
    public static final String RESPONSE_DATA = "response-data";
    /**
     * Key of the display object inside response-data. Its SUB_TYPE picks the Chatlet content class
     * in getComplexChatletMsgContent.
     */
    public static final String DISPLAY = "display";
    /**
     * Display subtypes. Message, tip, voice and sticker produce content; cloud_file_export returns
     * null.
     */
    public static final String DISPLAY_MESSAGE = "message";
    public static final String DISPLAY_TIP = "tip";
    public static final String DISPLAY_VOICE = "voice";
    public static final String DISPLAY_STICKER = "sticker";
    public static final String DISPLAY_CLOUD_FILE_EXPORT = "cloud_file_export";
    public static final String VOICE_URL = "voiceUrl";
    public static final String SIZE_IN_SECONDS = "sizeInSeconds";
    public static final String STATUS = "status";
    public static final String ENABLE_HEADLINE = "enable_headline";


    /**
     * 第三方链接相关
     */
    public static final String LINK = "link";
    /**
     * 阅后即焚图片
     */
    public static final String F_IMAGE = "f_image";
    /**
     * 第三方卡片相关
     */
    public static final String REQUEST_DATA = "request-data";
    /**
     * Keys inside the chatlet-data object, which supplies the chatlet id and name to every Chatlet
     * content class.
     */
    public static final String CHATLET_ID = "chatlet-id";
    public static final String CHATLET_NAME = "chatlet-name";
    public static final String CHATLET_DATA = "chatlet-data";
    /**
     * Nested data.type values for chatlet/third-party records. Any other subtype is logged and
     * yields null.
     */
    public static final String CHATLET_BUBBLE = "chatlet-bubble";
    public static final String CHATLET_TIP = "chatlet-tip";
    public static final String MESSAGE_ID = "message_id";
    public static final String SYNC_DELETE_LIST = "sync_delete_list";

    /**
     * 第三方请求授权相关
     */
    public static final String AJAX = "ajax";
    public static final String POPUP = "popup";
    /**
     * 第三方消息相关
     */
    public static final String AT_LIST = "at_list";
    public static final String AT_ALL = "at_all";
    public static final String IS_INLINE = "is_inline";
    public static final String IS_NICK_NAME = "isNickName";
    public static final String REF_LIST = "ref_list";
    /**
     * Second type key of the extend data. When it is non-blank it takes precedence over TYPE_KEY
     * as the type string handed to text content.
     */
    public static final String DATA_TYPE = "data-type";
    /**
     * Official flag of a media message. The image branch accepts a boolean true or the number 1;
     * the file branch accepts only optBoolean.
     */
    public static final String IS_OFFICIAL = "offical";
    /**
     * Third-party chatlet type, which reads data, chatlet-data and request-data directly from the
     * extend data.
     */
    public static final String CHATLET_THIRD_PARTY = "chatlet/third-party";
    /**
     * Chatlet card type, delegated whole to getComplexChatletMsgContent, which reads response-data
     * instead of data.
     */
    public static final String CHATLET = "Chatlet";
    /**
     * 业务通知相关
     */
    public static final String HTML = "html";
    /**
     * Key for the HTML body inside the html type's data object.
     */
    public static final String HTML_CONTENT = "content";
    public static final String MSG_HEIGHT = "msgHeight";
    public static final String MSG_WIDTH = "msgWidth";
    /**
     * 链接消息相关
     */
    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String IMAGE_URL = "imageUrl";
    public static final String URL = "url";
    /**
     * 待办
     */
    public static final String BACKLOG = "backlog";
    /**
     * Same value as the literal "fire_time" that the f_image branch reads.
     */
    public static final String FIRE_TIME = "fire_time";
    /**
     * Keys of a video's data object. Numeric ones default to 0 and string ones to "" when absent,
     * through optInt, optLong and optString.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String PHOTO_NAME = "photo_name";
    public static final String PHOTO_SIZE = "photo_size";
    public static final String PHOTO_URL = "photo_url";

    public static final String VIDEO_NAME = "video_name";
    public static final String VIDEO_SIZE = "video_size";
    public static final String VIDEO_URL = "video_url";

    public static final String VIDEO_TIME = "video_time";

    /**
     * Personal card type, checked against data-type only.
     */
    public static final String CARD = "card";

    //下线消息
    public static final String DOWNLOADED_TIP = "downloaded_tip";

    //即将来到的任务
    public static final String PENDING_TASK = "pending-task";

    //值班仆人变更
    public static final String DUTY_SERVANT_CHANGE = "duty_servant_change";

    //语音视频
    public static final String AUDIO_URL = "audioUrl";
    public static final String AUDIO_DURATION = "audioDuration";
    //跨流程文件
    public static final String CROSS_FILE = "crossFile";
    //聊天历史转发
    public static final String RELAY = "relay";
    public static final String GRADE_UPDATE = "grade_update";

    /**
     * 匿名消息
     */
    public static final String ANONYMITY = "anonymity";
    public static final String ANONYMITY_NAME = "anonymity_name";
    public static final String ANONYMITY_AVATAR = "anonymity_avatar";

    public static final String REQUEST = "request";
    /**
     * Extend-data flag that getAnonymityExtras copies, as a string, into the anonymity map.
     */
    public static final String IS_MULTI_CHAT = "isMultiChat";

    /**
     * Array key inside a text message's data. A non-empty array makes the record quote-text
     * content instead of plain text.
     */
    public static final String QUOTE_LIST = "quote_list";
    public static final String QUOTE_MESSAGE_ID = "quote_message_id";
    public static final String QUOTE_TOPIC_BOARD_ID = "quote_topic_board_id";
    public static final String QUOTE_CHATLET_ID = "quote_chatlet_id";
    public static final String QUOTE_TYPE = "quote_type";
    /**
     * Duplicates QUOTE_TEXT; both are "quote_text".
     */
    public static final String QUOTE_TEXT_KEY = "quote_text";

    //引用消息------nick name
    public static final String QUOTE_NICK_NAME = "quote_nick_name";
    public static final String IS_WITHDRAW = "is_withdraw";
    public static final String QUOTE_ESSENCE_AVATAR = "quote_essence_avatar";
    public static final String QUOTE_ESSENCE_USER_NAME = "quote_essence_user_name";
    public static final String QUOTE_ESSENCE_NAME = "quote_essence_name";
    public static final String QUOTE_ESSENCE_IMAGE_URL = "quote_essence_image_url";
    //精华
    public static final String OPERATION = "operation";
    //更新备注名称
    public static final String UPDATE_REMARK = "update_remark";
    //消息的红点已读
    public static final String COF_REDBADGE = "cof_redbadge";
    //下线并清除消息记录
    public static final String CLEAR_CHAT_MSG = "clear_chat_msg";
    public static final String COBOT_MESSAGE = "cobot_message";
    public static final String YESPMP_ASSISTANT = "yespmp_assistant";

    public static final String YESPMP_ASSISTANT_DELETE = "yespmp_assistant_delete";
    // 草稿
    public static final String DRAFT = "draft";
    // 黑名单变更
    public static final String BLACK_CHANGE = "black_change";
    // 跨企业消息
    public static final String CROSS = "cross";

    /**
     * 消息扩展属性的版本号
     */
    public static final int EXTEND_DATA_VERSION = 1;

    /**
     * 定制的码农小助手消息类型
     */
    public static final String TAIL_NUM = "tail_num";
    /**
     * Both are data-type values. CODE_DIGGER yields CodeDiggerContent, while CODIGGER yields
     * UnsupportedTypeContent.
     */
    public static final String CODE_DIGGER = "code_digger";
    public static final String CODIGGER = "codigger";
    public static final String STICKER_SHOP = "sticker_shop";
    /**
     * A record becomes EmojiStickerContent only when both "type" and "data-type" equal this value.
     */
    public static final String STICKER = "sticker";
    public static final String DESTORY_TEXT = "destory_text";
    /**
     * 公司主页
     */
    public static final String PUBLIC_COMPANY = "public_company";
    /**
     * Same value as TEMPLATE; selects CommonCarForFriendAndAssistantContent, which receives the
     * whole extend data.
     */
    public static final String TEMPLATE_TYPE = "template";
    /**
     * 用户姓名
     */
    public static final String USER_NAME = "user_name";

    /**
     * 服务器ID
     */
    public static final String CHAT_SERVER_ID = "chatserverId";
    /**
     * 客户的服务器等级
     */
    public static final String GRADE = "grade";
    /**
     * 我的服务器team
     */
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_NAME = "room_name";


    /**
     * Reports whether the comma-separated at-list contains the current user's IM user name
     * exactly. There is no trimming, so "a, b" holds " b", which does not match "b".
     */
    public static boolean isSomeOneAtMe(String atList) {
        // Null or empty lists return false without looking up the current user.
        if (!TextUtils.isEmpty(atList)) {
            // split drops trailing empty strings, so "," gives a zero-length array, which the next
            // check turns into false.
            String[] atTargetArr = atList.split(",");
            if (atTargetArr.length > 0) {
                List<String> needAtTargetList = Arrays.asList(atTargetArr);
                User defaultUser = UserService.getInstance().getCurrentUser();
                // The current user's IM account is the string compared with each listed target.
                String me = defaultUser.getImUser();
                return needAtTargetList.contains(me);
            }
        }
        return false;
    }

    /**
     * Builds typed message content from a stored record's body and extend data, or returns null.
     * The branches form an ordered else-if chain, so the first match wins: a record whose type is
     * "text" but whose data-type is "xhpay" becomes text content. Many branches accept either key,
     * but pay, welfare, html, link, backlog and several notice types look only at data-type.
     * Branches that find no data only log an error, so control falls through to the final log and
     * returns null. Unmatched types and invalid JSON end the same way.
     */
    @Nullable
    public static AbstractIMMessageContent constructContent(ChatHistory chatHistory) {
        String content = chatHistory.getBody();
        String extendData = chatHistory.getExtendData();
        try {
            // Invalid JSON throws JSONException, which is caught below; the method then logs and
            // returns null.
            JSONObject datax = new JSONObject(extendData);
            // optString returns "" for a missing key, never null, so the later equals calls on
            // type and xdata_type cannot fail. This is also why the CARD check further down needs
            // no emptiness test.
            String type = datax.optString(TYPE_KEY);
            String xdata_type = datax.optString(DATA_TYPE);
            // Text-like types: plain text, tips, cloud-account chatlets, company pages and relayed
            // history all render as text content.
            boolean isTextType1 = type.equals(TEXT) || type.equals(CHATLET_CLOUD_ACCOUNT) || type.equals(TIP_TYPE)
                    || type.equals(CHATLET_CLOUD_ACCOUNT_G) || type.equals(PUBLIC_COMPANY) || type.equals(RELAY);
            boolean isTextType2 = xdata_type.equals(TEXT) || xdata_type.equals(CHATLET_CLOUD_ACCOUNT) || xdata_type.equals(TIP_TYPE)
                     || xdata_type.equals(PUBLIC_COMPANY) || xdata_type.equals(RELAY);
            if ((!TextUtils.isEmpty(type) && isTextType1) || (!TextUtils.isEmpty(xdata_type) && isTextType2)) {
                //文本消息体
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    // Call-control outcomes (rejected, cancelled or busy, including the cross
                    // variants) are stored as text-like records but are rebuilt as IMAudioContent.
                    // This check has to run before the quote and plain text choice.
                    String subtype = data.optString(SUB_TYPE);
                    if ("reject_call".equals(subtype) || "cross_reject_call".equals(subtype) || "cancel_call".equals(subtype) || "cross_cancel_call".equals(subtype) || "busy_call".equals(subtype)) {
                        return new IMAudioContent(content, data);
                    }
                }
                // Quote content needs a present and non-empty quote_list array; an empty array
                // falls back to plain text.
                if (data != null && data.has(QUOTE_LIST) && data.optJSONArray(QUOTE_LIST) != null && data.optJSONArray(QUOTE_LIST).length() > 0) {
                    // The type string passed on prefers data-type. For example, type "text" with
                    // data-type "relay" passes "relay", and a blank data-type passes the top-level
                    // type.
                    return new IMQuoteTextContent(content, chatHistory.getMessageType(), data, StringUtils.isNotBlank(xdata_type) ? xdata_type : type);
                } else {
                    return new IMTextContent(content, chatHistory.getMessageType(), data, StringUtils.isNotBlank(xdata_type) ? xdata_type : type);
                }
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(XHPAY)) {
                // 支付
                JSONObject data = datax.optJSONObject(DATA);
                return new IMPayStatusContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(WELFARE)) {
                // 钱包福利开通
                JSONObject data = datax.optJSONObject(DATA);
                return new IMWelfareContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CLOUD_PWD_EXPIRE)) {
                // 云密码过期
                JSONObject data = datax.optJSONObject(DATA);
                return new IMCloudPwdExpireContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(PWD_CLOUD)) {
                // 云密码
                JSONObject data = datax.optJSONObject(DATA);
                return new IMPWDCloudContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(XHZH_NOTIFY)) {
                JSONObject data = datax.optJSONObject(DATA);
                // optJSONObject returns null when data is stored as a JSON string, so the string
                // is read and parsed again.
                if (data == null) {
                    // data may be stored as a JSON string
                    try {
                        String dataStr = datax.getString(DATA);
                        data = new JSONObject(dataStr);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e);
                    }
                }
                return new IMScanLoginErrorContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(type) && type.equals(CALLING) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CALLING))
                    || type.equals(NEW_CALLING) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(NEW_CALLING))) {
                JSONObject data = datax.optJSONObject(DATA);
                return new IMAudioContent(content, data);
            } else if ((!TextUtils.isEmpty(type) && type.equals(RICH_TEXT)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(RICH_TEXT))) {
                // Literal "data" is the same key as DATA.
                JSONObject data = datax.optJSONObject("data");
                return new IMRichTextContent(content, chatHistory.getMessageType(), data);
            } else if ((!TextUtils.isEmpty(type) && type.equals(REQUEST)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(REQUEST))) {
                // request
                JSONObject data = datax.optJSONObject(DATA);
                return new ImFriendRequestContent(content, data);
            } else if ((!TextUtils.isEmpty(type) && type.startsWith(IMAGE)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.startsWith(IMAGE))) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    // Official is true for a boolean true or the integer 1.
                    boolean isOfficial = datax.optBoolean(IS_OFFICIAL) || datax.optInt(IS_OFFICIAL) == 1;
                    String thumbImageUrl = data.optString(THUMB_URL);
                    String originImageUrl = data.optString(ORIGINAL_URL);
                    String appropriateImageUrl = data.optString(APPROPRIATE_URL);
                    long originImageSize = data.optLong(ORIGINAL_SIZE);
                    // Local paths come from the stored record, and remote URLs and size come from
                    // the message's JSON. Content for a not-yet-downloaded image therefore still
                    // carries its URLs.
                    String localPhotoPath = chatHistory.getLocalImagePath();
                    String localPhotoThumbnailPath = chatHistory.getLocalThumbImagePath();
                    return new IMImageContent(chatHistory.getCreateTime(), originImageUrl, thumbImageUrl, appropriateImageUrl, originImageSize, localPhotoPath, localPhotoThumbnailPath, chatHistory.getId(), isOfficial, data);
                } else {
                    // With no data the branch only logs, and execution continues to the null
                    // return at the end.
                    Log.e(TAG, "no data found in image type");
                }
            } else if ((!TextUtils.isEmpty(type) && type.startsWith(VIDEO)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.startsWith(VIDEO))) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    // Dimensions default to 0 when the server omits them.
                    int videoWidth = data.optInt(WIDTH);
                    int videoHeight = data.optInt(HEIGHT);
                    String photoName = data.optString(PHOTO_NAME);
                    long photoSize = data.optLong(PHOTO_SIZE);
                    // The record's local image path serves as the video's cover picture file, and
                    // its local file path as the video file.
                    String photoFilepath = chatHistory.getLocalImagePath();
                    String photoUrl = data.optString(PHOTO_URL);
                    String videoName = data.optString(VIDEO_NAME);
                    long videoSize = data.optLong(VIDEO_SIZE);
                    String videoFilepath = chatHistory.getLocalFilePath();
                    String videoUrl = data.optString(VIDEO_URL);
                    return new IMVideoContent(chatHistory.getCreateTime(), videoWidth, videoHeight, photoName, photoSize, photoFilepath, photoUrl, videoName, videoSize, videoFilepath, videoUrl, chatHistory.getId(), data);
                } else {
                    Log.e(TAG, "no data found in video type");
                }
            } else if ((!TextUtils.isEmpty(type) && type.startsWith(FILE)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.startsWith(FILE))) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    boolean isOfficial = datax.optBoolean(IS_OFFICIAL);
                    String fileName = data.optString(FILE_NAME);
                    String path = chatHistory.getLocalFilePath();
                    // A locally recorded file name replaces the server's file_name. For example, a
                    // local name "a.pdf" wins over "b.pdf"; when the local name is empty, "b.pdf"
                    // is used.
                    String fileLocalPath = chatHistory.getLocalFileName();
                    Long fileLocalPathLong = chatHistory.getLocalFileSize();
                    if (TextUtils.isEmpty(fileLocalPath)) {
                        fileLocalPath = fileName;
                    }
                    // The size likewise prefers the locally stored size; the data's file_size, 0
                    // if absent, is used only when the local size is null.
                    long fileSize = data.optLong(FILE_SIZE);
                    if (fileLocalPathLong != null) {
                        fileSize = fileLocalPathLong;
                    }
                    String url = data.optString(FILE_URL);
                    // An empty string is the default, so setTailNum never receives null from this
                    // path.
                    String tailNum = data.optString(TAIL_NUM, "");
                    SIMFileContent simFileContent = new SIMFileContent(fileLocalPath, path, fileSize, url, chatHistory.getId(), isOfficial, data);
                    simFileContent.setTailNum(tailNum);
                    return simFileContent;
                } else {
                    Log.e(TAG, "no data found in file type");
                }
            } else if ((!TextUtils.isEmpty(type) && type.startsWith(CROSS_FILE)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.startsWith(CROSS_FILE))) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    // -1 marks a missing file id or size, and "" a missing name.
                    int fileId = data.optInt("fileId", -1);
                    String fileName = data.optString("fileName", "");
                    long fileSize = data.optLong("fileSize", -1);
                    String fileType = "";
                    // The type is the text after the last dot: "report.pdf" gives "pdf". A name
                    // without a dot gives lastIndexOf -1, then +1 = 0, so "README" becomes its own
                    // type.
                    if (!TextUtils.isEmpty(fileName)) {
                        fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                    String path = chatHistory.getLocalFilePath();
                    // getCreateTime().getTime() requires a non-null creation time on the record.
                    AcrossFileContent acrossFileContent = new AcrossFileContent(fileId, fileName, fileType, fileSize, chatHistory.getCreateTime().getTime(), chatHistory.getId(), data);
                    acrossFileContent.setLocalPath(path);
                    return acrossFileContent;
                } else {
                    Log.e(TAG, "no data found in file type");
                }
            } else if ((!TextUtils.isEmpty(type) && type.equals(CHATLET_THIRD_PARTY)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CHATLET_THIRD_PARTY))) {
                JSONObject data = datax.optJSONObject(DATA);
                // chatlet-data and request-data sit beside data at the top level of the extend
                // data, not inside it.
                JSONObject chatletData = datax.optJSONObject(CHATLET_DATA);
                JSONObject requestData = datax.optJSONObject(REQUEST_DATA);
                if (data != null) {
                    String subtype = data.optString(SUB_TYPE);
                    // request-data, which may be absent, is turned into a serializable map that is
                    // handed to the chatlet content.
                    HashMap<String, Serializable> extras = JSONUtil.getExtras(requestData);
                    if (chatletData != null) {
                        String chatletId = chatletData.optString(CHATLET_ID);
                        String chatletName = chatletData.optString(CHATLET_NAME);
                        // data.type decides bubble against tip. Both also require chatlet-data for
                        // the id and name.
                        if (CHATLET_BUBBLE.equals(subtype)) {
                            return new IMSimpleChatletContent(content, data, extras, chatletId, chatletName);
                        } else if (CHATLET_TIP.equals(subtype)) {
                            return new IMSimpleChatletTipContent(content, data, extras, chatletId, chatletName);
                        } else {
                            Log.e(TAG, "unknown subtype in chatlet/third-party");
                        }
                    } else {
                        Log.e(TAG, "chatlet-data missing in chatlet/third-party");
                    }
                } else {
                    Log.e(TAG, "chatlet missing data in chatlet/third-party");
                }
            } else if ((!TextUtils.isEmpty(type) && type.equals(CHATLET)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CHATLET))) {
                // Whatever getComplexChatletMsgContent returns, null included, is returned
                // directly. That method logs its own failures, so the log at the end of this
                // method is skipped.
                return getComplexChatletMsgContent(chatHistory, content, datax);
            } else if (StringUtils.isNotBlank(xdata_type) && xdata_type.equals(HTML)) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    String contentx = data.optString(HTML_CONTENT);
                    // optDouble yields NaN when msgHeight or msgWidth is missing.
                    double msgHeight = data.optDouble(MSG_HEIGHT);
                    double msgWidth = data.optDouble(MSG_WIDTH);
                    return new ImEmbedmentContent(content, data, contentx, msgHeight, msgWidth);
                } else {
                    Log.e(TAG, "no data found in html type");
                }
            } else if (StringUtils.isNotBlank(xdata_type) && xdata_type.equals(LINK)) {
                JSONObject data = datax.optJSONObject(DATA);
                String title = "";
                String desc = "";
                String link = "";
                String imagePath = "";
                // With no data, link content is still created, with empty title, description, link
                // and image path.
                if (data != null) {
                    title = data.optString(TITLE);
                    desc = data.optString(DESC);
                    link = data.optString(URL);
                    try {
                        // Links that ask for a token get the company name, both raw and
                        // URL-encoded, and the current chat server id appended. For example
                        // "a?need_token=true" with company "A B" and id 7 becomes
                        // "a?need_token=true&companyName=A
                        // B&encodedCompanyName=A+B&chatServerId=7".
                        if (link.contains("need_token=true")) {
                            StringBuilder linkBuilder = new StringBuilder(link);
                            // A null company name becomes "", so the literal "null" is never
                            // appended.
                            String companyName = TextUtils.isEmpty(ChatServerService.getInstance().getCompanyName()) ? "" : ChatServerService.getInstance().getCompanyName();
                            long serverId = ChatServerService.getInstance().getCurrentChatServerId();
                            StringBuilder stringBuilder = linkBuilder.append("&companyName=");
                            stringBuilder.append(companyName);
                            stringBuilder.append("&encodedCompanyName=");
                            stringBuilder.append(URLEncoder.encode(companyName, "UTF-8"));
                            stringBuilder.append("&chatServerId=");
                            stringBuilder.append(serverId);
                            link = stringBuilder.toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    imagePath = data.optString(IMAGE_URL);
                }
                return new ImForwardUrlContent(content, data, link, title, desc, imagePath);
            } else if (StringUtils.isNotBlank(xdata_type) && xdata_type.equals(BACKLOG)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new IMBacklogContent(content, chatHistory.getMessageType(), data);
            } else if (StringUtils.isNotBlank(xdata_type) && xdata_type.equals(PENDING_TASK)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new IMUpcomingTaskContent(content, chatHistory.getMessageType(), data);
                // f_image
            } else if ((!TextUtils.isEmpty(type) && type.startsWith(F_IMAGE)) || (!TextUtils.isEmpty(xdata_type) && xdata_type.startsWith(F_IMAGE))) {
                JSONObject data = datax.optJSONObject(DATA);
                if (data != null) {
                    // fire_time is kept as a string and passed unchanged to the burn-after-reading
                    // image content.
                    String fireTime = data.optString("fire_time");
                    String thumbImageUrl = data.optString(THUMB_URL);
                    String originImageUrl = data.optString(ORIGINAL_URL);
                    long originImageSize = data.optLong(ORIGINAL_SIZE);
                    String localPhotoPath = chatHistory.getLocalImagePath();
                    String localPhotoThumbnailPath = chatHistory.getLocalThumbImagePath();
                    return new IMImageFireContent(originImageUrl, thumbImageUrl, originImageSize, fireTime, localPhotoPath, localPhotoThumbnailPath, chatHistory.getId(), data);
                } else {
                    Log.e(TAG, "no data found in f_image type");
                }
            } else if (xdata_type.equals(CARD)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new IMPersonalCardTextContent(content, data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CHAT_COF_AT)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new NoticeBoardMessageContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(NETWORK_ERROR)) {
                JSONObject data = datax.optJSONObject("data");
                // Network-error content also carries the record id and its stored read status.
                return new NetWorkMessageContent(content, chatHistory.getId(), chatHistory.getNetWorkReadStatus(), chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(BACKGROUND_PUSH)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new BackgroundPushMessageContent(content, chatHistory.getId(), chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(SCAN_UPDATE)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new ScanUpdateAppContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(PRINT_APPROVAL_STATUS)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new CloudPrintMessageContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(PRINT_NOTICE)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new CloudPrintNoticeContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(CLOUDFILE_EXPORT_APPROVE)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new CloudFileExportContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(YESPMP_PROJECT_CONSULT)) {
                JSONObject data = datax.optJSONObject(DATA);
                return new ProjectConsultContent(content, chatHistory.getMessageType(), data);
            } else if (!TextUtils.isEmpty(xdata_type) && (xdata_type.equals(CODE_DIGGER) || xdata_type.equals(CODIGGER))) {
                JSONObject data = datax.optJSONObject(DATA);
                // Both data-types share the outer condition, but codigger becomes unsupported-type
                // content and code_digger becomes CodeDiggerContent.
                if (xdata_type.equals(CODIGGER)) {
                    return new UnsupportedTypeContent(content, chatHistory.getMessageType(), data);
                } else {
                    return new CodeDiggerContent(content, chatHistory.getMessageType(), data);
                }
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(STICKER_SHOP)) {
                JSONObject data = datax.optJSONObject(DATA);
                String createTime = datax.optString(CREATE_TIME);
                return new EmojiStickerShopContent(content, createTime, data);
            } else if (!TextUtils.isEmpty(xdata_type) && !TextUtils.isEmpty(type) && type.equals(STICKER) && xdata_type.equals(STICKER)) {
                String localPhotoPath = chatHistory.getLocalImagePath();
                return new EmojiStickerContent(localPhotoPath, chatHistory.getId(), content, datax);
            } else if (!TextUtils.isEmpty(xdata_type) && xdata_type.equals(TEMPLATE_TYPE)) {
                // Template cards receive the whole extend data, because their fields live outside
                // data.
                return new CommonCarForFriendAndAssistantContent(content, chatHistory.getMessageType(), datax);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Reached for unmatched types, data-less branches that only log, and parse failures. The
        // whole record is logged for diagnosis.
        String source = String.valueOf(chatHistory);
        Log.e(TAG, "content:" + content + " chatHistory:" + source);
        return null;
    }

    /**
     * Reads the anonymity fields of a stored group message into a map and adds the isMultiChat
     * flag. It returns null for a null record, for unparseable extend data, or when AnonymityInfo
     * finds no anonymity data.
     */
    @Nullable
    private static Map<String, Serializable> getAnonymityExtras(@Nullable ChatHistory chatHistory) {
        if (chatHistory == null) {
            return null;
        }
        String extendData = chatHistory.getExtendData();
        try {
            JSONObject extendJson = new JSONObject(extendData);
            Map<String, Serializable> resultMap = AnonymityInfo.getAnonymityMap(extendJson);
            if (resultMap != null) {
                // isMultiChat is stored as a string, "" when absent, because optString is used
                // whatever the JSON type.
                resultMap.put(IS_MULTI_CHAT, extendJson.optString(IS_MULTI_CHAT));
                return resultMap;
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }
    // 解析Chatlet消息的内容
    @Nullable
    public static AbstractIMMessageContent getComplexChatletMsgContent(ChatHistory chatHistory, String content, JSONObject datax) {
        // Builds Chatlet card content from response-data.display.type, using chatlet-data for the
        // id and name and request-data for the extras. response-data, display and chatlet-data
        // must all be present, or the method logs and returns null. The cloud_file_export subtype
        // and unknown subtypes return null as well.
        JSONObject responseData = datax.optJSONObject(RESPONSE_DATA);
        JSONObject chatletData = datax.optJSONObject(CHATLET_DATA);
        JSONObject requestData = datax.optJSONObject(REQUEST_DATA);
        if (responseData != null) {
            JSONObject displayData = responseData.optJSONObject(DISPLAY);
            // request-data may be absent; the map is built before the display check so that every
            // subtype branch can share it.
            HashMap<String, Serializable> requestMap = JSONUtil.getExtras(requestData);

            if (displayData != null && chatletData != null) {
                String chatletId = chatletData.optString(CHATLET_ID);
                String chatletName = chatletData.optString(CHATLET_NAME);

                // The subtype sits inside display, not at the top level or in data as in
                // chatlet/third-party records.
                String subType = displayData.optString(SUB_TYPE);
                if (DISPLAY_MESSAGE.equals(subType)) {
                    return new IMComplexChatletContent(content, responseData, requestMap, chatletId, chatletName);
                } else if (DISPLAY_TIP.equals(subType)) {
                    return new IMComplexChatletTipContent(content, responseData, requestMap, chatletId, chatletName);
                } else if (DISPLAY_VOICE.equals(subType)) {
                    // Voice chatlets are logged verbosely, with the full extend data, whenever a
                    // stored record is converted back to a message.
                    LogUtils.v("AutoAudioMsgPlayHelper", "ChatLet 语音消息从ChatHistory转换为Message:" + datax.toString());
                    return new IMComplexChatletVoiceContent(content, responseData, requestMap, chatletId, chatletName);
                } else if (DISPLAY_STICKER.equals(subType)) {
                    // Only sticker chatlets use a local file: the record's local image path and id
                    // go into the sticker content.
                    String localPhotoPath = chatHistory.getLocalImagePath(); // sticker
                    return new IMComplexChatletSticker(localPhotoPath, chatHistory.getId(), content, responseData, requestMap, chatletId, chatletName);
                } else if (DISPLAY_CLOUD_FILE_EXPORT.equals(subType)) {
                    // cloud_file_export is recognised so that it is not logged as unknown, but it
                    // still produces no content and reaches the null return below.
                    doNothing();
                } else {
                    Log.e(TAG, "unknown subtype in Chatlet");
                }
            } else {
                Log.e(TAG, "chatlet-data missing in Chatlet or display not found");
            }
        } else {
            Log.e(TAG, "no response data in Chatlet");
        }
        // Every path that does not return content ends here, logging the body, extend data and
        // record.
        Log.e(TAG, "content:" + content + " extendData:" + chatHistory.getExtendData() + " chatHistory:" + chatHistory);
        return null;
    }

    /**
     * Null-safe entry point for content parsing; a null record gives null without touching
     * constructContent.
     */
    @Nullable
    public static AbstractIMMessageContent getMessageContent(@Nullable ChatHistory chatHistory) {
        if (chatHistory == null) {
            return null;
        }
        return constructContent(chatHistory);
    }

    /**
     * Empty placeholder that gives the cloud_file_export branch a statement, so that the branch
     * falls through to the null return.
     */
    private static void doNothing() {
    }

    /**
     * Converts a stored record with no room member; the group path then passes null as the member.
     */
    @NonNull
    public static AbstractIMMessage transform(@NonNull ChatHistory chatHistory) {
        return transform(chatHistory, null);
    }

    /**
     * Turns a stored record into a group or one-to-one message and copies over ids, withdraw info,
     * read state, message and chat type, destroy time and multi-chat type. The record must have a
     * non-null creation time, since its getTime() is called unconditionally.
     */
    @NonNull
    public static AbstractIMMessage transform(@NonNull ChatHistory chatHistory, @Nullable RoomMember roomMember) {
        // Content may be null for unparseable or unknown types; the message is built anyway with
        // null content.
        AbstractIMMessageContent content = getMessageContent(chatHistory);
        Date createTime = chatHistory.getCreateTime();
        Date readTime = chatHistory.getLocalTime();
        // A record with no local time uses the app's system time service, so every message gets a
        // local timestamp.
        Long localTime = readTime == null ? SystemTimeService.getInstance().getAppccSystemTime() : readTime.getTime();
        IMMessageStatus sendStatus = chatHistory.getImMessageStatus();
        ChatType chatType = chatHistory.getChatType();
        String companyId = chatHistory.getFromCompanyId();
        AbstractIMMessage imMsg;
        IMMessageDirect direct = chatHistory.isSendFromMe() ? IMMessageDirect.send : IMMessageDirect.receive;
        if (ChatType.group.equals(chatType)) {
            // The sender field is empty for one's own group messages and holds the sender's
            // account for received ones.
            String fromUser = chatHistory.isSendFromMe() ? "" : chatHistory.getFrom();
            // Only group messages take the group name, subject id, anonymity extras and room
            // member; the one-to-one path instead takes the send-success callback URL.
            imMsg = new GroupChatMessage(content, companyId, chatHistory.getFromGroupName(), chatHistory.getSubjectId(), chatHistory
                    .getStanzaId(), chatHistory.getUserAtDomain(), chatHistory
                    .getTarget(), chatHistory.getTargetNickName(), createTime.getTime(), localTime, sendStatus, direct, chatHistory
                    .getFromAvatar(), chatHistory.getFromXhId(), fromUser, getAnonymityExtras(chatHistory), null, roomMember);
        } else {
            imMsg = new CoupleChatMessage(content, companyId, chatHistory.getStanzaId(), chatHistory.getUserAtDomain(), chatHistory
                    .getTarget(), chatHistory.getTargetNickName(), createTime.getTime(), localTime, sendStatus, direct, chatHistory
                    .getFromAvatar(), chatHistory.getFromXhId(), chatHistory.getSendSuccCallbackUrl());
        }
        imMsg.setHistoryId(chatHistory.getId());
        imMsg.setWithdrawTip(chatHistory.getWithdrawTip());
        imMsg.setWithdrawTime(chatHistory.getWithdrawTime());
        // A null flag counts as false, because Boolean.TRUE.equals never throws on null.
        imMsg.setSendFromXiaohui(Boolean.TRUE.equals(chatHistory.getSendFromXiaohui()));
        imMsg.setReaderNum(chatHistory.getReadUserNum());
        // The message counts as read as soon as at least one reader is recorded.
        imMsg.setRead(chatHistory.getReadUserNum() != 0);
        imMsg.setReaderArr(chatHistory.getReadUserDatas());
        imMsg.setMessageType(chatHistory.getMessageType()); // common
        imMsg.setChatType(chatType); // group user
        Date imDestoryTime = chatHistory.getDestoryTime();
        // The destroy time is copied only when set, otherwise the message keeps its own default.
        if (imDestoryTime != null) {
            imMsg.setDestoryTime(imDestoryTime.getTime());
        }
        // -1 is the fallback multi-chat type. "2" parses to 2, while "abc" or null throws inside
        // parseInt and leaves -1.
        int multiChatType = -1;
        try {
            multiChatType = Integer.parseInt(chatHistory.getMultiChatType());
        }catch (Exception e){
            // keep -1 when the stored value is not a number
        }
        imMsg.setMultiChatType(multiChatType);
        return imMsg;
    }

    /**
     * Builds a ChatHistory for storage from an in-memory message, with the current user as sender.
     * The body is the content's text for text-like types, and a localized label for images, video,
     * files and cards. The extend data comes from the content's getOuterExtendData, and three
     * quote references are parsed back out of it. Content of any other class is logged and null is
     * returned.
     */
    @Nullable
    public static ChatHistory transform(AbstractIMMessage message) {
        // Sender account, avatar, id and domain always come from the logged-in user, not from the
        // message.
        User user = UserService.getInstance().getCurrentUser();
        String from = user.getImUser();
        String fromAvatar = user.getAvatarURL();
        String fromXhId = user.getXiaohuiHao();
        String fromAtDomain = user.getImDomain();

        AbstractIMMessageContent content = message.getContent();

        long createTime = message.getCreateTime();
        long localTime = message.getLocalTime();
        long destoryTime = message.getDestoryTime();
        IMMessageStatus status = message.getStatus();
        String stanza = message.getMessageId();

        // Only one-to-one messages carry a send-success callback URL; it stays null for group
        // messages.
        String sendCallbackUrl = null;
        if (message instanceof CoupleChatMessage) {
            CoupleChatMessage coupleChatMessage = (CoupleChatMessage) message;
            sendCallbackUrl = coupleChatMessage.getSucCallbackUrl();
        }

        Long historyId = message.getHistoryId();

        // The chat type defaults to user and switches to group, together with the group name and
        // subject id, only for group messages.
        ChatType chatType = ChatType.user;
        String fromGroupName = null;
        Long subjectId = null;
        if (message instanceof GroupChatMessage) {
            GroupChatMessage groupChatMessage = (GroupChatMessage) message;
            fromGroupName = groupChatMessage.getGroupName();
            subjectId = groupChatMessage.getSubjectId();
            chatType = ChatType.group;
        }

        // The first matching instanceof wins. A subclass of a class tested earlier would take that
        // earlier branch, and any unmatched content leaves chatHistory null.
        ChatHistory chatHistory = null;
        if (content instanceof IMTextContent) {
            IMTextContent textContent = (IMTextContent) content;
            String body = textContent.getText();
            MessageType messageType = textContent.getMessageType();
            Map<String, Serializable> anonymityMap;
            // Text and forwarded-link content take the group's base data whether or not anonymity
            // is enabled. Image, file and cross-file branches pass it only when anonymity is on.
            if (message instanceof GroupChatMessage) {
                anonymityMap = ((GroupChatMessage) message).getBaseData();
            } else {
                anonymityMap = null;
            }
            // The creation time and anonymity map are written into the extend data by the content
            // object itself.
            String extendData = textContent.getOuterExtendData(createTime, anonymityMap);
            // The returned array holds three quote reference ids, which fill the last three
            // ChatHistory constructor arguments.
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null, fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId,
                    messageType, null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null, String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMImageContent) {
            IMImageContent imageContent = (IMImageContent) content;
            String localPhotoPath = imageContent.getLocalPath(); // photo
            String thumbnailPhotoPath = imageContent.getLocalThumbnailPath(); // photo
            // The stored body is a localized placeholder label rather than any image data.
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_image);
            Map<String, Serializable> anonymityMap = null;
            if (message instanceof GroupChatMessage) {
                GroupChatMessage groupChatMessage = (GroupChatMessage) message;
                if (groupChatMessage.isAnomymityEnable()) {
                    anonymityMap = ((GroupChatMessage) message).getBaseData();
                }
            }
            String extendData = imageContent.getOuterExtendData(createTime, anonymityMap);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            // The local original and thumbnail paths go into the two image-path slots; the message
            // type is always normal here.
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, localPhotoPath, thumbnailPhotoPath, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMVideoContent) {
            IMVideoContent videoContent = (IMVideoContent) content;
            String photoFilepath = videoContent.getPhotoFilepath();
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
            // Video extend data is built without an anonymity map, even in groups.
            String extendData = videoContent.getOuterExtendData(createTime);
            // This value is the video's local file path, stored in the record's file-path slot.
            String videoUrl = videoContent.getVideoFilepath();
            String videoName = videoContent.getVideoName();
            long videoLength = videoContent.getVideoSize();
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            // The cover photo path fills both image-path slots, and the video name and size fill
            // the file name and size slots.
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, photoFilepath, photoFilepath, videoUrl,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    videoName, videoLength, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof SIMFileContent) {
            SIMFileContent simFileContent = (SIMFileContent) content;
            String fileName = simFileContent.getFileName();
            // The local path is stored as the file path; the file name and size follow in the
            // later slots.
            String fileUrl = simFileContent.getLocalPath(); // file path
            Long fileSize = simFileContent.getSize();
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
            Map<String, Serializable> anonymityMap = null;
            if (message instanceof GroupChatMessage) {
                GroupChatMessage groupChatMessage = (GroupChatMessage) message;
                if (groupChatMessage.isAnomymityEnable()) {
                    anonymityMap = ((GroupChatMessage) message).getBaseData();
                }
            }
            String extendData = simFileContent.getOuterExtendData(createTime, anonymityMap);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            // The four path arguments are null, null, null and the local file path, so the file
            // record has no image paths.
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, fileUrl,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    fileName, fileSize, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof AcrossFileContent) {
            AcrossFileContent acrossFileContent = (AcrossFileContent) content;
            String fileName = acrossFileContent.getFileName();
            // Cross-file content stores its local path, name and size in the same slots as
            // ordinary files.
            String fileUrl = acrossFileContent.getLocalPath(); // file path
            Long fileSize = acrossFileContent.getFileSize();
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_file);
            Map<String, Serializable> anonymityMap = null;
            if (message instanceof GroupChatMessage) {
                GroupChatMessage groupChatMessage = (GroupChatMessage) message;
                if (groupChatMessage.isAnomymityEnable()) {
                    anonymityMap = ((GroupChatMessage) message).getBaseData();
                }
            }
            String extendData = acrossFileContent.getOuterExtendData(createTime, anonymityMap);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, fileUrl,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    fileName, fileSize, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMSimpleChatletContent) {
            IMSimpleChatletContent simpleChatletContent = (IMSimpleChatletContent) content;
            // Simple chatlets keep their own message type instead of the fixed normal type used by
            // the media branches.
            String body = simpleChatletContent.getText();
            MessageType messageType = simpleChatletContent.getMessageType();
            String extendData = simpleChatletContent.getOuterExtendData(createTime);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, messageType,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof ImForwardUrlContent) {
            ImForwardUrlContent imForwardUrlContent = (ImForwardUrlContent) content;
            // Forwarded-link records store the content's text as the body.
            String body = imForwardUrlContent.getText();
            Map<String, Serializable> anonymityMap;
            if (message instanceof GroupChatMessage) {
                anonymityMap = ((GroupChatMessage) message).getBaseData();
            } else {
                anonymityMap = null;
            }
            String extendData = imForwardUrlContent.getOuterExtendData(createTime, anonymityMap);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMImageFireContent) {
            IMImageFireContent imageFireContent = (IMImageFireContent) content;
            String localPhotoPath = imageFireContent.getLocalPath(); // photo
            String thumbnailPhotoPath = imageFireContent.getLocalThumbnailPath(); // photo
            // Burn-after-reading images get their own label, and are otherwise stored with the
            // same path slots as ordinary images.
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_image_fire);
            String extendData = imageFireContent.getOuterExtendData(createTime);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, localPhotoPath, thumbnailPhotoPath, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMPersonalCardTextContent) {
            IMPersonalCardTextContent simFileContent = (IMPersonalCardTextContent) content;
            // Personal cards store a localized label as the body and no file or image paths.
            String body = XiaohuiApp.getApp().getString(R.string.user_im_media_type_personal_card);
            String extendData = simFileContent.getOuterExtendData(createTime);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);
        } else if (content instanceof IMAudioContent) {
            IMAudioContent audioContent = (IMAudioContent) content;
            // Audio content stores its text as the body; its extend data carries no anonymity map.
            String body = audioContent.getText();
            String extendData = audioContent.getOuterExtendData(createTime);
            String[] refDatas = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,refDatas[0],refDatas[1],refDatas[2]);

        } else if (content instanceof IMComplexChatletVoiceContent) {
            IMComplexChatletVoiceContent voiceContent = (IMComplexChatletVoiceContent) content;
            String body = voiceContent.getText();
            String extendData = voiceContent.getOuterExtendData(createTime);
            // Chatlet voice and sticker records skip the quote lookup and store "-1" for all three
            // quote references.
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, MessageType.normal,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,"-1","-1","-1");
        } else if (content instanceof IMComplexChatletSticker) {
            IMComplexChatletSticker complexChatletSticker = (IMComplexChatletSticker) content;
            String body = complexChatletSticker.getText();
            // Sticker chatlets keep their own message type, like simple chatlets.
            MessageType messageType = complexChatletSticker.getMessageType();
            String extendData = complexChatletSticker.getOuterExtendData(createTime);
            chatHistory = new ChatHistory(historyId, from, fromAtDomain,
                    message.getUserAtDomain(), message.getTargetAtDomain(),
                    message.getTargetUserNickName(), message.getTargetAtDomain(),
                    message.getUserAtDomain(),
                    body, new Date(createTime), new Date(destoryTime), new Date(localTime),
                    extendData, chatType,
                    status, stanza, null, null, null, null,
                    fromAvatar, message.getCompanyId(), fromXhId, fromGroupName, subjectId, messageType,
                    null, null, null, null, null, true, sendCallbackUrl, content.getMsgType(),null,String.valueOf(message.getMultiChatType()),message.getReadStatus(),0,"-1","-1","-1");
        } else {
            // Unknown content is only logged, and the method returns null.
            Log.e(TAG, "unknown message type");
        }
        return chatHistory;
    }

}
