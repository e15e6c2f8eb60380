/*
 * Holds the items for a tag FlowLayout and gives one view per item through getView.
 * notifyDataChanged runs whatever runnable the package-private setter stored, and does nothing
 * when none is set. A null list counts as zero items, and setSelected answers false unless a
 * subclass overrides it.
 */
package zenmeto.cn.xiaohui.widget;

import android.view.View;

import java.util.List;

public abstract class AbstractTagAdapter<T> {
    private List<T> datas;
    private Runnable onDataChanged;

    public AbstractTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public List<T> getList() {
        return datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean setSelected(int position, T t) {
        return false;
    }
}
