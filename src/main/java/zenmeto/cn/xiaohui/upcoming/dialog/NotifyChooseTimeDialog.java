/*
 * Bottom dialog that shows a list of strings supplied by the caller in a wheel and reports the
 * chosen index and string when the user confirms. As the wheel moves it calls onSelected, which
 * only records the index. onConfirmClicked reads that index, calls the listener when the index is
 * in range, and then dismisses.
 */
package zenmeto.cn.xiaohui.upcoming.dialog;

import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.upcoming.widget.TimeChooseView;

public class NotifyChooseTimeDialog extends BaseBottomDialog implements TimeChooseView.OnWheelViewListener {
    private OnSelectedListener listener;
    private List<String> itemList;
    /**
     * Starts at 0, so if the wheel never reports a selection, confirm reports the first item.
     */
    private int selectedIndex;

    public NotifyChooseTimeDialog(List<String> itemList, OnSelectedListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }


    @Override
    protected void initViews(View contentView) {
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TimeChooseView mWheelView2 = (TimeChooseView) contentView.findViewById(R.id.wheelview);
        // Item padding is 20 dp above and below, converted to pixels. builder() runs last, after
        // the items and the listener are set.
        mWheelView2.setItemPadding(0, ArtUtils.dip2px(getContext(), 20), 0, ArtUtils.dip2px(getContext(), 20))
                .setTextSize(16).setOffset(2)
                .setItemContent(itemList)
                .setOnWheelViewListener(this).builder();

        tvConfirm.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        // For a null or empty list the range check skips the callback, but the dialog still
        // dismisses.
        if (listener != null && itemList != null
                && itemList.size() > selectedIndex) {
            listener.onSelected(selectedIndex, itemList.get(selectedIndex));
        }
        dismiss();
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_tasknotify_choosetime;
    }

    public interface OnSelectedListener {
        void onSelected(int selectedIndex, String item);
    }
}
