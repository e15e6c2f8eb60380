/*
 * Holds a "video" message: a cover image and a video, each with a name, size, local path and URL,
 * plus width, height, an optional message id and a creation date. downloadVideo and downloadPhoto
 * each fetch their URL with ChatServerRequest off the main thread. Each writes the resulting
 * absolute path into its field and into the stored ChatHistory row, then posts the SuccessListener
 * to the main looper. The cover download retries once on failure, tracked by retryDownloadPhoto.
 * getData and getOuterExtendData serialize the video for sending, and the text methods produce
 * summary strings from the video label.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cof.util.NoticeBoardVideoCatchUtil;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FileResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVideoContent extends AbstractDownloadableContent {
	private int width;//视频宽
	private int height;//视频高
	private String photoName;//封面图图片名称
	private long photoSize;//封面图图片大小
	private String photoFilepath;//封面图本地路径
	private String photoUrl;//封面图url
	/**
	 * Message id that downloadPhoto uses to find the ChatHistory row when chatHistoryId is
	 * missing.
	 */
	private String msgID;
	private String videoName;//视频名称
	private long videoSize;//视频大小
	private String videoFilepath;//本地地址
	private String videoUrl;//视频地址
	/**
	 * Set on the first cover failure and never cleared, so each instance gets at most one cover
	 * retry over its lifetime.
	 */
	private boolean retryDownloadPhoto;//是否重试下载视频封面
	/**
	 * Protected so subclasses can set it; the second constructor leaves it null.
	 */
	protected Date createDate;

	public IMVideoContent(Date createDate, int width, int height, String photoName, long photoSize, String photoFilepath, String photoUrl,
						  String videoName, long videoSize, String videoFilepath, String videoUrl, Long chatHistoryId, JSONObject dataJson) {
		super(dataJson, chatHistoryId);
		this.width = width;
		this.height = height;
		this.photoName = photoName;
		this.photoSize = photoSize;
		this.photoFilepath = photoFilepath;
		this.photoUrl = photoUrl;
		this.videoName = videoName;
		this.videoSize = videoSize;
		this.videoFilepath = videoFilepath;
		this.videoUrl = videoUrl;
		this.createDate = createDate;
	}

	/**
	 * video_time is in seconds and is formatted as mm:ss without the device's time zone; for
	 * example, 75 gives "01:15". There is no hour field. A value of 0, or a JSONException,
	 * gives "".
	 */
	public String getVideoTime(){
		String stringDate = "";
		try {
			int videoTime = getInt("video_time");
			if(videoTime == 0)
				return "";
			stringDate = String.format(java.util.Locale.CHINA, "%02d:%02d", videoTime / 60 % 60, videoTime % 60);
		} catch (JSONException e) {
		}
		return stringDate;
	}

	/**
	 * Same as the first constructor except that createDate stays null.
	 */
	public IMVideoContent(int width, int height, String photoName, long photoSize, String photoFilepath, String photoUrl,
						  String videoName, long videoSize, String videoFilepath, String videoUrl, Long chatHistoryId, JSONObject dataJson) {
		super(dataJson, chatHistoryId);
		this.width = width;
		this.height = height;
		this.photoName = photoName;
		this.photoSize = photoSize;
		this.photoFilepath = photoFilepath;
		this.photoUrl = photoUrl;
		this.videoName = videoName;
		this.videoSize = videoSize;
		this.videoFilepath = videoFilepath;
		this.videoUrl = videoUrl;
	}

	@Override
	public String getData() {
		// The name sent is videoName when it is not blank. Otherwise it is a file name guessed
		// from videoUrl by URLUtil.guessFileName, with no content disposition or MIME type.
		String realFileName;
		if (StringUtils.isNotBlank(videoName)) {
			realFileName = videoName;
		} else {
			realFileName = URLUtil.guessFileName(videoUrl, null, null);
		}
		// Payload JSON with the remote URL, the chosen name and a fixed file source code.
		return JSONConstructor.builder()
				.put("fileUrl", videoUrl)
				.put("fileName", realFileName)
				.put("fileSource", "0009")
				.build().toString();
	}

	public long getVideoSize() {
		return videoSize;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public long getPhotoSize() {
		return photoSize;
	}

	public String getPhotoName() {
		return photoName;
	}

	public String getVideoFilepath() {
		return videoFilepath;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoFilepath(String videoFilepath) {
		this.videoFilepath = videoFilepath;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getPhotoFilepath() {
		return photoFilepath;
	}

	public void setPhotoFilepath(String photoFilepath) {
		this.photoFilepath = photoFilepath;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Override
	public String  getMsgType() {
		return "video";
	}

	/**
	 * When videoUrl is empty, no request is made and no listener is called.
	 * filterSameRequest(true) is set only here, not for the cover download.
	 */
	public void downloadVideo(SuccessListener success, BizFailListener fail) {
		if (!TextUtils.isEmpty(videoUrl)) {//视频url为空直接返回不能显示
			ChatServerRequest.fileReqBuild().url(videoUrl)
					.to(XiaohuiFolder.VIDEO)
					.filterSameRequest(true)
					.successOnMainThread(false)
					.success(response -> {
						// The path goes into the field, into the notice-board video cache keyed by
						// videoUrl, and into the ChatHistory local file path, all before the
						// success listener is posted. The listener therefore sees the new path
						// through getVideoFilepath.
						videoFilepath = response.getDownloadedFile().getAbsolutePath();
						NoticeBoardVideoCatchUtil.saveCatchSuccessFile(videoUrl, videoFilepath);
						if (chatHistoryId != null && !chatHistoryId.equals(0L)) {
							IMChatDataDao informationDao = IMChatDataDao.getInstance();
							ChatHistory chatHistory = informationDao.getById(chatHistoryId);
							if (chatHistory != null) {
								chatHistory.setLocalFilePath(videoFilepath);
								informationDao.updateChatHistory(chatHistory);
							}
						}
						if (success != null) {
							new Handler(Looper.getMainLooper()).post(() -> success.call(this));
						}
					})
					.fail(response -> {
						// The fail listener is called directly, not posted to the main looper.
						if (fail != null) {
							fail.callback(response.code(), response.message());
						}
					})
					.download();
		}
	}

	/**
	 * When photoUrl is empty, no request is made and no listener is called.
	 */
	public void downloadPhoto(SuccessListener success, BizFailListener failListenerparm) {
		if (!TextUtils.isEmpty(photoUrl)) {//视频封面url为空直接返回不能显示
			ChatServerRequest.fileReqBuild().url(photoUrl)
					.to(XiaohuiFolder.IMAGE)
					.successOnMainThread(false)
					.success(response -> {
						photoFilepath = response.getDownloadedFile().getAbsolutePath();
						// The row is looked up by chatHistoryId when it is set and non-zero,
						// otherwise by msgID under the current IM user name. With neither, only
						// the field is updated.
						if (chatHistoryId != null && !chatHistoryId.equals(0L)) {
							IMChatDataDao informationDao = IMChatDataDao.getInstance();
							ChatHistory chatHistory = informationDao.getById(chatHistoryId);
							if (chatHistory != null) {
								chatHistory.setLocalImagePath(photoFilepath);
								informationDao.updateChatHistory(chatHistory);
							}
						}else if(msgID != null){
							IMChatDataDao informationDao = IMChatDataDao.getInstance();
							ChatHistory chatHistory = informationDao.getChatHistoryByMessageId(UserService.getInstance().getCurrentImUserName(),msgID);
							if (chatHistory != null) {
								chatHistory.setLocalImagePath(photoFilepath);
								informationDao.updateChatHistory(chatHistory);
							}
						}
						if (success != null) {
							new Handler(Looper.getMainLooper()).post(() -> success.call(this));
						}
					})
					.fail(response -> {
						// The first failure sets the flag and calls downloadPhoto again with the
						// same listeners. A second failure, or any failure once the flag is set,
						// goes to the fail listener.
						if(!retryDownloadPhoto){
							retryDownloadPhoto = true;
							downloadPhoto(success,failListenerparm);//重试一次下载封面
						}else{
							if (failListenerparm != null) {
								failListenerparm.callback(response.code(), response.message());
							}
						}
					})
					.download();
		}
	}

	@NonNull
	@Override
	public String getConsulterConversationText(Conversation con) {
		String typeText = XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
		if (con.isReceive()) {
			return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, typeText);
		} else {
			return typeText;
		}
	}

	@NonNull
	@Override
	public String getCoupleConversationText(Conversation con) {
		// Couple conversations show the same label whether the message was sent or received.
		return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
	}

	@NonNull
	@Override
	public String getGroupConversationText(Conversation con, String targetUserNickName) {
		if (con.isReceive()) {
			// Received messages use the nickname format string even when targetUserNickName is
			// empty or null.
			return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video_with_nickname, targetUserNickName);
		} else {
			return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
		}
	}

	@NonNull
	@Override
	public String getInfoText(String targetUserTrueName, ChatHistory latestChatHistory) {
		if(TextUtils.isEmpty(targetUserTrueName)){
			return XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
		} else
			return targetUserTrueName + XiaohuiApp.getApp().getString(R.string.user_im_says)  + XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
	}

	@Override
	@NonNull
	public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage lastIMMessage) {
		// counter and the name are concatenated with no separator.
		return counter + targetUserTrueName + ": "+ XiaohuiApp.getApp().getString(R.string.user_im_media_type_video);
	}

	public String getOuterExtendData(Long id) {
		// Video extras come from VideoMsgExtendDataParser alone, with nothing added.
		return VideoMsgExtendDataParser.getInstance().getMessageExtras(id, this);
	}

	@Override
	public String toString() {
		return "IMVideoContent{" +
				"width=" + width +
				", height=" + height +
				", photoName='" + photoName + '\'' +
				", photoSize=" + photoSize +
				", photoFilepath='" + photoFilepath + '\'' +
				", photoUrl='" + photoUrl + '\'' +
				", msgID='" + msgID + '\'' +
				", videoName='" + videoName + '\'' +
				", videoSize=" + videoSize +
				", videoFilepath='" + videoFilepath + '\'' +
				", videoUrl='" + videoUrl + '\'' +
				'}';
	}

	public Date getCreateDate() {
		return createDate;
	}

	@Override
	public boolean hasCommonUrl() {
		// Only the video URL is checked; the cover URL does not count.
		return StringUtils.isUrl(videoUrl);
	}

	/**
	 * Receives this content on the main thread, after the downloaded path has been stored in its
	 * field.
	 */
	public interface SuccessListener{
		void call(IMVideoContent videoContent);
	}
}
