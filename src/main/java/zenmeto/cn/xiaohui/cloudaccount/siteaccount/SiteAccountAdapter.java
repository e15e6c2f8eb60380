/*
 * Binds site accounts to RecyclerView rows. Each row shows an icon, login info, a name and share
 * markers, and a tap opens a detail screen. Selection mode is held in the inherited selectable
 * flag and shows a checkbox on every row. toggleAllSelectManage and the row checkboxes write the
 * select flag on the account objects themselves, and each change reports a selected/total count to
 * a CloudManageSelectListener. getSelectList later reads those same flags to collect ids. The
 * adapter keeps the list reference it is given, so the rows and the caller share the same account
 * objects.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;

public class SiteAccountAdapter extends BaseCloudAdapter<SiteAccount,SiteAccountAdapter.ViewHolder> {
	/**
	 * Only toggleAllSelectManage sets this. Until then rows receive null, and checkbox changes
	 * update the flag but report no count.
	 */
	private CloudManageSelectListener manageSelectListener;
	public SiteAccountAdapter(List<SiteAccount> list){
		super();
		accounts = list;
	}

	@Override
	public int getItemCount() {
		return accounts.size();
	}

	/**
	 * A null select flag counts as unselected. For example, flags [true, null, false] yield just
	 * the first account's id.
	 */
	public List<String> getSelectList(){
		List<String> selectList = new ArrayList<>();
		for (SiteAccount account : accounts) {
			if (account.getSelect()!=null &&account.getSelect()){
				selectList.add(account.getId());
			}
		}
		return selectList;
	}

	/**
	 * Turns selection mode off but does not notify the view, so the caller must trigger the
	 * redraw.
	 */
	public void setList(List<SiteAccount> accountDesktops) {
		selectable = false;
		this.accounts = accountDesktops;
	}
	public void toggleAllSelectManage(boolean isShowManage,boolean selectAll,CloudManageSelectListener listener){
		selectable = isShowManage;
		manageSelectListener = listener;
		boolean needRedraw = false;
		for(SiteAccount desktop:accounts){
			Boolean select = desktop.getSelect();
			// Only accounts already selected during a select-all are skipped. Deselecting writes
			// every account, so a non-empty list always sets needRedraw.
			if (select!=null && selectAll == select && selectAll) {
				continue;
			}
			desktop.setSelect(selectAll);
			needRedraw = true;
		}
		// The full size is reported on select-all. Otherwise 0 is
		// reported, e.g. "0 of 5".
		listener.selectCountChange(selectAll?accounts.size():0,accounts.size());
		// A redraw is needed when checkboxes must be shown or when any flag was rewritten, because
		// bound rows cache the checkbox state.
		if (isShowManage || needRedraw){
			this.notifyItemRangeChanged(0,getItemCount());
		}
	}
	/**
	 * Flips the mode and rebinds every row so checkbox visibility follows it. The new mode is
	 * returned to the caller.
	 */
	public Boolean toggleShowManage() {
		selectable = !selectable;
		this.notifyItemRangeChanged(0,getItemCount());
		return selectable;
	}

	@Override
	public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
		SiteAccount account = accounts.get(position);
		// This must run before setData, because setData reads showManage and its checkbox listener
		// captures the list and listener set here.
		holder.initShowManage(selectable,manageSelectListener,accounts);
		holder.setData(account);
	}

	@NonNull
    @Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_cloud_account,viewGroup,false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		final ImageView iconView;
		final ImageView shareSendView;
		final ImageView shareReceiveView;
		final TextView infoText;
		/**
		 * Public so the swipe callback can read the bound account from the holder.
		 */
		public SiteAccount account;
		final TextView nameText;
		CheckBox selectCheckBox;
		private boolean showManage;
		private List<SiteAccount> accounts;
		private CloudManageSelectListener selectListener;

		public ViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.cloud_account_listitem_icon);
			shareSendView = itemView.findViewById(R.id.share_send);
			shareReceiveView = itemView.findViewById(R.id.share_receive);
			infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
			nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
			selectCheckBox = itemView.findViewById(R.id.cb_select);

		}

		void setShowManage(boolean showManage) {
			this.showManage = showManage;
		}

		public void initShowManage(boolean isShowManage, CloudManageSelectListener listener, List<SiteAccount> list) {
			showManage = isShowManage;
			selectListener = listener;
			accounts = list;
		}

		public void setData(SiteAccount account) {
			this.account = account;
			CloudAccountIcon accountIcon = CloudAccountIcon.from(account);
			Glide.with(itemView).load(accountIcon.getImagePathListener().getImagePath()).into(iconView);
			String infoStr ;
			// PowerONE accounts show "user@poid", matching the login_user the swipe callback
			// sends.
			if (account.isPowerONE()){
				infoStr = account.getUserName() +"@"+account.getPoid();
			}else{
				infoStr = account.getUserName();
			}
			infoText.setText(infoStr);
			this.nameText.setText(account.getThirdPartyName());
			final Context context = itemView.getContext();
			// The tap opens the PowerONE screen or the generic site screen, passing the account
			// under the "SiteAccount" extra.
			itemView.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void noDoubleClick(View v) {
					if (account.isPowerONE()){
						Intent intent = new Intent(context,ShowPowerONEActivity.class);
						intent.putExtra("SiteAccount",account);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context,ShowSiteAccountActivity.class);
						intent.putExtra("SiteAccount",account);
						context.startActivity(intent);
					}
				}
			});
			// The old listener is cleared first, because setChecked on a recycled row would
			// otherwise fire the previous binding's listener and change that account's flag.
			selectCheckBox.setOnCheckedChangeListener(null);
			Boolean aBoolean = account.getSelect();
			if (aBoolean!=null){
				selectCheckBox.setChecked(account.getSelect());
			}else{
				selectCheckBox.setChecked(false);
			}
			selectCheckBox.setVisibility(showManage? View.VISIBLE:View.GONE);
			selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The whole list is recounted on every toggle. For example, checking a third
					// box when two are already checked in a list of five reports 3 of 5.
					account.setSelect(isChecked);
					int size = accounts.size();
					int selectCount = 0;
					for (SiteAccount account : accounts) {
						if (account.getSelect()!=null && account.getSelect()){
							selectCount ++;
						}
					}
					if (selectListener!=null){
						selectListener.selectCountChange(selectCount,size);
					}
				}
			});

			this.shareReceiveView.setVisibility(account.isShared() ? View.VISIBLE : View.GONE);
			shareSendView.setVisibility(account.isSharing()?View.VISIBLE:View.GONE);
		}
	}
}
