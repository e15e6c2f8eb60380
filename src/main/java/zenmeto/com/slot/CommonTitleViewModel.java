/*
 * Shows a panel pojo's title as a header row in a FastAdapter list. The title is read from the
 * pojo once, in the constructor, so transform has nothing to do and later changes to the pojo's
 * title are not shown.
 */
package zenmeto.com.slot;

import android.view.View;
import android.widget.TextView;

import com.example.xh_resource_slot.R;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.List;

import zenmeto.com.pojo.PanelPojo;

import org.jetbrains.annotations.NotNull;

public class CommonTitleViewModel extends MultiAdapterModelWrapper<PanelPojo, CommonTitleViewModel, CommonTitleViewModel.ViewHolder> {
    private static final String TAG = "CommonTitleViewModel";
    private String title;

    public CommonTitleViewModel(PanelPojo pojo) {
        super(pojo);
        title = getPojo().getTitle();
    }

    @Override
    public int getType() {
        return R.id.fastadapter_panel_common_title_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_panel_common_title;
    }

    @Override
    public void transform() {

    }

    @NotNull
    @Override
    public ViewHolder getViewHolder(@NotNull View view) {
        return new ViewHolder(view);
    }


    public class ViewHolder extends FastAdapter.ViewHolder<CommonTitleViewModel> {

        private TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder rather than on every bind, since a
            // recycled holder keeps the same item view.
            titleView = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void bindView(@NotNull CommonTitleViewModel item, @NotNull List<Object> payloads) {
            titleView.setText(item.title);
        }

        @Override
        public void unbindView(@NotNull CommonTitleViewModel item) {

        }
    }
}
