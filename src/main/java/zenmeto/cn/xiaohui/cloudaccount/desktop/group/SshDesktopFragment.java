/*
 * Drives the SSH desktop tab of the cloud account screen: reloadData asks SshDesktopService for
 * the list, and updateDesktopList hands the result to SshDesktopItemAdapter while switching
 * between the empty-state views and the list. Sorting and deleting also go through the service and
 * then call reloadData, so the list shown is always fetched again rather than patched in place. A
 * loading dialog inherited from the base handler is created lazily by doSortPost and dismissed by
 * whichever callback ends a request. Item actions such as login, share and add each build an
 * Intent and start another activity.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktopBaseFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

/**
 * Ssh 界面
 */
public class SshDesktopFragment extends AbstractDesktopBaseFragmentHandler {

    /**
     * Created once in the constructor and never replaced; new data reaches it only through
     * setList.
     */
    private final SshDesktopItemAdapter adapter;

    public SshDesktopFragment(CloudAccountFragment fragment, LinearLayout emptyBackground, RecyclerView recyclerView, LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(fragment, emptyBackground, llBottomAdd, recyclerView);
        setItemTouchHelper(itemTouchHelper)
                .setItemSwipeCallbackProxy(itemSwipeCallbackProxy);
        // Starts with an empty list, so item counts and selection loops work before the first load
        // returns; setList later swaps the list reference.
        this.adapter = new SshDesktopItemAdapter(Collections.emptyList());
    }

    /**
     * Failure callback for sorting, shaped as (code, message) to match the service's fail
     * listener; only the message is shown, then the dialog is closed.
     */
    private void showErrorAndDismiss(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        CommonUtils.dimissDialog(loadingDialog);
    }

    /**
     * 更新云桌面列表
     * @param desktops
     */
    private void updateDesktopList(List<SshDesktop> desktops){
        // The dialog is dismissed first in both branches, so any completed load ends the spinner.
        CommonUtils.dimissDialog(loadingDialog);
        // An empty result shows the empty background and the add button and hides the list and
        // subhead; a non-empty one does the reverse.
        if(desktops.isEmpty()){
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            getAdapter().setList(desktops);
        }else {
            LogUtils.v("ssh desktop","ssh desktop size: "+desktops.size());
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            getAdapter().setList(desktops);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Load failures go to the owning fragment's handleBizError, which decides how to report them.
     */
    private void handleLoadError(int errCode,String errMsg){
        CommonUtils.dimissDialog(loadingDialog);
        getFragment().handleBizError(errCode,errMsg);
    }

    @Override
    public void changeCheckState(boolean flag_check) {
        // Sets every item's selection to the opposite of flag_check: true clears all, false
        // selects all; only the models change here and rows show it on their next bind.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.accounts.get(i).setSelect(!flag_check);
        }
    }

    @Override
    public void doSortPost() {
        super.doSortPost();
        // Built from the adapter's current item order; an empty string means there is nothing to
        // send, so neither the dialog nor the request runs.
        final String ids = adapter.appendIdStrs();
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // The dialog is made once and reused by later sorts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        // On success the list is fetched again so it shows the server's order; on failure a toast
        // is shown and the dialog is closed.
        SshDesktopService.getInstance().sortSsh(ids,this::reloadData,this::showErrorAndDismiss);
    }

    @Override
    public void openAddCloudItemsActivity() {
        LogUtils.v("[openAddCloudItemsActivity]", "打开 SSH ...");
        Activity activity = getFragment().getActivity();
        // A detached fragment has no activity, in which case the tap does nothing.
        if(activity!=null){
            activity.startActivity(new Intent(activity, AddSshDesktopActivity.class));
        }
    }

    @Override
    public void openLoginActivity(Object item) {
        // Items of any other type are ignored, as in openShareActivity.
        if (!(item instanceof SshDesktop)) {
            return;
        }
        SshDesktop sshDesk = (SshDesktop) item;
        FragmentActivity activity = getFragment().getActivity();
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        // The fixed codes and the business info map are passed to the scan screen exactly as
        // written; business_id and login_user come from the chosen desktop.
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3","10"}));
        HashMap<String,String> params = new HashMap<>();
        params.put("business_type", "7");
        params.put("business_id", sshDesk.getId());
        params.put("login_user", sshDesk.getName());
        intent.putExtra("info", params);
        startActivityIfAvailable(intent);
    }

    @Override
    public void openShareActivity(Object item){
        if (!(item instanceof SshDesktop)) {
            return;
        }
        SshDesktop desktop = (SshDesktop) item;
        Context context = getFragment().getContext();
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, ShareSshDesktopActivity.class);
        // The whole desktop goes in the DESKTOP extra, which compiles only because SshDesktop is
        // Parcelable or Serializable.
        intent.putExtra("DESKTOP", desktop);
        context.startActivity(intent);
    }

    @Override
    public void reloadData() {
        // Row spacing and the subhead look are applied again before the request; the result
        // arrives later in updateDesktopList or handleLoadError.
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0)));
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        SshDesktopService.getInstance().list(this::updateDesktopList,this::handleLoadError);
    }

    @Override
    public void removeSelect() {
        // Ids of checked items in list order; success and failure both show a toast and reload, so
        // the list matches the server whatever the outcome.
        List<String> selectList = adapter.getSelectList();
        SshDesktopService.getInstance().deleteSshDesktops(selectList, new BizIgnoreResultListener() {
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                SshDesktopFragment.this.reloadData();
            }
        }, new BizFailListener() {
            @Override
            public void callback(int errorCode, String errorMsg) {
                ToastUtil.getInstance().showToast(errorMsg);
                SshDesktopFragment.this.reloadData();
            }
        });

    }

    @Override
    public void toggleAllSelectManage(boolean selectable, boolean checked, CloudManageSelectListener selectListener) {
        adapter.toggleAllSelectManage(selectable, checked, selectListener);
    }

    @Override
    public void uploadClick2Umeng() {
        // Records a click on this tab as an analytics event under a fixed key.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountSSH");
    }

    @Override
    public SshDesktopItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getTitle() {
        return R.string.tab_name_ssh_desktop;
    }

}
