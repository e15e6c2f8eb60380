/*
 * Resends chat messages still marked as sending, one at a time through reSendMessage or for a
 * whole account through reSendGoingMessages. A message older than resendTimeout fails at once.
 * Plain content is resent as stored, while image, fire image, file and video content missing its
 * remote URLs is first uploaded from local paths. Upload callbacks rewrite the stored extend data
 * with the new file info, then call resendChatMessage, which picks couple or group sending by chat
 * type. Failures reach the caller's BizFailListener, and upload progress goes to the
 * ProcessSubject registered under the stanza id.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.fileprogress.ProcessSubject;
import zenmeto.cn.xiaohui.im.fileprogress.SubjectManager;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class ReSendProcessor {
    private static final String TAG = "ReSendProcessor";
    public static int MAX_RETRY_COUNT = 3;
    //消息重发的超时时间
    public static long resendTimeout = 30000;
    /**
     * Sixty seconds in milliseconds, the same unit as resendTimeout.
     */
    public static final long FILE_TIMEOUT = 60000;
    /**
     * Computed once at class load as 30000 / 1000 = 30; a later change to resendTimeout does not
     * update it or sendTimeoutSeconds.
     */
    public static final long RESEND_TIMEOUT_SECONDS = resendTimeout / 1000;
    public static final long sendTimeoutSeconds = RESEND_TIMEOUT_SECONDS;

    /**
     * Eager singleton; the upload service and DAO below are fetched once when it is built.
     */
    private static final ReSendProcessor INSTANCE = new ReSendProcessor();

    private final FileUploaderService fileUploaderService = FileUploaderService.getInstance();
    private final IMChatDataDao chatDataDao = IMChatDataDao.getInstance();

    public static ReSendProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Reuses the stored stanza id, body and extend data rather than building a new message. Chat
     * types other than user and group are left untouched, and neither listener is called for them.
     */
    private void resendChatMessage(SmackClient smackClient, ChatHistory oldChatHistory, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener) {
        XMPPAccount account = smackClient.account;
        String target = oldChatHistory.getTarget();
        if (ChatType.user.equals(oldChatHistory.getChatType())) {
            LogUtils.v(TAG, "re-send couple chat message :" + oldChatHistory);
            smackClient.sendCoupleMessage(oldChatHistory.getStanzaId(), oldChatHistory.getBody(), oldChatHistory.getExtendData(), target, messageListener);
        } else if (ChatType.group.equals(oldChatHistory.getChatType())) {
            LogUtils.v(TAG, "re-send group chat message :" + oldChatHistory);
            // A group the user has quit is reported through bizFailListener with the state string
            // id from GroupChatService, and nothing is sent.
            if(GroupChatService.getInstance().isQuited(target)){
                bizFailListener.callback(GroupChatService.getInstance().getStateStrId(target),"you are not in the group again.");
            }else {
                smackClient.sendGroupMessage(oldChatHistory.getStanzaId(), oldChatHistory.getBody(), oldChatHistory.getExtendData(), target, oldChatHistory.getFromGroupName(), oldChatHistory.getSubjectId(),messageListener);
            }
        }
    }

    /**
     * Only the stanza id and account are passed on; resultCode and resultDesc are not forwarded.
     */
    private static void saveFailedMessage(ChatHistory oldChatHistory, SmackClient smackClient, int resultCode, String resultDesc) {
        CommonMessageService.getInstance().saveAndBroadcastFailed(oldChatHistory.getStanzaId(), smackClient.account);
    }


    /**
     * Success path of a single-file upload: keeps anonymity data from the old extras, rebuilds the
     * file extras from the upload result and the original create time, stores them, then resends.
     */
    private void resendAfterFileUpload(ChatHistory oldChatHistory, String currentTime, SmackClient smackClient, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener, FileInfo resultFileInfo) {
        String extendData = oldChatHistory.getExtendData();
        Map<String, Serializable> anonymityMap = null;
        try {
            // If the old extend data is not valid JSON the map stays null, and null is passed to
            // the extras builder.
            anonymityMap = AnonymityInfo.getAnonymityMap(new JSONObject(extendData));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String newExtras = AbstractFileExtendDataParser.getFileMessageExtras(oldChatHistory.getCreateTime().getTime(), resultFileInfo, currentTime, anonymityMap);
        // Must run before resendChatMessage, which reads getExtendData() from this same
        // ChatHistory.
        chatDataDao.updateExtendData(oldChatHistory, newExtras);
        resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
    }


    /**
     * Logs and reports a fixed upload-failed string resource; the upload's own code and
     * description are not shown to the user.
     */
    private static void onFileUploadFailed(boolean isImage, ChatHistory oldChatHistory, BizFailListener bizFailListener, int resultCode, String resultDesc) {
        Log.e(TAG, "upload " + (isImage ? "image" : "file") + " failed in resend file:" + oldChatHistory);
        //核心弹窗，提示重传失败
        bizFailListener.callback(R.string.user_im_re_send_file_upload_failed, "upload file failed");
    }


    /**
     * The percentage is computed in long before the int cast, e.g. hasRead 500 of totalSize 2000
     * gives 100*500/2000 = 25; a zero total reports 0 instead of dividing by zero. When no subject
     * is registered for the stanza id, nothing is posted.
     */
    private static void postUploadProgress(ChatHistory oldChatHistory, long totalSize, long hasRead) {
        ProcessSubject processSubject = SubjectManager.getInstance().getSubject(oldChatHistory.getStanzaId());
        if (processSubject != null) {
            processSubject.postProgresss(totalSize == 0 ? 0 : (int) ((100 * hasRead) / totalSize));
        }
    }

    /**
     * Success path of the video upload: builds a new data object from the photo dimensions and
     * both upload results, keeps the old video_time, and records the local photo and video paths
     * before storing and resending.
     */
    private void resendVideoAfterUpload(ChatHistory oldChatHistory, Bitmap photoBitmap, IMVideoContent videoContent, Map fileParams, SmackClient smackClient, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener, Map fileInfoMap) {
        String extendData = oldChatHistory.getExtendData();
        try {
            JSONObject jsonObject = new JSONObject(extendData);
            JSONObject dataJson = jsonObject.optJSONObject("data");
            long videoTime = 0;
            if (dataJson != null) {
                videoTime = dataJson.optLong("video_time");
            }
            JSONObject newDataJson = new JSONObject();

            // A decoded cover bitmap supplies width and height and is recycled right after, so it
            // must not be used again; when decoding gave null, the sizes come from the video
            // content.
            if (photoBitmap != null) {
                newDataJson.put("width", photoBitmap.getWidth());
                newDataJson.put("height", photoBitmap.getHeight());
                photoBitmap.recycle();
            } else {
                newDataJson.put("width", videoContent.getWidth());
                newDataJson.put("height", videoContent.getHeight());
            }

            // The map keys photo and video match the keys put into fileParams in reSendMessage.
            FileInfo photoFileInfo = (FileInfo) fileInfoMap.get("photo");
            newDataJson.put("photo_name", photoFileInfo.getName());
            newDataJson.put("photo_size", photoFileInfo.getSize());
            newDataJson.put("photo_url", photoFileInfo.getUrl());

            FileInfo videoFileInfo = (FileInfo) fileInfoMap.get("video");
            newDataJson.put("video_name", videoFileInfo.getName());
            newDataJson.put("video_size", videoFileInfo.getSize());
            newDataJson.put("video_url", videoFileInfo.getUrl());
            newDataJson.put("video_time", videoTime);

            // Replaces the whole data object, so any other keys under data in the old extras are
            // dropped.
            jsonObject.put("data", newDataJson);
            oldChatHistory.setLocalImagePath(((File) fileParams.get("photo")).getAbsolutePath());
            oldChatHistory.setLocalFilePath(((File) fileParams.get("video")).getAbsolutePath());
            String json = jsonObject.toString();
            chatDataDao.updateExtendData(oldChatHistory, json);
        } catch (JSONException e) {
            // On a JSON failure the extras are left as they were and the message is still resent
            // below.
            LogUtils.e(TAG, e.getMessage(), e);
        }
        resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
    }


    private static void showUploadError(int resultCode, String resultDesc) {
        Log.e(TAG, "upload file failed: " + resultCode + " " + resultDesc);
        // Only result code 1 shows its description as a toast; other codes are just logged.
        if (resultCode == 1) {
            ToastUtils.showShort(resultDesc);
        }
    }

    private static void postFilesProgress(ChatHistory oldChatHistory, long totalSize, long hasRead) {
        ProcessSubject processSubject = SubjectManager.getInstance().getSubject(oldChatHistory.getStanzaId());
        if (processSubject != null) {
            processSubject.postProgresss(totalSize == 0 ? 0 : (int) ((100 * hasRead) / totalSize));
        }
    }


    /**
     * Uploads one local image or file, then hands off to resendAfterFileUpload; a null path and a
     * missing file both end in the not-found callback at the bottom.
     */
    private void uploadLocalFile(SmackClient smackClient, ChatHistory oldChatHistory
            , String localPath, boolean isImage, int isReadFlag, String currentTime, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener) {
        if (localPath != null) {
            File localImage = new File(localPath);
            if (localImage.exists()) {
                //检查文件是否被其他应用占用
                boolean rename = localImage.renameTo(localImage);
                if (!rename) {
                    //核心弹窗，提示本地文件被占用，需要解除占用再重发
                    bizFailListener.callback(R.string.user_im_re_send_local_file_in_use, "local file not found");
                    return;
                }
                fileUploaderService.uploadFile(localImage, isImage, isReadFlag
                        , resultFileInfo -> resendAfterFileUpload(oldChatHistory, currentTime, smackClient, messageListener, bizFailListener, resultFileInfo)
                        , (resultCode, resultDesc) -> onFileUploadFailed(isImage, oldChatHistory, bizFailListener, resultCode, resultDesc)
                        , (totalSize, hasRead) -> postUploadProgress(oldChatHistory, totalSize, hasRead));
                return;
            }
        }
        Log.e(TAG, "local " + (isImage ? "image" : "file") + " not found:" + oldChatHistory);
        //核心弹窗，提示本地文件不存在
        bizFailListener.callback(R.string.user_im_re_send_local_file_not_found, "local file not found");
    }

    /**
     * Uploads the cover photo and the video together under the message id. A failure here only
     * logs and may toast through showUploadError; bizFailListener is not called.
     */
    private void uploadVideoFiles(String stanzaId, SmackClient smackClient, ChatHistory oldChatHistory
            , IMVideoContent videoContent, Map<String, File> fileParams, Bitmap photoBitmap, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener) {
        fileUploaderService.uploadFiles(stanzaId, false, null, fileParams, (fileInfoMap) -> {
                    resendVideoAfterUpload(oldChatHistory, photoBitmap, videoContent, fileParams, smackClient, messageListener, bizFailListener, fileInfoMap);
                }
                , (resultCode, resultDesc) -> {
                    showUploadError(resultCode, resultDesc);
                }
                , (totalSize, hasRead) -> {
                    postFilesProgress(oldChatHistory, totalSize, hasRead);
                });
    }


    /**
     * Loads every history still marked sending for this account and resends each one. The
     * per-message listener only logs the outcome, while business failures such as timeout, a quit
     * group or a missing file mark the message failed through saveFailedMessage.
     */
    public void reSendGoingMessages(SmackClient smackClient, boolean bindSuccess) {
        //重发所有正在发送中的消息
        LogUtils.v(TAG, "begin to resend messages, resumed:" + bindSuccess);
        List<ChatHistory> goingChatHistories = chatDataDao.getSendingChatHistories(smackClient.account);
        for (ChatHistory chatHistory : goingChatHistories) {
            AbstractIMMessage abstractIMMessage = XMPPMessageParser.transform(chatHistory);
            LogUtils.i(TAG, "begin to resend message:" + abstractIMMessage);
            reSendMessage(smackClient, chatHistory, abstractIMMessage, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int resultCode, String resultDesc, int messageBodyType, Message userInfoMessage) {
                    if (resultCode == 0) {
                        LogUtils.i(TAG, "re-send chat message success:" + userInfoMessage);
                    } else {
                        LogUtils.e(TAG, "re-send chat message failed again:" + userInfoMessage);
                    }
                }
            }, (int resultCode, String resultDesc) -> {
                saveFailedMessage(chatHistory, smackClient, resultCode, resultDesc);
            });
        }
    }

    /*
     * 消息重新发送，消息发送超过 resendTimeout 则失败
     */
    public void reSendMessage(SmackClient smackClient, ChatHistory oldChatHistory, AbstractIMMessage imMessage, AbstractNormalXMPPMessageListener messageListener, BizFailListener bizFailListener) {
        AbstractIMMessageContent content = imMessage.getContent();
        long createTime = imMessage.getCreateTime();
        // Age uses SystemTimeService time. E.g. createTime 10000 and now 45000 give 35000 > 30000,
        // so the message fails with code -11; an age of exactly 30000 still resends.
        long now = SystemTimeService.getInstance().getAppccSystemTime();
        if (now - createTime > resendTimeout) {
            //超时则置为send failed
            bizFailListener.callback(-11, "resend message timeout and failed");
            return;
        }
        // Content outside AbstractDownloadableContent carries no file and is resent as stored;
        // downloadable types are resent directly only when their remote URLs are already present.
        if (content instanceof AbstractDownloadableContent) {
            if (content instanceof IMImageContent) {
                IMImageContent imageContent = (IMImageContent) content;
                String originalUrl = imageContent.optString("original_url");
                String thumbUrl = imageContent.optString("thumb_url");
                // The flag is 1 when getSevenRateImgUrl() is not blank, else 0; fire images below
                // pass 2 instead.
                int isReadFlag = StringUtils.isNotBlank(imageContent.getSevenRateImgUrl()) ? 1 : 0;
                // Both original_url and thumb_url must be present to skip the upload; either one
                // missing triggers a full re-upload from the local path.
                if (TextUtils.isEmpty(originalUrl) || TextUtils.isEmpty(thumbUrl)) {
                    //将本地图片进行上传
                    String localPath = imageContent.getLocalPath();
                    uploadLocalFile(smackClient, oldChatHistory, localPath, true, isReadFlag, null, messageListener, bizFailListener);
                } else {
                    resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
                }
            } else if (content instanceof SIMFileContent) {
                SIMFileContent fileContent = (SIMFileContent) content;
                String fileUrl = fileContent.optString("file_url");
                if (TextUtils.isEmpty(fileUrl)) {
                    //如果fileurl不存在，表示文件还没有上传到服务器
                    String localFilePath = fileContent.getLocalPath();
                    uploadLocalFile(smackClient, oldChatHistory, localFilePath, false, 0, null, messageListener, bizFailListener);
                } else {
                    resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
                }
            } else if (content instanceof IMImageFireContent) {
                IMImageFireContent imageContent = (IMImageFireContent) content;
                String originalUrl = imageContent.optString("original_url");
                String thumbUrl = imageContent.optString("thumb_url");
                // Fire images pass their fire time into the rebuilt extras as currentTime; other
                // single-file uploads pass null.
                String currentTime = imageContent.getFireTime();
                if (TextUtils.isEmpty(originalUrl) || TextUtils.isEmpty(thumbUrl)) {
                    //将本地图片进行上传
                    String localPath = imageContent.getLocalPath();
                    uploadLocalFile(smackClient, oldChatHistory, localPath, true, 2, currentTime, messageListener, bizFailListener);
                } else {
                    resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
                }
            } else if (content instanceof IMVideoContent) {
                IMVideoContent videoContent = (IMVideoContent) content;

                String videoUrl = videoContent.optString("video_url");
                if (TextUtils.isEmpty(videoUrl)) {
                    //如果video_url不存在，表示文件还没有上传到服务器
                    String videoFilePath = videoContent.getVideoFilepath();
                    String photoFilePath = videoContent.getPhotoFilepath();

                    File photoFile = new File(photoFilePath);
                    File videoFile = new File(videoFilePath);
                    // Only the video file is checked here; the photo is decoded below and may
                    // yield a null bitmap, which resendVideoAfterUpload handles by taking sizes
                    // from the video content.
                    if (!videoFile.exists()) {
                        //核心弹窗，提示本地文件不存在
                        bizFailListener.callback(R.string.user_im_re_send_local_file_not_found, "local file not found");
                        return;
                    }

                    Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    Map<String, File> fileParams = new HashMap<>();
                    fileParams.put("photo", photoFile);
                    fileParams.put("video", videoFile);

                    // The message id is passed as the upload's stanza id.
                    uploadVideoFiles(imMessage.getMessageId(), smackClient, oldChatHistory, videoContent, fileParams, photoBitmap, messageListener, bizFailListener);
                } else {
                    resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
                }
            } else {
                // Unknown downloadable types are only logged, and neither listener is called.
                Log.e(TAG, "unknown downloadable type error");
            }
        } else {
            resendChatMessage(smackClient, oldChatHistory, messageListener, bizFailListener);
        }

    }

}
