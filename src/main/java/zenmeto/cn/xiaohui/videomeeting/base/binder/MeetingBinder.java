/*
 * Exposes one MeetingServiceImpl to clients of a bound service through the IMeetingBinder
 * interface. The constructor stores the service, and every getter forwards to that same instance,
 * so the operator, capture, share-material and audio objects a client receives all belong to one
 * service object. A client casts the returned binder, may call getService to hold it by its
 * interface type, then registers listeners or fetches the sub-services it needs.
 */
package zenmeto.cn.xiaohui.videomeeting.base.binder;

import android.os.Binder;

import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingBinder;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingListener;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial;
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager;

public final class MeetingBinder  extends Binder implements IMeetingBinder {
    
    /**
     * Set once by the constructor; only addMeetingListener checks it for null, so a null service
     * makes the other getters throw NullPointerException.
     */
    private MeetingServiceImpl meetingService    ;
    public MeetingBinder(MeetingServiceImpl meetingService ) {
        this.meetingService = meetingService ;
    }

    /**
     * Returns this binder itself, so callers get the interface view without a new object being
     * made.
     */
    public IMeetingBinder getService() {
        return this;
    }

    /**
     * A null listener or a null service is silently ignored; nothing tells the caller the listener
     * was not added.
     */
    public void addMeetingListener(IMeetingListener meetingListener) {
        if(meetingService!= null && meetingListener  != null  ){
            meetingService.addMeetingListener(meetingListener);
        }
    }

    @Override
    public IMeetingOperator getMeetingOperatorService() {
        return meetingService.getMeetingOperatorImpl();
    }

    @Override
    public IMediaCapture getMediaCaptureService() {
        return meetingService.getMediaCaptureImpl();
    }

    @Override
    public IShareMaterial getShareMaterialService() {
        return meetingService.getShareMaterialImpl();
    }

    @Override
    public AudioModuleManager getAudioModuleManager() {
        return meetingService.getAudioModuleManager();
    }

    @Override
    public MeetingServiceImpl getMeetingServiceImpl() {
        return meetingService ;
    }
}
