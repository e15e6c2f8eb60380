/*
 * A debug screen whose public methods that take a View, the form Android uses for layout onClick
 * handlers, each send one DevicesViewModel request with fixed inputs or open a related screen.
 * Observers registered in initPage only log the list and add-result values. The clean-finish
 * result goes to an empty listener, and the clean-check result is not observed here.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityDeviceManageTestBinding;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanFinishInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListInputBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ViewModelListener;
import zenmeto.com.xhbizlib.model.BasePojo;

public class DevicesManageTestActivity extends BaseMvvmActivity<ActivityDeviceManageTestBinding, DevicesViewModel> {

    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, DevicesManageTestActivity.class));
    }

    /**
     * 显示获取登录列表
     */
    public void btnList(View view) {
        // Sends the same list request as DeviceManageActivity, using the chat server id and IM
        // user name from the user route service.
        loadLoginList();
    }

    private void loadLoginList() {
        LoginListInputBean inputBean = new LoginListInputBean();

        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();

        inputBean.setChatserver_id(userRouteService.getChatServerId());
        inputBean.setIm_user_name(userRouteService.getImUserId());

        mViewModule.getAppLoginList(inputBean);
    }

    public void btnAdd(View view) {
        // Opens the real device manage screen; nothing is added from here.
        DeviceManageActivity.goToPage(this);
    }

    private void logLoginListBean(LoginListBean loginListBean) {
        // Logs only the data field of each list value the view model posts.
        LogUtils.i(getClass().getSimpleName(), "loginListBean=" + loginListBean.data);
    }

    private void logLoginAddBean(BasePojo bean) {
        LogUtils.i(getClass().getSimpleName(), "loginAddBean=" + bean.message);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_devices_list);
    }


    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Both observers only write to the log; nothing on screen changes.
        mViewModule.getLoginListBeanData().observe(this, (bean) -> logLoginListBean(bean));
        mViewModule.getLoginAddBeanData().observe(this, (bean) -> logLoginAddBean(bean));
    }

    /**
     * 请求删除登录设备
     */
    private void postLoginClean() {
        LoginCleanAddInputBean inputBean = new LoginCleanAddInputBean();
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        inputBean.setChatserver_id(userRouteService.getChatServerId());
        inputBean.setIm_user_name(userRouteService.getImUserId());
        // Uses a fixed login id instead of one chosen from a list.
        inputBean.setApp_login_id("15");

        mViewModule.postLoginCleanAdd(inputBean);
    }

    public void btnClean(View view) {
        postLoginClean();
    }

    public void btnCleanList(View view) {
        DeviceCleanListActivity.goToPage(this);
    }

    public void btnCleanFinish(View view) {
        postCleanFinish();
    }

    private void postCleanFinish() {
        LoginCleanFinishInputBean inputBean = new LoginCleanFinishInputBean();
        // The ids to finish are a fixed string.
        inputBean.setApp_login_clean_ids("6");
        // The listener body is empty, so the result of this request is discarded.
        mViewModule.postCleanFinish(inputBean, new ViewModelListener<BasePojo>() {
            @Override
            public void onResult(BasePojo bean) {

            }
        });
    }

    public void btnCleanCheck(View view) {
        getLoginCleanCheck();
    }


    public void getLoginCleanCheck() {
        LoginCleanCheckInputBean inputBean = new LoginCleanCheckInputBean();
        //TEST DATA
        inputBean.setDevice_id("lxtext0000010001");
        // Nothing in this activity observes the clean-check result.
        mViewModule.getLoginCleanCheck(inputBean);
    }

    @Override
    protected DevicesViewModel createViewModel() {
        return new DevicesViewModel();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_manage_test;
    }
}
