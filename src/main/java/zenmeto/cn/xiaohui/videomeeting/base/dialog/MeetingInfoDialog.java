/*
 * Read-only dialog that shows a meeting's title, scheduled time range, meeting code, creator, host
 * and remark. startDialog packs the MeetingInfo and LoginRequest into the fragment arguments under
 * "subject" and "login_request". onViewCreated then runs initData, which reads them back and fills
 * the views, and initView, which wires the close button. If either argument is missing, initData
 * returns before binding anything and the layout's own texts remain. The copy icon puts the
 * meeting code on the clipboard and shows a toast.
 */
package zenmeto.cn.xiaohui.videomeeting.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DateFormatUtil;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest;
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo;
import zenmeto.cn.xiaohui.videomeeting.dialog.BaseMeetingDialog;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.MeetingInfoPresenter;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.MeetingInfoProtocol;

import org.jetbrains.annotations.NotNull;

public class MeetingInfoDialog extends BaseMeetingDialog<MeetingInfoProtocol.Presenter> implements MeetingInfoProtocol.View {
    /**
     * Set in initData and read by bindCreatorAndHost and showRemark, so those only run after
     * initData has passed its null checks.
     */
    private LoginRequest loginRequest;
    private TextView codeView;

    /**
     * 展示备注
     *
     * @param rootView
     */
    private void showRemark(View rootView) {
        // A null or empty remark leaves tv_backup as the layout defines it.
        if (!TextUtils.isEmpty(loginRequest.getRemark())) {
            TextView tv = rootView.findViewById(R.id.tv_backup);
            tv.setText(loginRequest.getRemark());
        }
    }

    /**
     * 展示会议号
     *
     * @param rootView
     * @param subject
     */
    private void bindCode(View rootView, MeetingInfo subject) {
        codeView = rootView.findViewById(R.id.tv_code);
        // Concatenating with an empty string turns the code into a String, so setText never treats
        // a numeric code as a resource id.
        codeView.setText(subject.getSubjectCode() + "");

        ImageView document_open_btn = rootView.findViewById(R.id.iv_copy);
        // The listener captures the same subject that was displayed, so the copied code matches
        // the shown one.
        document_open_btn.setOnClickListener((view) -> {
            copyMeetingCode(subject,view);
        });
    }

    private void initView(View rootView) {
        bindCloseButton(rootView);
    }

    /**
     * 展示创建人、主持人
     *
     * @param rootView
     * @param subject
     */
    private void bindCreatorAndHost(View rootView, MeetingInfo subject) {
        TextView creator = rootView.findViewById(R.id.tv_creater);
        // The creator comes from the login request, while the host comes from the meeting info.
        creator.setText(loginRequest.getCreatorName());
        // Uses the host's nickname and falls back to the host user name when the nickname is
        // blank.
        String host = StringUtils.isNotBlank(subject.getHostNickname()) ? subject.getHostNickname() : subject.getHostUserName();
        TextView hostView = rootView.findViewById(R.id.tv_host);
        hostView.setText(host);
    }

    /**
     * 展示会议标题
     *
     * @param rootView
     * @param subject
     */
    private void bindTitle(View rootView, MeetingInfo subject) {
        TextView subjectNameView = rootView.findViewById(R.id.tv_title);
        subjectNameView.setText(subject.getNaturalName());
    }

    /**
     * 展示预约时间
     *
     * @param rootView
     * @param subject
     */
    private void bindTime(View rootView, MeetingInfo subject) {
        // Both ends use the same year-month-day, 24-hour pattern and are joined as "start ~ end"
        // on one line.
        String startTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", subject.getPreStartAt());
        String endTimeStr = DateFormatUtil.format("yyyy年MM月dd日 HH:mm", subject.getPreEndAt());
        String resultStr = startTimeStr + " ~ " + endTimeStr;
        TextView timeView = rootView.findViewById(R.id.tv_time);
        timeView.setText(resultStr);
    }

    /**
     * 复制会议号
     *
     * @param subject
     * @param view
     */
    private void copyMeetingCode(MeetingInfo subject, View view) {
        // Returns without copying when the fragment has no Context, because the clipboard call
        // needs one.
        Context context = getContext();
        if (context == null) {
            return;
        }
        CommonUtils.copy(context, subject.getSubjectCode() + "");
        ToastUtil.getInstance().showToast(getResources().getString(R.string.meeting_code_copy_success));
    }

    /*
    * 退出按钮
    * */
    private void closeDialog(View view) {
        super.dismiss();
    }

    private void bindCloseButton(View rootView) {
        ImageView closeButtonView = rootView.findViewById(R.id.ivClose);
        closeButtonView.setOnClickListener((view) -> {
            closeDialog(view);
        });
    }

    /**
     * 启动会议信息窗口
     *
     * @param meetingInfo
     * @param loginRequest
     * @return win
     */
    public static MeetingInfoDialog startDialog(MeetingInfo meetingInfo, LoginRequest loginRequest) {
        Bundle args = new Bundle();
        // These keys must match the ones initData reads, and both objects are stored as
        // Serializable.
        args.putSerializable("subject", meetingInfo);
        args.putSerializable("login_request", loginRequest);
        MeetingInfoDialog dialog = new MeetingInfoDialog();
        dialog.setCancelable(true);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_meeting_info;
    }

    @Override
    public void initData(@NotNull View rootView) {

        // The checks run in order: arguments, then subject, then login request. A missing login
        // request therefore also leaves the title, time and code unbound.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        MeetingInfo meetingInfo = (MeetingInfo) arguments.getSerializable("subject");
        if (meetingInfo == null) {
            return;
        }
        loginRequest = (LoginRequest) arguments.getSerializable("login_request");
        if (loginRequest == null) {
            return;
        }
        bindTitle(rootView, meetingInfo);
        bindTime(rootView, meetingInfo);
        bindCode(rootView, meetingInfo);
        bindCreatorAndHost(rootView, meetingInfo);
        showRemark(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first, but initView does not depend on it, so the close button works even
        // when data binding stopped early.
        initData(view);
        initView(view);
    }

    @NotNull
    @Override
    public MeetingInfoProtocol.Presenter initPresenter() {
        return new MeetingInfoPresenter(this);
    }
}
