/*
 * Drives the development-machine tab of the cloud account screen as the view half of
 * DevelopmentMachineProtocol: DevelopmentMachinePresenter loads and deletes machines and reports
 * back through the callbacks here. reloadData asks the presenter for the list, and
 * onGetDevelopmentMachineList caches it in machineList and toggles the empty layout. removeSelect
 * sends the selected ids for deletion, after which onDeleteDevelopmentMachine removes those rows
 * from the cached list. Selection lives in the adapter's select map, which toggleAllSelectManage
 * fills or clears. Tapping a row sends the machine as a JSON action when the fragment's source is
 * 1; otherwise it opens AddDevelopmentMachineActivity with the machine's fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.adapter.DevelopmentMachineAdapter;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter.DevelopmentMachinePresenter;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter.DevelopmentMachineProtocol;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

public class DevelopmentMachineListFragment extends AbstractCloudAccountFragmentHandler implements DevelopmentMachineProtocol.View {
    private static final String umengEventId = "L2CloudAccountDesk";
    private final DevelopmentMachineAdapter machineAdapter;
    private boolean dataLoaded = false;
    /**
     * Set only when the host activity is a BaseNeedLoginBizActivity; otherwise showLoading and
     * dismissLoading do nothing.
     */
    private BaseNeedLoginBizActivity loginActivity;
    /**
     * clearCache sets this to null, so reloadData and removeSelect, which call it, must not run
     * after clearCache.
     */
    private DevelopmentMachinePresenter presenter;
    /**
     * The list last received from the presenter; onDeleteDevelopmentMachine removes entries from
     * it in place.
     */
    private List<DevelopmentMachineBean> machineList;

    public DevelopmentMachineListFragment(CloudAccountFragment f, LinearLayout llEmptyBackground, RecyclerView rv, LinearLayout llBottomAdd, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy swipeCallbackProxy) {
        super(f, llEmptyBackground, llBottomAdd, rv);
        if (f != null && f.getActivity() != null && f.getActivity() instanceof BaseNeedLoginBizActivity) {
            loginActivity = (BaseNeedLoginBizActivity) f.getActivity();
        }
        // The presenter gets this handler as its view and reports results through the protocol
        // callbacks below.
        this.presenter = new DevelopmentMachinePresenter(this);
        this.machineAdapter = new DevelopmentMachineAdapter();
        machineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                DevelopmentMachineBean item = machineAdapter.getItem(position);
                if (f.source == 1) {
                    try {
                        JSONObject json = buildAddMudemJson(item);
                        // If building the JSON throws, nothing is sent and the tap has no effect.
                        SendScanDataService.getInstance().send(f.codeKey, json.toString(), () -> onSendSuccess(), (code, message) -> onSendFailure(code, message));
                    } catch (JSONException e) {
                    }
                } else {
                    Activity activity = getFragment().getActivity();
                    if (activity != null) {
                        // Passes the tapped machine's id, name, device id, auth code and platform
                        // as extras; startAddMachineActivity opens the same screen without any
                        // extras.
                        Intent intent = new Intent(activity, AddDevelopmentMachineActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("deviceName", item.getDeviceName());
                        intent.putExtra("deviceId", item.getDeviceId());
                        intent.putExtra("authCode", item.getAuthCode());
                        intent.putExtra("platform", item.getPlatform());
                        activity.startActivity(intent);
                    }
                }
            }

            private static void onSendSuccess() {
            }

            private static void onSendFailure(int code, String message) {
                // Shows the server message, or the numeric code when the message is empty: for
                // code 500 with message "" the toast reads 500.
                ToastUtils.showShort(TextUtils.isEmpty(message) ? String.valueOf(code) : message);
            }
        });
    }

    /**
     * Uses the same envelope as the meeting action: data carries the four machine fields as a JSON
     * string, so the receiver parses it twice, and because the fields go through a HashMap their
     * order in that string is not fixed.
     */
    @NonNull
    private static JSONObject buildAddMudemJson(DevelopmentMachineBean developmentMachineBean) throws JSONException {
        Map<String, Object> meetingInfoObj = new HashMap<>();
        meetingInfoObj.put("deviceName", developmentMachineBean.getDeviceName());
        meetingInfoObj.put("deviceId", developmentMachineBean.getDeviceId());
        meetingInfoObj.put("authCode", developmentMachineBean.getAuthCode());
        meetingInfoObj.put("mudemId", developmentMachineBean.getMudemId());

        String meetingInfoMsg = new JSONObject(meetingInfoObj).toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "codigger-addMudem");
        jsonObject.put("data", meetingInfoMsg);
        return jsonObject;
    }

    @Override
    public DevelopmentMachineAdapter getAdapter() {
        return machineAdapter;
    }

    @Override
    public void attachHelperToRecyclerView() {

    }

    @Override
    public void changeCheckState(boolean isCheck) {

    }

    @Override
    public int getTitle() {
        return R.string.tab_name_cloud_host;
    }

    @Override
    public void removeSelect() {
        // Nothing is sent to the presenter when the select map is empty.
        if (null != machineAdapter && !machineAdapter.getSelectMap().isEmpty()) {
            StringBuilder ids = new StringBuilder();
            // Joins the ids with a trailing comma: selecting machines with ids a and b gives
            // "a,b," in the map's key order. onDeleteDevelopmentMachine later matches rows against
            // the map keys, so those keys must equal the ids sent here.
            for (String key : machineAdapter.getSelectMap().keySet()) {
                ids.append(machineAdapter.getSelectMap().get(key).getId()).append(",");
            }

            //删除数据
            presenter.deleteDevelopmentMachine(ids.toString());
        }
    }

    @Override
    public void toggleAllSelectManage(boolean showManage, boolean isChecked, CloudManageSelectListener manageSelectListener) {
        // With no rows the call is ignored entirely, including the edit state and the listener.
        if (!machineAdapter.getData().isEmpty()) {
            // isChecked selects every row; otherwise all selections are cleared.
            if (isChecked) {
                machineAdapter.setSelectMap();
            } else {
                machineAdapter.clearSelectMap();
            }
            machineAdapter.setEditState(showManage);
            machineAdapter.setCloudManageSelectListener(manageSelectListener);
            // The edit state and the selection apply to every row, so the whole list is redrawn.
            machineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openAddCloudItemsActivity() {
        startAddMachineActivity();
    }

    @Override
    public void reloadData() {
        // Turns edit state off before reloading, so the reloaded rows are not shown in edit state.
        if (machineAdapter != null && !machineAdapter.getData().isEmpty()) {
            machineAdapter.setEditState(false);
            machineAdapter.notifyDataSetChanged();
        }
        // Adds an item decoration with zero dp spacing to the list.
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0.0F)));
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        // The result arrives later through onGetDevelopmentMachineList.
        presenter.getDevelopmentMachineList();
    }

    @Override
    public void uploadClick2Umeng() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), umengEventId);
    }

    @Override
    public void detachHelperFromRecyclerView() {

    }

    @Override
    public void showToastMsg(@NonNull String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(@NonNull String loadingMsg) {
        if (loginActivity != null) {
            loginActivity.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (loginActivity != null) {
            loginActivity.dismissLoading();
        }
    }

    @NonNull
    @Override
    public Context getIContext() {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        return fragment.requireContext();
    }

    @Override
    public void finishActivity() {

    }

    /**
     * Lets the presenter clear its own state, then drops the presenter and the activity reference.
     */
    public void clearCache() {
        if (presenter != null) {
            presenter.clear();
            presenter = null;
        }

        if (loginActivity != null) {
            loginActivity = null;
        }
    }

    @Override
    public void onAddDevelopmentMachine() {
    }

    @Override
    public void onDeleteDevelopmentMachine() {
        // Acts only after the presenter reports a finished delete, and only while a cached list
        // and a selection exist; otherwise the list stays as it is.
        if (null != machineAdapter && machineList != null && !machineAdapter.getSelectMap().isEmpty()) {
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // machineList. Map keys are unique, so at most one key matches a row and remove runs
            // once for it. Example: rows with ids [1,2,3] and selected keys {2} leave [1,3].
            for (Iterator<DevelopmentMachineBean> it = machineList.iterator(); it.hasNext(); ) {
                DevelopmentMachineBean bean = it.next();
                for (String key : machineAdapter.getSelectMap().keySet()) {

                    if (TextUtils.equals(bean.getId(), key)) {
                        it.remove();
                    }
                }
            }
            // Leaves edit mode and shows the list without the deleted rows.
            machineAdapter.setEditState(false);
            machineAdapter.setList(machineList);
        }
    }

    @Override
    public void onUpdateDevelopmentMachine() {

    }

    @Override
    public void onGetDevelopmentMachineList(@NonNull List<DevelopmentMachineBean> bean) {
        // Cached even when empty, so a later delete works on the current list.
        machineList = bean;
        // An empty result switches to the empty layout and the add button and clears the adapter;
        // a non-empty one shows the list and the subhead.
        if (bean.isEmpty()) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            try {
                // getView() returns null when the fragment has no view; the exception is caught so
                // the layout switch still completes.
                getFragment().getView().findViewById(R.id.tv_all_alone_help).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            // setList(null) leaves the adapter with no rows.
            machineAdapter.setList(null);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            machineAdapter.setList(bean);
            dataLoaded = true;
        }
    }

    private void startAddMachineActivity() {
        Activity activity = getFragment().getActivity();
        // Opens the add screen only while the fragment is attached to an activity.
        if (activity != null) {
            activity.startActivity(new Intent(activity, AddDevelopmentMachineActivity.class));
        }
    }
}
