/*
 * Builds a one-to-one call from the caller's and friend's details and hands it to
 * JitsiMeetActivity to run. Callers get a CallingRequestBuilder from builder(), set its fields,
 * call build() and then startCall(); the built request holds only those copied values. startCall
 * packs both identities into JitsiMeetUserInfo, forms the conference options and launches the
 * activity with callbacks that pass cancel and navigation events to the supplied listeners. On the
 * caller side the cancel and close callbacks also stop the shared MediaPlayerRepository ring.
 */
package org.jitsi.meet.mysdk;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;

/**
 * Description:<br> 呼叫信息<br>
 */

public class CallingRequest {

    /** 呼叫信息*/
    public static final String GO_ACTIVITY_ACTIONS = "zenmeto.cn.xiaohui.JitsiMeetActivity.jitstMeetAction";
    // 取消呼叫广播
    public static final String FRIEND_CANCEL_CALLING  = "zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling";

    /**
     * 是否正在接收电话
     */
    public static volatile boolean isReceivingCallNotification;

    /**
     * isHost decides caller behaviour: the ring repository is touched and stopped only when it is
     * true.
     */
    private boolean isHost;
    private String strRoomId;
    /**
     * isAudio goes into the user info as voice mode and its negation is passed to launch, while
     * the conference options always keep audio-only off.
     */
    private boolean isAudio;
    private String strFriendUserId;
    private String strTrueNameMine;
    private String strPhotoUrlMine;
    private String strPhotoUrlFriend;
    private String strTrueNameFriend;
    private CancelCallListener cancelCallListener;
    private CommonListener commonListener;


    /**
     * User info is filled first because the options embed it, then the ring repository is
     * prepared, and only then is the activity started.
     */
    public void startCall(Context activity) {
        JitsiMeetUserInfo jitsiMeetUserInfo = new JitsiMeetUserInfo();
        jitsiMeetUserInfo.setDisplayName(strTrueNameMine);
        // The own avatar has to be a URL object, so a malformed string becomes a null avatar
        // instead of failing the call; the friend avatar stays a plain string.
        jitsiMeetUserInfo.setAvatar(buildUrl(strPhotoUrlMine));
        jitsiMeetUserInfo.setFriendAvatarURL(strPhotoUrlFriend);
        jitsiMeetUserInfo.setFriendName(strTrueNameFriend);
        jitsiMeetUserInfo.setIsVoiceMode(isAudio);
        jitsiMeetUserInfo.setIsHost(isHost);

        // The room is the fixed conference base plus strRoomId, so both sides reach the same room
        // only when they share that id; picture-in-picture is on and system call integration is
        // off.
        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setAudioOnly(false)
                .setRoom("https://videocall.example/" + strRoomId)
                .setUserInfo(jitsiMeetUserInfo)
                .setFeatureFlag("pip.enabled",true)
                .setFeatureFlag("call-integration.enabled",false)
                .build();
        playRingWav(activity,isHost);
        // cancelCallListener is called directly here, so the builder must be given one before the
        // call starts.
        JitsiMeetActivity.launch(activity, options, (b,userId,host) -> {
            cancelCallListener.callback(b,userId,host);
            //关闭通话铃声
            stopRingWav(isHost);
        }, () -> {
            //关闭通话铃声
            stopRingWav(isHost);
        },strFriendUserId,strTrueNameMine,strPhotoUrlMine,!isAudio,isHost,type->{
            // commonListener is optional; navigation types are dropped when none was set.
            if (null!=commonListener){
                commonListener.callback(type);
            }
        });
    }

    /**
     * 关闭通话铃声
     */
    private void stopRingWav(boolean isHost) {
        // Only the caller side stops playback and vibration here; a non-host request leaves any
        // ring running.
        if (isHost) {
            MediaPlayerRepository.getInstance().stopPlay();
        }
    }

    /**
     * 主叫时初始化铃声播放器
     */
    private void playRingWav(Context activity,boolean isHost) {
        // For the caller this only creates or fetches the shared repository and does not call
        // startPlay.
        if (isHost) {
            MediaPlayerRepository.getInstance();
        }
    }

    private URL buildUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Reads JitsiMeetActivity's calling status, so it needs no request instance.
     */
    public static boolean isCallingNow(){
        return JitsiMeetActivity.getCallingStatus();
    }

    public static CallingRequestBuilder builder() {
        return new CallingRequestBuilder();
    }

    public static final class CallingRequestBuilder {
        /**
         * 是否为主叫
         */
        private boolean isHost;
        private String strRoomId;
        private boolean isAudio;
        private String strFriendUserId;
        private CancelCallListener cancelCallListener;
        private CommonListener commonListener;

        /**
         * 我方头像
         */
        private String strPhotoUrlMine;


        /**
         * 他方头像
         */
        private String strPhotoUrlFriend;
        /**
         * 我方姓名
         */
        private String strTrueNameMine;
        /**
         * 他方姓名
         */
        private String strTrueNameFriend;

        /**
         * Private, so builders come only from CallingRequest.builder().
         */
        private CallingRequestBuilder() {
        }

        public CallingRequestBuilder strTrueNameMine(String strTrueNameMine) {
            this.strTrueNameMine = strTrueNameMine;
            return this;
        }

        public CallingRequestBuilder strPhotoUrlMine(String strPhotoUrlMine) {
            this.strPhotoUrlMine = strPhotoUrlMine;
            return this;
        }


        public CallingRequestBuilder strPhotoUrlFriend(String strPhotoUrlFriend) {
            this.strPhotoUrlFriend = strPhotoUrlFriend;
            return this;
        }

        public CallingRequestBuilder strTrueNameFriend(String strTrueNameFriend) {
            this.strTrueNameFriend = strTrueNameFriend;
            return this;
        }

        public CallingRequestBuilder isAudio(boolean isAudio) {
            this.isAudio = isAudio;
            return this;
        }

        public CallingRequestBuilder isHost(boolean isHost) {
            this.isHost = isHost;
            return this;
        }

        public CallingRequestBuilder strRoomId(String strRoomId) {
            this.strRoomId = strRoomId;
            return this;
        }


        public CallingRequestBuilder strFriendUserId(String userId) {
            this.strFriendUserId = userId;
            return this;
        }


        public CallingRequestBuilder cancelCallListener(CancelCallListener cancelCallListener) {
            this.cancelCallListener = cancelCallListener;
            return this;
        }


        public CallingRequestBuilder commonListener(CommonListener listener) {
            this.commonListener = listener;
            return this;
        }

        /**
         * Copies every field into a new request; unset strings stay null and unset flags false, so
         * leaving isHost unset makes a non-host request.
         */
        public CallingRequest build() {

            CallingRequest callingRequest = new CallingRequest();

            callingRequest.strPhotoUrlMine = this.strPhotoUrlMine;
            callingRequest.strPhotoUrlFriend = this.strPhotoUrlFriend;
            callingRequest.strTrueNameFriend = this.strTrueNameFriend;
            callingRequest.strRoomId = this.strRoomId;
            callingRequest.isAudio = this.isAudio;
            callingRequest.strFriendUserId = this.strFriendUserId;
            callingRequest.isHost = this.isHost;
            callingRequest.strTrueNameMine = this.strTrueNameMine;
            callingRequest.cancelCallListener = this.cancelCallListener;
            callingRequest.commonListener = this.commonListener;
            return callingRequest;
        }
    }
}
