/*
 * Renders purchase rows in a RecyclerView and starts the buy or renew flow from each row.
 * onBindViewHolderSafe fills a row from the PurchaseListBean at its position: icon, title, account
 * line, and a state that depends on order type and expiry. Tapping the state label asks
 * TemplateService for link parameters, appends them to the row's URL and opens it through ARouter
 * in the purchase web activity. If building or opening that URL throws, the web activity is opened
 * with the bare URL.
 */
package zenmeto.cn.xiaohui.shop;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.PurchaseListBean;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class PurchaseListAdapter extends RecyclerAdapterSafe<PurchaseListAdapter.ViewHolder> {
    private final String tag = "PurchaseListAdapter";
    /**
     * Held by reference from setList; null means no rows.
     */
    private List<PurchaseListBean> list;

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolderSafe, which indexes the list directly,
        // is not reached before setList.
        return list == null ? 0 : list.size();
    }

    public void setList(List<PurchaseListBean> list) {
        // Only swaps the reference; the caller must call notifyDataSetChanged, as PurchaseActivity
        // does, for the rows to redraw.
        this.list = list;

    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int i) {
        PurchaseListBean purchaseListBean = list.get(i);
        LogUtils.v("mike", "onBindViewHolderSafe: " + purchaseListBean.toString());

        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(purchaseListBean);
        Glide.with(holder.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(holder.icon);
        // An IP that is null or the literal text "null" becomes an empty string in the account
        // line; any other value is passed through as the second format argument.
        boolean isExpiredIpEmpty = purchaseListBean.getIp() == null || "null".equals(purchaseListBean.getIp());
        String accountt = isExpiredIpEmpty ? "" : purchaseListBean.getIp();
        holder.domainText.setText(holder.itemView.getContext().getString(R.string.purchase_accountshow, purchaseListBean.getAccount(),
                accountt));
        holder.titleText.setText(purchaseListBean.getDesktopName());

        long currentTime = System.currentTimeMillis();
        // Order type 1 takes the trial branch; every other value takes the renew branch, which
        // always shows the state label.
        if (purchaseListBean.getOrderType() == 1) {
            //试用逻辑
            holder.remarkText.setText(R.string.try_title);


            // expired_at is compared with System.currentTimeMillis, so it is epoch milliseconds;
            // once reached, the row shows the buy button instead of the remaining time.
            if (currentTime >= purchaseListBean.getExpired_at()) {
                holder.stateText.setBackgroundResource(R.drawable.bg_purchasebtn);
                holder.stateText.setText(R.string.purchase_buy);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
            } else {
                //未过期
                holder.stateText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                // The remaining time comes from getCompareDateStr; for example 26 hours left is
                // shown as 1 day.
                holder.timeText.setText(holder.itemView.getContext().getString(R.string.left_day, getCompareDateStr(purchaseListBean.getExpired_at())));
            }
        } else {
            // 正式逻辑
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setBackgroundResource(R.drawable.bg_purchasebuybtn);
            holder.stateText.setText(R.string.purchase_givemoney);
            holder.remarkText.setText(R.string.continue_title);

        }

        // Set on every bind because holders are recycled; the lambda captures this position's bean
        // so the click acts on the row now shown.
        holder.stateText.setOnClickListener((view) -> onBuyClick(purchaseListBean,view));


    }

    /**
     * Navigation waits for the link-parameter response; a failure only shows a toast, so the user
     * can tap again.
     */
    private void onBuyClick(PurchaseListBean purchaseListBean,View view) {
        TemplateService.getInstance()
                .getLinkParam(response -> navigateToPurchaseWeb(purchaseListBean, response), PurchaseListAdapter::showNetworkError);
    }

    /**
     * Shows the same short toast whatever the code or message.
     */
    private static void showNetworkError(int code, String s) {
        ToastUtils.showShort("网络异常，请重新点击");
    }


    private void navigateToPurchaseWeb(PurchaseListBean purchaseListBean, JsonRestResponse response) {
        // Each parameter is written as key=value from the response's token, xiaohui, company_name
        // and sign fields, in that order, before joining.
        String[] params = {
                "token=" + response.optString("token"),
                "xiaohui=" + response.optString("xiaohui"),
                "company_name=" + response.optString("company_name"),
                "sign=" + response.optString("sign")
        };
        try {
            // The four pairs are passed to StringUtils.append with an ampersand separator, and the
            // result is attached to the bean's URL by appendUri.
            String combineParams = StringUtils.append("&", params);
            combineParams = StringUtils.appendUri(purchaseListBean.getUrl(), combineParams);
            ARouter.getInstance().build("/cloudaccount/PurchseWebActivity")
                    .withString("url", combineParams)
                    .navigation();
        } catch (Exception e) {
            // Any exception from building the URL or from the first navigation lands here; it is
            // logged and the web activity is opened with the row's URL without parameters.
            Log.e(tag, e.getMessage(), e);
            ARouter.getInstance().build("/cloudaccount/PurchseWebActivity")
                    .withString("url", purchaseListBean.getUrl())
                    .navigation();
        }
    }

    /**
     * 时间比较
     *
     * @param expired_at 过期的时间
     */
    public String getCompareDateStr(long expired_at) {
        String datetimeString = "";
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds until expiry; a past expiry returns the empty string before any unit is
        // chosen.
        long second = (expired_at - currentTimeMillis) / 1000;
        if (second < 0) {
            return datetimeString;
        }
        // Each step truncates and picks the largest unit with a nonzero whole count: 3599 seconds
        // gives 59 minutes, 5400 seconds gives 1 hour, and 47 hours gives 1 day.
        int minutes = (int) (second / 60);
        if (minutes < 60) {
            datetimeString = minutes + "分钟";
            return datetimeString;
        }
        int hour = minutes / 60;
        if (hour < 24) {
            datetimeString = hour + "小时";
            return datetimeString;
        }
        int day = hour / 24;
        datetimeString = day + "天";
        return datetimeString;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_purchaselist, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Looks up each row's child views once, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText;
        TextView domainText;
        TextView stateText;
        ImageView rightArrow;
        TextView remarkText;
        TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_pic);
            titleText = itemView.findViewById(R.id.tv_title);
            domainText = itemView.findViewById(R.id.tv_domainName);
            stateText = itemView.findViewById(R.id.tv_state);
            rightArrow = itemView.findViewById(R.id.ivrightrow);
            remarkText = itemView.findViewById(R.id.tv_remark);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
