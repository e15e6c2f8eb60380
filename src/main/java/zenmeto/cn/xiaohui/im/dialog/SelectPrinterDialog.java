/*
 * Bottom sheet that lists public printers for the user to pick. initView binds the printer list to
 * a vertical RecyclerView, adds padded dividers while the host activity is alive, fixes the list
 * container's height once there are more than three printers, and passes item taps to the
 * registered listener. onStart lightens the dimming behind the dialog.
 */
package zenmeto.cn.xiaohui.im.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean;
import zenmeto.cn.xiaohui.im.adapter.PrinterAdapter;
import zenmeto.cn.xiaohui.mvvm.view.RecyclerViewItemDecoration;

public class SelectPrinterDialog extends BaseBottomDialog {
    private RecyclerView printerRecycler;
    private TextView cancelView;
    private SelectPrinterClickListener clickListener;
    private List<PublicPrinterBean> printers;
    private PrinterAdapter adapter;
    private Activity activity;

    /**
     * The activity is kept only to check that it is still alive before the divider decoration is
     * built; the printer list is handed to the adapter as given.
     */
    public SelectPrinterDialog(Activity activity, List<PublicPrinterBean> printers) {
        super(Gravity.BOTTOM, false);
        this.printers=printers;
        this.activity=activity;
    }

    @Override
    protected void initView(View root) {
        cancelView = (TextView) root.findViewById(R.id.tvCancel);
        printerRecycler = (RecyclerView) root.findViewById(R.id.rvPrinter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        printerRecycler.setLayoutManager(layoutManager);
        adapter=new PrinterAdapter(getActivity(),printers);
        printerRecycler.setAdapter(adapter);
        // 180dp is the fixed container height applied below when there are more than three
        // printers.
        int viewHeight=SizeUtils.dp2px(180);
        // Dividers are added only while the activity is alive; otherwise the list shows without
        // them.
        if(null!=activity&&!activity.isFinishing()&&!activity.isDestroyed()) {
            RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration();
            recyclerViewItemDecoration.setLeft(DensityUtils.dp2px(12));
            recyclerViewItemDecoration.setRight(DensityUtils.dp2px(12));
            recyclerViewItemDecoration.setHeightDivider(DensityUtils.dp2px(1));
            recyclerViewItemDecoration.setDivider(getResources().getDrawable(R.drawable.message_list_divider_padding));
            printerRecycler.addItemDecoration(recyclerViewItemDecoration);
        }

        // With 0 to 3 printers, or a null list, the container keeps its layout height; with 4 or
        // more it is fixed at 180dp and the list scrolls inside it.
        if(printers!=null&&printers.size()>3){
            root.findViewById(R.id.llFather).getLayoutParams().height = viewHeight;
        }
        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new PrinterAdapter.OnItemClickListener() {
            @Override
            public void callback(View view, PublicPrinterBean printer) {
                // Without a listener a tap does nothing and the dialog stays open; with one, the
                // chosen printer is passed on before the dialog closes.
                if(null!=SelectPrinterDialog.this.clickListener) {
                    SelectPrinterDialog.this.clickListener.change(printer);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_printer;
    }

    public void setSelectPrinterClickListener(SelectPrinterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are only changed when both the dialog and its window exist.
        if (getDialog()!=null&&getDialog().getWindow()!=null){
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.dimAmount = 0.2f; // 设置背景变暗程度为0.2
            getDialog().getWindow().setAttributes(params);
        }
    }

    public interface SelectPrinterClickListener {
        void change(PublicPrinterBean printerBean);
    }
}
