/*
 * Bottom-sheet wheel picker for choosing an approval entry. initView fills the wheel with each
 * approval's name in list order and tracks the index the wheel is scrolled to. When the cancel
 * text is tapped, the approval at that index goes to the listener and the dialog closes.
 */
package zenmeto.cn.xiaohui.im.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.print.ApprovalBean;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.widget.wheelpicker.WheelPicker;

public class PrintApprovalDialog extends BaseBottomDialog {
    WheelPicker wheelPicker;
    TextView cancelView;
    private PrinterClickListener clickListener;
    private String selectedValue;
    /**
     * Starts at 0, so confirming without scrolling delivers the first approval; with an empty
     * approvals list, the get call on tap throws IndexOutOfBoundsException.
     */
    private int selectedIndex;
    private List<ApprovalBean> approvals;
    private List<String> displayNames=new ArrayList<>();
    public PrintApprovalDialog(List<ApprovalBean> approvals) {
        super(Gravity.BOTTOM, false);
        this.approvals=approvals;
    }

    @Override
    protected void initView(View root) {
        cancelView = (TextView) root.findViewById(R.id.tvCancel);
        wheelPicker = (WheelPicker) root.findViewById(R.id.wheelPicker);
        // Cleared first so that a repeated initView call does not add the names twice.
        displayNames.clear();
        for(int  i=0;i<approvals.size();i++){
            displayNames.add(approvals.get(i).getName());
        }
        wheelPicker.setData(displayNames);
        wheelPicker.setOnItemSelectedListener((picker, value, index)->{
            onItemSelected( picker, value, index);
        });

        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The dialog closes whether or not a listener is set; only the callback depends on
                // it.
                if(null!=clickListener) {
                    clickListener.change(approvals.get(selectedIndex));
                }
                dismiss();
            }
        });
    }

    /**
     * Only the index is kept for the tap handler; the value is just logged.
     */
    private void onItemSelected(WheelPicker picker, Object value, int index){
       LogUtils.i("PrintApprovalDialog",value.toString());
       this.selectedIndex=index;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_printer_approval;
    }

    public void setPrinterClickListener(PrinterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PrinterClickListener {
        void change(ApprovalBean approvalBean);
    }
}
