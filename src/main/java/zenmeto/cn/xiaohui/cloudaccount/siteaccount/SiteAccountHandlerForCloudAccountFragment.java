/*
 * Connects the site-account list to the shared cloud account fragment. It builds the adapter from
 * the service's cached list, installs its own swipe callback through a proxy, and carries out
 * fragment actions through SiteAccountService. Sorting and deleting both end in reloadData.
 * reloadData's success callback, onListLoaded, switches between the empty-state views and the
 * list. A single LoadingDialog is created on the first sort, shown during sorting, and dismissed
 * by the load or sort outcome callbacks.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class SiteAccountHandlerForCloudAccountFragment extends AbstractCloudAccountFragmentHandler {
	private SiteAccountAdapter adapter;

	public SiteAccountHandlerForCloudAccountFragment(CloudAccountFragment fragment, LinearLayout llBottomAdd, LinearLayout emptyBackground,
													 RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
		super(fragment, emptyBackground, llBottomAdd, recyclerView);
		// The adapter starts with the service's cached list until reloadData replaces it.
		adapter = new SiteAccountAdapter(SiteAccountService.getInstance().getCachedList());
		swipeCallback = new SiteAccountListItemSwipeCallback(fragment.getContext());
		this.itemTouchHelper = itemTouchHelper;
		this.itemSwipeCallbackProxy = itemSwipeCallbackProxy;
	}


	/**
	 * Shows the error text and closes the dialog that doSortPost opened; errCode is not used.
	 */
	private void showSortError(int errCode, String errDescription) {
		ToastUtil.getInstance().showToast(errDescription);
		CommonUtils.dimissDialog(loadingDialog);
	}

	private static void startActivityWithIntent(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	LoadingDialog loadingDialog;
	private void onListLoaded(List<zenmeto.cn.xiaohui.cloudaccount.SiteAccount> list) {
		CommonUtils.dimissDialog(loadingDialog);
		// When the list is empty the recycler is hidden, so the list is swapped without notifying
		// the adapter.
		if (list.isEmpty()){
			getEmptyBackground().setVisibility(View.VISIBLE);
			getBottomAddLayout().setVisibility(View.VISIBLE);
			getRecyclerView().setVisibility(View.GONE);
			subheadLayout.setVisibility(View.GONE);
			getAdapter().setList(list);
		}else{
			getEmptyBackground().setVisibility(View.GONE);
			getBottomAddLayout().setVisibility(View.GONE);
			getRecyclerView().setVisibility(View.VISIBLE);
			subheadLayout.setVisibility(View.VISIBLE);
			getAdapter().setList(list);
			getAdapter().notifyDataSetChanged();
		}
	}

	private void onListLoadFailed(int errCode, String errDescription) {
		CommonUtils.dimissDialog(loadingDialog);
		getFragment().handleBizError(errCode, errDescription);
	}

	@Override
	public void attachHelperToRecyclerView() {
		// The helper reaches its callback through the proxy, so the instance is set before
		// attaching to make this handler's swipe rules apply.
		itemSwipeCallbackProxy.setInstance(swipeCallback);
		itemTouchHelper.attachToRecyclerView(getRecyclerView());
	}

	@Override
	public void changeCheckState(boolean select) {
		// Sets every account's flag to the opposite of select; for example, select=true clears all
		// flags. No redraw is requested here.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			adapter.accounts.get(i).setSelect(!select);
		}
	}

	@Override
	public void detachHelperFromRecyclerView() {
		// Attaching to null removes the helper from the recycler.
		itemTouchHelper.attachToRecyclerView(null);
	}

	@Override
	public void doSortPost() {
		super.doSortPost();
		String idStrs = adapter.appendIdStrs();
		// With no ids to send, no dialog is shown and no request is made.
		if(TextUtils.isEmpty(idStrs)){
			return;
		}
		if (loadingDialog == null){
			loadingDialog  = new LoadingDialog(fragment.getActivity());
		}
		loadingDialog.show();
		// On success the list is reloaded, and onListLoaded dismisses the dialog. On failure
		// showSortError dismisses it.
		SiteAccountService.getInstance().sortThirdparty(idStrs,this::reloadData,(errCode, errDescription) -> showSortError(errCode, errDescription));
	}

	@Override
	public void openAddCloudItemsActivity() {
		Activity activity = getFragment().getActivity();
		// The launch is skipped if the activity is gone or closing.
		if(activity == null || activity.isFinishing()|| activity.isDestroyed()){
			return;
		}
		// The scan screen starts only from inside the camera-status bridge callback.
		Intent scanIntent = new Intent(activity, ScanActivity.class);
		((BaseActivity)activity).checkMeetingAndVideoCallCameraStatusBridge(() -> startActivityWithIntent(activity,scanIntent));

	}

	@Override
	public void reloadData() {
		if(adapter == null){
			return;
		}
		getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0f)));
		subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
		subheadNameLayout.setVisibility(View.VISIBLE);

		// Results arrive asynchronously; both outcomes close any loading dialog.
		SiteAccountService.getInstance().listAll(list->onListLoaded(list),(errCode, errDescription) -> onListLoadFailed(errCode, errDescription));
	}
	@Override
	public void removeSelect() {
		// Ids come from the rows' select flags. The list is refetched after both success and
		// failure.
		List<String> selectList = adapter.getSelectList();
		SiteAccountService.getInstance().deleteSiteAccountDesktops(selectList, new BizIgnoreResultListener() {
			@Override
			public void callback() {
				ToastUtil.getInstance().showToast("删除成功");
				reloadData();
			}
		}, new BizFailListener() {
			@Override
			public void callback(int errCode, String errMessage) {
				getFragment().handleBizError(errCode, errMessage);
				reloadData();
			}
		});
	}
	@Override
	public void toggleAllSelectManage(boolean isShowManage,boolean selectAll,CloudManageSelectListener listener) {
		adapter.toggleAllSelectManage(isShowManage,selectAll,listener);
	}

	@Override
	public void uploadClick2Umeng() {
		// Records an analytics event for opening the site-account tab.
		MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2CloudAccountSite");
	}

	@Override
	public SiteAccountAdapter getAdapter() {
		return adapter;
	}

	@Override
	public int getTitle() {
		return R.string.tab_name_http_accounts;
	}

}
