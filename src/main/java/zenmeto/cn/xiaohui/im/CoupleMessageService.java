/*
 * Manages one-to-one chat with a single peer: it sends call signalling (audio/video invitations,
 * cancel, reject, busy), read receipts, card and cloud-account messages, deletes and withdrawals,
 * and it pages stored history back as message objects. Call messages build a JSON payload, wrap it
 * with BaseExtendDataParser.getMessageExtras under the "new_calling" type with "is_headline" set
 * to 1, then either send it straight through the smack client or go through saveAndSendMsg, which
 * stores an AV-call history row before sending. The current user comes from UserService on each
 * call. Where present, the CallExtra in AudioVideoCallContext decides which side is recorded as
 * the sender.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.AbstractTimeoutAsFailedMessageListener;
import zenmeto.cn.xiaohui.im.smack.BaseExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.BaseXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMsgReceiver;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.SendType;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONObject;

/**
 * Description:点对点IM服务
 */
public class CoupleMessageService extends AbstractIMMessageService {
	private static final String LOG_TAG="CoupleMessageService";

	/**
	 * The chat server id is read from ChatServerService once, when the service is built, and
	 * passed to the superclass as a string together with the peer address.
	 */
	public CoupleMessageService(String targetAtDomain){
			super(targetAtDomain, String.valueOf(ChatServerService.getInstance().getCurrentChatServerId()));
	}

	/**
	 * Records a local tip entry for the sender before the network send, then sends the raw body
	 * and extras to the peer. receiverId is given the peer's true name by sendCallNotice. extData
	 * must hold a "type" key, because org.json's getString throws when the key is missing.
	 */
	private void sendCallInvitation(String stanzaId, String myBodyMsg, String extendData, JSONObject extData, String receiverId, long timeStamp, BaseXMPPMessageListener messageCallbackListener) throws Exception {
		LogUtils.i("SendMsg>>"+LOG_TAG,"send calling. stanzaId="+stanzaId+",bodyMsg="+myBodyMsg+",extendData="+extendData+",targetAtDomain="+targetAtDomain);
		User user = UserService.getInstance().getCurrentUser();
		// Only the exact type "video_call" picks the video wording; "audio_call" or any other type
		// gets the audio wording.
		String toBodyMsg = "你邀请"+receiverId+("video_call".equals(extData.getString("type"))?"视频通话":"语音通话");
		IMTextContent textContent = new IMTextContent(toBodyMsg,MessageType.tip,extData,"tip");
		AbstractIMMessage abstractIMMessage=	new CoupleChatMessage(textContent,companyId,stanzaId,user.getUserAtDomain(), targetAtDomain,"",
				timeStamp, timeStamp, IMMessageStatus.created,IMMessageDirect.send,user.getAvatarURL(),user.getXiaohuiHao(),null);
		// The history row is written with status created before sending, so it exists even if the
		// send later fails.
		commonMessageService.createSendHistory(abstractIMMessage);
		commonMessageService.getSmackClient().sendCoupleMessage(stanzaId, myBodyMsg, extendData,targetAtDomain,
				new AbstractNormalXMPPMessageListener() {

					@Override
					public void callback(int code, String stanzaId, int messageId,Message msg) {
						// Only code 0 moves the in-memory message to send_success; any other code
						// leaves it as created. The caller's listener is notified in every case.
						if (code== 0 ) {
							abstractIMMessage.setStatus(IMMessageStatus.send_success);
						}
						messageCallbackListener.callback(code,stanzaId,messageId,msg);
					}
				});
	}

	/**
	 * Sends without writing any history row, through the CommonMessageService singleton, to this
	 * service's peer.
	 */
	private void sendRawCoupleMessage(String stanzaId, String bodyMsg, String extendData, AbstractNormalXMPPMessageListener normalXMPPMessageListener) throws Exception {
		CommonMessageService.getInstance().getSmackClient().sendCoupleMessage(stanzaId, bodyMsg, extendData,targetAtDomain,
				normalXMPPMessageListener);
	}
	
	/**
	 * Builds a call-event message locally and posts it on the event bus; nothing is sent over the
	 * network. Here "from" is the peer address. If a call context exists and this user is the
	 * host, the event reads user→peer with send_success; otherwise, including when no call context
	 * exists, it reads peer→user with receive_success.
	 */
	private void postCallMessageEvent(String notice, User user, String from, String roomId, String subject, String messageExtras){
		CoupleChatMsgReceiver coupleChatMsgReceiver = CoupleChatMsgReceiver.getInstance();
		long currentTime = SystemTimeService.getInstance().getAppccSystemTime();
		Date createDate = new Date(currentTime);
		String stanzaId= StanzaIdUtil.newStanzaId();
		ExtendData messageExtrasJSON = new ExtendData(messageExtras);
		// Null when no call is in progress, which selects the receiver branch below.
		CallExtra param = AudioVideoCallContext.Companion.getCallExtra();
		String toUser;
		String fromUser;
		IMMessageStatus messageStatus;
		if (param!=null && param.isHost()) {
			fromUser = user.getUserAtDomain();
			toUser = from;
			messageStatus = IMMessageStatus.send_success;
		}else {
			fromUser = from;
			toUser = user.getUserAtDomain();
			messageStatus = IMMessageStatus.receive_success;
		}
		AbstractIMMessage coupleChatMessage = coupleChatMsgReceiver.prepareImMessage(user.getImUser(), user.getImDomain(),fromUser, toUser ,toUser,
				subject, true, fromUser, messageExtras, messageExtrasJSON, MessageType.normal,null, 
				String.valueOf(user.getChatServerId()),null, notice, createDate, 
				createDate, 0L, String.valueOf(roomId), ChatType.user, stanzaId, messageStatus,
				null,null,false,null);
		coupleChatMsgReceiver.eventBusPost(coupleChatMessage,true);
	}

	/**
	 * Chooses group or one-to-one delivery for a call tip. If the contact to the peer has both a
	 * room name and a room id, and a room entity exists for that name, the tip goes to the room
	 * address as a group message. Otherwise it goes to the peer as a couple message. Both paths
	 * end in saveAndSendMsg, which receives saveSend unchanged.
	 */
	private void sendCallTipMessage(String myBodyMsg,String toBodyMsg,JSONObject extData,long nowTime, MessageResultListener messageResultListener,boolean saveSend){
		LogUtils.i("ReceiverMsg>>"+LOG_TAG,"myBodyMsg="+myBodyMsg+",toBodyMsg="+toBodyMsg+",extData="+extData.toString()+",now="+nowTime);
		String stanzaId=StanzaIdUtil.newStanzaId();
		Map extra = new HashMap<>();
		extra.put("is_headline",1);
		// This value serves the one-to-one path. The group path adds keys to the same map and must
		// build the string again, because this string was built before those keys existed.
		String messageExtras = BaseExtendDataParser.getMessageExtras(Long.valueOf(nowTime), "new_calling", extra, extData);
		User user = UserService.getInstance().getCurrentUser();
		String xiaohuiHao = user.getXiaohuiHao();
		IMTextContent textContent = new IMTextContent(myBodyMsg,MessageType.tip,extData,"new_calling");
		IMContact imContact = IMChatDataDao.getInstance().getContact(user.getUserAtDomain(), targetAtDomain);
		AbstractIMMessage abstractIMMessage=null;
		String sendType;
		// All three checks are required; if any fails, or no room entity is found, control falls
		// through to the one-to-one send.
		if (imContact!=null && imContact.getImRoomName()!=null && imContact.getImRoomId()!=null){
			ChatRoomEntity roomEntity=IMChatDataDao.getInstance().getChatRoomEntity(user.getUserAtDomain(),imContact.getImRoomName()+"@conference.im.example");
			if (roomEntity!=null){
				sendType = imContact.getImRoomName()+"@conference.im.example";
				extra.put("isMultiChat","0");
				extra.put("is_inline",true);
				messageExtras = BaseExtendDataParser.getMessageExtras(Long.valueOf(nowTime), "new_calling", extra, extData);
				abstractIMMessage=	new GroupChatMessage(textContent,companyId,roomEntity.getSubjectName(),Long.valueOf(roomEntity.getSubjectId()),stanzaId,user.getUserAtDomain(), imContact.getImRoomName()+"@conference.im.example",
						user.getTrueName(),nowTime,nowTime,IMMessageStatus.created,IMMessageDirect.send,user.getAvatarURL(),xiaohuiHao,null,extra);
				saveAndSendMsg(toBodyMsg, SendType.REMOTE, sendType, messageResultListener, stanzaId, ChatType.group,
						messageExtras, abstractIMMessage,saveSend);
				// The return stops the one-to-one send below, so a single tip is sent.
				return;
			}
		}
		abstractIMMessage=	new CoupleChatMessage(textContent,companyId,stanzaId,user.getUserAtDomain(), targetAtDomain,"",
				nowTime,nowTime,IMMessageStatus.created,IMMessageDirect.send,user.getAvatarURL(),xiaohuiHao,null);
		sendType = targetAtDomain;
		saveAndSendMsg(toBodyMsg, SendType.REMOTE, sendType, messageResultListener, stanzaId, ChatType.user, messageExtras, abstractIMMessage,saveSend);
	}

	/**
	 * The message timestamp is taken here from the app's system time, separate from any
	 * room-creation timestamp inside extData. sendCallInvitation declares throws Exception, so it
	 * is run through XiaohuiException.tryCatch rather than letting the exception reach the caller.
	 */
	private void sendCallNotice(String targetTrueName, String myBodyMsg, JSONObject extData, BaseXMPPMessageListener messageCallbackListener){
		String stanzaId = StanzaIdUtil.newStanzaId();
		long timeStamp = SystemTimeService.getInstance().getAppccSystemTime();

		Map<String,Serializable> extral = new HashMap<>();
		extral.put("is_headline",1);
		String messageExtras = BaseExtendDataParser.getMessageExtras(Long.valueOf(timeStamp), "new_calling", extral, extData);
		XiaohuiException.tryCatch(()->sendCallInvitation(stanzaId,myBodyMsg,messageExtras,extData,targetTrueName,timeStamp,messageCallbackListener));
	}

	/**
	 * 发送已读/未读回执
	 */
	private void sendReadReceipt(JSONObject data,boolean isRead){
		// The receipt is sent as a one-to-one message to targetAtDomain, even when data
		// describes a group.
		String message = isRead?"[消息已读]":"[消息未读]";
		// The extras type tells the receiver which receipt kind this is, while the body above is
		// the visible text.
		String messageType=isRead?"msg_read":"msg_unread";
		sendMsgReadOrNot(message, messageType, data, new AbstractNormalXMPPMessageListener() {
			@Override
			public void callback(int code, String stanzaId, int messageRst, Message msg) {
				// On failure the third callback argument is used as a string resource id and
				// resolved through the app's getString for the log line.
				if (code != 0 ){
					Log.e(LOG_TAG,XiaohuiApp.getApp().getString(messageRst));
				}
			}
		});
	}

	@Override
	protected AbstractIMMessage createMessageFromHistory(ChatHistory chatHistory) {
		return XMPPMessageParser.transform(chatHistory);
	}

	/**
	 * Pages card-type history rows between this user and the peer, converting each row in order,
	 * newest first.
	 */
	@Override
	public List<AbstractIMMessage> getCardMessagesFromNewest(Integer pageIndex, Integer pageSize){
		List<AbstractIMMessage> messageList = new ArrayList<>();
		String serviceiUserName = myImUserName();
		String targetUserName = getTargetAtDomain();
		List<ChatHistory> historyList = chatDataDao.getChatHistoriesWithCard(serviceiUserName, targetUserName, pageIndex, pageSize);
		for(int i=0;i<historyList.size();i++){
			AbstractIMMessage abstractIMMessage = createMessageFromHistory(historyList.get(i));
			messageList.add(abstractIMMessage);
		}
		return messageList;
	}

	@Override
	public ChatType getChatType() {
		return ChatType.user;
	}

	@Override
	public List<AbstractIMMessage> getImageMessagesFromNewest(Integer pageIndex, Integer pageSize){
		List<AbstractIMMessage> messageList = new ArrayList<>();
		String serviceiUserName = myImUserName();
		String targetUserName = getTargetAtDomain();
		List<ChatHistory> historyList = chatDataDao.getChatHistoriesWithImage(serviceiUserName, targetUserName, pageIndex, pageSize);
		for(int i=0;i<historyList.size();i++){
			AbstractIMMessage abstractIMMessage = createMessageFromHistory(historyList.get(i));
			messageList.add(abstractIMMessage);
		}
		return messageList;
	}

	/**
	 * When the peer is the robot account, the query is narrowed to rows from the current user; for
	 * any other peer no sender filter is passed. targetAtDomain must not be null, because equals
	 * is called on it.
	 */
	@Override
	public List<AbstractIMMessage> getMessagesFromNewest(Integer pageIndex, Integer pageSize) {
		List<AbstractIMMessage> messageList = new ArrayList<>();
		String serviceName = myImUserName();
		String targetUserName = getTargetAtDomain();
		String fromUUID = null;
		if(targetUserName.equals(getRobotAtDomain())){
			User user = UserService.getInstance().getCurrentUser();
			fromUUID = user.getUserAtDomain();
		}
		List<ChatHistory> historyList = chatDataDao.getChatHistories(serviceName, targetUserName, pageIndex, pageSize,fromUUID);
		for(int i=0;i<historyList.size();i++){
			ChatHistory chatHistory = historyList.get(i);
			// Rows of group chat type are logged and left out of the result, so a page can hold
			// fewer entries than pageSize.
			if(chatHistory.getChatType().equals(ChatType.group)){
				Log.e(LOG_TAG,chatHistory.toString());
			}else {
				AbstractIMMessage abstractIMMessage = createMessageFromHistory(chatHistory);
				// Fills in a missing stored message type from the parsed content and saves it
				// through the DAO. Later reads then find it set.
				if (TextUtils.isEmpty(chatHistory.getChatMsgType())&&abstractIMMessage!=null&&abstractIMMessage.getContent()!=null){
					chatHistory.setChatMsgType(abstractIMMessage.getContent().getMsgType());
					chatDataDao.getDaoSession().getChatHistoryDao().update(chatHistory);
				}
				messageList.add(abstractIMMessage);
			}
		}
		return messageList;
	}

	@Override
	public String getTargetAtDomain() {
		return targetAtDomain;
	}

	/**
	 * Same paging as the card query, over video-type history rows.
	 */
	@Override
	public List<AbstractIMMessage> getVideoMessagesFromNewest(Integer pageIndex, Integer pageSize){
		List<AbstractIMMessage> messageList = new ArrayList<>();
		String serviceiUserName = myImUserName();
		String targetUserName = getTargetAtDomain();
		List<ChatHistory> historyList = chatDataDao.getChatHistoriesWithVideo(serviceiUserName, targetUserName, pageIndex, pageSize);
		for(int i=0;i<historyList.size();i++){
			AbstractIMMessage abstractIMMessage = createMessageFromHistory(historyList.get(i));
			messageList.add(abstractIMMessage);
		}
		return messageList;
	}

	/**
	 * Stores the AV-call history row, then sends. With saveSend true the row always reads
	 * target→user, whatever the call role. Otherwise the host records user→target and everyone
	 * else, including when no call context exists, records target→user. The targetAtDomain
	 * parameter shadows the field; from sendCallTipMessage it is either the room address or the
	 * peer.
	 */
	public void saveAndSendMsg(String myBodyMsg, SendType sendType, String targetAtDomain, MessageResultListener messageResultListener, String stanzaId, ChatType chatType, String extendData, AbstractIMMessage sendMessage,boolean saveSend) {
		String from;
		String to;
		if (saveSend){
			from = sendMessage.getTargetAtDomain();
			to = sendMessage.getUserAtDomain();
		}else {
			CallExtra callParam = AudioVideoCallContext.Companion.getCallExtra();
			if (callParam!=null && callParam.isHost()) {//发起通话方
				from =sendMessage.getUserAtDomain();
				to = sendMessage.getTargetAtDomain();
			}
			else{
				from =sendMessage.getTargetAtDomain();
				to = sendMessage.getUserAtDomain();
			}
		}
		ChatHistory chatMessage = commonMessageService.createAVCallHistory(sendMessage, from, to);
		justSendMsg(chatMessage,myBodyMsg,sendType,null,null,
				targetAtDomain,messageResultListener, stanzaId,
				chatType,extendData,sendMessage);
	}

	/**
	 * roomId and timeStamp describe the call room and go into the payload as room_id and
	 * create_room_timestamp. sendCallNotice takes its own message timestamp separately.
	 */
	public void sendAudioCall(String targetTrueName, String myBodyMsg, String roomId, long timeStamp, AbstractTimeoutAsFailedMessageListener messageCallbackListener) {
		LogUtils.i("SendMsg>>"+LOG_TAG,"send audio call. bodyMsg="+myBodyMsg+",callRoomId="+roomId+",timestamp="+timeStamp);
		User user = UserService.getInstance().getCurrentUser();
		JSONObject extData = JSONConstructor.builder().put("type","audio_call")
				.put("chat_id",user.getImUser())
				.put("true_name",user.getTrueName())
				.put("room_id",roomId)
				.put("create_room_timestamp",timeStamp)
				.put("avatar_url",user.getAvatarURL()).build();
		sendCallNotice(targetTrueName, myBodyMsg, extData, messageCallbackListener);
	}

	/**
	 * 取消通话，发送一条取消的消息
	 */
	public void sendCancelCall(String myBodyMsg, String targetAtDomain, String targetTrueName, String callRoomId, Long callingTime, boolean audioCall, boolean isTimeOut) {
		// Does two things with one payload: it posts a local call event for the peer given as
		// targetAtDomain, which shadows the field, and then sends a call tip to the field's peer
		// with saveSend false. talk_time is added only when callingTime is non-null.
		User user = UserService.getInstance().getCurrentUser();
		String avatarUrl = user.getAvatarURL();
		JSONConstructor.Builder  builder = JSONConstructor.builder().put("type","cancel_call")
				.put("chat_id",user.getImUser())
				.put("true_name",user.getTrueName())
				.put("room_id",callRoomId)
				.put("time_out",isTimeOut)
				.put("avatar_url",avatarUrl);
		if(callingTime!=null){
			builder.put("talk_time",callingTime);
		}
		// call_type is needed here because "type" is already "cancel_call".
		builder.put("call_type",audioCall?"audio_call":"video_call");//{"audio_call","video_call"}
		JSONObject data = builder.build();
		long timeStamp = SystemTimeService.getInstance().getAppccSystemTime();
		Map<String,Serializable> extral = new HashMap<>();
		extral.put("is_headline",1);
		String messageExtras = BaseExtendDataParser.getMessageExtras(Long.valueOf(timeStamp), "new_calling", extral, data);
		postCallMessageEvent(myBodyMsg, user, targetAtDomain, callRoomId, targetTrueName, messageExtras);
		//往对方发送一条消息，以及自己发送一条消息
		String toBodyMsg = myBodyMsg;
		// The same text serves as both the sender's and the peer's body, and the send result is
		// ignored through an empty listener.
		sendCallTipMessage(myBodyMsg,toBodyMsg,data,timeStamp,(code, msg1) ->{
				},false);
	}

	/**
	 * 发送拒绝通话的消息
	 */
	public void sendRejectCall(String myBodyMsg, String toBodyMsg, String roomId, boolean audioCall, MessageResultListener messageResultListener) {
		// Unlike a cancel, no local event is posted. The caller supplies both bodies, and with
		// saveSend false the history direction follows the call role.
		User user = UserService.getInstance().getCurrentUser();
		String avatarUrl = user.getAvatarURL();
		JSONObject extData = JSONConstructor.builder().put("type","reject_call")
				.put("chat_id",user.getImUser())
				.put("true_name",user.getTrueName())
				.put("room_id",roomId)
				.put("avatar_url",avatarUrl)
				.put("call_type",audioCall?"audio_call":"video_call")
				.build();//{"audio_call","video_call"}
		long millis = SystemTimeService.getInstance().getAppccSystemTime();
		sendCallTipMessage(myBodyMsg,toBodyMsg,extData,millis,messageResultListener,false);
	}

	/**
	 * Uses fixed bodies for both sides. saveSend is true, so the history row reads peer→user even
	 * when this user hosts the call.
	 */
	public void sendCurrentBusyToReceiveNewCall(String roomId, boolean audioCall,MessageResultListener messageResultListener){
		User user = UserService.getInstance().getCurrentUser();
		String avatarUrl = user.getAvatarURL();
		JSONObject data = JSONConstructor.builder().put("type","busy_call")
				.put("chat_id",user.getImUser())
				.put("true_name",user.getTrueName())
				.put("room_id",roomId)
				.put("avatar_url",avatarUrl)
				.put("call_type",audioCall?"audio_call":"video_call")
				.build();//{"audio_call","video_call"}


		sendCallTipMessage("忙线未接听","对方忙线中",data,SystemTimeService.getInstance().getAppccSystemTime(),messageResultListener,true);

	}

	/**
	 * Sends a single read receipt that marks all conversations as read, rather than naming one
	 * conversation.
	 */
	public void sendMsgReadAll(){
		JSONObject data = JSONConstructor.builder().put("read_conversations",true).build();
		sendReadReceipt(data,true);
	}

	/**
	 * userAtDomain names the conversation that was read and goes only into the payload; the
	 * receipt itself still goes to this service's peer.
	 */
	public void sendMsgReadCoupleOrNot(String userAtDomain, boolean isRead){
		String userName = StringUtils.getTargetName(userAtDomain);
		String domain = StringUtils.getXmppDomain(userAtDomain, "im.example");
		JSONObject data = JSONConstructor.builder().put("im_user_name",userName).put("domain",domain).build();
		sendReadReceipt(data,isRead);
	}

	/**
	 * Same as the one-to-one variant, but the payload carries the room and conference-service
	 * names split from roomName.
	 */
	public void sendMsgReadGroupOrNot(String roomName, boolean isRead){
		String roomRawName = StringUtils.getTargetName(roomName);
		String mucRawName = StringUtils.getXmppDomain(roomName, "conference.im.example");
		JSONObject data = JSONConstructor.builder().put("room_name",roomRawName).put("muc_name",mucRawName).build();
		sendReadReceipt(data,isRead);
	}

	/**
	 * Sends a lightweight receipt with a fresh stanza id and no history row. messageType becomes
	 * the extras type, so "msg_read" or "msg_unread" when reached through sendReadReceipt.
	 */
	public void sendMsgReadOrNot(String message, String messageType, JSONObject data, AbstractNormalXMPPMessageListener normalXMPPMessageListener) {
		//发送消息
		long timeStamp = SystemTimeService.getInstance().getAppccSystemTime();
		String stanzaId = StanzaIdUtil.newStanzaId();
		Map<String,Serializable> extral = new HashMap<>();
		extral.put("is_headline",1);
		String messageExtras = BaseExtendDataParser.getMessageExtras(Long.valueOf(timeStamp), messageType, extral, data);
		XiaohuiException.tryCatch(()->sendRawCoupleMessage(stanzaId,message,messageExtras, normalXMPPMessageListener));
	}

	/**
	 * Adds this service's companyId and hands the rest to the superclass unchanged.
	 */
	public void sendPersonalCardMsg(String userName, String uuid, String name, String company, String avatarURL, int cardUseCount, MessageResultListener messageErrorTipListener) {
		super.sendPersonalCardMsgInSuper(companyId,userName, uuid, name, company, avatarURL,cardUseCount,messageErrorTipListener);
	}

	public AbstractIMMessage sendShareCloundAccountMsg(String uuid,String accountId,String desktopName,int desktopType,Long validUtil,String remark,int multiChat,MessageResultListener messageResultListener) {
		return super.sendCloudAccountMsg(uuid,accountId,desktopName,desktopType,validUtil,remark,multiChat,messageResultListener);
	}


	public void sendVideoCall(String targetTrueName,String myBodyMsg, String roomId,long timeStamp, AbstractTimeoutAsFailedMessageListener messageCallbackListener) {
		LogUtils.i("SendMsg>>"+LOG_TAG,"send video call. bodyMsg="+myBodyMsg+",callRoomId="+roomId+",timestamp="+timeStamp);
		User user = UserService.getInstance().getCurrentUser();
		JSONObject extData = JSONConstructor.builder().put("type","video_call")
				.put("chat_id",user.getImUser())
				.put("true_name",user.getTrueName())
				.put("room_id",roomId)
				.put("create_room_timestamp",timeStamp)
				.put("avatar_url",user.getAvatarURL()).build();
		sendCallNotice(targetTrueName, myBodyMsg, extData, messageCallbackListener);
	}

	/**
	 * Wraps the single message in a list and uses the list form below. Both pass null for the two
	 * group-related arguments and ChatType.user.
	 */
	public void syncDeleteMessage(final AbstractIMMessage abstractIMMessage,String targetAtDomain,MessagesResultListener messageDeleteListener){
		List<AbstractIMMessage> messageList = new ArrayList<>();
		messageList.add(abstractIMMessage);
		super.syncDeleteMessage(messageList,null,null,targetAtDomain,messageDeleteListener,ChatType.user);
	}
	/**
	 * Withdraws as a normal member, not as a manager, with the group-related arguments null and
	 * one-to-one chat type.
	 */
	public void withdrawMessage(AbstractIMMessage abstractIMMessage,String targetAtDomain, MessageResultListener messageResultListener) {
		super.withdrawMessageNotAsManager(abstractIMMessage,null,null,targetAtDomain,messageResultListener,ChatType.user);
	}

	public void syncDeleteMessage(final List<AbstractIMMessage> messageList,String targetAtDomain,MessagesResultListener messageDeleteListener) {
		super.syncDeleteMessage(messageList,null,null,targetAtDomain,messageDeleteListener,ChatType.user);
	}
}
