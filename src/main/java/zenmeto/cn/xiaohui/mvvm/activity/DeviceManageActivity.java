/*
 * Shows the user's login devices as a list, with this phone's own entry moved to the top, and lets
 * the user ask to clear the login of another device. initPage registers two LiveData observers on
 * DevicesViewModel before the first loadLoginList call. Each list response rebuilds the adapter
 * through showDeviceList, and each failed clean request shows a message and reloads the list. Both
 * requests take the chat server id and IM user name from the user route service. A delete tap goes
 * through one reused confirm dialog, and on confirm onCleanConfirmed posts the clean request and
 * marks the row locally.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import java.util.ArrayList;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityDeviceManageBinding;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceUtil;
import zenmeto.cn.xiaohui.mvvm.adapter.DeviceMangeAdapter;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListInputBean;
import zenmeto.cn.xiaohui.mvvm.view.RecyclerViewItemDecoration;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 设备管理页面
 */
public class DeviceManageActivity extends BaseMvvmActivity<ActivityDeviceManageBinding, DevicesViewModel> {

    /**
     * Replaced by a new adapter on each successful list load; onCleanConfirmed notifies whichever
     * adapter is current at that moment.
     */
    private DeviceMangeAdapter deviceAdapter;
    /**
     * Built on the first delete tap and then reused; showCleanDialog rebinds its callback and
     * content to the tapped item each time.
     */
    private CommonConfirmDialog cleanDialog;

    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, DeviceManageActivity.class));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_manage_title);
    }

    /**
     * Tints the status bar and the note header with the skin theme color. The status bar call is
     * guarded because Window.setStatusBarColor exists only from Lollipop on, and the nested header
     * view is looked up only when the parent layout is present.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        int color = SkinService.getSkinEntity().getThemeColorInt();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        ConstraintLayout parentView = findViewById(R.id.cl_note_activity_mvvm);
        if (parentView != null) {
            parentView.setBackground(new ColorDrawable(color));

            View subView = findViewById(R.id.cl_devices_list_note);
            if (subView != null) {
                subView.setBackground(new ColorDrawable(color));
            }
        }


    }


    @Override
    protected void initPage(Bundle savedInstanceState) {
        showRightDrawable(R.drawable.icon_device_manage_record);
        mViewDataBinding.clDevicesListNote.tvMvvmNote.setText(R.string.device_manage_note);

        //初始化分割线
        addListDecoration();
        // Three outcomes: a successful response shows the list, a failed response shows the server
        // message, and a null value shows the generic error toast.
        mViewModule.getLoginListBeanData().observe(this, new Observer<LoginListBean>() {
            @Override
            public void onChanged(LoginListBean loginListBean) {
                if (loginListBean != null && loginListBean.success()) {
                    showDeviceList(loginListBean.data);
                } else {
                    if (loginListBean != null) {
                        showToast(loginListBean.message);
                    } else {
                        showErrorToast();
                    }
                }
            }
        });

        // Only failures are acted on; a success keeps the status that onCleanConfirmed already set
        // on the row.
        mViewModule.getLoginCleanAddData().observe(this, new Observer<BasePojo>() {
            @Override
            public void onChanged(BasePojo basePojo) {
                if (basePojo == null || !basePojo.success()) {
                    if (basePojo != null) {
                        showToast(basePojo.message);
                    } else {
                        showErrorToast();
                    }
                    // Reloading builds a new adapter from server data, which drops the local
                    // status set before the request.
                    loadLoginList();
                }
            }
        });

        // Runs after both observers are registered, so they handle the first response.
        loadLoginList();
    }

    @Override
    protected void onRightDrawableClick() {
        DeviceCleanListActivity.goToPage(this);
    }

    private void loadLoginList() {
        LoginListInputBean inputBean = new LoginListInputBean();
        // Looks up the user service through ARouter by path and casts it; the same lookup is
        // repeated in postLoginClean.
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();

        inputBean.setChatserver_id(userRouteService.getChatServerId());
        inputBean.setIm_user_name(userRouteService.getImUserId());

        mViewModule.getAppLoginList(inputBean);
    }

    /**
     * 把本机的数据放到列表首个
     */
    private ArrayList<LoginListBean.GetLoginListBeanItem> moveCurrentDeviceToTop(ArrayList<LoginListBean.GetLoginListBeanItem> loginData) {
        // Scans for the first item whose device_id equals this phone's device id and moves it to
        // index 0 in place; the same list object is returned. A null device_id on an item simply
        // fails to match.
        int size = loginData.size();
        int currentDeviceIndex = -1;
        for (int i = 0; i < size; i++) {
            LoginListBean.GetLoginListBeanItem loginItem = loginData.get(i);
            //把本机的数据和其他数据BEAN分开
            String deviceId = DeviceUtil.getDeviceId(Cxt.get());

            if (deviceId.equals(loginItem.device_id)) {
                currentDeviceIndex = i;
                break;
            }
        }

        // Example: [A, B, Me, C] gives index 2; remove then add at 0 yields [Me, A, B, C]. No
        // match (-1) or a match already at 0 leaves the order unchanged.
        if (currentDeviceIndex != -1 && currentDeviceIndex != 0) {
            LoginListBean.GetLoginListBeanItem currentDevice = loginData.remove(currentDeviceIndex);
            loginData.add(0, currentDevice);
        }

        return loginData;
    }

    /**
     * 请求删除登录设备
     */
    private void postLoginClean(String id) {
        // Sends the same identity fields as the list request, plus the row's id as app_login_id.
        LoginCleanAddInputBean inputBean = new LoginCleanAddInputBean();
        UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        inputBean.setChatserver_id(userRouteService.getChatServerId());
        inputBean.setIm_user_name(userRouteService.getImUserId());
        inputBean.setApp_login_id(id);

        mViewModule.postLoginCleanAdd(inputBean);
    }

    /**
     * 显示设备列表
     */
    private void showDeviceList(ArrayList<LoginListBean.GetLoginListBeanItem> loginData) {
        // Each call builds a new adapter and layout manager, so the list always reflects only the
        // latest response.
        ArrayList<LoginListBean.GetLoginListBeanItem> newLoginList = moveCurrentDeviceToTop(loginData);

        deviceAdapter = new DeviceMangeAdapter();
        deviceAdapter.addData(newLoginList);
        mViewDataBinding.srvDeviceList.setAdapter(deviceAdapter);
        mViewDataBinding.srvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter.setOnDeleteClickListener(new DeviceMangeAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, LoginListBean.GetLoginListBeanItem bean) {
                // Closes any open swipe menu before the tap is handled, including the early return
                // below.
                mViewDataBinding.srvDeviceList.closeMenu();

                String deviceId = DeviceUtil.getDeviceId(Cxt.get());
                // The row for this phone never opens the dialog, so the app cannot clear its own
                // login here.
                if (deviceId.equals(bean.device_id)) {
                    return;
                }

                // Status 1 is the value onCleanConfirmed sets after sending a request, so a row
                // already requested does not open the dialog again; rows with status 2 are skipped
                // as well.
                if (bean.status != 1 && bean.status != 2) {
                    showCleanDialog(bean);
                }
            }
        });
    }

    /**
     * Returns kotlin Unit so it can serve as the dialog's click callback. Cancelling does nothing;
     * confirming sends the request and then updates the row.
     */
    private Unit onCleanConfirmed(LoginListBean.GetLoginListBeanItem item, Boolean confirmed) {
        if (confirmed) {
            //清除
            postLoginClean(item.id);
            // Marked before the server answers so the row updates at once. A later failure shows
            // a toast and reloads the list, which restores the status from the server.
            item.status = 1;//更新状态
            deviceAdapter.notifyDataSetChanged();
        }

        return null;
    }

    /**
     * 初始化分割线
     */
    private void addListDecoration() {
        // Divider is 1dp high and inset 16dp from the left edge, converted to pixels through
        // DensityUtils.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration();
        decoration.setLeft(DensityUtils.dp2px(16.0F));
        decoration.setHeightDivider(DensityUtils.dp2px(1.0F));
        decoration.setDivider(getResources().getDrawable(R.drawable.list_divider_f5f5f5));

        this.mViewDataBinding.srvDeviceList.addItemDecoration(decoration);
    }

    /**
     * 显示删除对话框
     */
    private void showCleanDialog(LoginListBean.GetLoginListBeanItem item) {
        // Title and button texts are set once. The content set here is overwritten below for each
        // tapped item, because the same dialog is reused for different devices.
        if (cleanDialog == null) {
            cleanDialog = new CommonConfirmDialog();
            cleanDialog.setTitle(Cxt.getStr(R.string.dg_device_clean_title));
            cleanDialog.setContent(Cxt.getStr(R.string.dg_device_clean_content, item.device_name));
            cleanDialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            cleanDialog.setPositiveStr(Cxt.getStr(R.string.ok));
        }
        //点击回调，绑定当前要删除的设备
        cleanDialog.setClickCallBack((confirmed) -> onCleanConfirmed(item, confirmed));
        //刷新UI
        cleanDialog.setContent(Cxt.getStr(R.string.dg_device_clean_content, item.device_name));
        // Shown as a fragment through the support fragment manager under a fixed tag.
        cleanDialog.show(getSupportFragmentManager(), "ReadAllDialog");
    }

    @Override
    protected DevicesViewModel createViewModel() {
        return new DevicesViewModel();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_device_manage;
    }
}
