/*
 * Wraps a panel pojo as a FastAdapter list item that shows two lines of text. transform copies the
 * pojo's texts into the model's fields, and the holder reads those fields in bindView. transform
 * therefore has to run before binding; until it does, both fields are null.
 */
package zenmeto.com.slot;

import android.view.View;
import android.widget.TextView;

import com.example.xh_resource_slot.R;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.List;

import zenmeto.com.pojo.PanelPojo;

public class A1ViewModel extends MultiAdapterModelWrapper<PanelPojo,A1ViewModel, A1ViewModel.ViewHolder> {

    public A1ViewModel(PanelPojo pojo) {
        super(pojo);
    }

    private String text1;
    private String text2;

    @Override
    public int getType() {
        return R.id.fastadapter_panel_a1_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_panel_a1;
    }

    @Override
    public void transform() {
        // Each text comes from the pojo's own text1 and text2.
        text1 = getPojo().getText1();
        text2 = getPojo().getText2();
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }



    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * As an inner class, each holder keeps a link to the model that created it. bindView still
     * reads the item it is given, so a reused holder shows whichever model was bound to it last.
     */
    public class ViewHolder extends FastAdapter.ViewHolder<A1ViewModel> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 绑定数据
         *
         * @param item data
         */
        @Override
        public void bindView(A1ViewModel item, List<Object> payloads) {
            TextView tv1 = itemView.findViewById(R.id.tv_text1);
            TextView tv2 = itemView.findViewById(R.id.tv_text2);
            tv1.setText(item.text1);
            tv2.setText(item.text2);
        }

        @Override
        public void unbindView(A1ViewModel item) {
        }
    }
}
