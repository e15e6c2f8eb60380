/*
 * Handles the on-look desktop playlist tab of the cloud account screen for a host
 * CloudAccountFragment. The RecyclerView is backed by an OnLookerListAdapter, which starts from
 * OnLookService's cached list. reloadData fetches the list from OnLookService, and onListLoaded
 * switches between the empty layout and the list. Sort and delete also go through the service and
 * reload the list on success. Their failures show a toast and dismiss the loading dialog. The
 * login and share hooks do nothing for this tab.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktopBaseFragmentHandler;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;

class DesktopPlayListFragment extends AbstractDesktopBaseFragmentHandler {
    private OnLookService onLookService;
    private OnLookerListAdapter adapter;

    @Override
    public int getTitle() {
        return R.string.onlook_desktop;
    }

    /**
     * The adapter is created only after the super constructor, and reloadData returns early while
     * it is null.
     */
    public DesktopPlayListFragment(CloudAccountFragment fragment,LinearLayout emptyBackground,RecyclerView recyclerView,
                                   LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper,
                                   CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy){
        super(fragment,emptyBackground,llBottomAdd,recyclerView);
        this.onLookService = OnLookService.getInstance();
        setItemTouchHelper(itemTouchHelper);
        setItemSwipeCallbackProxy(itemSwipeCallbackProxy);
        adapter = new OnLookerListAdapter(onLookService.getCachedList());
    }

    @Override
    public void openLoginActivity(Object deskOrDesktop) {
    }

    @Override
    public void openShareActivity(Object deskOrDesktop) {
    }

    /**
     * Sets every row's select flag to the opposite of isCheckState: true clears all selections,
     * and false marks every row selected.
     */
    @Override
    public void changeCheckState(boolean isCheckState) {
        for(int i=0;i<adapter.getItemCount();i++) {
            adapter.accounts.get(i).setSelect(isCheckState?false:true);
        }
    }

    /**
     * Runs the base sort step, then sends the adapter's ids in their current order. An empty id
     * string sends nothing and shows no dialog. On success reloadData refetches, and onListLoaded
     * dismisses the dialog. On failure showErrorToast dismisses it.
     */
    @Override
    public void doSortPost() {
        super.doSortPost();
        String idsStr = adapter.appendIdStrs();
        if (TextUtils.isEmpty(idsStr)) {
            return;
        }
        // The loading dialog is created once and reused on later sorts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        onLookService.sortOnLook(idsStr, this::reloadData,(code,msg)->{
            showErrorToast(code,msg);
        });
    }

    @Override
    public void reloadData() {
        if(adapter==null)
            return;
        // Each reload adds another zero-spacing decoration to the RecyclerView.
        final SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(0));
        getRecyclerView().addItemDecoration(decoration);
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        // The fetched list goes to onListLoaded, and failures go to onLoadFailed. Both close the
        // loading dialog.
        onLookService.GetLookListByHost(list -> onListLoaded(list), (code, msg) -> {
            onLoadFailed(code, msg);
        });
    }

    @Override
    public void removeSelect() {
        // The ids to delete are the adapter's currently selected rows.
        List<String> playIdList = adapter.getSelectList();
        // Delete errors show a toast. Success shows a toast and then reloads the list.
        onLookService.deleteDesktopPlayList(playIdList,() -> onDeleteSuccess(), (code,msg)->{
            showErrorToast(code,msg);
        });
    }

    private static void ignoreDeleteError(int code, String msg) {

    }

    @Override
    public void toggleAllSelectManage(boolean isAllSelect, boolean isClickSelectAll, CloudManageSelectListener listener) {
        adapter.toggleAllSelectManage(isAllSelect,isClickSelectAll,listener);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void uploadClick2Umeng() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountShare");
    }


    /**
     * A successful delete refetches the whole list instead of removing rows locally.
     */
    private void onDeleteSuccess(){
        ToastUtil.getInstance().showToast("删除成功");
        reloadData();
    }

    @Override
    public void openAddCloudItemsActivity() {
        // The screen opens only while the host fragment is attached to an activity.
        Activity activity = getFragment().getActivity();
        if(activity!=null) activity.startActivity(new Intent(activity,CreateScreenActivity.class));
    }

    private void onListLoaded(List<zenmeto.cn.xiaohui.model.OnLookListBean> list) {
        CommonUtils.dimissDialog(loadingDialog);
        // An empty list shows the empty background and the add bar, and hides the list and its
        // subhead. The adapter still gets the empty list so its old rows are replaced.
        if(list.isEmpty()){
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            adapter.setList(list);
            return;
        }
        subheadLayout.setVisibility(View.VISIBLE);
        getEmptyBackground().setVisibility(View.GONE);
        getBottomAddLayout().setVisibility(View.GONE);
        getRecyclerView().setVisibility(View.VISIBLE);
        // The non-empty case shows the list and notifies the adapter so the new rows are drawn.
        adapter.setList(list);
        getAdapter().notifyDataSetChanged();
    }

    private void onLoadFailed(int code, String msg) {
        // Error handling goes to the host fragment's handleBizError before the dialog is
        // dismissed.
        getFragment().handleBizError(code, msg);
        CommonUtils.dimissDialog(loadingDialog);
    }

    /**
     * Only the message is shown; the code is not used.
     */
    private void showErrorToast(int code, String msg) {
        ToastUtil.getInstance().showToast(msg);
        CommonUtils.dimissDialog(loadingDialog);
    }
}
