/*
 * Caches the name and number text views of one printer row, found by id once at creation, for
 * PrinterAdapter to fill on each bind.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public class PrinterViewHolder extends RecyclerView.ViewHolder {
    TextView printerName;
    TextView printerNumber;
    public PrinterViewHolder(@NonNull View itemView) {
        super(itemView);
        printerName = itemView.findViewById(R.id.tvPrinter);
        printerNumber = itemView.findViewById(R.id.tvPrinterNumber);
    }
}
