/*
 * Wraps a wheel of strings so callers can supply any objects. setData keeps the list and shows
 * each item's String.valueOf text, and the selection listener maps the selected index back to the
 * original object.
 */
package zenmeto.cn.xiaohui.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.widget.WheelView;

public class WheelPicker extends WheelView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffset(2);
    }

    public void setData(List<?> data) {
        this.data = data;
        List<String> texts = new ArrayList<>();
        for (Object item : data) texts.add(String.valueOf(item));
        setItems(texts);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The data field is read when the callback fires, so a later setData call takes
                // effect without setting the listener again.
                listener.onItemSelected(WheelPicker.this, data.get(selectedIndex), selectedIndex);
            }
        });
    }
}
