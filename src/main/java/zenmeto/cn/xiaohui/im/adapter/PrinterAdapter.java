/*
 * Lists printers by name and identity. The adapter holds the caller's list by reference, and
 * setList swaps it without notifying RecyclerView, so the caller must trigger a refresh
 * afterwards. Tapping a row passes the row view and its printer bean to the listener set through
 * setOnItemClickListener, and with no listener the tap is ignored.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean;

public class PrinterAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    List<PublicPrinterBean> printers;

    public interface OnItemClickListener {
        void callback(View view, PublicPrinterBean model);
    }

    private Activity activity;
    private OnItemClickListener itemClickListener;

    public PrinterAdapter(Activity activity, List<PublicPrinterBean> printers) {
        this.activity = activity;
        this.printers = printers;
    }

    private void handleItemClick(View view, PublicPrinterBean message, View presenter) {
        if (itemClickListener != null) {
            itemClickListener.callback(view, message);
        }
    }

    @Override
    public int getItemCount() {
        return printers == null ? 0 : printers.size();
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PublicPrinterBean message = printers.get(i);
        // Only PrinterViewHolder rows are filled, and onCreateViewHolder creates nothing else.
        if(viewHolder instanceof PrinterViewHolder) {
            PrinterViewHolder messageViewHolder = (PrinterViewHolder) viewHolder;
            View itemView = viewHolder.itemView;
            messageViewHolder.printerName.setText(message.getName());
            messageViewHolder.printerNumber.setText(message.getIdentity());
            // The lambda captures the bean bound now, so a recycled row reports its current item
            // after each rebind.
            itemView.setOnClickListener(v -> handleItemClick(itemView, message, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach false gives correct layout params without
        // adding the view twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_printer, viewGroup, false);
        return new PrinterViewHolder(view);
    }

    /**
     * Only the reference changes; the displayed rows update after a notify call.
     */
    public void setList(List<PublicPrinterBean> printers) {
        this.printers = printers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
