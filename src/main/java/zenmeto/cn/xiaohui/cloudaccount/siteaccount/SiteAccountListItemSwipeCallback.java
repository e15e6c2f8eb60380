/*
 * Controls swiping for site-account rows, including the right-swipe visuals and what each swipe
 * opens. A left swipe goes to QR login. A right swipe depends on the account: non-PowerONE
 * accounts open their page in an in-app web view, root PowerONE accounts show machine info, and
 * other PowerONE accounts go to QR login. All movement is disabled while the adapter is in
 * selection mode. Screens are started from the stored context, and the login path casts that
 * context to BaseActivity.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.BaseActivity;

import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.BaseListItemSwipeCallback;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.WebActivity;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;
import zenmeto.cn.xiaohui.user.UserDynamicService;
import zenmeto.cn.xiaohui.utils.ListUtils;

public class SiteAccountListItemSwipeCallback extends BaseListItemSwipeCallback {
	public SiteAccountListItemSwipeCallback(Context ctx){
		super(ctx);
	}

	@Nullable
	private SiteAccount getAccountFromHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
		// Other holder types yield null, which each caller tolerates.
		if(viewHolder instanceof SiteAccountAdapter.ViewHolder){
			return ((SiteAccountAdapter.ViewHolder) viewHolder).account;
		}
		return null;
	}

	private void startIntent(Intent intent) {
		context.startActivity(intent);
	}

	/**
	 * Null is ignored. Otherwise the access is recorded, then the web page opens with the site
	 * name, its access URL and a request to clear cookies.
	 */
	public void accessNow(SiteAccount btn) {
		if(btn == null){
			return;
		}

		UserDynamicService.getInstance().feekback(btn.getId(), UserDynamicService.TYPE_TWO, UserDynamicService.TYPE_FOUR);
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", btn.getThirdPartyName());
		intent.putExtra("url", btn.getAccessUrl());
		intent.putExtra("needClearCookies",true);
		context.startActivity(intent);
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		// While checkboxes are shown, zero flags block both drag and swipe.
		if (recyclerView.getAdapter()!=null && recyclerView.getAdapter() instanceof BaseCloudAdapter && ((BaseCloudAdapter) recyclerView.getAdapter()).selectable) {
			return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
		}
		return super.getMovementFlags(recyclerView, viewHolder);
	}

	@Override
	public AbstractListItemSwipeCallback.SwipeStyle getSwipeToRightStyle(@NonNull RecyclerView.ViewHolder viewHolder) {
		SiteAccount account = getAccountFromHolder(viewHolder);
		// A null account gets the web-access style, matching onSwiped's fallback to accessNow.
		if (account==null || !account.isPowerONE()){
			return new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources()
					.getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.access_in_mobile).toString(),
					BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_login));
		}else{
			if (account.isRoot()){
				return new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources()
						.getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.powerone_detail_option_info).toString(),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_machine_info));
				
			}else{
				return new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources()
						.getColor(R.color.white), context.getText(R.string.scan_to_login).toString(),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
			}
		}
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
		SiteAccount account = getAccountFromHolder(viewHolder);
		// A left swipe goes to login for every account. The right-swipe branch picks by PowerONE
		// and root.
		if (direction == ItemTouchHelper.LEFT) {
			openLoginActivity(account);
		} else {
			if(account != null && account.isPowerONE()){
				if (account.isRoot()){
					showPowerONEMachineInfo(account);
				}else{
					openLoginActivity(account);
				}
			}else{
				accessNow(account);
			}
		}
	}
	public void openLoginActivity(Object object) {
		// Takes Object, so null or any non-SiteAccount simply returns.
		if (!(object instanceof SiteAccount)){
			return;
		}
		SiteAccount account = (SiteAccount)object;
		Intent intent = new Intent(context, ScanExplicitQrCodeActivity.class);
		// PowerONE accounts pass one scan type plus their poid. Other accounts pass two types.
		if (account.isPowerONE()){
			intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"2"}));
			intent.putExtra("poid",account.getPoid());
		}else{
			intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"8", "10"}));
		}
		HashMap<String, Object> info = new HashMap<>();
		info.put("business_type", "3");
		info.put("business_id", account.getId());
		// Builds the same "user@poid" form that the row's info text shows.
		info.put("login_user", account.isPowerONE()? account.getUserName()+"@"+account.getPoid() : account.getUserName());
		info.put("thirdparty_id",account.getThirdPartyId());
		// After the info map is attached, the start is deferred through the camera-status bridge,
		// which requires the context to be a BaseActivity.
		intent.putExtra("info", info);
		((BaseActivity) context).checkMeetingAndVideoCallCameraStatusBridge(() -> startIntent(intent));
	}


	/**
	 * Opens machine info for the account's poid against a fixed host.
	 */
	public void showPowerONEMachineInfo(SiteAccount siteAccount) {
		Intent intent = new Intent(context, PoweroneInfoActivity.class);
		intent.putExtra("poid",siteAccount.getPoid());
		intent.putExtra("host","https://cc.service.example");
		context.startActivity(intent);
	}
}
