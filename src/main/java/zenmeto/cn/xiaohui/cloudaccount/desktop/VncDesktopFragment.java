/*
 * Drives the VNC desktop tab of the cloud account screen: it loads desktops through
 * VncDesktopService and feeds them to a VncDesktopItemAdapter, switching between the empty layout
 * with its bottom add bar and the list according to whether the result is empty. Successful sorts
 * and every deletion result end in reloadData, whose callbacks swap the adapter list or report the
 * error and dismiss the shared loading dialog. Manage-mode and select-all requests are forwarded
 * to the adapter. The open* methods start the add, share and QR-scan screens with the chosen
 * desktop packed into the intent.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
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
 * Data source for the VNC desktop tab. The adapter starts on an immutable empty list and gets a
 * real list when the first load arrives.
 */
public class VncDesktopFragment  extends AbstractDesktopBaseFragmentHandler  {
    /**
     * Built once in the constructor and never reassigned; only its list is swapped later, so
     * getAdapter returns the same instance for the life of this handler.
     */
    private VncDesktopItemAdapter adapter;
    public VncDesktopFragment(CloudAccountFragment cloudAccountFragment, LinearLayout llEmpty, RecyclerView recyclerView, LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy swipeCallbackProxy) {
        super(cloudAccountFragment,llEmpty,llBottomAdd,recyclerView);
        // The drag and swipe helpers are wired through the chained setters before any data exists.
        this.setItemTouchHelper(itemTouchHelper)
                .setItemSwipeCallbackProxy(swipeCallbackProxy);
        this.adapter = new VncDesktopItemAdapter(Collections.emptyList());

    }

    @Override
    public void changeCheckState(boolean isSelectAll) {
        // Each row is set to the negation of isSelectAll: true clears every row, false checks
        // every row. The adapter is not notified here, so the checkboxes reflect the change on
        // their next bind.
        for (int i=0;i<adapter.getItemCount();i++){
            adapter.accounts.get(i).setSelect(!isSelectAll);
        }

    }

    @Override
    public void doSortPost() {
        // The base step runs even when there is nothing to send.
        super.doSortPost();
        String ids = adapter.appendIdStrs();
        // An empty id string ends the sort before the dialog is shown, so no dismiss is left
        // pending.
        if(TextUtils.isEmpty(ids))
            return;
        // The dialog is created lazily and reused; after a successful sort the reload's callbacks
        // dismiss it, and on failure showErrorToast does.
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(fragment.getActivity());
        loadingDialog.show();

        VncDesktopService.getInstance()
                .sortVnc(ids,this::reloadData, this::showErrorToast);
    }

    /**
     * Failure callback for sorting: it shows the server message and closes the dialog but leaves
     * the list as it was, unlike removeSelect, which reloads on failure.
     */
    private void showErrorToast(int code,String msg) {
        ToastUtil.getInstance().showToast(msg);
        CommonUtils.dimissDialog(loadingDialog);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void openAddCloudItemsActivity() {
        LogUtils.v("[openAddCloudItemsActivity]","打开 VNC ...");
        Intent intent=new Intent(getFragment().getActivity(),AddVncDesktopActivity.class);
        Activity activity=getFragment().getActivity();
        // Starting is skipped when the fragment is no longer attached to an activity.
        if(activity!=null){
            activity.startActivity(intent);
        }

    }




    @Override
    public void openLoginActivity(Object object) {
        // Anything other than a VncDesktop is ignored without feedback.
        if(!(object instanceof VncDesktop))
            return;

        VncDesktop desktop = (VncDesktop) object;
        FragmentActivity activity = getFragment().getActivity();
        if(activity == null)
            return;
        Intent intent=new Intent(activity, ScanExplicitQrCodeActivity.class);
        // Limits which code types the scanner accepts; the three values are passed through as
        // strings.
        ArrayList<String> vncTypes = ListUtils.asArrayList(new String[]{"3","10","37"});
        intent.putStringArrayListExtra("types",vncTypes);
        // Capacity 3 matches the three entries put below.
        Map<String, String> map = new HashMap<>(3);
        map.put("business_type", "9");
        map.put("business_id",desktop.getId());
        map.put("login_user",desktop.getName());
        // The cast to HashMap selects the Serializable overload of putExtra, since the Map
        // interface is not Serializable.
        intent.putExtra("info",(HashMap)map);
        startActivityIfAvailable(intent);
    }

    @Override
    public void openShareActivity(Object object) {
        if(!(object instanceof VncDesktop))
            return;
        VncDesktop desktop = (VncDesktop) object;
        // Uses the fragment's context rather than its activity; a detached fragment yields null
        // and nothing starts.
        Context context = getFragment().getContext();
        if(context == null)
            return;
        Intent intent=new Intent(context, ShareVncDesktopActivity.class);
        // The whole desktop object is passed under the DESKTOP key.
        intent.putExtra("DESKTOP",desktop);
        context.startActivity(intent);
    }

    @Override
    public void reloadData() {
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0.0F)));
        // Restores the rounded subhead and its name row before the request; onDesktopsLoaded may
        // hide the subhead again for an empty result.
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);

        // No dialog is shown here; callers that want one, such as doSortPost, show it first, and
        // both callbacks dismiss it.
        VncDesktopService.getInstance()
                .list(this::onDesktopsLoaded
                        ,this::onLoadError);
    }

    /**
     * Sends the ids of the checked rows. On success the list is reloaded, which also leaves manage
     * mode through setList. Failures show the server message and reload the list.
     */
    @Override
    public void removeSelect() {
        // Ids of checked rows in list order; the request is sent even when none are checked.
        List<String> list = adapter.getSelectList();
        VncDesktopService.getInstance().deleteVncDesktops(list, new BizIgnoreResultListener(){
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                reloadData();
            }


        }, new BizFailListener() {
            @Override
            public void callback(int code, String msg) {
                ToastUtil.getInstance().showToast(msg);
                reloadData();
            }
        });
    }

    @Override
    public void toggleAllSelectManage(boolean showMange,boolean isSelectAll,CloudManageSelectListener manageSelectListener) {
        // The adapter keeps this listener, and its holders use it for later checkbox changes.
        adapter.toggleAllSelectManage(showMange,isSelectAll,manageSelectListener);
    }

    @Override
    public void toggleShowManage(Boolean showMange) {
        // The argument is not used: the adapter flips its own flag and redraws every row, so
        // callers must keep their idea of the mode in step with each call.
        adapter.toggleShowManage();
    }

    @Override
    public void uploadClick2Umeng() {
        // Reports a fixed Umeng event id through the application context, which stays valid even
        // if the fragment is detached.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2CloudAccountVNC");
    }



    @Override
    public int getTitle() {
        return R.string.tab_name_vnc_desktop;
    }


    /**
     * Runs on every successful load. An empty result switches to the empty layout and clears the
     * adapter rows. A non-empty result replaces the adapter list and redraws everything.
     */
    private void onDesktopsLoaded(List list) {
        // Dismissed first in both branches, so a dialog shown by doSortPost closes whatever the
        // result.
        CommonUtils.dimissDialog(loadingDialog);
        if(list.isEmpty()){
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            ((VncDesktopItemAdapter)getAdapter()).setList(list);
            // setList does not notify by itself, so this full refresh is what redraws the rows.
            getAdapter().notifyDataSetChanged();
        }else{
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            ((VncDesktopItemAdapter)getAdapter()).setList(list);
            getAdapter().notifyDataSetChanged();
        }
    }

    private void onLoadError(int code, String msg) {
        // Closes the dialog before handing the code and message to the fragment's shared error
        // handling.
        CommonUtils.dimissDialog(loadingDialog);
        getFragment().handleBizError(code,msg);
    }
}
