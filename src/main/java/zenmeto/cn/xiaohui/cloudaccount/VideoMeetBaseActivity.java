/*
 * Base screen for a video meeting. It reads the meeting id and master flag from the launching
 * intent, loads the meeting through VideoMeetingService and keeps the result for subclasses. Event
 * bus messages drive reloads: a manual close or a detail update reloads silently, a meeting-close
 * event records status 3 or 4 and reloads behind a loading dialog, and a delete event closes the
 * screen. initView starts a 20-second polling reload, and any load error finishes the activity
 * through handleBizError.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualCloseMeetingEvent;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualDeleteMeetingEvent;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMeetBaseActivity extends BaseNeedLoginBizActivity {
    /**
     * Meeting status code set by events, numbered as noted in endMeetingMSG; it stays zero until
     * an event arrives.
     */
    int status;
    boolean isMaster;
    String meetingId;
    VideoMeetingBean videoMeetingBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Registration happens here once and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        meetingId = intent.getStringExtra("meetingId");
        isMaster = intent.getBooleanExtra("isMaster", false);
    }

    public String getMeetingId() {
        return meetingId;
    }


    protected void loadVideoMeeting(LoadingDialog dialog) {
        // The success and failure callbacks both dismiss the dialog first; silent reloads pass a
        // null dialog.
        VideoMeetingService.getInstance().getVideoMeeting(getMeetingId()
                , videoMeetingBean -> onMeetingLoaded(dialog, videoMeetingBean)
                , (code, msg) -> onMeetingLoadError(dialog, code, msg)
        );
    }


    private void onMeetingLoadError(LoadingDialog dialog, int code, String msg) {
        CommonUtils.dimissDialog(dialog);
        handleBizError(code, msg);
    }


    private void onMeetingLoaded(LoadingDialog dialog, VideoMeetingBean videoMeetingBean) {
        CommonUtils.dimissDialog(dialog);
        setVideoMeetingBean(videoMeetingBean);
    }

    @Override
    public void handleBizError(int bizCode, String errorMsg) {
        super.handleBizError(bizCode, errorMsg);
        // Every business error closes the screen after the base class handles it, so a failed
        // background reload also exits.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void registerManualCloseMeetingEvent(ManualCloseMeetingEvent refreshEvent) {
        status = refreshEvent.getCurrentStatus();
        loadVideoMeeting(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateVideoMeeting(UpdateVideoMeetingDetailEvent refreshEvent) {
        loadVideoMeeting(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void deleteMeetingEvent(ManualDeleteMeetingEvent deleteMeetingEvent) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void endMeetingMSG(MeetingCloseEvent event) {
        //1可以签到  2 进行中 3结束会议 4已经取消的会议 :
        status = event.getCancel() ? 4 : 3;
        // The dialog stays up until the load callback dismisses it, on success or on error.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        loadVideoMeeting(dialog);
    }

    protected void updateViewState(View view) {
        if (view != null) {
            // Needs a loaded meeting; the view stays tappable only while the meeting allows
            // updates.
            view.setClickable(videoMeetingBean.isCanUpdaOpen());
            view.setFocusable(videoMeetingBean.isCanUpdaOpen());
        }
    }

    protected void openMemberList() {
        // Blocks opening before the first load completes, because the member screen is passed the
        // meeting object.
        if (videoMeetingBean == null) {
            showToast("还未初始化，请稍后再试！");
            return;
        }
        Intent intent = new Intent(this, SeeVideoMeetingMemberActivity.class);
        intent.putExtra("id", meetingId);
        intent.putExtra("info", videoMeetingBean);
        startActivity(intent);
    }

    public VideoMeetingBean getVideoMeetingBean() {
        return videoMeetingBean;
    }

    public void setVideoMeetingBean(VideoMeetingBean videoMeetingBean) {
        this.videoMeetingBean = videoMeetingBean;
    }

    protected void setAcceptedNum(TextView tvTakeIn, int acc_count) {
        // For example, 5 gives "5人已接收邀请".
        tvTakeIn.setText(String.format("%s人已接收邀请", acc_count));
    }

    protected void showText(TextView tvTakeIn, String text) {
        tvTakeIn.setText(text);
    }

    void initView() {
        // The first tick fires at once, then one fires every 20 seconds; the subscription is held
        // in compositeDisposable.
        compositeDisposable.add(Observable.interval(0, 20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick));
    }

    private void onRefreshTick(Long tick) throws Exception {
        // Reloads are skipped once the activity is finishing, since a tick can still arrive after
        // finish is requested.
        if (isFinishing() ) {
            return;
        }
        loadVideoMeeting(null);
    }
}
