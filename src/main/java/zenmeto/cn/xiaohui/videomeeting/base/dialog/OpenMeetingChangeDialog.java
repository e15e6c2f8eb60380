/*
 * Bottom-sheet dialog that lists the meeting permission choices through ItemAdapter and preselects
 * the meeting's current open status. newInstance stores the MeetingInfo under "subject".
 * onViewCreated wires the cancel row and builds the list, handing the adapter whatever listener
 * was set through setOnItemClickCommonListener. That setter therefore has to be called before the
 * view is created for row taps to reach the listener. onActivityCreated resizes the dialog window.
 */
package zenmeto.cn.xiaohui.videomeeting.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.utils.DividerItemDecoration;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.util.EnvironmentUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 会议设置 更改权限
 */
public class OpenMeetingChangeDialog extends BaseBottomDialog {
    /**
     * Copied into the adapter when the list is built, so setting a new listener later does not
     * reach the adapter that already exists.
     */
    private OnItemClickCommonListener listener;

    private void initPermissionList(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = rootView.findViewById(R.id.rcv_change_permission);
        Bundle arguments = getArguments();
        MeetingInfo meetingInfo;
        // 默认公开
        int openStatus = 1;
        // Missing arguments and a missing subject both fall back to 1 (public). Otherwise the
        // meeting's open value is passed to the adapter unchanged.
        if(arguments != null) {
            meetingInfo = (MeetingInfo) arguments.getSerializable("subject");
            if (meetingInfo == null) {
                openStatus = 1;
            } else {
                openStatus = meetingInfo.getOpen();
            }
        }
        // The adapter needs this Context to load its label strings in setPermissionType.
        ItemAdapter adapter = new ItemAdapter(getContext(), listener);
        recyclerView.setAdapter(adapter);
        adapter.setPermissionType(openStatus);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
    }


    private void closeDialog(View view) {
        super.dismiss();
    }

    private void bindCancelButton(View rootView) {
        LinearLayout confirmbtn = rootView.findViewById(R.id.ll_cancel);
        confirmbtn.setOnClickListener((view) -> {
            closeDialog(view);
        });
    }

    private void setupViews(View view){
        bindCancelButton(view);
        initPermissionList(view);
    }

    /**
     * 启动会议窗口
     *
     * @return win
     */
    public static OpenMeetingChangeDialog newInstance(MeetingInfo meetingInfo) {
        Bundle args = new Bundle();
        args.putSerializable("subject", meetingInfo);
        OpenMeetingChangeDialog dialog = new OpenMeetingChangeDialog();
        dialog.setCancelable(true);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_meeting_setting_change_permission;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setAttributes(EnvironmentUtils.getLayoutParams(getContext(), window));
        // The width is the environment width and the height is the environment height plus 65 dp
        // converted to pixels.
        window.setLayout(EnvironmentUtils.getWidth(getContext()), EnvironmentUtils.getHeight(getContext()) + DensityUtils.dp2px(65.0F));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NotNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setupViews(rootView);
    }

    @Override
    protected void initContentView(View rootView) {

    }

    /**
     * Call this before the dialog is shown, because the listener is read only when the list is
     * built in onViewCreated.
     */
    public void setOnItemClickCommonListener(OnItemClickCommonListener listener) {
        this.listener = listener;
    }
}
