package zenmeto.cn.xiaohui.im.smack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiSendMsgBean;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.BatchImageBean;
import zenmeto.cn.xiaohui.im.ChatLetExtendDataParser;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMComplexChatletVoiceContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMMessageUtil;
import zenmeto.cn.xiaohui.im.IMPersonalCardTextContent;
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.ImFriendRequestContent;
import zenmeto.cn.xiaohui.im.ImageType;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.censor.CensorManager;
import zenmeto.cn.xiaohui.im.fileprogress.ProcessSubject;
import zenmeto.cn.xiaohui.im.fileprogress.SubjectManager;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupseach.SearchTimeLimitViewHelper;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskBean;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.PcmToWavUtil;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractIMMessageService {
	/**
	 * Shared singletons. chatDataDao is the history store that the send paths write to before the
	 * network send, and that the read methods query.
	 */
	protected IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
	protected ChatServerService chatServerService = ChatServerService.getInstance();
	private final String logTag = "AbstractIMMessageService";
	/**
	 * Server-aligned clock. Create times and withdraw times come from getAppccSystemTime, while
	 * the client_create_time extras field records the device clock from System.currentTimeMillis.
	 */
	private SystemTimeService systemTimeService = SystemTimeService.getInstance();
	/**
	 * Uploader for media sends. Uploads are keyed by stanza id, or by the batch bean id for batch
	 * images, and report back through success, failure and progress callbacks.
	 */
	private FileUploaderService fileUploaderService = FileUploaderService.getInstance();
	private UserService userService = UserService.getInstance();
	private String targetNickName;
	protected ChatType chatType;
	protected String companyId;
	protected String targetAtDomain;
	/**
	 * Display-name override. When it is non-empty, withdrawMessage prefers it over the user's true
	 * name, and sendShareVideoMeetingMsg passes it on as isNickName.
	 */
	protected String tempGroupNickName;
	protected boolean multiChat;
	protected CommonMessageService commonMessageService = CommonMessageService.getInstance();

	/**
	 * Runs initTarget, so constructing a service can start a login attempt on the shared Smack
	 * client. Any exception from that attempt goes through XiaohuiException.tryCatch instead of
	 * leaving the constructor.
	 */
	protected AbstractIMMessageService(String targetAtDomain, String companyId) {
		this.initTarget(targetAtDomain, companyId);
	}

	/**
	 * Chooses the message class and the route. ChatType.group builds a GroupChatMessage and sends
	 * to a room; any other value builds a CoupleChatMessage and sends one-to-one.
	 */
	protected abstract ChatType getChatType();

	/**
	 * Turns one stored row into a message object. getMessagesByHistoryId and
	 * getMessagesByMessageId call it once for each row they load.
	 */
	protected abstract AbstractIMMessage createMessageFromHistory(ChatHistory chatHistory);

	/**
	 * Returns null by default; subclasses may override it. The value is passed to sendGroupMessage
	 * and stored on GroupChatMessage instances.
	 */
	public Long getTargetSubjectId() {
		return null;
	}

	/**
	 * Returns null by default. Group sends pass this value to GroupChatMessage and to
	 * sendGroupMessage.
	 */
	public String getGroupName() {
		return null;
	}

	/**
	 * A null result makes getAllMessageSize and the paging methods skip the chat-room sender
	 * filter.
	 */
	public ChatRoomEntity getChatRoomEntity(){
		return null;
	}

	/**
	 * Sets the target address and company id that every getter-based send path reads. It then logs
	 * in when the shared client is not yet authenticated.
	 */
	protected void initTarget(String targetAtDomain, String companyId){
		this.targetAtDomain = targetAtDomain;
		this.companyId = companyId;
		XiaohuiException.tryCatch(this::tryLoginIfNeeded);
	}

	/**
	 * Sends the XMPP message for a file whose upload is already done. In a group, the room's quit
	 * state is checked first: a quit room reports its state string id through sendMessageFailed
	 * and nothing is sent. The body is the generic label from getContentTypeText, and the real
	 * file details travel in extendData.
	 */
	private void sendUploadedFileContent(ChatType chatType, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, boolean isImage, AbstractIMMessageContent content, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(chatType)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				// Success is reported through commonMessageService only when the code is 0; any
				// other code is written to the log here.
				smackClient.sendGroupMessage(stanzaId, getContentTypeText(isImage, content), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			smackClient.sendCoupleMessage(stanzaId, getContentTypeText(isImage, content), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Uses the same routing and quit check as sendUploadedFileContent, but the body is fixed to
	 * the video media label. It is called from onVideoFilesUploaded after both the photo and the
	 * video have been uploaded.
	 */
	private void sendVideoText(ChatType chatType, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(chatType)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId,  getString(R.string.user_im_media_type_video), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			smackClient.sendCoupleMessage(stanzaId,  getString(R.string.user_im_media_type_video), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Builds the video extras once both uploads finish, stores them on the history row, then
	 * sends. The top-level keys are written first and the baseData entries are copied after them,
	 * so a baseData key such as type replaces the value set here. fileObj and uploadFiles must
	 * both hold entries under photo and video, the same keys that sendVideoMessage puts in.
	 */
	private void onVideoFilesUploaded(long uploadingTime, Map baseData, Bitmap bitmap, ChatHistory chatHistory, Map uploadFiles, ChatType chatType, String targetAtDomain, MessageResultListener listener, AbstractIMMessage sMessage, String stanzaId, String groupName, Long targetSubjectId, Map fileObj) {
		JSONObject extend = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			extend.put("type", "video");
			extend.put("data-type", "video");
			extend.put("create_time", uploadingTime);
			extend.put("client_create_time", System.currentTimeMillis());
			extend.put("mobile_create_time", uploadingTime);
			if(baseData != null){
				for(Object k:baseData.keySet()){
					extend.put((String)k, (Serializable) baseData.get(k));
				}
			}
			// data is attached before it is filled. JSONObject keeps the reference, so the puts
			// that follow still show up inside extend.
			extend.put("data", data);
			data.put("width", bitmap.getWidth());
			data.put("height", bitmap.getHeight());
			// The bitmap is recycled right after its size is read, so the caller's bitmap cannot
			// be drawn afterwards.
			bitmap.recycle();

			FileInfo photo = (FileInfo) fileObj.get("photo");
			data.put("photo_name", photo.getName());
			data.put("photo_size", photo.getSize());
			data.put("photo_url", photo.getUrl());
			FileInfo video = (FileInfo) fileObj.get("video");
			data.put("video_name", video.getName());
			data.put("video_size", video.getSize());
			data.put("video_url", video.getUrl());
			// The local photo and video paths are set on the same history object that
			// updateExtendData receives next.
			chatHistory.setLocalImagePath(((File)uploadFiles.get("photo")).getAbsolutePath());
			chatHistory.setLocalFilePath(((File)uploadFiles.get("video")).getAbsolutePath());
		} catch (JSONException e1) {
			Log.e(logTag, e1.getMessage(), e1);
		}

		String extendData = extend.toString();
		// The extras are written to the row before sending, so the stored row holds the remote
		// URLs whatever the send result is.
		chatDataDao.updateExtendData(chatHistory, extendData);
		XiaohuiException.tryCatch(() -> sendVideoText(chatType, targetAtDomain, listener, sMessage, chatHistory, stanzaId, extendData, groupName, targetSubjectId));
	}

	/**
	 * Uses the same body and routing as sendVideoText; this one serves the duration-aware video
	 * path.
	 */
	private void sendDurationVideoText(ChatType chatType, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(chatType)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, getString(R.string.user_im_media_type_video), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							LogUtils.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			smackClient.sendCoupleMessage(stanzaId, getString(R.string.user_im_media_type_video), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						LogUtils.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Variant of onVideoFilesUploaded that also records video_time and accepts a null bitmap.
	 * sendVideoMessage(IMVideoContent, ...) passes null, so width and height then come from the
	 * content object. Example: content of 720x1280 with length 15 gives data.width 720,
	 * data.height 1280 and data.video_time 15.
	 */
	private void onDurationVideoFilesUploaded(long uploadingTime, Map baseData, Bitmap bitmap, IMVideoContent videoContent, long length, ChatHistory chatHistory, Map uploadFiles, ChatType chatType, String targetAtDomain, MessageResultListener listener, AbstractIMMessage sMessage, String stanzaId, String groupName, Long targetSubjectId, Map fileObj) {
		JSONObject extend = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			extend.put("type", "video");
			extend.put("data-type", "video");
			extend.put("create_time", uploadingTime);
			extend.put("client_create_time", System.currentTimeMillis());
			extend.put("mobile_create_time", uploadingTime);
			if(baseData != null){
				for(Object k:baseData.keySet()){
					extend.put((String)k, (Serializable) baseData.get(k));
				}
			}
			// data is attached first and filled afterwards; the reference held by extend shows
			// every later put.
			extend.put("data", data);
			// With a bitmap, its pixel size wins and the bitmap is recycled. Without one, the size
			// stored on the video content is used.
			if(bitmap != null) {
				data.put("width", bitmap.getWidth());
				data.put("height", bitmap.getHeight());
				bitmap.recycle();
			}else{
				data.put("width", videoContent.getWidth());
				data.put("height", videoContent.getHeight());
			}
			FileInfo photo = (FileInfo) fileObj.get("photo");
			data.put("photo_name", photo.getName());
			data.put("photo_size", photo.getSize());
			data.put("photo_url", photo.getUrl());
			FileInfo video = (FileInfo) fileObj.get("video");
			data.put("video_name", video.getName());
			data.put("video_size", video.getSize());
			data.put("video_url", video.getUrl());
			data.put("video_time", length);
			chatHistory.setLocalImagePath(((File)uploadFiles.get("photo")).getAbsolutePath());
			chatHistory.setLocalFilePath(((File)uploadFiles.get("video")).getAbsolutePath());
		} catch (JSONException e1) {
			LogUtils.e(logTag,e1.getMessage(),e1);
		}
		// The extras are stored before sending, replacing the version with only video_time that
		// sendMessageVideoFilesInternal wrote before the upload.
		String extendData = extend.toString();
		chatDataDao.updateExtendData(chatHistory, extendData);
		XiaohuiException.tryCatch(() -> sendDurationVideoText(chatType, targetAtDomain, listener, sMessage, chatHistory, stanzaId, extendData, groupName, targetSubjectId));
	}

	/**
	 * Sends a prepared body and extras without touching history, and reports through a raw XMPP
	 * listener. If the client is not authenticated or the app reports no connection, the listener
	 * gets R.string.user_im_send_failed as both the code and the biz code, with a null message,
	 * and nothing is sent. The chatlet send paths use this method.
	 */
	private void sendMessageIfConnected(BaseXMPPMessageListener messageResultListener, String stanzaId, ChatType chatType, String targetAtDomain, String msg, String extendData, String groupName, Long targetSubjectId) throws Exception {
		boolean needSend = true;
		SmackClient smackClient = commonMessageService.getSmackClient();
		if(!smackClient.isAuthed() || !XiaohuiApp.getApp().isConnected()) {
			messageResultListener.callback(R.string.user_im_send_failed, stanzaId, R.string.user_im_send_failed,null);
			needSend = false;
		}
		if(!needSend) {
			return ;
		}
		// The client is asked a second time here. The else branch runs only if isAuthed now
		// returns false after the check above passed.
		if (smackClient.isAuthed()) {
			if (ChatType.group.equals(chatType)) {
				// A quit room reports its state string id as both the code and the biz code, in
				// place of a send.
				if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
					int stateStrId = GroupChatService.getInstance().getStateStrId(targetAtDomain);
					messageResultListener.callback(stateStrId, stanzaId, stateStrId, null);
				} else {
					smackClient.sendGroupMessage(stanzaId, msg, extendData, targetAtDomain, groupName,
							targetSubjectId, messageResultListener);
				}
			} else {
				smackClient.sendCoupleMessage(stanzaId, msg, extendData, targetAtDomain, messageResultListener);
			}
		} else {
			messageResultListener.callback(R.string.user_im_send_failed,stanzaId, R.string.user_im_send_failed,null);
		}
	}

	/**
	 * Sends the sync_delete notice. The listener gets -1 when the client is offline or
	 * unauthenticated, or when the group was quit. Otherwise it gets the send code together with
	 * the same list, through a listener that counts a timeout as a failure.
	 */
	private void sendDeleteMessages(MessagesResultListener listener, List<AbstractIMMessage> deleteMessage, ChatType chatType, String targetAtDomain, String stanzaId, String text, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (smackClient.isAuthed() && XiaohuiApp.getApp().isConnected() ) {
			if (smackClient.isAuthed()) {
				if (ChatType.group.equals(chatType)) {
					if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
						listener.callback(-1,deleteMessage);
					}else {
						smackClient.sendGroupMessage(stanzaId, text, extendData, targetAtDomain, groupName, targetSubjectId, new AbstractTimeoutAsFailedMessageListener() {
							@Override
							public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
								listener.callback(code,deleteMessage);
							}
						});
					}

				} else {
					smackClient.sendCoupleMessage(stanzaId, text, extendData, targetAtDomain, new AbstractTimeoutAsFailedMessageListener() {
						@Override
						public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
							listener.callback(code,deleteMessage);
						}
					});
				}

			} else {
				listener.callback(-1,deleteMessage);
			}

		} else {
			listener.callback(-1,deleteMessage);
		}
	}

	/**
	 * Picks the group or one-to-one route from getChatType(), not from a parameter. Only the
	 * one-to-one branch applies the conversation's burn-after timer here; sendBatchImageMessage
	 * creates the row without applying it.
	 */
	private void sendBatchFileContent(String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, AbstractIMMessageContent content, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(getChatType())) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, getContentTypeText(true, content), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			// When the target has a positive destroy time, applyDestroyTime saves a DestoryChatMsg
			// and updates the row before the message goes out.
			applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), history);
			smackClient.sendCoupleMessage(stanzaId, getContentTypeText(true, content), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Sends a sticker with the same routing and destroy-time handling as sendBatchFileContent. The
	 * body comes from getContentTypeText(true, ...), so the sticker carries the image label.
	 */
	private void sendStickerContent(String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, AbstractIMMessageContent content, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(getChatType())) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, getContentTypeText(true, content), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), history);
			smackClient.sendCoupleMessage(stanzaId, getContentTypeText(true, content), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Turns task participants into a JSON array of nick names, in list order. A null list gives an
	 * empty array.
	 */
	private JSONArray buildTaskPeopleArray(List<UpcomingTaskBean.TaskPeopleBean> users) {
		JSONArray array = new JSONArray();
		if (users == null) {
			return array;
		}
		for (UpcomingTaskBean.TaskPeopleBean bean : users) {
			array.put(bean.getNickName());
		}
		return array;
	}

	/**
	 * Sends the withdraw notice and, on code 0, marks the original message as withdrawn. It fails
	 * early through notifyWithdrawFailed in three cases: the message cannot be withdrawn and the
	 * caller is not a manager; the client is offline or unauthenticated; or the message has no
	 * history id.
	 */
	private void sendWithdrawNotice(AbstractIMMessage message, boolean isManager, Long historyId, MessageResultListener listener, ChatType chatType, String targetAtDomain, boolean byManager, String stanzaId, String text, String extendData, String groupName, Long targetSubjectId, long uploadingTime) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		boolean withdraw = message.canWithdraw() || isManager;
		if (!withdraw || !smackClient.isAuthed() || !XiaohuiApp.getApp().isConnected() || historyId == null) {
			notifyWithdrawFailed(listener, message);
			return;
		}
		// The row is loaded before the send so the success callback can mark it. It may be null,
		// and the byManager branch checks it before use.
		ChatHistory chatHistory = IMChatDataDao.getInstance().getById(historyId);
		if (smackClient.isAuthed()) {
			if (ChatType.group.equals(chatType)) {
				if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
					notifyWithdrawFailed(listener, message);
				} else {
					// When a manager withdraws someone else's message, the loaded row's sender is
					// changed to the current user before the notice is sent.
					if (byManager) {
						if (chatHistory != null){
							chatHistory.setFrom(UserService.getInstance().getCurrentUser().getUserAtDomain());
						}
					}
					smackClient.sendGroupMessage(stanzaId, text, extendData, targetAtDomain, groupName, targetSubjectId, new AbstractTimeoutAsFailedMessageListener() {
						@Override
						public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
							if (code == 0) {
								// The notice text also serves as the withdraw tip, and the
								// notice's server time becomes the withdraw time.
								onWithdrawSuccess(listener, message, chatHistory, text, uploadingTime);

							} else {
								// In a group, the failing code is logged before the failure is
								// reported.
								Log.w(logTag, "send message failed:" + code);
								notifyWithdrawFailed(listener, message);
							}
						}
					});
				}
			} else {
				smackClient.sendCoupleMessage(stanzaId, text, extendData, targetAtDomain, new AbstractTimeoutAsFailedMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							onWithdrawSuccess(listener, message, chatHistory, text, uploadingTime);

						} else {
							notifyWithdrawFailed(listener, message);
						}
					}
				});
			}

		} else {
			notifyWithdrawFailed(listener, message);
		}
	}

	/**
	 * Builds the extras for an authorisation message. type is CloudAccountType.AUTH_XZ, and
	 * subType is passed through unchanged.
	 */
	@NonNull
	private JSONObject buildAuthXzJson(String pdId, String myPid, String subject, String authUser, String authTime, int subType) {
		return JSONConstructor.builder().put("id", pdId).put("myid", myPid).put("subject", subject)
				.put("authUser", authUser).put("authTime", authTime).put("type", CloudAccountType.AUTH_XZ.value())
				.put("subType", subType).build();
	}

	/**
	 * destroyTime is in seconds and is added to the row's create time. Example: create time
	 * 1,700,000,000,000 ms with destroyTime 30 gives a destroy date of 1,700,000,030,000 ms. Zero
	 * or negative values change nothing. Each positive call saves a new DestoryChatMsg, so two
	 * calls for one row save two records. The row must already have an id, because
	 * getId().longValue() is read.
	 */
	private void applyDestroyTime(long destroyTime, ChatHistory chatHistory) {
		if (destroyTime > 0L) {
			long destroyAt = chatHistory.getCreateTime().getTime() + destroyTime * 1000L;
			chatHistory.setDestoryTime(new Date(destroyAt));
			User currentUser = UserService.getInstance().getCurrentUser();
			DestoryChatMsg destoryChatMsg = new DestoryChatMsg(null, new Date(destroyAt), chatHistory.getTarget(),
					currentUser.getChatServerId(), chatHistory.getId().longValue(), currentUser.getImUser());
			IMChatDataDao.getInstance().saveDestoryMsgChat(destoryChatMsg);
			IMChatDataDao.getInstance().updateChatHistory(chatHistory);
		}
	}

	/**
	 * Builds the extras for a shared backlog item. The title is XML-escaped, and a null escape
	 * result is stored as an empty string.
	 */
	private JSONObject buildBacklogShareJson(String uuid, String fromBacklogId, String title, String imgUrl) {
		CharSequence escapeTitle = StringUtils.escapeForXml(title);
		return JSONConstructor.builder().put("id", uuid).put("fromId", fromBacklogId)
				.put("title", escapeTitle != null ? escapeTitle.toString() : "").put("imgUrl", imgUrl).put("type", "backlog")
				.build();
	}

	/**
	 * Shared path for a single file or image that still has to be uploaded. The message and
	 * history row are created first with status created, so the item is stored before the upload
	 * starts. The upload success callback then writes the file extras and sends. An upload failure
	 * marks the stanza as failed through sendFailed, and code 1 also shows bizTips as a toast.
	 */
	private AbstractIMMessage sendBatchMessageInternal(final File uploadFile, Map<String, Serializable> baseData, AbstractIMMessageContent messageContent, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		// One server-aligned timestamp is used both as the message's create times and, later, as
		// create_time in the file extras.
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String myUserAtDomain = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();
		String nickName = null;
		// For a group, the nickname can come from baseData under isNickName and falls back to the
		// user's true name when empty. One-to-one messages carry an empty nickname.
		if (baseData != null){
			nickName = (String) baseData.get("isNickName");
		}
		if (ChatType.group.equals(chatType)){
			nickName = TextUtils.isEmpty(nickName) ? user.getTrueName() : nickName;
		} else {
			nickName = "";
		}

		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			sMessage = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myUserAtDomain,
					targetAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(), xiaohuiHao, null,baseData);
		} else {
			sMessage = new CoupleChatMessage(messageContent, companyId,  stanzaId, myUserAtDomain,
					targetAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(),xiaohuiHao, null);
		}

		// The row is created here, before the upload. The upload callbacks capture this row and
		// update its extras.
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		// The conversation's burn-after setting is applied to the row at creation, before the
		// upload starts.
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);

		boolean isImageMessage = messageContent instanceof IMImageContent;
		boolean isScanImageMessage = messageContent instanceof IMImageFireContent;

		// escapeMessage marks both kinds of image. It is passed to the uploader and later decides
		// the image or file label in getContentTypeText.
		boolean escapeMessage = isImageMessage || isScanImageMessage;

		// Original-quality upload applies only to a plain image whose getSevenRateImgUrl is not
		// blank; the burn-after type applies only to a fire image with a non-blank fire time.
		// Example: an IMImageFireContent with fire time set gives type 2.
		boolean originalImage = escapeMessage && isImageMessage && zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(((IMImageContent) messageContent).getSevenRateImgUrl());
		boolean scanImage = escapeMessage && isScanImageMessage && zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(((IMImageFireContent) messageContent).getFireTime());
		// upload type: 0 normal, 1 original image, 2 burn-after-reading image
		int type = originalImage ? 1 : scanImage ? 2 : 0;

		// The upload is keyed by the stanza id. The lambdas capture the message and row created
		// above, so those same objects are updated when the upload finishes.
		fileUploaderService.uploadFile(stanzaId, uploadFile, escapeMessage, type, (FileUploaderService.UploadSuccessListener<FileInfo>) fileInfo -> {
			// A burn-after image puts its fire time into the extras; any other file passes null.
			String extendData = scanImage ? AbstractFileExtendDataParser.getFileMessageExtras(uploadingTime, fileInfo, ((IMImageFireContent) messageContent).getFireTime(),
					baseData) : AbstractFileExtendDataParser.getFileMessageExtras(uploadingTime, fileInfo, null, baseData);

			chatDataDao.updateExtendData(chatHistory,extendData);
			XiaohuiException.tryCatch(() -> sendFileContentMessage(chatType, targetAtDomain, messageResultListener, sMessage, chatHistory, stanzaId, escapeMessage, messageContent, extendData, groupName, targetSubjectId));
		}, (code, bizTips) -> {
			Log.e(logTag, "upload file failed: " + code + " " + bizTips);
			if (code == 1) {
				ToastUtils.showShort(bizTips);
			}
			XiaohuiException.tryCatch(() -> commonMessageService.getSmackClient().sendFailed(stanzaId, "upload file failure"));
		}, (total, process) -> {
			// Each progress tick looks up the subject by message id and is skipped when none is
			// registered. Example: total 2048 and process 512 give 512 * 100 / 2048 = 25; a total
			// of 0 gives 0 instead of dividing by zero.
			ProcessSubject processSubject = SubjectManager.getInstance().getSubject(sMessage.getMessageId());
			if (processSubject != null) {
				int progress = total == 0 ? 0 : (int) (process * 100 / total);
				processSubject.postProgresss(progress);
			}
		});
		return sMessage;
	}

	/**
	 * Builds the extras for a live desktop share. The name is XML-escaped and the topic is
	 * URL-encoded as UTF-8 before it is stored.
	 */
	@NonNull
	private JSONObject buildDesktopLiveJson(String desktopLiveId, String fromDesktopId, String desktopName, String desktopTopic) {
		CharSequence escapeName = StringUtils.escapeForXml(desktopName);
		return JSONConstructor.builder().put("id", desktopLiveId).put("fromId", fromDesktopId)
				.put("name", escapeName != null ? escapeName.toString() : "")
				.put("topic", zenmeto.cn.xiaohui.utils.StringUtils.encodeURLToUTF8(desktopTopic))
				.put("type", CloudAccountType.DESKTOP_LIVE.value()).build();
	}

	/**
	 * Creates a link message, stores it and sends it. sendLinkMessage passes the same content
	 * object as both imForwardUrlContent and imMessageContent. A multiChat of -1 means no
	 * baseData; any other value is stored as isMultiChat and, for groups only, set as the
	 * message's multi-chat type.
	 */
	private AbstractIMMessage sendLinkForwardMessage(ImForwardUrlContent imForwardUrlContent, String msg,
			ImForwardUrlContent imMessageContent, String companyId, String groupName, Long targetSubjectId,
			String targetAtDomain, MessageResultListener messageResultListener, ChatType chatType, int multiChat) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		AbstractIMMessage message;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(imMessageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null);
			message.setMultiChatType(multiChat);
		} else {
			message = new CoupleChatMessage(imMessageContent, companyId, stanzaId, myImUserName, targetAtDomain, nickName,
					uploadingTime, uploadingTime, IMMessageStatus.created, IMMessageDirect.send,
					user.getAvatarURL(), xiaohuiHao, null);
		}
		ChatHistory chatHistory = commonMessageService.createSendHistory(message);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
		Map<String, Serializable> baseData = null;
		if (multiChat != -1) {
			baseData = new HashMap<>();
			baseData.put("isMultiChat", multiChat);
		}
		// The extras are built after the row is created and passed directly to sendLinkContent
		// with the caller's body text.
		String extendData = LinkExtendDataParse.getInstance().getMessageExtras(uploadingTime, imForwardUrlContent, baseData);
		XiaohuiException.tryCatch(() -> sendLinkContent(chatType, targetAtDomain, messageResultListener, message, chatHistory,
				stanzaId, msg, extendData, groupName, targetSubjectId));
		return message;
	}

	/**
	 * Sends a complex chatlet request without creating a message or a history row. The body is the
	 * from_chatlet_msg string formatted with the chatlet name, and results reach the display
	 * listener.
	 */
	private void sendComplexChatletMessage(String stanzaId, String chatletId, String chatletName, Map<String, Object> reqMap, Map<String, Serializable> baseData, String groupName, Long targetSubjectId, String targetAtDomain, AbstractComplexChatletDisplayListener messageResultListener) {
		long uploadingTime = systemTimeService.getAppccSystemTime();
		// The extras are built from the request map, chatlet id and name, and baseData, and
		// stamped with the server-aligned time.
		String extendData = ChatLetExtendDataParser.getInstance().getComplexChatLetExtras(uploadingTime, reqMap, chatletId, chatletName, baseData);
		sendChatletMessage(stanzaId, getString(R.string.from_chatlet_msg, chatletName), groupName, targetSubjectId, targetAtDomain, messageResultListener, extendData);
	}

	/**
	 * Sends a chatlet action and reports the result: no message object or row is created, a new
	 * stanza id is used, and the caller's MessageCallbackListener gets only the result code, with
	 * timeouts counted as failures.
	 */
	private void sendSimpleChatletWebAction(String msg, String chatletId, String chatletName, JSONObject data, Map<String, Serializable> reqParam, SendType sendType, String companyId, String groupName, Long targetSubjectId, String targetUserAtDomain, MessageCallbackListener messageResultListener) {
		long uploadingTime = systemTimeService.getAppccSystemTime();
		String extendData = ChatLetExtendDataParser.getInstance().getSimpleChatLetExtras(uploadingTime,data,reqParam,chatletId,chatletName);
		sendChatletMessage(StanzaIdUtil.newStanzaId(), msg, groupName, targetSubjectId, targetUserAtDomain,
				new AbstractTimeoutAsFailedMessageListener() {
			@Override
			public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
				messageResultListener.callback(code);
			}
		}, extendData);
	}

	/**
	 * Chooses the body label. A non-image gives the file label, an image whose content is
	 * IMImageFireContent gives the burn-after image label, and any other image gives the plain
	 * image label.
	 */
	private String getContentTypeText(boolean isImage, AbstractIMMessageContent content) {
		if(!isImage) {
			return getString(R.string.user_im_media_type_file);
		}else if(isImage && content instanceof IMImageFireContent){
			return getString(R.string.user_im_media_type_image_fire);
		}else{
			return getString(R.string.user_im_media_type_image);
		}
	}

	/**
	 * Builds a simple chatlet message with its extras and passes it to saveAndSendMsg, which
	 * stores and sends it. The chat type comes from getChatType(), while companyId and the target
	 * come from the parameters.
	 */
	private AbstractIMMessage sendSimpleChatletInternal(String msg, final JSONObject data,  final Map<String, Serializable> reqParam, final String chatletId, final String chatletName, SendType sendType, String companyId, String groupName, Long targetSubjectId, String targetUserAtDomain, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		String extendData = ChatLetExtendDataParser.getInstance().getSimpleChatLetExtras(uploadingTime,data,reqParam,chatletId,chatletName);
		User user = UserService.getInstance().getCurrentUser();
		IMSimpleChatletContent messageContent = new IMSimpleChatletContent(msg,data,reqParam,chatletId,chatletName);
		ChatType chatType = getChatType();
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		AbstractIMMessage message = null;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetUserAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao,null);
		} else {
			message = new CoupleChatMessage(messageContent, companyId,  stanzaId, myImUserName,
					targetUserAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao,null);
		}
		saveAndSendMsg(msg,sendType,groupName,targetSubjectId,targetUserAtDomain,messageResultListener,stanzaId,chatType,extendData,message);
		return message;
	}

	private JSONObject buildLinkJson(String title, String desc, String url, String imageUrl) {
		JSONConstructor.Builder builder = JSONConstructor.builder().put("title", title).put("desc", desc)
				.put("url", url).put("imageUrl", imageUrl);
		if (url != null && url.matches("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*")) {
			builder.put("source", "智慧空间");
		}
		return builder.build();
	}

	/**
	 * Sends a chatlet web action to this service's current target, with an empty request map and
	 * the REMOTE send type.
	 */
	private void sendChatletWebActionDefault(String msg, String chatletId, String chatletName, JSONObject data, MessageCallbackListener messageResultListener) {
		sendSimpleChatletWebAction(msg, chatletId, chatletName, data, Collections.<String, Serializable>emptyMap(), SendType.REMOTE, getCompanyId(), getGroupName(), getTargetSubjectId(), getTargetAtDomain(), messageResultListener);
	}

	/**
	 * Builds the personal card extras. title is a fixed greeting literal; the other fields are
	 * passed through unchanged.
	 */
	private JSONObject buildPersonalCardJson(String chatServerId, String imUserName, String cardId, String cardName, String companyName,
			String cardImageUrl) {
		return JSONConstructor.builder().put("chat_server_id", chatServerId).put("im_user_name", imUserName)
				.put("title", "你好，这是我的名片").put("card_id", cardId)
				.put("card_name", cardName).put("company_name", companyName).put("card_image_url", cardImageUrl).build();
	}

	/**
	 * Tip path: the extras use MessageType.tip, the content's type string is tip, and the nickname
	 * stays empty even in groups. Storage, destroy timers and sending all go through
	 * saveAndSendMsg.
	 */
	private AbstractIMMessage sendTipMessageInternal(String msg, JSONObject extData,SendType sendType, String companyId,
													 String groupName, Long targetSubjectId,
													 String targetAtDomain, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		MessageType messageType = MessageType.tip;
		ChatType chatType = getChatType();
		String extendData = TextExtendDataParser.getInstance().getMessageExtras(uploadingTime, messageType,null,extData);
		User user = UserService.getInstance().getCurrentUser();
		IMTextContent messageContent = new IMTextContent(msg, messageType,extData, "tip");
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		String nickName = "";

		AbstractIMMessage message = null;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(), xiaohuiHao, null);
		} else {
			message = new CoupleChatMessage(messageContent, companyId,  stanzaId, myImUserName,
					targetAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null);
		}
		saveAndSendMsg(msg, sendType, groupName, targetSubjectId, targetAtDomain,messageResultListener, stanzaId, chatType, extendData, message);
		return message;
	}

	/**
	 * Builds the pending-task extras from the uuid, the source task id and the XML-escaped title,
	 * with type pending-task.
	 */
	private JSONObject buildPendingTaskJson(String uuid, long fromTaskId, String title, long deadline, JSONArray assignees,
			boolean isFinished, boolean hasten) {
		CharSequence escapeTitle = StringUtils.escapeForXml(title);
		return JSONConstructor.builder().put("id", uuid).put("fromId", fromTaskId)
				.put("title", escapeTitle != null ? escapeTitle.toString() : "").put("type", "pending-task").build();
	}

	/**
	 * Duration-aware video send. Before the upload, it adds data.video_time to the extras already
	 * stored on the new row, so the stored row carries the duration while the files upload. After
	 * both uploads, onDurationVideoFilesUploaded replaces those extras with the full video data.
	 */
	@NonNull
	private AbstractIMMessage sendMessageVideoFilesInternal(final IMVideoContent imVideoContent,Bitmap bitmap, Map<String, File> uploadFiles, Map<String, Serializable> baseData, long length, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();

		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			sMessage = new GroupChatMessage(imVideoContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(),xiaohuiHao, null, baseData);
		} else {
			sMessage = new CoupleChatMessage(imVideoContent, companyId,  stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao,null);
		}
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
		// These are the extras createSendHistory wrote for the new row; this code parses them and
		// extends them.
		String extendData = chatHistory.getExtendData();
		try {
			JSONObject extendJson = new JSONObject(extendData);
			JSONObject dataJson = new JSONObject();
			// Only video_time is placed in data at this stage. The photo and video fields are
			// added after the upload.
			dataJson.put("video_time", length);
			extendJson.put("data",dataJson);
			chatDataDao.updateExtendData(chatHistory, extendJson.toString());
		} catch (JSONException e) {
			// If a JSON error occurs, the stack trace is printed and the upload still starts, with
			// the row's extras unchanged.
			e.printStackTrace();
		}

		// Both files are uploaded under the one stanza id. The photo and video keys of uploadFiles
		// come back as the keys of fileObj.
		fileUploaderService.uploadFiles(stanzaId, false, null, uploadFiles, (FileUploaderService.UploadSuccessListener<Map<String, FileInfo>>) fileObj -> onDurationVideoFilesUploaded(uploadingTime,
				baseData, bitmap, imVideoContent, length, chatHistory, uploadFiles, chatType, targetAtDomain, messageResultListener, sMessage,
				stanzaId, groupName, targetSubjectId, fileObj), (code, bizTips) -> {
			LogUtils.e(logTag, "upload file failed: " + code + " " + bizTips);
			if (code == 1) {
				// The toast and the progress updates are posted to the UI thread here, while
				// sendVideoFilesInternal calls them directly from the uploader callbacks.
				HandlerThreadUtils.runOnUIThread(() -> ToastUtils.showShort(bizTips));
			}
			XiaohuiException.tryCatch(() -> commonMessageService.getSmackClient().sendFailed(stanzaId, "upload file failure"));
		}, (total, process) -> HandlerThreadUtils.runOnUIThread(() -> {
			ProcessSubject processSubject = SubjectManager.getInstance().getSubject(sMessage.getMessageId());
			if (processSubject != null) {
				int progress = total == 0 ? 0 : (int) (process * 100 / total);
				processSubject.postProgresss(progress);
			}
		}));
		return sMessage;
	}

	/**
	 * Builds the extras for a shared video meeting. The current user's true name is XML-escaped as
	 * the name, the subject is URL-encoded as the topic, and start and end are stored as given.
	 */
	@NonNull
	private JSONObject buildVideoMeetingJson(String uuid, String meetingId, String subject, long start, long end) {
		CharSequence escapeName = StringUtils.escapeForXml(userService.getCurrentUser().getTrueName());
		return JSONConstructor.builder().put("id", uuid).put("fromId", meetingId).put("name", escapeName.toString())
				.put("topic", zenmeto.cn.xiaohui.utils.StringUtils.encodeURLToUTF8(subject))
				.put("type", CloudAccountType.VIDEO_MEETING.value()).put("start", start)
				.put("end", end).build();
	}

	/**
	 * Video send without a duration. It creates and stores the message, uploads the photo and the
	 * video together, and then onVideoFilesUploaded writes the extras and sends. The bitmap must
	 * be non-null, because onVideoFilesUploaded reads its size.
	 */
	@NonNull
	private AbstractIMMessage sendVideoFilesInternal(final IMVideoContent imVideoContent, Bitmap bitmap, Map<String, File> uploadFiles, Map<String, Serializable> baseData, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();

		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			sMessage = new GroupChatMessage(imVideoContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(),xiaohuiHao, null, baseData);
		} else {
			sMessage = new CoupleChatMessage(imVideoContent, companyId,  stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao,null);
		}
		// The row and the destroy timer are set before the upload; this path writes no extras
		// before the upload.
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);

		fileUploaderService.uploadFiles(stanzaId, false, null, uploadFiles, (FileUploaderService.UploadSuccessListener<Map<String, FileInfo>>) fileObj -> onVideoFilesUploaded(uploadingTime,
				baseData, bitmap, chatHistory, uploadFiles, chatType, targetAtDomain, messageResultListener, sMessage, stanzaId, groupName,
				targetSubjectId, fileObj), (code, bizTips) -> {
			Log.e(logTag, "upload file failed: " + code + " " + bizTips);
			if (code == 1) {
				ToastUtils.showShort(bizTips);
			}
			XiaohuiException.tryCatch(() -> commonMessageService.getSmackClient().sendFailed(stanzaId, "upload file failure"));
		}, (total, process) -> {
			ProcessSubject processSubject = SubjectManager.getInstance().getSubject(sMessage.getMessageId());
			if (processSubject != null) {
				int progress = total == 0 ? 0 : (int) (process * 100 / total);
				processSubject.postProgresss(progress);
			}
		});
		return sMessage;
	}

	/**
	 * Adds the message to the quote helper's withdrawn set and updates stored quote data that
	 * references its message id.
	 */
	private void updateQuoteOnWithdraw(AbstractIMMessage message, ChatHistory chatHistory) {
		IMMsgQuoteHelper.addWithDrawMsg(message);
		chatDataDao.updateQuoteMsgByWithDraw(message.getMessageId());
	}

	/**
	 * Chatlet sends skip history and go through sendMessageIfConnected, using the service's own
	 * chat type.
	 */
	private void sendChatletMessage(String stanzaId, String msg, String groupName, Long targetSubjectId, String targetAtDomain, BaseXMPPMessageListener messageResultListener, String extendData) {
		ChatType chatType = getChatType();
		XiaohuiException.tryCatch(() -> this.sendMessageIfConnected(messageResultListener, stanzaId, chatType, targetAtDomain, msg, extendData, groupName, targetSubjectId));
	}

	/**
	 * Writes the sticker extras to the row, then sends through sendStickerContent. The stanza id
	 * and create time are taken from the message the caller built.
	 */
	private void sendStickerWithExtend(AbstractIMMessage sMessage, ChatHistory chatHistory, String extendData, MessageResultListener messageResultListener) {
		AbstractIMMessageContent messageContent = sMessage.getContent();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String stanzaId = sMessage.getMessageId();
		long uploadingTime = sMessage.getCreateTime();
		Long targetSubjectId = getTargetSubjectId();
		chatDataDao.updateExtendData(chatHistory,extendData);
		LogUtils.i(logTag,"sendMsg >> update history and send batch image message. groupName="+groupName
				+",targetAtDomain="+targetAtDomain
				+",stanzaId="+stanzaId
				+",uploadingTime="+uploadingTime
				+",targetSubjectId="+targetSubjectId
				+",extendData="+extendData
				+",chatHistory="+chatHistory.toString());
		XiaohuiException.tryCatch(() -> this.sendStickerContent(targetAtDomain, messageResultListener, sMessage, chatHistory, stanzaId, messageContent, extendData, groupName, targetSubjectId));
	}

	/**
	 * Called when a batch image upload succeeds. It builds file extras from the uploaded FileInfo
	 * with no fire time, stores them, then sends through sendBatchFileContent using the message's
	 * own id as the stanza id.
	 */
	private void sendBatchFileMessage(AbstractIMMessage sMessage, ChatHistory chatHistory, Map<String, Serializable> baseData,
			FileInfo fileInfo, MessageResultListener messageResultListener) {
		AbstractIMMessageContent messageContent = sMessage.getContent();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String stanzaId = sMessage.getMessageId();
		long uploadingTime = sMessage.getCreateTime();
		Long targetSubjectId = getTargetSubjectId();
		String extendData = AbstractFileExtendDataParser.getFileMessageExtras(uploadingTime, fileInfo, null,  baseData);
		chatDataDao.updateExtendData(chatHistory,extendData);
		LogUtils.i(logTag,"sendMsg >> update history and send batch image message. groupName="+groupName
				+",targetAtDomain="+targetAtDomain
				+",stanzaId="+stanzaId
				+",uploadingTime="+uploadingTime
				+",targetSubjectId="+targetSubjectId
				+",extendData="+extendData
				+",chatHistory="+chatHistory.toString());
		XiaohuiException.tryCatch(() -> this.sendBatchFileContent(targetAtDomain, messageResultListener, sMessage, chatHistory, stanzaId, messageContent, extendData, groupName, targetSubjectId));
	}

	/**
	 * A login is attempted only when the shared client is not authenticated.
	 */
	private void tryLoginIfNeeded() throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (!smackClient.isAuthed()) {
			CommonMessageService.getInstance().tryLogin();
		}
	}

	/**
	 * Reports the failure with the withdraw_failed string id as the code.
	 */
	private void notifyWithdrawFailed(MessageResultListener messageResultListener, AbstractIMMessage sMessage) {
		messageResultListener.callback(R.string.user_im_withdraw_failed,sMessage);
	}

	/**
	 * Last send step for messages that are already stored. It first marks the message send_going.
	 * A LOCAL send type skips the network and records success through saveAndBroadcastSuccess with
	 * the client's account; a quit group reports its state string id; every other case goes to the
	 * room or the peer.
	 */
	private void sendMessageInternal(AbstractIMMessage message, SendType sendType, String stanzaId, MessageResultListener listener, ChatType chatType, String targetAtDomain,
									 ChatHistory chatHistory, String text, String extendData, String groupName, Long targetSubjectId) throws Exception {
		message.setStatus(IMMessageStatus.send_going);
		SmackClient smackClient = commonMessageService.getSmackClient();

		// LOCAL success is reported at once, without any XMPP traffic.
		if (SendType.LOCAL.equals(sendType)) {
			commonMessageService.saveAndBroadcastSuccess(stanzaId, smackClient.account);
			commonMessageService.sendMessageSuccess(listener, message);
		} else if (ChatType.group.equals(chatType)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, chatHistory);
			}else {
				smackClient.sendGroupMessage(stanzaId, text, extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);

						} else {
							Log.w(logTag, "send group message failed:" + code);
						}
					}
				});
			}

		} else {

			smackClient.sendCoupleMessage(stanzaId, text, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);

					} else {
						Log.w(logTag, "send couple message failed:" + code);
					}
				}
			});
		}
	}

	/**
	 * Applies a successful withdraw in this order: update the in-memory message, save the withdraw
	 * on the row, update quotes, then call back with code 0.
	 */
	private void onWithdrawSuccess(MessageResultListener messageResultListener, AbstractIMMessage message, ChatHistory chatHistory,
			String withdrawTip, long withdrawTime) {
		Date date = new Date(withdrawTime);
		message.setWithdraw(withdrawTip, date);
		chatDataDao.saveWithdrawed(chatHistory, withdrawTip, date);
		updateQuoteOnWithdraw(message, chatHistory);
		messageResultListener.callback(0, message);
	}

	/**
	 * Final send step for sendBatchMessageInternal after the upload. The routing and quit check
	 * match sendUploadedFileContent, with the chat type passed in.
	 */
	private void sendFileContentMessage(ChatType type, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, boolean isImage, AbstractIMMessageContent content, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(type)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, getContentTypeText(isImage, content), extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);

						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}

		} else {
			smackClient.sendCoupleMessage(stanzaId, getContentTypeText(isImage, content), extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);

					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Sends a link message with the caller's body text. A quit group reports its state id through
	 * sendMessageFailed.
	 */
	private void sendLinkContent(ChatType type, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, String text, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(type)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, text, extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.e(logTag, "send message failed");
						}
					}
				});
			}
		} else {
			smackClient.sendCoupleMessage(stanzaId, text, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.e(logTag, "send message failed");
					}
				}
			});
		}
	}

	/**
	 * Sends a personal card message with the given body. On failure, the non-zero code is included
	 * in the log line.
	 */
	private void sendPersonCardContent(ChatType type, String targetAtDomain, MessageResultListener listener, AbstractIMMessage message, ChatHistory history, String stanzaId, String text, String extendData, String groupName, Long targetSubjectId) throws Exception {
		SmackClient smackClient = commonMessageService.getSmackClient();
		if (ChatType.group.equals(type)) {
			if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
				commonMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), listener, message, history);
			}else {
				smackClient.sendGroupMessage(stanzaId, text, extendData, targetAtDomain, groupName, targetSubjectId, new AbstractNormalXMPPMessageListener() {
					@Override
					public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
						if (code == 0) {
							commonMessageService.sendMessageSuccess(listener, message);
						} else {
							Log.w(logTag, "send group message failed:" + code);
						}
					}
				});
			}
		} else {
			smackClient.sendCoupleMessage(stanzaId, text, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
				@Override
				public void callback(int code, String stanzaId, int bizResultCode, Message imMessage) {
					if (code == 0) {
						commonMessageService.sendMessageSuccess(listener, message);
					} else {
						Log.w(logTag, "send couple message failed:" + code);
					}
				}
			});
		}
	}

	/**
	 * Static entry point that resumes a censored text send on the given service. It uses the row's
	 * stanza id and the service's group name and subject id, and passes the target, chat type,
	 * status and display message through.
	 */
	static void handleSensitiveCallback(AbstractIMMessageService service, ChatHistory chatHistory, MessageResultListener listener, AbstractIMMessage message,
			JSONObject extData, String text, SendType sendType, String targetAtDomain, Long time, String fromUser, String toUser,
			ChatType chatType, boolean isSafeForIM, String message4Display) {
		service.sendTextAfterSensitiveCheck(chatHistory, listener, message, extData, text, sendType, service.getGroupName(),
				service.getTargetSubjectId(), targetAtDomain, chatHistory.getStanzaId(), chatType, isSafeForIM, message4Display);
	}

	/**
	 * Decides the outcome of a text censor check, where msg is the censor message. If msg is
	 * non-empty and status is false, the send is marked unqualified and stops. Otherwise
	 * is_Checked_Sensitive (true only when a censor message came back) and is_Sensitive false are
	 * added to the extras, and the message goes to justSendMsg without creating another row.
	 * Example: an empty msg with status false still sends, with is_Checked_Sensitive false.
	 */
	private void sendTextAfterSensitiveCheck(ChatHistory chatHistory,MessageResultListener sendMessageFinishListener,AbstractIMMessage sMessage,JSONObject extend,String text,SendType sendType, String groupName, Long targetSubjectId, String targetAtDomain,String stanzaId,ChatType chatType,boolean status,String msg) {
		boolean checked = !TextUtils.isEmpty(msg);
		if (checked && !status){
			commonMessageService.sendMessageUnqualified(chatHistory,sendMessageFinishListener,sMessage);
			return;
		}
		try {
			// If these puts fail, the failure is logged and the send continues with the extras as
			// they are.
			extend.put("is_Checked_Sensitive",checked);
			extend.put("is_Sensitive",false);
		} catch (JSONException e) {
			LogUtils.w(logTag,"sensitive: error=" + e);
		}
		justSendMsg(chatHistory,text, sendType,groupName,targetSubjectId,targetAtDomain,sendMessageFinishListener,stanzaId,chatType, extend.toString(), sMessage);
	}

	/**
	 * Posts the url to the office agent file-check endpoint of the current chat server. Both
	 * success and failure call back on the main thread with the response code and message, and a
	 * null listener is accepted.
	 */
	public void agentFileCheck(String url ,MessageCallListener listener){
		ChatServerRequest.build(ChatServerService.getInstance().getCurrentChatServer().getOfficeAgentApi()).url("/office/agent/file/check")
				.successOnMainThread(true).failOnMainThread(true).param("url", url).success(jsonRestResponse -> {
			LogUtils.i("agentFileCheck  success",""+jsonRestResponse.message());
			if (listener != null){
				listener.callback(jsonRestResponse.code(),jsonRestResponse.message());
			}
		}).fail(jsonRestResponse -> {
			LogUtils.i("agentFileCheck  fail",""+jsonRestResponse.message());
			if (listener != null){
				listener.callback(jsonRestResponse.code(),jsonRestResponse.message());
			}
		}).post();
	}

	public long getAllMessageSize() {
		String sendFrom = getChatRoomEntity() != null && getChatRoomEntity().getRefImUserName() != null
				? getChatRoomEntity().getRefImUserName() + "@im.example" : null;
		if (targetAtDomain.equals(getRobotAtDomain())){
			sendFrom = UserService.getInstance().getCurrentUser().getUserAtDomain();
		}
		// The count uses the current IM user name, the target and the sender filter chosen above.
		long historySize = chatDataDao.getChatHistorySize(myImUserName(), getTargetAtDomain(), sendFrom);
		LogUtils.v(logTag, "chatHistorySize:" + historySize);
		return historySize;
	}

	/**
	 * Returns the card messages that have not been withdrawn. It loads everything at once by
	 * asking getCardMessagesFromNewest for page 0 with Integer.MAX_VALUE items.
	 */
	public List<AbstractIMMessage> getCardMessages() {
		List<AbstractIMMessage> messageList = new ArrayList<>();
		List<AbstractIMMessage> list = getCardMessagesFromNewest(0, Integer.MAX_VALUE);
		for (int i = 0; i < list.size(); i++) {
			AbstractIMMessage message = list.get(i);
			Date withdraw = message.getWithdrawTime();
			if (withdraw == null) {
				AbstractIMMessageContent content = message.getContent();
				messageList.add(message);
			}
		}

		Lmsg.i(logTag, "the size of link : " + messageList.size());

		return messageList;
	}

	/**
	 * Passes through to the store's lookup of a row id by message id and user address.
	 */
	public long getChatHistoryIdByMessageIdWithdraw(String messageId, String userAtDomain) {
		return chatDataDao.getChatHistoryIdByMessageIdWithdraw(messageId, userAtDomain);
	}

	/**
	 * Reads the chatlet rows for this conversation and converts each one with
	 * XMPPMessageParser.transform, not with createMessageFromHistory.
	 */
	public List<AbstractIMMessage> getChatLetMessage() {
		List<AbstractIMMessage> list = new ArrayList<>();
		List<ChatHistory> rawList = getRawChatLetMessage();
		for (int i = 0; i < rawList.size(); i++) {
			ChatHistory chatHistory = rawList.get(i);
			AbstractIMMessage message = XMPPMessageParser.transform(chatHistory);
			list.add(message);
		}
		return list;
	}

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Requests a complex chatlet display for the current target, group name and subject id.
	 */
	public void getDisplay(String stanzaId, String chatletId, String chatletName, Map<String, Object> reqMap, Map<String, Serializable> baseData, AbstractComplexChatletDisplayListener messageResultListener) {
		sendComplexChatletMessage(stanzaId, chatletId, chatletName, reqMap, baseData, getGroupName(), getTargetSubjectId(), getTargetAtDomain(), messageResultListener);
	}

	/**
	 * Collects image messages for a gallery. Withdrawn messages, messages that are not
	 * IMImageContent, images from the official cloud and images that fail the image time-limit
	 * check are all dropped. The order follows getImageMessagesFromNewest.
	 */
	public List<AbstractIMMessage> getImageMessages() {
		List<AbstractIMMessage> imagePathList = new ArrayList<>();
		List<AbstractIMMessage> list = getImageMessagesFromNewest(0, Integer.MAX_VALUE);
		for (int i = 0; i < list.size(); i++) {
			AbstractIMMessage message = list.get(i);
			Date withdraw = message.getWithdrawTime();
			if (withdraw == null) {
				AbstractIMMessageContent content = message.getContent();
				if (content instanceof IMImageContent) {
					IMImageContent imageContent = (IMImageContent) content;
					boolean byCloudDesktop = imageContent.isFromOfficalCloud();
					// An image is kept only if it is not from the cloud desktop and its create
					// time passes the time-limit check.
					if (!byCloudDesktop && !SearchTimeLimitViewHelper.SearchFileLimitUtil.isImageTimeLimit(imageContent.getCreateTime().getTime())) {
						imagePathList.add(message);
					}

				}
			}
		}
		Lmsg.i(logTag, "the size of image : " + imagePathList.size());
		return imagePathList;
	}

	/**
	 * Loads a window of messages anchored on a stored row. If the conversation holds fewer than
	 * number rows, the first number rows are loaded instead. Example: 15 stored with number 20
	 * takes the first branch, while 40 stored takes the history-id query. Each row is converted
	 * with createMessageFromHistory, and duplicate message ids are filtered at the end.
	 */
	public List<AbstractIMMessage> getMessagesByHistoryId(long historyId, int number) {
		List<AbstractIMMessage> list = new ArrayList<>();
		String myImUserName = myImUserName();
		String targetAtDomain = getTargetAtDomain();
		long historySize = getAllMessageSize();
		List<ChatHistory> chatHistories = new ArrayList<>();
		String sendImPwd = null;
		// Sender filter for group services: the room's ref user address is used only when the
		// current user owns the room. For other services, the own address is used when the target
		// is the robot; otherwise the filter stays null.
		if (this instanceof GroupMessageService){
			if (getChatRoomEntity() != null && getChatRoomEntity().getRefImUserName() != null){
				if(getChatRoomEntity().getOwnerIMName().equals(myImUserName)){
					sendImPwd = getChatRoomEntity().getRefImUserName() + "@im.example";
				}
			}
		}else {
			if (targetAtDomain.equals(getRobotAtDomain())){
				sendImPwd = UserService.getInstance().getCurrentUser().getUserAtDomain();
			}
		}
		// The total from getAllMessageSize decides the branch, so it runs one extra count query
		// before the load.
		if(historySize<number) {
			chatHistories.addAll(chatDataDao.getChatHistories(myImUserName, targetAtDomain, 0, number, sendImPwd));
		}else {
			chatHistories.addAll(chatDataDao.getChatHistoriesByHistoryId(historyId, myImUserName, targetAtDomain, sendImPwd));
		}
		for (int i = 0; i < chatHistories.size(); i++) {
			ChatHistory chatHistory = chatHistories.get(i);
			AbstractIMMessage message = createMessageFromHistory(chatHistory);
			list.add(message);
		}
		// Duplicate message ids are removed after conversion, so one message loaded twice appears
		// once.
		return IMMessageUtil.filterDuplicatedMsgId(list, null);
	}

	/**
	 * Works the same way as getMessagesByHistoryId, but the window is anchored on a message id.
	 */
	public List<AbstractIMMessage> getMessagesByMessageId(String messageId, int number) {
		List<AbstractIMMessage> list = new ArrayList<>();
		String myImUserName = myImUserName();
		String targetAtDomain = getTargetAtDomain();
		long historySize = getAllMessageSize();
		List<ChatHistory> chatHistories = new ArrayList<>();
		String sendImPwd = null;
		// The sender filter follows the same rules as in getMessagesByHistoryId.
		if (this instanceof GroupMessageService){
			if (getChatRoomEntity() != null && getChatRoomEntity().getRefImUserName() != null){
				if(getChatRoomEntity().getOwnerIMName().equals(myImUserName)){
					sendImPwd = getChatRoomEntity().getRefImUserName() + "@im.example";
				}
			}
		}else {
			if (targetAtDomain.equals(getRobotAtDomain())){
				sendImPwd = UserService.getInstance().getCurrentUser().getUserAtDomain();
			}
		}
		if(historySize<number) {
			chatHistories.addAll(chatDataDao.getChatHistories(myImUserName, targetAtDomain, 0, number, sendImPwd));
		}else {
			chatHistories.addAll(chatDataDao.getChatHistoriesByMessageId(messageId, myImUserName, targetAtDomain, sendImPwd));
		}
		for (int i = 0; i < chatHistories.size(); i++) {
			ChatHistory chatHistory = chatHistories.get(i);
			AbstractIMMessage message = createMessageFromHistory(chatHistory);
			list.add(message);
		}
		return IMMessageUtil.filterDuplicatedMsgId(list, null);
	}

	/**
	 * Returns the raw chatlet rows between the current IM user and this target.
	 */
	public List<ChatHistory> getRawChatLetMessage() {
		String myImUserName = myImUserName();
		String targetAtDomain = getTargetAtDomain();
		return chatDataDao.getChatLetHistory(myImUserName, targetAtDomain);
	}

	/**
	 * Returns the current user's robot address. getAllMessageSize and the paging methods compare
	 * the target with it.
	 */
	public String getRobotAtDomain() {
		return userService.getCurrentUser().getImRobotNameAtDomain();
	}

	public String getString(int resId) {
		return XiaohuiApp.getApp().getString(resId);
	}

	public String getTargetAtDomain() {
		return targetAtDomain;
	}

	public String getTargetNickName() {
		return targetNickName;
	}

	public String getTempGroupNickName() {
		return tempGroupNickName;
	}

	/**
	 * Collects video messages that are not withdrawn, are IMVideoContent, have a create date and
	 * fail the video time-limit check. A null create date drops the message.
	 */
	public List<AbstractIMMessage> getVideoMessages() {
		List<AbstractIMMessage> videoPathList = new ArrayList<>();
		List<AbstractIMMessage> list = getVideoMessagesFromNewest(0, Integer.MAX_VALUE);
		for (int i = 0; i < list.size(); i++) {
			AbstractIMMessage message = list.get(i);
			Date withdraw = message.getWithdrawTime();
			if (withdraw == null) {
				AbstractIMMessageContent content = message.getContent();
				if (content instanceof IMVideoContent) {
					IMVideoContent videoContent = (IMVideoContent) content;
					Date date = videoContent.getCreateDate();
					if(date != null){
						boolean inTimeOfMonth = SearchTimeLimitViewHelper.SearchFileLimitUtil.isVideoTimeLimit(date.getTime());
						if (!inTimeOfMonth) {
							videoPathList.add(message);
						}
					}
				}
			}
		}

		Lmsg.i(logTag, "the size of image : " + videoPathList.size());

		return videoPathList;
	}

	/**
	 * It passes the field targetAtDomain, not its own targetAtDomain argument, and always passes
	 * isManager false. Whether the withdraw may go ahead is therefore decided by the message's own
	 * canWithdraw.
	 */
	protected void withdrawMessageNotAsManager(AbstractIMMessage sMessage, String groupName, Long targetSubjectId, String targetAtDomain, MessageResultListener sendMessageFinishListener, ChatType chatType) {
		withdrawMessage(sMessage, false, groupName, targetSubjectId, this.targetAtDomain, sendMessageFinishListener,chatType);
	}

	/**
	 * withdrawMessage builds the withdraw notice for sMessage and sends it through sendWithdrawNotice. The notice
	 * body is a formatted string carrying the chosen display name, and the extras carry the
	 * withdrawn message_id.
	 */
	protected void withdrawMessage(AbstractIMMessage sMessage, boolean isManager, String groupName, Long targetSubjectId, String targetAtDomain, MessageResultListener sendMessageFinishListener, ChatType chatType) {
		// The notice's extras carry only the withdrawn message id, under data.
		JSONObject data = JSONConstructor.builder().put("message_id", sMessage.getMessageId()).build();
		String nickName;
		// Display-name order: tempGroupNickName when set, otherwise the true name. An anonymous
		// group message then uses its anonymity name, and in a room of type 5 the room owner's
		// contact nickname, when found, replaces any of these.
		if (!TextUtils.isEmpty(tempGroupNickName)) {
			nickName = tempGroupNickName;
		} else {
			nickName = userService.getCurrentUser().getTrueName();
		}
		Map<String, Serializable> baseData = null;
		boolean isGroupMessage = sMessage instanceof GroupChatMessage;
		if (isGroupMessage) {
			GroupChatMessage groupMsg = (GroupChatMessage) sMessage;
			if (groupMsg.isAnomymityEnable()) {
				nickName = groupMsg.getAnonymityNickName();
				baseData = groupMsg.getBaseData();
			} else if (sMessage.getMultiChatType() >= 0) {
				baseData = groupMsg.getBaseData();
				if (baseData == null) {
					baseData = new HashMap<>();
				}
				baseData.put("is_inline", sMessage.getMultiChatType() != 1);
			}
		}
		String selfAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
		ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(selfAtDomain, targetAtDomain);
		// The room lookup uses the target passed in, which may differ from the field when a caller
		// passes another address.
		if (chatRoomEntity != null && chatRoomEntity.getRoomType() == 5) {
			IMContact contact = IMChatDataDao.getInstance().getContact(UserService.getInstance().getCurrentUser().getUserAtDomain(),chatRoomEntity.getOwnerIMName() +"@im.example");
			if (contact != null){
				nickName = contact.getNickName();
			}
		}

		// a group manager withdraws someone else's message
		boolean byManager;
		// In a group, the manager flag counts only for messages not sent by the current user; in
		// one-to-one chats it counts as given.
		if (isGroupMessage){
			byManager = isManager && !IMMessageDirect.send.equals(sMessage.getDirect());
		} else{
			byManager = isManager;
		}

		// The original message's direction is set to send before the notice goes out.
		if (byManager){
			sMessage.setImMessageDirect(IMMessageDirect.send);
		}
		// Both the manager form and the normal form of the notice include the chosen display name.
		String withdrawMsg = byManager ? getString(R.string.user_im_withdraw_msg_by_manager, nickName): getString(R.string.user_im_withdraw_msg,
				nickName);
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		String extendData = WithdrawExtendDataParser.getInstance().getMessageExtras(uploadingTime, "withdraw", data, baseData);
		// historyId may be null; in that case sendWithdrawNotice fails the withdraw without
		// sending anything.
		Long historyId = sMessage.getHistoryId();
		XiaohuiException.tryCatch(() -> this.sendWithdrawNotice(sMessage, isManager, historyId, sendMessageFinishListener, chatType, targetAtDomain, byManager, stanzaId, withdrawMsg, extendData, groupName, targetSubjectId, uploadingTime));
	}

	public boolean isMultiChat() {
		return this.multiChat;
	}

	/**
	 * Asks the client to join a room that was just created. Errors go through
	 * XiaohuiException.tryCatch.
	 */
	public void joinRoomOnCreate(String roomAtDomain) {
		XiaohuiException.tryCatch(() -> {
			SmackClient smackClient = commonMessageService.getSmackClient();
			smackClient.joinRoomOnCreate(roomAtDomain);
		});
	}

	/**
	 * Sends a message that is already stored. It creates no row and applies no destroy timer;
	 * saveAndSendMsg and the censor path create the row before calling it.
	 */
	public void justSendMsg(ChatHistory chatHistory, String toBodyMsg, SendType sendType, String groupName, Long targetSubjectId, String targetUserAtDomain,MessageResultListener messageResultListener, String stanzaId, ChatType chatType, String extendData, AbstractIMMessage sMessage){
		XiaohuiException.tryCatch(() -> this.sendMessageInternal(sMessage, sendType, stanzaId, messageResultListener, chatType, targetUserAtDomain, chatHistory, toBodyMsg, extendData, groupName, targetSubjectId));
	}

	/**
	 * Marks new essence kanban entries for this target as read in the store.
	 */
	public void markReadNewEssenceKanban(){
		chatDataDao.markReadNewEssenceKanban(getTargetAtDomain());
	}

	/**
	 * Keeps the store write off the main thread: on the thread named main the write is queued on
	 * the IO pool, otherwise it runs inline.
	 */
	public void markReadSomeOneAtMe() {
		if(TextUtils.equals(Thread.currentThread().getName(), "main")) {
			ThreadPoolUtils.executeOnIo(new Runnable() {
				@Override
				public void run() {
					chatDataDao.markReadSomeOneAtMe(getTargetAtDomain());
				}
			});
		}else {
			chatDataDao.markReadSomeOneAtMe(getTargetAtDomain());
		}
	}

	public String myImPwd() {
		return userService.getCurrentUser().getImPwd();
	}

	/**
	 * Returns the current user's IM user name. The history queries use it as the owner column.
	 */
	public String myImUserName() {
		return userService.getCurrentUser().getImUser();
	}

	/**
	 * Clears the conversation's unread count and returns whatever the store returns.
	 */
	public boolean resetUnreadCount() {
		return chatDataDao.resetConversationUnReadCount(myImUserName(), getTargetAtDomain());
	}

	/**
	 * Stores and then sends. It creates the row, applies the conversation's destroy timer, then
	 * applies any destroy_time found in the extras' data object, then calls justSendMsg. A
	 * positive data.destroy_time is applied last, so it sets the final destroy date. Example: a
	 * conversation value of 60 and a data value of 10 leave create time plus 10 seconds.
	 */
	public void saveAndSendMsg(String toBodyMsg, SendType sendType, String groupName, Long targetSubjectId, String targetUserAtDomain,
							   MessageResultListener messageResultListener, String stanzaId, ChatType chatType, String extendData,
							   AbstractIMMessage sMessage) {
		LogUtils.i(logTag,"save and send msg. toBodyMsg="+toBodyMsg
				+",sendType="+sendType
				+",groupName="+groupName
				+",targetSubjectId="+targetSubjectId
				+",targetUserAtDomain="+ targetUserAtDomain
				+",stanzaId="+stanzaId
				+",chatType="+chatType
				+",extendData="+extendData
				+",sMessage="+sMessage.toString()
		);
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetUserAtDomain),chatHistory);
		try {
			// Extras that do not parse, such as an empty string, print a stack trace and the send
			// still goes ahead.
			JSONObject jsonObject = new JSONObject(extendData);
			JSONObject dataJson = jsonObject.optJSONObject("data");
			if(dataJson != null){
				// optLong gives 0 when destroy_time is missing, and applyDestroyTime ignores 0.
				long destroyState = dataJson.optLong("destroy_time");
				applyDestroyTime(destroyState,chatHistory);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		justSendMsg(chatHistory,toBodyMsg,sendType,groupName,targetSubjectId, targetUserAtDomain,messageResultListener,stanzaId,chatType, extendData, sMessage);
	}

	/**
	 * Sends an authorisation card as a text message, with a fixed body literal and the AUTH_XZ
	 * extras.
	 */
	public AbstractIMMessage sendAuthXzMsg(String pdId, String myPid, String subject ,String authUser, String authTime, int subType, MessageResultListener errorTipListener) {
		JSONObject json = buildAuthXzJson(pdId, myPid, subject, authUser, authTime,  subType);
		return sendTextMessage("授权小智信息", json, errorTipListener);
	}

	/**
	 * Batch image send with a default listener that shows positive codes as string resource ids in
	 * a toast. Code 0 shows nothing.
	 */
	public BatchImageBean sendBatchImageMessage(ImageItem imageItem, Map<String, Serializable> baseData, boolean isSendSourceImg) {
		return sendBatchImageMessage(imageItem, baseData, isSendSourceImg, (code, message) -> {
			if (code > 0) {
				ToastUtils.showShort(code);
			}
		});
	}

	/**
	 * Sends a cloud desktop share as a text message. A validUtil of 0 gives an empty until; any
	 * other value is formatted to the hour. validUtil must not be null, because it is unboxed for
	 * the comparison. A multiChat of -1 leaves baseData empty.
	 */
	public AbstractIMMessage sendCloudAccountMsg(String uuid, String fromDesktopId, String desktopName, int desktopType, Long validUtil, String remark, int multiChat, MessageResultListener errorTipListener){
		CharSequence escapeName = StringUtils.escapeForXml(desktopName);
		CharSequence escapeRemark = StringUtils.escapeForXml(remark);
		JSONObject data = JSONConstructor.builder()
				.put("id", uuid)
				.put("fromId", fromDesktopId)
				.put("until", validUtil == 0 ? "" : TimeFormatUtil.formatToHourNew(new Date(validUtil)))
				.put("name", escapeName != null ? escapeName.toString() : "")
				.put("type", desktopType)
				.put("remark", escapeRemark != null ? escapeRemark.toString() : "")
				.build();
		Map<String, Serializable> baseData = new HashMap<String, Serializable>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		return sendTextMessage(getString(R.string.desktop_msg),baseData,data,errorTipListener);
	}

	/**
	 * Makes the same request as the getDisplay overload that takes a base-data map.
	 */
	public void sendComplexChatLetActionMsg(String stanzaId, String chatletId, String chatletName, Map<String, Object> reqMap, Map<String, Serializable> baseData, AbstractComplexChatletDisplayListener messageResultListener) {
		sendComplexChatletMessage(stanzaId, chatletId, chatletName, reqMap, baseData, getGroupName(), getTargetSubjectId(), getTargetAtDomain(), messageResultListener);
	}

	/**
	 * Sends a file with no base data. sendFileMessage routes image names to the image path.
	 */
	public AbstractIMMessage sendFileMessage(File file,MessageResultListener messageResultListener){
		return sendFileMessage(file,null,messageResultListener);
	}

	/**
	 * Sends a friend request to the current target, with the normal type and the REMOTE send type.
	 */
	public AbstractIMMessage sendFriendRequestMessage(String msg, JSONObject extendData, MessageResultListener messageListener) {
		return sendFriendRequestMessage(msg, null, extendData, MessageType.normal, SendType.REMOTE, getCompanyId(), getGroupName(),
				getTargetSubjectId(), getTargetAtDomain(), messageListener, getChatType());
	}

	/**
	 * A non-blank fireTime makes a burn-after image. Otherwise a plain image is built, whose
	 * source path is set only when isSendSourceImg is true. Both kinds go through
	 * sendBatchMessageInternal, which uploads picFile.
	 */
	public AbstractIMMessage sendImageMessage(File picFile, Map<String, Serializable> baseData, boolean isSendSourceImg, String fireTime, MessageResultListener messageResultListener) {
		JSONObject fileObj = JSONConstructor.builder().build();
		AbstractDownloadableContent content;
		if(zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(fireTime)){
			content = new IMImageFireContent(null, null, 0L, fireTime,picFile.getAbsolutePath(), picFile.getAbsolutePath(), null, fileObj);
		}else {
			content = new IMImageContent(null, null, isSendSourceImg ? picFile.getAbsolutePath() : null, 0L, picFile.getAbsolutePath(), picFile.getAbsolutePath(), null, Boolean.FALSE, fileObj);
		}
		return sendBatchMessageInternal(picFile, baseData, content,messageResultListener);
	}

	/**
	 * Builds the link extras and content, with the link_msg label as the body, and sends through
	 * sendLinkForwardMessage.
	 */
	public AbstractIMMessage sendLinkMessage(String imageUrl, String title, String desc, String url, int multichat, MessageResultListener messageListener) {
		JSONObject linkJson = buildLinkJson(title,desc,url,imageUrl);

		ImForwardUrlContent urlContent = new ImForwardUrlContent(getString(R.string.link_msg), linkJson, url,title,desc,imageUrl);

		return sendLinkForwardMessage(urlContent, getString(R.string.link_msg), urlContent, getCompanyId(), getGroupName(), getTargetSubjectId(), getTargetAtDomain(), messageListener, getChatType(), multichat);
	}

	/**
	 * Personal card send: the extras come from PersonalCardExtendDataParser, the row is created
	 * with its destroy timer, and sendPersonCardContent sends it. Here baseData reaches only the
	 * GroupChatMessage, not the extras.
	 */
	public AbstractIMMessage sendPersonCardMessageInternal(String msg, Map<String, Serializable> baseData,
			JSONObject extData, MessageType messageType, SendType sendType, String companyId, String groupName,
			Long targetSubjectId, String targetUserAtDomain, MessageResultListener messageResultListener,
			ChatType chatType) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		String extendData = PersonalCardExtendDataParser.getInstance().getMessageExtras(uploadingTime, extData);
		User user = UserService.getInstance().getCurrentUser();
		IMPersonalCardTextContent messageContent = new IMPersonalCardTextContent(msg, extData);
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		AbstractIMMessage message;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetUserAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			message = new CoupleChatMessage(messageContent, companyId, stanzaId, myImUserName, targetUserAtDomain, nickName,
					uploadingTime, uploadingTime, IMMessageStatus.created, IMMessageDirect.send,
					user.getAvatarURL(), xiaohuiHao, null);
		}
		ChatHistory chatHistory = commonMessageService.createSendHistory(message);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetUserAtDomain), chatHistory);
		XiaohuiException.tryCatch(() -> sendPersonCardContent(chatType, targetUserAtDomain, messageResultListener, message,
				chatHistory, stanzaId, msg, extendData, groupName, targetSubjectId));
		return message;
	}

	/**
	 * Builds the card JSON, adds isMultiChat to baseData unless multiChat is -1, and sends with a
	 * fixed bracketed body literal.
	 */
	public AbstractIMMessage sendPersonalCardMsgInSuper(String chatServerId, String imUserName, String cardId,
														String cardName, String companyName, String cardImageUrl,
														int multiChat, MessageResultListener errorTipListener) {
		JSONObject extData = buildPersonalCardJson(chatServerId, imUserName, cardId, cardName, companyName, cardImageUrl);
		Map<String, Serializable> baseData = new HashMap<>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		return sendPersonCardMessageInternal("[个人名片]", baseData, extData, MessageType.normal, SendType.REMOTE, getCompanyId(), getGroupName(), getTargetSubjectId(), getTargetAtDomain(), errorTipListener, getChatType());
	}

	/**
	 * Password cloud share: the caller's JSON string is stored under json_str with type pwd_cloud
	 * and sent as a text message.
	 */
	public AbstractIMMessage sendPwdCloudMsg(String jsonStr, int multiChat, MessageResultListener errorTipListener) {
		JSONObject json = JSONConstructor.builder()
				.put("json_str", jsonStr)
				.put("type", "pwd_cloud")
				.build();
		Map<String, Serializable> baseData = new HashMap<String, Serializable>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		return sendTextMessage(getString(R.string.pwd_cloud_msg), baseData, json, errorTipListener);
	}

	/**
	 * Sends a backlog share as a text message, with isMultiChat in baseData unless multiChat is
	 * -1.
	 */
	public AbstractIMMessage sendShareBacklogMsg(String uuid, String fromBacklogId, String title ,String imgUrl, int multiChat, MessageResultListener errorTipListener){
		JSONObject data = buildBacklogShareJson(uuid,fromBacklogId,title,imgUrl);
		Map<String, Serializable> baseData = new HashMap<String, Serializable>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		return sendTextMessage(getString(R.string.chat_uncoming), baseData, data, errorTipListener);
	}

	/**
	 * Sends a live desktop share to the current target without base data.
	 */
	public AbstractIMMessage sendShareDesktopLiveMsg(String desktopLiveId, String fromDesktopId, String desktopName, String desktopTopic, MessageResultListener errorTipListener) {
		JSONObject data = buildDesktopLiveJson(desktopLiveId,fromDesktopId,desktopName,desktopTopic);
		return sendTextMessage(getString(R.string.online_desktop_msg), data, errorTipListener);
	}

	/**
	 * Shares a task as a pending-task text message. taskId must parse as a long, or Long.parseLong
	 * throws NumberFormatException.
	 */
	public AbstractIMMessage sendShareUpcomingTaskMsg(String uuid, UpcomingTaskBean taskBean,int multiChat, MessageResultListener errorTipListener){
		String taskId = taskBean.getId();
		long stopTime = taskBean.getStopTime();
		String taskContent = taskBean.getTaskContent();
		List<UpcomingTaskBean.TaskPeopleBean> users = taskBean.getUsers();
		JSONArray array = buildTaskPeopleArray(users);

		boolean alreadyFinish = false;
		boolean delay = false;

		JSONObject data = buildPendingTaskJson(uuid, Long.parseLong(taskId), taskContent, stopTime, array, alreadyFinish, delay);
		Map<String, Serializable> baseData = new HashMap<String, Serializable>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		return sendTextMessage(getString(R.string.user_im_media_type_backlog_task), baseData, data, errorTipListener);
	}

	/**
	 * Video meeting share. isNickName in baseData carries tempGroupNickName, and sendTextMessage
	 * then uses it as the group display name.
	 */
	public AbstractIMMessage sendShareVideoMeetingMsg(String uuid, String meetingId, String subject, long start, long end, int multiChat, MessageResultListener errorTipListener){
		JSONObject json = buildVideoMeetingJson(uuid,meetingId,subject,start,end);
		Map<String, Serializable> baseData = new HashMap<String, Serializable>();
		if (multiChat != -1){
			baseData.put("isMultiChat", multiChat);
		}
		// Side effect: an empty tempGroupNickName is set to the true name and stays set on this
		// service. Later withdraw notices built by withdrawMessage then use it as well.
		if (TextUtils.isEmpty(tempGroupNickName)) {
			tempGroupNickName = userService.getCurrentUser().getTrueName();
		}
		baseData.put("isNickName",tempGroupNickName);
		return sendTextMessage(getString(R.string.video_metting_msg), baseData, json, errorTipListener);
	}

	/**
	 * Packs the button token, value and params into the request map. params must be Serializable
	 * at runtime for the cast to succeed.
	 */
	public void sendSimpleChatletBtnValueMsgToXmpp(String btnValue, Map<String, Serializable> params, String token, String chatletId, String chatletName, MessageCallbackListener errorTipListener) {
		Map<String, Serializable> baseData = new HashMap<>();
		baseData.put("token", token);
		baseData.put("value", btnValue);
		baseData.put("params", (Serializable) params);
		sendSimpleChatletBtnValueMsgToXmpp(XiaohuiApp.getApp().getString(R.string.from_chatlet_msg, chatletName), chatletId, chatletName, baseData, errorTipListener);
	}

	/**
	 * Sends a simple chatlet message to the current target with the REMOTE send type.
	 */
	public AbstractIMMessage sendSimpleChatletMessage(String msg, JSONObject extMap,  Map<String, Serializable> reqMap, String chatletId, String chatletName, MessageResultListener errorTipListener) {
		return sendSimpleChatletInternal(msg, extMap, reqMap, chatletId, chatletName, SendType.REMOTE, getCompanyId(), getGroupName(), getTargetSubjectId(), getTargetAtDomain(), errorTipListener);
	}

	/**
	 * Sends a chatlet web action whose body is from_chatlet_msg formatted with the chatlet name.
	 */
	public void sendSimpleChatletWebActionMsg(JSONObject jsonData, String chatletId, String chatletName, MessageCallbackListener errorTipListener) {
		sendChatletWebActionDefault(XiaohuiApp.getApp().getString(R.string.from_chatlet_msg,chatletName), chatletId, chatletName, jsonData, errorTipListener);
	}

	/**
	 * Voice-with-text send. The PCM file is converted to a WAV next to it, with .pcm replaced by
	 * .wav in the path. At first the message holds the local WAV path as audioUrl. After the
	 * upload, the extras are rebuilt with the remote URL and the duration, stored, and sent
	 * through justSendMsg under the row's stanza id. Example: /x/a.pcm becomes /x/a.wav.
	 */
	public AbstractIMMessage sendSpeechTextMessage(File audio, final long audioDuration, final String text, Map<String, Serializable> baseData, final MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		final long uploadingTime = systemTimeService.getAppccSystemTime();
		final String pcmName = audio.getAbsolutePath();
		// String.replace changes every .pcm in the path, not just the extension at the end.
		final String wavName = audio.getAbsolutePath().replace(".pcm",".wav");
		PcmToWavUtil.getInstance().pcmToWav(pcmName,wavName);
		final JSONObject data = JSONConstructor.builder()
				.put("audioUrl",wavName)
				.put("audioDuration",audioDuration)
				.build();
		JSONObject extend = TextExtendDataParser.getInstance().getMessageExtrasJson(uploadingTime, MessageType.normal,baseData,data);
		String extendData = extend.toString();
		User user = UserService.getInstance().getCurrentUser();
		String dataType = extend.optString("data-type");
		String type = extend.optString("type");
		IMTextContent messageContent = new IMTextContent(text, MessageType.normal,data, "text");
		String nickName = "";
		if (ChatType.group.equals(getChatType())) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		final AbstractIMMessage sMessage;
		if (ChatType.group.equals(getChatType())) {
			sMessage = new GroupChatMessage(messageContent, companyId, getGroupName(), getTargetSubjectId(), stanzaId, myImUserName,
					getTargetAtDomain(),nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao,null,baseData);
		} else {
			sMessage = new CoupleChatMessage(messageContent, companyId,  stanzaId, myImUserName,
					getTargetAtDomain(), nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(),xiaohuiHao, null);
		}
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(getTargetAtDomain()),chatHistory);
		final File wavFile = new File(wavName);
		// If the conversion did not produce the WAV file, the original audio file is uploaded
		// instead.
		final File uploadFile = wavFile.exists() ? wavFile : audio;
		final String finalStanzaId = stanzaId;
		// The upload uses type 0 with escapeMessage false, the same settings as a plain file.
		fileUploaderService.uploadFile(stanzaId, uploadFile, false, 0, (FileUploaderService.UploadSuccessListener<FileInfo>) uploadedFile -> {
			JSONObject uploadedData = JSONConstructor.builder()
					.put("audioUrl",uploadedFile.getUrl())
					.put("audioDuration",audioDuration)
					.build();
			JSONObject uploadedExtend = TextExtendDataParser.getInstance().getMessageExtrasJson(uploadingTime, MessageType.normal,baseData,uploadedData);
			chatDataDao.updateExtendData(chatHistory, uploadedExtend.toString());
			// The send goes out under the row's stanza id, which createSendHistory took from the
			// message.
			if(chatHistory != null) {
				justSendMsg(chatHistory,text, SendType.REMOTE,getGroupName(),getTargetSubjectId(),getTargetAtDomain(),messageResultListener,chatHistory.getStanzaId(),getChatType(),uploadedExtend.toString(),sMessage);
			}
		}, (code, bizTips) -> {
			Log.e(logTag, "upload file failed: " + code + " " + bizTips);
			if (code == 1) {
				ToastUtils.showShort(bizTips);
			}
			XiaohuiException.tryCatch(() -> commonMessageService.getSmackClient().sendFailed(finalStanzaId, "upload file failure"));
		},(total,process) -> {});

		return sMessage;
	}

	/**
	 * Sends a sticker that is already hosted. Nothing is uploaded; the content uses the sticker
	 * URL and local path, and the extras hold the sticker bean, serialized by Gson, under data
	 * with type sticker. The returned BatchImageBean's id is the stanza id followed by the sticker
	 * name.
	 */
	public BatchImageBean sendStickerImageMessage(EmojiSendMsgBean msgBean, Map<String, Serializable> baseData,
			MessageResultListener messageResultListener) {
		String stickerUrl = msgBean.getSticker_url();
		String stickerLocalUrl = msgBean.getSticker_localurl();
		JSONObject fileObj = JSONConstructor.builder().build();
		IMImageContent messageContent = new IMImageContent(stickerUrl, stickerUrl, stickerLocalUrl, 0L, stickerLocalUrl,
				stickerLocalUrl, null, Boolean.FALSE, fileObj);
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();
		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			String nickName = user.getTrueName();
			sMessage = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			sMessage = new CoupleChatMessage(messageContent, companyId, stanzaId, myImUserName, targetAtDomain, "", uploadingTime,
					uploadingTime, IMMessageStatus.created, IMMessageDirect.send, user.getAvatarURL(),
					xiaohuiHao, null);
		}
		LogUtils.i(logTag, "sendMsg >> send batch images message. chatType=" + chatType + ",sMessage=" + sMessage);
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		String beanId = stanzaId + msgBean.getSticker_name();
		BatchImageBean bean = new BatchImageBean();
		bean.setImMessage(sMessage);
		bean.setId(beanId);
		bean.setChatHistory(chatHistory);
		bean.setMessageResultListener(messageResultListener);
		JSONObject extend = JSONConstructor.builder().build();
		try {
			JSONObject stickerJson = new JSONObject(GsonUtil.gsonString(msgBean));
			// The extras take a fresh server time, which can differ slightly from uploadingTime on
			// the message.
			long createTime = SystemTimeService.getInstance().getAppccSystemTime();
			extend.put("create_time", createTime);
			extend.put("client_create_time", System.currentTimeMillis());
			extend.put("mobile_create_time", createTime);
			extend.put("type", "sticker");
			extend.put("data-type", "sticker");
			extend.put("data", stickerJson);
			// baseData is copied last, so its keys replace any field above that has the same name.
			if (baseData != null) {
				for (String key : baseData.keySet()) {
					extend.put(key, baseData.get(key));
				}
			}
		} catch (JSONException e) {
			// If a JSON error occurs, the partial extras are still sent.
			LogUtils.e(logTag, "sendStickerImageMessage :" + e.getMessage());
		}
		String extendData = extend.toString();
		sendStickerWithExtend(bean.getImMessage(), bean.getChatHistory(), extendData, bean.getMessageResultListener());
		return bean;
	}

	/**
	 * Sends plain text with the normal type and the REMOTE send type to the current target.
	 */
	public AbstractIMMessage sendTextMessage(String msg, JSONObject extMap, MessageResultListener errorTipListener) {
		return sendTextMessage(msg, extMap, MessageType.normal, SendType.REMOTE, errorTipListener);
	}

	/**
	 * Text send that passes through the censor check before anything goes out.
	 */
	public AbstractIMMessage sendTextMessageWithCensor(String msg, Map<String, Serializable> baseData, JSONObject extMap, MessageResultListener errorTipListener) {
		return sendTextMessage(true, msg, baseData, extMap,MessageType.normal, SendType.REMOTE, getCompanyId(),
				getGroupName(), getTargetSubjectId(),getTargetAtDomain(), errorTipListener, getChatType());
	}

	/**
	 * Sends a tip to the current target with the caller's send type.
	 */
	public AbstractIMMessage sendTipMessage(String msg, JSONObject jsonData, SendType sendType,  MessageResultListener messageResultListener) {
		return sendTipMessageInternal(msg, jsonData,sendType, getCompanyId(),getGroupName(), getTargetSubjectId(),
				getTargetAtDomain(), messageResultListener);
	}

	/**
	 * Sends a file that is already uploaded. It builds the extras from fileInfo at once, stores
	 * them, and sends through sendUploadedFileContent. Group nickname handling matches
	 * sendBatchMessageInternal.
	 */
	public AbstractIMMessage sendUploadedFileMessage(FileInfo fileInfo, Map<String, Serializable> baseData,
			AbstractIMMessageContent messageContent, MessageResultListener messageResultListener) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String myUserAtDomain = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();
		String nickName = null;
		if (baseData != null) {
			nickName = (String) baseData.get("isNickName");
		}
		if (ChatType.group.equals(chatType)) {
			if (TextUtils.isEmpty(nickName)) {
				nickName = user.getTrueName();
			}
		} else {
			nickName = "";
		}
		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			sMessage = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myUserAtDomain,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created, IMMessageDirect.send,
					user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			sMessage = new CoupleChatMessage(messageContent, companyId, stanzaId, myUserAtDomain, targetAtDomain, nickName,
					uploadingTime, uploadingTime, IMMessageStatus.created, IMMessageDirect.send,
					user.getAvatarURL(), xiaohuiHao, null);
		}
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
		boolean isImageMessage = messageContent instanceof IMImageContent;
		boolean escapeMessage = isImageMessage || messageContent instanceof IMImageFireContent;
		if (escapeMessage && isImageMessage && zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(((IMImageContent) messageContent)
				.getSevenRateImgUrl())) {
		}
		// Only a fire image with a non-blank fire time puts that fire time into the extras.
		boolean scanImage = escapeMessage && messageContent instanceof IMImageFireContent
				&& zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(((IMImageFireContent) messageContent).getFireTime());
		String extendData = scanImage
				? AbstractFileExtendDataParser.getFileMessageExtras(uploadingTime, fileInfo,
				((IMImageFireContent) messageContent).getFireTime(), baseData)
				: AbstractFileExtendDataParser.getFileMessageExtras(uploadingTime, fileInfo, null,
				baseData);
		chatDataDao.updateExtendData(chatHistory, extendData);
		XiaohuiException.tryCatch(() -> sendUploadedFileContent(chatType, targetAtDomain, messageResultListener, sMessage, chatHistory, stanzaId,
				escapeMessage, messageContent, extendData, groupName, targetSubjectId));
		return sMessage;
	}

	/**
	 * Video send without a duration. The photo is decoded to a bitmap for the content size, and
	 * onVideoFilesUploaded recycles that bitmap later. The photo must decode, because
	 * BitmapFactory.decodeFile returns null for unreadable images and the size is read straight
	 * away.
	 */
	public AbstractIMMessage sendVideoMessage(File photo, File video, Map<String, Serializable> baseData,
			MessageResultListener messageResultListener) {
		Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
		IMVideoContent videoContent = new IMVideoContent(bitmap.getWidth(), bitmap.getHeight(), photo.getName(),
				photo.length(), photo.getAbsolutePath(), null, video.getName(), video.length(), video.getAbsolutePath(),
				null, null, JSONConstructor.builder().build());
		Map<String, File> uploadFiles = new HashMap<>();
		uploadFiles.put("photo", photo);
		uploadFiles.put("video", video);
		return sendVideoFilesInternal(videoContent, bitmap, uploadFiles, baseData, messageResultListener);
	}

	/**
	 * Voice chatlet send under the caller's stanza id. If the parser returns null, extendData is
	 * empty and the content gets no response data; saveAndSendMsg then fails to parse the extras,
	 * prints the error, and applies only the conversation's destroy timer.
	 */
	public AbstractIMMessage sendVoiceMsg(String stanzaId, Map<String, Object> reqMap,
			Map<String, Serializable> baseData, MessageResultListener messageListener) {
		long uploadingTime = systemTimeService.getAppccSystemTime();
		JSONObject voiceExtend = ChatLetExtendDataParser.getInstance()
				.getVoiceChatLetMsgJsonExtra(uploadingTime, reqMap, baseData);
		String nickName = "";
		String extendData = voiceExtend == null ? "" : voiceExtend.toString();
		String groupName = getGroupName();
		Long targetSubjectId = getTargetSubjectId();
		String targetAtDomain = getTargetAtDomain();
		User user = UserService.getInstance().getCurrentUser();
		IMComplexChatletVoiceContent messageContent = new IMComplexChatletVoiceContent(Cxt.getStr(R.string.user_im_media_type_voice),
				voiceExtend == null ? null : voiceExtend.optJSONObject("response-data"), baseData, "",
				Cxt.getStr(R.string.chatletname_voice));
		ChatType chatType = getChatType();
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		AbstractIMMessage message;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created, IMMessageDirect.send,
					user.getAvatarURL(), xiaohuiHao, null);
		} else {
			message = new CoupleChatMessage(messageContent, companyId, stanzaId, myImUserName, targetAtDomain, nickName, uploadingTime,
					uploadingTime, IMMessageStatus.created, IMMessageDirect.send, user.getAvatarURL(),
					xiaohuiHao, null);
		}
		saveAndSendMsg(Cxt.getStr(R.string.user_im_media_type_voice), SendType.REMOTE, groupName, targetSubjectId,
				targetAtDomain, messageListener, stanzaId, chatType, extendData, message);
		return message;
	}

	public void setMultiChat(boolean multiChat) {
		this.multiChat = multiChat;
	}

	public void setTargetNickName(String targetNickName) {
		this.targetNickName = targetNickName;
	}

	public void setTempGroupNickName(String tempGroupNickName) {
		this.tempGroupNickName = tempGroupNickName;
	}

	/**
	 * Tells the peer or the room to delete messages. It builds sync_delete_list with one
	 * message_id object per message, in list order, and sends it with an empty body. A null or
	 * empty list returns at once without calling the listener.
	 */
	public void syncDeleteMessage(List<AbstractIMMessage> deleteMsg, String groupName, Long targetSubjectId, String targetUserAtDomain, MessagesResultListener messageResultListener, ChatType chatType){
		if (ListUtils.isEmpty(deleteMsg)){
			return;
		}
		JSONConstructor.ArrayBuilder arrayBuilder = JSONConstructor.arrayBuilder();
		for (AbstractIMMessage abstractIMMessage : deleteMsg){
			JSONObject json  = JSONConstructor.builder().put("message_id", abstractIMMessage.getMessageId()).build();
			arrayBuilder.put(json);
		}

		JSONObject data = JSONConstructor.builder().build();
		try {
			data.put("sync_delete_list",arrayBuilder.build());
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.e(logTag,e.getMessage());
		}

		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		// The extras type is sync_delete, with no base data.
		String extendData = BaseExtendDataParser.getMessageExtras(uploadingTime, "sync_delete",data,null);

		XiaohuiException.tryCatch(() -> this.sendDeleteMessages(messageResultListener,deleteMsg,chatType,targetUserAtDomain,stanzaId, "",extendData, groupName, targetSubjectId));
	}

	/**
	 * Calls tryLogin first, outside the tryCatch wrapper, then asks the client to join the room.
	 */
	public void tryJoin(String roomAtDomain) {
		CommonMessageService.getInstance().tryLogin();
		XiaohuiException.tryCatch(() -> {
			SmackClient smackClient = commonMessageService.getSmackClient();
			smackClient.tryJoin(roomAtDomain);
		});
	}

	/**
	 * getDisplay without base data.
	 */
	public void getDisplay(String stanzaId, String chatletId, String chatletName, Map<String, Object> reqMap, AbstractComplexChatletDisplayListener messageResultListener) {
		getDisplay(stanzaId, chatletId, chatletName, reqMap, null, messageResultListener);
	}

	/**
	 * Looks up a formatted string resource; it is final, so subclasses keep the same lookup.
	 */
	public final String getString(int resId, Object... formatArgs) {
		return XiaohuiApp.getApp().getString(resId, formatArgs);
	}

	/**
	 * Batch image send. The compressed file is used unless the source image is requested or no
	 * compressed path exists. The upload is keyed by beanId, which is the stanza id plus the file
	 * name, and uses upload type 1 for source images and 0 otherwise. A successful upload leads to
	 * sendBatchFileMessage, which writes the extras and sends.
	 */
	public BatchImageBean sendBatchImageMessage(ImageItem imageItem, Map<String, Serializable> baseData,
			boolean isSendSourceImg, MessageResultListener messageResultListener) {
		LogUtils.i(logTag,
				"sendMsg >> send batch images message. isSendSourceImg=" + isSendSourceImg + ",path=" + imageItem.path
				+ ",compressFilePath=" + imageItem.compressFilePath + ",baseData=" + baseData);
		File file = !isSendSourceImg && imageItem.compressFilePath != null ? new File(imageItem.compressFilePath)
				: new File(imageItem.path);
		JSONObject fileObj = JSONConstructor.builder().build();
		IMImageContent messageContent = new IMImageContent(null, null, isSendSourceImg ? file.getAbsolutePath() : null, 0L,
				file.getAbsolutePath(), file.getAbsolutePath(), null, Boolean.FALSE, fileObj);
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		User user = UserService.getInstance().getCurrentUser();
		ChatType chatType = getChatType();
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		Long targetSubjectId = getTargetSubjectId();
		String groupName = getGroupName();
		String targetAtDomain = getTargetAtDomain();
		String companyId = getCompanyId();
		AbstractIMMessage sMessage;
		if (ChatType.group.equals(chatType)) {
			String nickName = user.getTrueName();
			sMessage = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			sMessage = new CoupleChatMessage(messageContent, companyId, stanzaId, myImUserName, targetAtDomain, "", uploadingTime,
					uploadingTime, IMMessageStatus.created, IMMessageDirect.send, user.getAvatarURL(),
					xiaohuiHao, null);
		}
		LogUtils.i(logTag, "sendMsg >> send batch images message. chatType=" + chatType + ",sMessage=" + sMessage);
		// The row is stored before the upload and gets no destroy timer here. The one-to-one
		// branch of sendBatchFileContent applies it at send time.
		ChatHistory chatHistory = commonMessageService.createSendHistory(sMessage);
		String beanId = stanzaId + file.getName();
		BatchImageBean bean = new BatchImageBean();
		bean.setImMessage(sMessage);
		bean.setId(beanId);
		bean.setChatHistory(chatHistory);
		bean.setMessageResultListener(messageResultListener);
		fileUploaderService.uploadFileWithProgress(beanId, file, true, isSendSourceImg ? 1 : 0, fileInfo -> {
			// A success callback with a null fileInfo sends nothing, and the row stays in its
			// created state.
			if (fileInfo == null) {
				return;
			}
			LogUtils.i(logTag,
					"sendMsg >> send batch images message. imMessage=" + bean.getImMessage() + ",chatHistory="
					+ bean.getChatHistory() + ",baseData=" + baseData + ",fileInfo=" + fileInfo);
			sendBatchFileMessage(bean.getImMessage(), bean.getChatHistory(), baseData, fileInfo, bean.getMessageResultListener());
		}, (code, bizTips) -> {
			if (code == 1) {
				ToastUtils.showShort(bizTips);
			}
			XiaohuiException.tryCatch(() -> commonMessageService.getSmackClient().sendFailed(stanzaId, "upload file failure"));
		}, (total, process) -> {
			// Progress is looked up by message id, not by beanId, so it reaches the subject
			// registered for the message.
			ProcessSubject processSubject = SubjectManager.getInstance().getSubject(sMessage.getMessageId());
			if (processSubject != null) {
				int progress = total == 0 ? 0 : (int) (process * 100 / total);
				processSubject.postProgresss(progress);
			}
		});
		return bean;
	}

	/**
	 * File names that ImageType recognises as images go to sendImageMessage as compressed images
	 * with no fire time. Any other file becomes SIMFileContent and is uploaded through
	 * sendBatchMessageInternal.
	 */
	public AbstractIMMessage sendFileMessage(File file, Map<String, Serializable> baseData,MessageResultListener messageResultListener) {

		if(ImageType.isImage(file.getName())){
			return sendImageMessage(file,baseData,false,null,messageResultListener);
		}
		JSONObject fileObj = JSONConstructor.builder().build();
		AbstractIMMessageContent content = new SIMFileContent(file.getName(), file.getAbsolutePath(), file.length(), null, null, Boolean.FALSE,fileObj);
		return sendBatchMessageInternal(file, baseData,content,messageResultListener);
	}

	/**
	 * Friend request send. The extras hold the three time fields, data-type request and the
	 * caller's data, and the content keeps the whole extras object. Storage and sending go through
	 * saveAndSendMsg.
	 */
	public AbstractIMMessage sendFriendRequestMessage(String msg, Map<String, Serializable> baseData, JSONObject extData, MessageType messageType, SendType sendType,
													  String companyId, String groupName, Long targetSubjectId,
													  String targetUserAtDomain, MessageResultListener messageResultListener, ChatType chatType) {
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		JSONObject json = new JSONObject();
		try {
			json.put("create_time", uploadingTime);
			json.put("client_create_time", System.currentTimeMillis());
			json.put("mobile_create_time", uploadingTime);
			json.put("data-type", "request");
			json.put("data", extData);
		} catch (JSONException e) {
			Log.e(logTag, e.getMessage(), e);
		}
		String extendData = json.toString();
		User user = UserService.getInstance().getCurrentUser();
		ImFriendRequestContent messageContent = new ImFriendRequestContent(msg, json);
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();
		AbstractIMMessage message = null;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetUserAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			message = new CoupleChatMessage(messageContent, companyId,  stanzaId, myImUserName,
					targetUserAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null);
		}
		saveAndSendMsg(msg, sendType, groupName, targetSubjectId, targetUserAtDomain,messageResultListener, stanzaId, chatType, extendData, message);
		return message;
	}

	/**
	 * Text send to the current target with the normal type and REMOTE send, carrying the caller's
	 * baseData.
	 */
	public AbstractIMMessage sendTextMessage(String msg, Map<String, Serializable> baseData, JSONObject extMap, MessageResultListener errorTipListener) {
		return sendTextMessage(msg, baseData, extMap, MessageType.normal, SendType.REMOTE, errorTipListener);
	}

	/**
	 * Sends a live desktop share to an explicit target and chat type instead of this service's own
	 * target.
	 */
	public AbstractIMMessage sendShareDesktopLiveMsg(String desktopLiveId, String fromDesktopId, String desktopName, String desktopTopic, String companyId, String groupName, Long targetSubjectId, String targetAtDomain, ChatType chatType, MessageResultListener errorTipListener) {
		JSONObject data = buildDesktopLiveJson(desktopLiveId,fromDesktopId,desktopName,desktopTopic);
		return sendTextMessage(getString(R.string.online_desktop_msg), null,data, MessageType.normal, SendType.REMOTE, companyId, groupName, targetSubjectId, targetAtDomain, errorTipListener, chatType);
	}

	/**
	 * Fills in this service's company, group, subject, target and chat type.
	 */
	public AbstractIMMessage sendTextMessage(String msg, Map<String, Serializable> baseData, JSONObject extendData,MessageType messageType,
											 SendType sendType, MessageResultListener messageListener) {
		return sendTextMessage(msg, baseData, extendData,messageType, sendType, getCompanyId(),
				getGroupName(), getTargetSubjectId(),getTargetAtDomain(), messageListener, getChatType());
	}

	/**
	 * The same as the overload above, but with no base data.
	 */
	public AbstractIMMessage sendTextMessage(String msg, JSONObject extendData,MessageType messageType,
											 SendType sendType, MessageResultListener messageListener) {
		return sendTextMessage(msg, null, extendData,messageType, sendType, getCompanyId(),
				getGroupName(), getTargetSubjectId(),getTargetAtDomain(), messageListener, getChatType());
	}

	public AbstractIMMessage sendSimpleChatletMessage(JSONObject jsonData,  String chatletName, String chatletId, MessageResultListener errorTipListener) {
		return sendSimpleChatletMessage(jsonData, null, chatletName, chatletId, errorTipListener);
	}

	/**
	 * Non-censored text send; groupRickName is passed through unchanged.
	 */
	public AbstractIMMessage sendTextMessage(String msg, Map<String, Serializable> baseData, JSONObject extData,MessageType messageType,
											 SendType sendType, String companyId, String groupName, Long targetSubjectId,
											 String targetUserAtDomain, MessageResultListener messageResultListener, ChatType chatType, String... groupRickName) {
		return sendTextMessage(false,msg,baseData,extData,messageType,sendType,companyId,groupName,targetSubjectId,targetUserAtDomain,messageResultListener,chatType,groupRickName);
	}

	/**
	 * Sends a chatlet button value with an empty JSON data object.
	 */
	public void sendSimpleChatletBtnValueMsgToXmpp(String msg, String chatletId, String chatletName, Map<String, Serializable> reqMap, MessageCallbackListener messageResultListener) {
		sendSimpleChatletWebAction(msg, chatletId, chatletName, JSONConstructor.emptyJson(), reqMap, SendType.REMOTE, getCompanyId(), getGroupName(), getTargetSubjectId(), getTargetAtDomain(), messageResultListener);
	}

	public AbstractIMMessage sendSimpleChatletMessage(JSONObject jsonData, Map<String, Serializable> reqMap, String chatletName, String chatletId, MessageResultListener errorTipListener) {
		return sendSimpleChatletMessage(XiaohuiApp.getApp().getString(R.string.from_chatlet_msg, chatletName), jsonData, reqMap, chatletId, chatletName, errorTipListener);
	}

	/**
	 * Main text send. The body is first passed through delFirstLineEnpty. The content type is the
	 * extras' data-type when it is not blank, otherwise type. With textCensor, the row is created
	 * and the destroy timer applied here, and the censor callback then decides whether to send.
	 * Without it, saveAndSendMsg stores and sends, also applying any data.destroy_time.
	 */
	public AbstractIMMessage sendTextMessage(boolean textCensor,String msg, Map<String, Serializable> baseData, JSONObject extData,MessageType messageType,
											 SendType sendType, String companyId, String groupName, Long targetSubjectId,
											 String targetUserAtDomain, MessageResultListener messageResultListener, ChatType chatType, String... groupRickName) {

		String newMsg = zenmeto.cn.xiaohui.utils.StringUtils.delFirstLineEnpty(msg);
		String stanzaId = StanzaIdUtil.newStanzaId();
		long uploadingTime = systemTimeService.getAppccSystemTime();
		JSONObject jsonObject = TextExtendDataParser.getInstance().getMessageExtrasJson(uploadingTime, messageType, baseData,extData);
		User user = UserService.getInstance().getCurrentUser();
		String dataType = jsonObject.optString("data-type");
		String type = jsonObject.optString("type");
		// In a group, a non-empty isNickName taken from the merged extras replaces the true name
		// as the display nickname.
		String isNickName = jsonObject.optString("isNickName");
		IMTextContent messageContent = new IMTextContent(newMsg, messageType,extData, zenmeto.cn.xiaohui.utils.StringUtils.isNotBlank(dataType) ? dataType : type);
		String nickName = "";
		if (ChatType.group.equals(chatType)) {
			nickName = user.getTrueName();
			if (!TextUtils.isEmpty(isNickName)){
				nickName = isNickName;
			}
		}
		String myImUserName = user.getUserAtDomain();
		String xiaohuiHao = user.getXiaohuiHao();

		AbstractIMMessage message;
		if (ChatType.group.equals(chatType)) {
			message = new GroupChatMessage(messageContent, companyId, groupName, targetSubjectId, stanzaId, myImUserName,
					targetUserAtDomain, nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send,user.getAvatarURL(), xiaohuiHao, null, baseData);
		} else {
			message = new CoupleChatMessage(messageContent, companyId,  stanzaId, myImUserName,
					targetUserAtDomain,nickName, uploadingTime, uploadingTime, IMMessageStatus.created,
					IMMessageDirect.send, user.getAvatarURL(), xiaohuiHao, null);
		}

		if (textCensor){
			ChatHistory chatHistory = commonMessageService.createSendHistory(message);
			applyDestroyTime(DestoryMsgHelper.getInstance().getDestroyState(targetUserAtDomain),chatHistory);
			// The censor callback can run later. The row, message and extras captured here are the
			// ones it updates and sends.
			new CensorManager().checkText(user, message, (status, censorMsg) -> sendTextAfterSensitiveCheck(chatHistory, messageResultListener, message, jsonObject, newMsg, sendType, groupName, targetSubjectId, targetUserAtDomain, stanzaId, chatType, status, censorMsg));
		}else {
			saveAndSendMsg(newMsg, sendType, groupName, targetSubjectId, targetUserAtDomain,messageResultListener, stanzaId, chatType, jsonObject.toString(), message);
		}
		return message;
	}

	/**
	 * Duration-aware video send from files. The photo is decoded for its size, then
	 * sendMessageVideoFilesInternal handles the rest.
	 */
	public AbstractIMMessage sendVideoMessage(File photo, File video, long videoDuration,
			Map<String, Serializable> baseData, MessageResultListener messageResultListener) {
		Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
		IMVideoContent videoContent = new IMVideoContent(bitmap.getWidth(), bitmap.getHeight(), photo.getName(),
				photo.length(), photo.getAbsolutePath(), null, video.getName(), video.length(), video.getAbsolutePath(),
				null, null, JSONConstructor.builder().build());
		Map<String, File> uploadFiles = new HashMap<>();
		uploadFiles.put("photo", photo);
		uploadFiles.put("video", video);
		return sendMessageVideoFilesInternal(videoContent, bitmap, uploadFiles, baseData, videoDuration, messageResultListener);
	}

	/**
	 * Cloud desktop share that also carries the share key, plus a message-confirmation flag of 1
	 * with status 0. It uses no baseData.
	 */
	public AbstractIMMessage sendCloudAccountMsg(String uuid, String fromDesktopId, String shareKey, String desktopName, int desktopType, Long validUtil, String remark, MessageResultListener errorTipListener){
		CharSequence escapeName = StringUtils.escapeForXml(desktopName);
		CharSequence escapeRemark = StringUtils.escapeForXml(remark);
		JSONObject data = JSONConstructor.builder()
				.put("id", uuid)
				.put("fromId", fromDesktopId)
				.put("until", validUtil == 0 ? "" : TimeFormatUtil.formatToHourNew(new Date(validUtil)))
				.put("name", escapeName != null ? escapeName.toString() : "")
				.put("type", desktopType)
				.put("remark", escapeRemark != null ? escapeRemark.toString() : "")
				.put("sharedKey",shareKey)
				.put("isMessageConfirm", "1")
				.put("messageConfirmStatus",0)
				.build();
		return sendTextMessage(getString(R.string.desktop_msg),data,errorTipListener);
	}

	/**
	 * Video send from prepared content. The null bitmap makes onDurationVideoFilesUploaded take
	 * width and height from the content.
	 */
	public AbstractIMMessage sendVideoMessage(IMVideoContent content, Map<String, File> uploadFiles,long videoDuration, Map<String, Serializable> baseData, MessageResultListener messageResultListener) {
		return sendMessageVideoFilesInternal(content, null,uploadFiles,baseData,videoDuration,messageResultListener);
	}

	/**
	 * Paged queries that subclasses implement. The gallery methods above call them with page 0 and
	 * Integer.MAX_VALUE to load everything.
	 */
	public abstract List<AbstractIMMessage> getCardMessagesFromNewest(Integer pageNo, Integer pageSize);

	public abstract List<AbstractIMMessage> getImageMessagesFromNewest(Integer pageNo, Integer pageSize);

	public abstract List<AbstractIMMessage> getMessagesFromNewest(Integer pageNo, Integer pageSize);

	public abstract List<AbstractIMMessage> getVideoMessagesFromNewest(Integer pageNo, Integer pageSize);

	/**
	 * Receives the response code and message from the file-check request.
	 */
	public interface MessageCallListener{
		void callback(int code, String msg);
	}

	/**
	 * Receives only a result code; chatlet actions pass the raw send code.
	 */
	public interface MessageCallbackListener {
		void callback(int code);
	}

	/**
	 * Delete-sync result: -1 when nothing was sent, otherwise the send code, together with the
	 * list that was passed in.
	 */
	public interface MessagesResultListener {
		void callback(int code,List<AbstractIMMessage> messages);
	}

	/**
	 * Code 0 means success. The failure paths in this class pass string resource ids, such as the
	 * send-failed and withdraw-failed strings.
	 */
	public interface MessageResultListener {
		void callback(int code, AbstractIMMessage message);
	}
}
