/*
 * Lists the user's saved site accounts in a RecyclerView and starts a scan login with the account
 * the user taps. Each row shows the user name and the site name, plus an icon that Glide loads
 * from the path CloudAccountIcon gives for that account. A tap builds login parameters from the
 * tapped account and the "k" extra of the hosting activity's intent. It copies them into that same
 * intent and hands the intent to a new ScanLoginLoadingManager.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;

public class ThirdPartyLoginAdapter extends RecyclerAdapterSafe<ThirdPartyLoginAdapter.ViewHolder> {

    private View itemLayoutView;
    private List<SiteAccount> accounts;

    @Override
    public int getItemCount() {
        // A null list, before setList is called, shows zero rows instead of failing.
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * Stores the caller's list reference and calls no notify method, so the displayed rows change
     * only when the adapter is refreshed elsewhere.
     */
    public void setList(List<SiteAccount> hashAccounts) {
        accounts = hashAccounts;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder viewHolder, int pos) {
        SiteAccount siteAccount = accounts.get(pos);
        viewHolder.userNameView.setText(siteAccount.getUserName());
        viewHolder.thirdPartyNameView.setText(siteAccount.getThirdPartyName());
        // The icon path comes from CloudAccountIcon's image-path listener for this account; Glide
        // binds the request to the row view's lifecycle.
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(siteAccount);
        Glide.with(viewHolder.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(viewHolder.iconView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int paramInt) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Also keeps the inflated row in a field; ViewHolder.onClick later reads this field, not
        // the holder's own view, to reach the activity.
        itemLayoutView = layoutInflater.inflate(R.layout.listitem_third_party_login, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userNameView;
        TextView thirdPartyNameView;
        ImageView iconView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            userNameView = itemLayoutView.findViewById(R.id.third_party_listitem_username);
            thirdPartyNameView = itemLayoutView.findViewById(R.id.third_party_name);
            iconView = itemLayoutView.findViewById(R.id.third_party_listitem_icon);
            itemLayoutView.setOnClickListener(this);
        }

        // 登陆匹配参数封装在Intent中，交给ScanLoginLoadingManager处理
        private void launchScanLogin(Activity context, Map<String, String> extParams) {
            // Writes into the activity's own intent, so the extras stay on it after this call, and
            // keys that already exist, such as "key", are overwritten.
            Intent currentIntent = context.getIntent();
            for (String key : extParams.keySet()) {
                currentIntent.putExtra(key, extParams.get(key));
            }
            new ScanLoginLoadingManager().initData(context, currentIntent);
        }


        @Override
        public void onClick(View view) {
            // This is the adapter's most recently inflated row, used only for its context, which
            // is the activity that hosts the list.
            Activity context = (Activity) itemLayoutView.getContext();
            String scanKey = context.getIntent().getStringExtra("k");
            // The holder's current adapter position selects the account, so the row that was
            // tapped matches the list as it is now bound.
            SiteAccount siteAccount = accounts.get(getAdapterPosition());
            // 登陆匹配参数
            Map<String, String> extParams = new ArrayMap<>();
            extParams.put("key", scanKey);
            extParams.put("business_type", "3");
            extParams.put("business_id", siteAccount.getId());
            extParams.put("login_user", siteAccount.getUserName());
            extParams.put("thirdparty_id", siteAccount.getThirdPartyId());
            // 放入Intent
            launchScanLogin(context, extParams);
        }

    }
}
