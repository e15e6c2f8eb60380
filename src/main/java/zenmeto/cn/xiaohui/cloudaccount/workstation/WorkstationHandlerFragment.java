/*
 * Drives the workstation tab of the cloud-account screen on top of the shared handler base. The
 * adapter starts with WorkstationService's cached list. reloadData shows a loading dialog and asks
 * the service for fresh data. The success or failure callback then switches between the list and
 * the empty background and dismisses the dialog. doSortPost sends the adapter's id string through
 * DesktopService and reloads on success. The selection, manage, add and helper-attach hooks do
 * nothing for this tab.
 */
package zenmeto.cn.xiaohui.cloudaccount.workstation;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;

public class WorkstationHandlerFragment extends AbstractCloudAccountFragmentHandler {

    /**
     * Created lazily on the fragment's activity by doSortPost or reloadData and reused by both.
     * Each callback path dismisses it through CommonUtils.
     */
    protected LoadingDialog loadingDialog;

    private final WorkstationListItemAdapter listAdapter;


    private static final String umengEventName = "L2CloudAccountDesk";

    /**
     * Sort failure: only msg is shown, as a toast, before the dialog closes.
     */
    private void showErrorAndDismiss(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        CommonUtils.dimissDialog(loadingDialog);
    }


    /**
     * An empty list shows the empty background and hides the list and subheader. The bottom add
     * bar is hidden either way. The adapter gets the list in both branches so later binds see
     * current data.
     */
    private void showWorkstationList(List<WorkstationBean> addedWorkstations) {
        if (addedWorkstations.isEmpty()) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            getAdapter().setList(addedWorkstations);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            getAdapter().setList(addedWorkstations);
            // setList only swaps the adapter's reference, so this notify is what redraws the rows.
            getAdapter().notifyDataSetChanged();
        }
        CommonUtils.dimissDialog(loadingDialog);
    }

    /**
     * Any service failure lands here and ends in the same layout as an empty result, plus a
     * no-data toast and an adapter holding a fresh empty list.
     */
    private void showEmptyOnFailure(int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        ToastUtils.showShort(R.string.statistics_no_data);
        getEmptyBackground().setVisibility(View.VISIBLE);
        getBottomAddLayout().setVisibility(View.GONE);
        getRecyclerView().setVisibility(View.GONE);
        subheadLayout.setVisibility(View.GONE);
        getAdapter().setList(new ArrayList<>());
    }

    public WorkstationHandlerFragment(CloudAccountFragment fragment,
                                    LinearLayout emptyBackground,
                                    RecyclerView recyclerView,
                                    LinearLayout llBottomAdd,
                                    ItemTouchHelper itemTouchHelper,
                                    CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(fragment, emptyBackground,llBottomAdd, recyclerView);
        // Rows come from the cache at once, before any request; reloadData later replaces the
        // list.
        listAdapter=new WorkstationListItemAdapter(WorkstationService.getInstance().getCachedList());
    }


    @Override
    public void detachHelperFromRecyclerView() {
        // itemTouchHelper is inherited. Attaching it to null detaches it from the list when it is
        // set.
        if(itemTouchHelper!=null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public void attachHelperToRecyclerView() {
    }

    @Override
    public void removeSelect() {
    }

    @Override
    public void changeCheckState(boolean checkAll) {
    }

    @Override
    public void toggleAllSelectManage(boolean manageChecked, boolean selectChecked, CloudManageSelectListener cloudManageSelectListener) {
    }

    @Override
    public void doSortPost() {
        super.doSortPost();
        String idStrs = listAdapter.appendIdStrs();
        // An empty id string means there is nothing to sort, so neither the dialog nor the request
        // happens.
        if(TextUtils.isEmpty(idStrs)){
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        // On success reloadData runs, which shows the same dialog again and refetches the list.
        DesktopService.getInstance().sortDesktops(idStrs, this::reloadData, this::showErrorAndDismiss);
    }

    @Override
    public void reloadData() {
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0)));
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        // When offline, the service answers from the cache without a request, still through
        // showWorkstationList.
        WorkstationService.getInstance().getCodiggerToken(this::showWorkstationList, this::showEmptyOnFailure);
    }

    @Override
    public void openAddCloudItemsActivity() {
    }

    @Override
    public void uploadClick2Umeng() {
        // Records one Umeng analytics event named by umengEventName.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), umengEventName);
    }


    @Override
    public int getTitle() {
        return R.string.tab_name_workstation;
    }

    @Override
    public WorkstationListItemAdapter getAdapter() {
        // Returns the concrete adapter type so callers reach setList and appendIdStrs without
        // casting.
        return listAdapter;
    }

}
