/*
 * Shows login devices waiting to be cleaned. initPage sets the note text and list divider,
 * subscribes to the view model's LiveData, then requests the list for the current chat server and
 * IM user taken from the user route service. The observer fills a new adapter on success, or shows
 * the server message or a generic error. In every case it then hides the loading dialog.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityDeviceCleanListBinding;
import zenmeto.cn.xiaohui.mvvm.adapter.DeviceCleanListAdapter;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListInputBean;
import zenmeto.cn.xiaohui.mvvm.view.RecyclerViewItemDecoration;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;

public class DeviceCleanListActivity extends BaseMvvmActivity<ActivityDeviceCleanListBinding, DevicesViewModel> {
    private DeviceCleanListAdapter adapter;

    public static void goToPage(Context context) {
        Intent intent = new Intent(context, DeviceCleanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_clean_list_title);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        ((ActivityDeviceCleanListBinding)mViewDataBinding).
                clDevicesListNote.tvMvvmNote.setText(R.string.device_clean_note);
        initRecyclerDecoration();

        // Uses this activity as the lifecycle owner, so LiveData stops delivering once the
        // activity is destroyed.
        mViewModule.getLoginCleanListData().observe(this,this::onLoginCleanListLoaded);


        //加载待清理的登录设备列表
        loadLoginCleanList();
    }

    private void loadLoginCleanList() {
        // The dialog shows with an empty message and is dismissed in onLoginCleanListLoaded
        // whatever the outcome.
        showLoading("");
        LoginCleanListInputBean bean = new LoginCleanListInputBean();
        UserRouteService userRouteService =
                (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        bean.setChatserverId(userRouteService.getChatServerId());
        bean.setImUserName(userRouteService.getImUserId());
        bean.setStatuses("1");
        mViewModule.getLoginCleanList(bean);
    }

    @Override
    protected DevicesViewModel createViewModel() {
        return new DevicesViewModel();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_clean_list;
    }

    private void onLoginCleanListLoaded(LoginCleanListBean loginCleanListBean){
        // Success builds a fresh adapter and layout manager, so a reload replaces the list instead
        // of appending to it. A non-null failure shows the server's message; null shows the
        // generic request error.
        if(loginCleanListBean!=null&&loginCleanListBean.success()){
            adapter = new DeviceCleanListAdapter();
            adapter.addData(loginCleanListBean.data);
            ((ActivityDeviceCleanListBinding)mViewDataBinding).rvDeviceCleanList.setLayoutManager(new LinearLayoutManager(this));
            ((ActivityDeviceCleanListBinding)mViewDataBinding).rvDeviceCleanList.setAdapter(adapter);
        }else if(loginCleanListBean!=null){
            showToast(loginCleanListBean.message);
        }else{
            showErrorToast();
        }
        dismissLoading();
    }

    private void initRecyclerDecoration() {
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration();
        // Dividers are inset 16 dp from the left and 1 dp tall, converted to pixels for the
        // current density.
        decoration.setLeft(DensityUtils.dp2px(16f));
        decoration.setHeightDivider(DensityUtils.dp2px(1f));
        decoration.setDivider(getResources().getDrawable(R.drawable.list_divider_f5f5f5));
        ((ActivityDeviceCleanListBinding)mViewDataBinding).rvDeviceCleanList.addItemDecoration(decoration);
    }
}
