package org.jitsi.meet.sdk;

public interface CommonListener {

    /**
     * 画中画模式变化时的回调
     * @param options   会议对应的options
     * @param inPictureInPictureMode 是否进入到画中画模式
     */
    void onPipModeCallBack(JitsiMeetConferenceOptions options,boolean inPictureInPictureMode);


    /**
     * Receivers of callback(int) tell actions apart by these numbers. Keep every value distinct.
     */
    int ACTION_GO_HOME =1;
    int ACTION_GO_ADDRESS_BOOK =2;
    int ACTION_HAND_UP =3;
    int ACTION_WILL_JOIN_CONFERENCE =4;

    int ACTION_CONFERENCE_JOINED=5;
    int ACTION_CONFERENCE_TERMINATE =6;
    int ACTION_RESUME_TO_ACTIVITY = 7;


    /**
     * 自定义View的事件回调
     * @param action one of ACTION define
     */
    void callback(int action);

}
