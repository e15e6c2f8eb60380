/*
 * Binds a list of WelfareDetailData to RecyclerView rows showing a name, a formatted time and an
 * amount. The list is kept by reference, and setList swaps it without any notify call, so the
 * caller must refresh the adapter afterwards.
 */
package zenmeto.cn.xiaohui.wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.text.DecimalFormat;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean;
import zenmeto.cn.xiaohui.wallet.bean.WelfareDetailData;

public class WelfareDetailAdapter extends RecyclerAdapterSafe<WelfareDetailAdapter.ViewHolder> {
    List<WelfareDetailData> items;
    private OnItemClickListener itemClickListener;
    private Activity activity;

    public WelfareDetailAdapter(Activity activity, List<WelfareDetailData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public void setList(List<WelfareDetailData> list) {
        this.items = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void callback(View view, PublicPrinterBean data);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull WelfareDetailAdapter.ViewHolder holder, int position) {
        // position indexes the same list that getItemCount counted, so items must not be swapped
        // without a refresh.
        final WelfareDetailData item = items.get(position);
        final View mView = holder.itemView;

        holder.nameView.setText(item.getName());
        holder.dateView.setText(item.getFormatHours());
        // getMoney is parsed, divided by 100 and formatted with exactly two decimals plus a 元
        // suffix: 1234 gives 12.34元, 5 gives 0.05元, and 100 gives 1.00元.
        DecimalFormat df = new DecimalFormat("0.00");
        double money =Double.valueOf(item.getMoney()) / 100;
        holder.moneyView.setText(df.format(money) + "元");

    }

    @NonNull
    @Override
    public WelfareDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_detail, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView dateView;
        TextView moneyView;

        /**
         * Looks up the three text views once per row, so binding only has to set their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }

}
