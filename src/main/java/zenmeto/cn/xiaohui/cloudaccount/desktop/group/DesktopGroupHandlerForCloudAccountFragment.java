/*
 * Drives the desktop-group tab of the cloud-account fragment. reloadData asks DesktopGroupService
 * for the groups, and onListLoaded switches between the empty layout and the list, while load
 * errors go to the fragment. Selection lives in each group's select flag inside the adapter:
 * changeCheckState and toggleAllSelectManage write it, and removeSelect sends the selected ids for
 * deletion. Sorting posts the adapter's id string and shows a loading dialog, which the next list
 * load or the sort error handler dismisses. The open methods start the add, share and QR-login
 * screens from the fragment's activity and return early when it has none.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktopBaseFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

/**
 * 云账户里面列表呈现的桌面组
 */
public class DesktopGroupHandlerForCloudAccountFragment extends AbstractDesktopBaseFragmentHandler {
    private final DesktopGroupListItemAdapter adapter;


    public DesktopGroupHandlerForCloudAccountFragment(CloudAccountFragment cloudAccountFragment,
                                                      LinearLayout emptyRely,
                                                      RecyclerView cloudAccountListContent,
                                                      LinearLayout llBottomRely,
                                                      ItemTouchHelper itemTouchHelper,
                                                      CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(cloudAccountFragment, emptyRely, llBottomRely, cloudAccountListContent);
        setItemTouchHelper(itemTouchHelper);
        setItemSwipeCallbackProxy(itemSwipeCallbackProxy);
        // Starts with an empty list so getItemCount works before the first load; onListLoaded
        // later replaces it through setList.
        this.adapter = new DesktopGroupListItemAdapter(Collections.emptyList());
    }

    private void showErrorToast(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        // The dialog is dismissed here because doSortPost shows it before calling the service; on
        // success it is dismissed by onListLoaded after reloadData instead.
        CommonUtils.dimissDialog(loadingDialog);
    }

    private void onListLoaded(List<DesktopGroup> list) {
        CommonUtils.dimissDialog(loadingDialog);
        // An empty result hides the subhead and list and shows the empty background and add
        // layout. setList still runs, so stale groups do not stay in the adapter.
        if (list.isEmpty()) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            getAdapter().setList(list);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            // setList also leaves manage mode, so after every load the checkboxes stay hidden
            // until manage mode is turned on again.
            getAdapter().setList(list);
            getAdapter().notifyDataSetChanged();
        }
    }

    //加载失败
    private void handleLoadError(int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        getFragment().handleBizError(code, msg);
    }

    private void openAddDesktopGroup() {
        Activity frontActivity = getFragment().getActivity();
        if (frontActivity == null) {
            return;
        }
        Intent intent = new Intent(frontActivity, AddOrEditDesktopGroupActivity.class);
        frontActivity.startActivity(intent);
    }



    private void openBuyVip(){
        Activity frontActivity = getFragment().getActivity();
        if (frontActivity == null) {
            return;
        }
        Intent intent = new Intent(frontActivity, BuyVIPActivity.class);
        frontActivity.startActivity(intent);
    }


    /**
     * 为true时全部取消选中，为false时全部选中
     *
     * @param isAllSelected 当前是否已全选
     */
    @Override
    public void changeCheckState(boolean isAllSelected) {
        // Writes go to the same list the adapter binds, so the single notify after the loop
        // redraws every row.
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            if (isAllSelected) {
                getAdapter().accounts.get(i).setSelect(false);
            } else {
                getAdapter().accounts.get(i).setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public DesktopGroupListItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getTitle() {
        return R.string.tab_name_desktop_group;
    }

    @Override
    public void doSortPost() {
        super.doSortPost();
        String idStrs = adapter.appendIdStrs();
        // An empty id string means there is nothing to sort, so no dialog is shown and no request
        // is sent.
        if (TextUtils.isEmpty(idStrs)) {
            return;
        }
        if (loadingDialog == null) {
            // Created lazily from the fragment's activity and reused by later sorts.
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        // A successful sort reloads the list, and the list load then dismisses the dialog in
        // onListLoaded.
        DesktopGroupService.getInstance().sortDesktopGroups(idStrs, this::reloadData, this::showErrorToast);
    }

    @Override
    public void openAddCloudItemsActivity() {
        UserService.getInstance().getCurrentUser();
        openAddDesktopGroup();
    }

    @Override
    public void openLoginActivity(Object object) {
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        if (!(object instanceof DesktopGroup)) {
            return;
        }
        DesktopGroup group = (DesktopGroup) object;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        // The scan screen gets two type codes and a business map carrying the group's id and name
        // as the login target. The codes are passed through unchanged.
        ArrayList<String> types = ListUtils.asArrayList(new String[]{"3", "10"});
        intent.putStringArrayListExtra("types",types);
        HashMap<String,String> info = new HashMap<>();
        info.put("business_type","2");
        info.put("business_id",group.getId());
        info.put("login_user",group.getName());
        intent.putExtra("info" , info);
        startActivityIfAvailable(intent);
    }

    @Override
    public void openShareActivity(Object object) {
        Context context = getFragment().getContext();
        if (context == null) {
            return;
        }
        if (!(object instanceof DesktopGroup)) {
            return;
        }
        DesktopGroup group = (DesktopGroup) object;
        Intent intent = new Intent(context, ShareDesktopGroupActivity.class);
        // The whole group travels as an intent extra under the key DESKTOP.
        intent.putExtra("DESKTOP", group);
        context.startActivity(intent);
    }

    @Override
    public void reloadData() {
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0.0F)));
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        // Results arrive through the callbacks, and the views change only in onListLoaded or
        // through the fragment's error handling.
        DesktopGroupService.getInstance().list(this::onListLoaded, this::handleLoadError);
    }

    /**
     * Deletes every group whose select is TRUE. Success shows a toast and reloads. Failure shows
     * the server message and reloads.
     */
    @Override
    public void removeSelect() {
        List<String> selectIds = adapter.getSelectList();

        DesktopGroupService.getInstance().deleteDesktopGroup(selectIds, new BizIgnoreResultListener() {
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                reloadData();
            }
        }, this::onDeleteFailed);
    }

    /**
     * Reloads even on failure so the list shows whatever the server kept.
     */
    private void onDeleteFailed(int code, String msg){
        ToastUtil.getInstance().showToast(msg);
        reloadData();
    }

    @Override
    public void toggleAllSelectManage(boolean show, boolean checked, CloudManageSelectListener listener) {
        adapter.toggleAllSelectManage(show, checked, listener);
    }

    @Override
    public void uploadClick2Umeng() {
        // Reports a tab-click event to Umeng analytics under a fixed event id, using the
        // application context.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountDeskGroup");
    }
}
