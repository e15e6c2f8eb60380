/*
 * Runs the cloud desktop file list inside the cloud account fragment, driving an adapter that
 * starts from the service's cached list. reloadData fetches the list through
 * CloundDeskFileService, and refreshDeskFiles switches between the empty background with the add
 * bar and the list with its subhead, depending on whether the result is empty. The other overrides
 * handle scan-to-add, sharing, QR login, bulk delete, select mode and sort upload. Delete and a
 * successful sort both end in reloadData, and loadingDialog is dismissed in both the success and
 * the error callbacks of a load.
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

import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class CloundDesktopFileFragment  extends AbstractDesktopBaseFragmentHandler {
    private DesktopFileListItemAdapter adapter;
    /**
     * The service comes from getInstance, so its cached list and requests are shared with any
     * other user of that instance.
     */
    private CloundDeskFileService deskFileService =CloundDeskFileService.getInstance();

    public CloundDesktopFileFragment(CloudAccountFragment fragment, LinearLayout llBackground, RecyclerView lvCloud,
                                     LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper,
                                     CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(fragment, llBackground, llBottomAdd, lvCloud);
        this.setItemTouchHelper(itemTouchHelper);
        this.setItemSwipeCallbackProxy(itemSwipeCallbackProxy);
        // Seeding the adapter with the cached list lets the recycler show earlier data before the
        // reloadData response arrives.
        this.adapter  = new DesktopFileListItemAdapter(deskFileService.getCachedList());
    }

    @Override
    public int getTitle() {
        return R.string.clouddeskfile_title;
    }

    @Override
    public void openAddCloudItemsActivity() {
        Activity activity = getFragment().getActivity();
        // Starts nothing when the host activity is gone or finishing; the cast below needs the
        // host to be a BaseActivity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, ScanActivity.class);
            BaseActivity activityBack = (BaseActivity)activity;
            // The start is passed as a callback to the camera status check, so ScanActivity opens
            // only if that check invokes it.
            activityBack.checkMeetingAndVideoCallCameraStatusBridge(() -> startActivitySafely(activity, intent));
        }
    }

    private static void startActivitySafely(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void openShareActivity(Object deskFileData) {
        if(!(deskFileData instanceof DeskFile)){
            return;
        }
        DeskFile deskFile = (DeskFile) deskFileData;
        Context context = getFragment().getContext();
        if (context == null){
            return;
        }
        // Sharing needs src_id equal to 1 or isAllowShare true; for example src_id 2 with sharing
        // off returns silently.
        if (deskFile.getSrc_id() != 1 && !deskFile.isAllowShare()){
            return;
        }
        Intent intent = new Intent(context, ShareCloudAccountActivity.class);
        intent.putExtra("deskFile", deskFile);
        context.startActivity(intent);

    }


    @Override
    public void reloadData() {
        subheadNameLayout.setVisibility(View.VISIBLE);
        // Success goes to refreshDeskFiles and failure to handleLoadError, and both dismiss the
        // loading dialog first.
        deskFileService.deskFileList(this::refreshDeskFiles, this::handleLoadError);
    }

    private void refreshDeskFiles(List<DeskFile> result) {
        CommonUtils.dimissDialog(loadingDialog);
        // On an empty result the adapter still receives the list, but notifyDataSetChanged is
        // called only in the non-empty branch.
        if (result.isEmpty()){
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            adapter.setList(result);
        }else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            adapter.setList(result);
            getAdapter().notifyDataSetChanged();
        }
    }

    private void handleLoadError(int errorCode, String message) {
        CommonUtils.dimissDialog(loadingDialog);
        getFragment().handleBizError(errorCode, message);
    }

    @Override
    public void openLoginActivity(Object data) {
        if (!(data instanceof DeskFile)){
            return;
        }
        DeskFile deskFile = (DeskFile) data;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null){
            return;
        }
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        // The scanner is limited to the single type "10", and the info map passes the fixed
        // business type "4", the desk file id and the file name as login_user.
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"10"}));
        HashMap<String, Object> map = new HashMap<>();
        map.put("business_type", "4");
        map.put("business_id",deskFile.getId());
        map.put("login_user", deskFile.getFileName());
        intent.putExtra("info",map);
        startActivityIfAvailable(intent);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void removeSelect() {
        // Deletes the ids the adapter has selected. On success a toast is shown and the list
        // reloads; on failure the server message is shown and the list reloads.
        List<String> checkList = adapter.getSelectList();
        // Both listeners call the outer reloadData, so the list is refetched whether or not the
        // server accepted the delete.
        deskFileService.deleteDesktopsFile(checkList, new BizIgnoreResultListener() {
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                CloundDesktopFileFragment.this.reloadData();
            }
        },new BizFailListener() {
            @Override
            public void callback(int bizCode, String msg) {
                ToastUtil.getInstance().showToast(msg);
                CloundDesktopFileFragment.this.reloadData();
            }
        });
    }

    @Override
    public void uploadClick2Umeng() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2CloudAccountDeskFile");
    }

    @Override
    public void changeCheckState(boolean isSelectMode) {
        // Sets each row's flag to the inverse of isSelectMode, so passing true clears every check
        // and false sets them all; adapter.accounts must hold at least getItemCount entries.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            adapter.accounts.get(i).setSelect(!isSelectMode);
        }
    }

    @Override
    public void toggleAllSelectManage(boolean isSelectAll, boolean isSelectMode, CloudManageSelectListener cloudManageSelectListener) {
        adapter.toggleAllSelectManage(isSelectAll,isSelectMode,cloudManageSelectListener);
    }

    @Override
    public void doSortPost() {
        // An empty id string means there is no order to send, so it returns before any loading
        // dialog is shown.
        super.doSortPost();
        String sortIds = adapter.appendIdStrs();
        if (TextUtils.isEmpty(sortIds)){
            return;
        }
        // The dialog is created once, on the fragment's activity, and reused by later sorts and
        // loads.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        // On success reloadData runs, and its refreshDeskFiles dismisses the dialog; failure goes
        // to showErrorToast.
        deskFileService.sortDeskFile(sortIds,this::reloadData,this::showErrorToast);
    }

    /**
     * The failure path does not reload, so the adapter keeps its local order after the toast.
     */
    private void showErrorToast(int bizCode, String errorMessage) {
        ToastUtil.getInstance().showToast(errorMessage);
        CommonUtils.dimissDialog(loadingDialog);
    }
}
