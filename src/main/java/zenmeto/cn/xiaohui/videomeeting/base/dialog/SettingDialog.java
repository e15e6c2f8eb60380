/*
 * Meeting settings dialog whose controls read from and write to the meeting info held by
 * MeetingContext, and which sends changes through a MeetingSettingPresenter. onViewCreated stores
 * the root view and binds the host-only rows against the attendee-only exit-confirm row, the close
 * button, the permission label with its picker, and three switches. Picking a permission updates
 * the context at once and remembers the old value in previousOpen. setOpenMeetingStatusSucc then
 * refreshes the label and posts SubjectChangedEvent, while setOpenMeetingStatusFail restores the
 * old value. Every binding except the watermark one reads MeetingContext without a null check.
 */
package zenmeto.cn.xiaohui.videomeeting.base.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.util.PermissionTypeUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo;
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.dialog.BaseMeetingDialog;
import zenmeto.cn.xiaohui.videomeeting.dialog.OpenMeetingtipsDialog;
import zenmeto.cn.xiaohui.videomeeting.presenter.setting.MeetingSettingPresenter;
import zenmeto.cn.xiaohui.videomeeting.presenter.setting.MeetingSettingProtocol;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SettingDialog extends BaseMeetingDialog<MeetingSettingProtocol.Presenter> implements MeetingSettingProtocol.View, OnItemClickCommonListener {
    /**
     * Read when the watermark switch is bound, then resent unchanged with every toggle.
     */
    private String watermarkContent;
    private TextView permissionText;
    private SwitchCompat quickShareSwitch;
    private SwitchCompat quitConfirmSwitch;
    private SwitchCompat waterMarkSwitch;
    private LoadingDialog loadingDialog;
    private OpenMeetingChangeDialog permissionDialog;
    private RelativeLayout openMeetingLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout waterMarkLayout;
    private RelativeLayout exitConfirmLayout;
    /**
     * Set in onViewCreated before init(), and every bind method looks up its views through it.
     */
    private View rootView;
    /**
     * The open value from before the latest permission pick, put back by setOpenMeetingStatusFail.
     */
    private int previousOpen;

    private void init() {
        initView();
    }

    private void initView() {
        bindHostVisibility();
        bindCloseButton();
        bindPermissionViews();
        bindQuickShareSwitch();
        bindWaterMarkSwitch();
        bindQuitConfirmSwitch();
    }

    /**
     * 绑定退出确认开关
     */
    private void bindQuitConfirmSwitch() {
        quitConfirmSwitch = this.rootView.findViewById(R.id.sc_exit);
        // The switch shows the disableQuitAlert flag directly, so checked means the stored flag is
        // true.
        boolean disableQuitAlert = MeetingContext.getInstanceOrNull().getMeetingInfo().getSetting().getDisableQuitAlert();
        quitConfirmSwitch.setChecked(disableQuitAlert);
        // setChecked runs before the listener is attached, so the initial value does not trigger a
        // presenter call. The same order holds for the other two switches.
        quitConfirmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The context flag is updated only when toggleQuitConfirmSucc is called back.
                presenter.toggleQuitConfirm(isChecked);
            }
        });
    }

    /**
     * 主持人的可见性
     */
    private void bindHostVisibility() {
        openMeetingLayout = this.rootView.findViewById(R.id.rl_open_meeting);
        scanLayout = this.rootView.findViewById(R.id.rl_scan);
        waterMarkLayout = this.rootView.findViewById(R.id.rl_water_mark);
        exitConfirmLayout = this.rootView.findViewById(R.id.rl_exit_confirm);
        // Hosts see the permission, quick share and watermark rows but not the exit-confirm row,
        // and everyone else sees only the exit-confirm row.
        if (MeetingContext.getInstanceOrNull().isHost()) {
            //如果是主持人
            openMeetingLayout.setVisibility(View.VISIBLE);
            scanLayout.setVisibility(View.VISIBLE);
            waterMarkLayout.setVisibility(View.VISIBLE);
            exitConfirmLayout.setVisibility(View.GONE);
        } else {
            exitConfirmLayout.setVisibility(View.VISIBLE);
            openMeetingLayout.setVisibility(View.GONE);
            scanLayout.setVisibility(View.GONE);
            waterMarkLayout.setVisibility(View.GONE);

        }
    }

    private void closeDialog(View view) {
        super.dismiss();
    }

    /**
     * 显示窗口
     *
     * @param view
     */
    private void showOpenMeetingTips(View view) {
        OpenMeetingtipsDialog.newInstance().show(getParentFragmentManager(), "");
    }

    private void showPermissionDialog(View view) {
        // A new picker is created on each tap from the context's current meeting info, with this
        // dialog as its listener so a pick arrives in onClick.
        permissionDialog = OpenMeetingChangeDialog.newInstance(MeetingContext.getInstanceOrNull().getMeetingInfo());
        permissionDialog.setOnItemClickCommonListener(this);
        permissionDialog.show(getParentFragmentManager(), "");
    }

    private void onWaterMarkToggled(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch's state instead of isChecked, and the two agree inside the change
        // listener.
        presenter.toggleWaterMark(waterMarkSwitch.isChecked(), watermarkContent);
    }

    /**
     * 绑定快速分享
     */
    private void bindQuickShareSwitch() {
        quickShareSwitch = this.rootView.findViewById(R.id.sc_scan);
        quickShareSwitch.setChecked(MeetingContext.getInstanceOrNull().getMeetingInfo().getQuickShare());
        quickShareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.toggleQrCodeQuickShare(quickShareSwitch.isChecked());
            }
        });
    }


    /**
     * 启动窗口
     */
    public static SettingDialog startDialog() {
        // Takes no arguments, because all of its data comes from MeetingContext.
        SettingDialog dialog = new SettingDialog();
        dialog.setCancelable(true);
        return dialog;
    }

    private void bindCloseButton() {
        ImageView closeButtonView = this.rootView.findViewById(R.id.ivClose);
        closeButtonView.setOnClickListener((view) -> {
            closeDialog(view);
        });
    }

    /**
     * 绑定权限相关的视图
     */
    private void bindPermissionViews() {
        TextView settingTipsView = this.rootView.findViewById(R.id.tvOpenMeetingTips);
        settingTipsView.setOnClickListener((view) -> {
            showOpenMeetingTips(view);
        });

        permissionText = this.rootView.findViewById(R.id.tvOpenMeetingPermission);
        // The label text is looked up from the meeting's current open value.
        permissionText.setText(PermissionTypeUtils.getStringByOpenType(getContext(), MeetingContext.getInstanceOrNull().getMeetingInfo().getOpen()));
        permissionText.setOnClickListener((view) -> {
            showPermissionDialog(view);
        });

    }

    private void bindWaterMarkSwitch() {
        waterMarkSwitch = this.rootView.findViewById(R.id.sc_water_mark);
        boolean openWaterMark = false;
        // This is the only binding that checks for a missing context or meeting info. If either is
        // absent, the switch starts off and watermarkContent stays null.
        if (MeetingContext.getInstanceOrNull() != null && MeetingContext.getInstanceOrNull().getMeetingInfo() != null) {
            openWaterMark = MeetingContext.getInstanceOrNull().getMeetingInfo().getWatermarkSetting().getEnable();
            watermarkContent = MeetingContext.getInstanceOrNull().getMeetingInfo().getWatermarkSetting().getContent();
        }
        waterMarkSwitch.setChecked(openWaterMark);
        waterMarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWaterMarkToggled(buttonView, isChecked);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_meeting_setting;
    }


    @Override
    public void onClick(Object data, int type) {
        // For example, with the current open value 1 and a pick of invite (type 2), previousOpen
        // becomes 1 and the context is set to 2 at once. The picker then closes and the presenter
        // is asked to apply 2, and a failure callback puts 1 back.
        previousOpen = MeetingContext.getInstanceOrNull().getMeetingInfo().getOpen();
        MeetingContext.getInstanceOrNull().getMeetingInfo().setOpen(type);
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        //更新切换权限
        presenter.setMeeting(type);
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
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NotNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        init();
    }

    @Override
    public void setOpenMeetingStatusFail(int type) {
        // Reverts the change made in onClick. The label was not touched on failure, so only the
        // context needs restoring.
        MeetingContext.getInstanceOrNull().getMeetingInfo().setOpen(previousOpen);
        ToastUtil.getInstance().showToast(getResources().getString(R.string.update_videomeeting_failed));
        // The loading dialog exists only after showLoadingDialog has run.
        if (loadingDialog != null && getContext() != null) {
            loadingDialog.dismiss();

        }
    }

    @Override
    public void setOpenMeetingStatusSucc(int type) {
        // The label reads the context value set in onClick, not the callback's type.
        permissionText.setText(PermissionTypeUtils.getStringByOpenType(getContext(), MeetingContext.getInstanceOrNull().getMeetingInfo().getOpen()));
        ToastUtil.getInstance().showToast(getResources().getString(R.string.update_videomeeting_suc));
        if (loadingDialog != null && getContext() != null) {
            loadingDialog.dismiss();
        }
        // Tells EventBus subscribers that the meeting subject has changed.
        EventBus.getDefault().post(new SubjectChangedEvent());
    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new LoadingDialog and replaces the field, and the status callbacks
        // dismiss only the one stored in the field.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    @Override
    public void toggleQuitConfirmSucc(boolean enabled) {
        // Stores the confirmed value, so the switch starts in this state the next time the dialog
        // is built.
        MeetingContext.getInstanceOrNull().getMeetingInfo().getSetting().setDisableQuitAlert(enabled);
    }

    @Override
    public void toggleQuitConfirmFailed(boolean enabled) {

    }

    @Override
    public void getExitMeetingAlertSettingSucc(boolean disable) {

    }

    @NotNull
    @Override
    public MeetingSettingProtocol.Presenter initPresenter() {
        return new MeetingSettingPresenter(this);
    }

    @Override
    public void initData(@NotNull View rootView) {

    }

    @Override
    public void showSubjectInfo(@NotNull MeetingInfo subjectInfo) {

    }


}
