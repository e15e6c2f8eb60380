/*
 * Shows report reasons as one flat RecyclerView list in which a category row is followed directly
 * by its sub-category rows while it is expanded. The sub-category rows are removed again when the
 * category collapses. Rows are bound by view type. A click on an expandable category toggles it,
 * while a click on a leaf category or on a sub-category passes its type and title to the
 * registered listener. The shared expandedCategory field lets one open category be collapsed
 * before another opens, and updateCategory replaces the whole list.
 */
package zenmeto.cn.xiaohui.user.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.report.callback.ReportAdapterItemClickListener;

public class ReportCategorySelectAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    /**
     * Stays null until setReportAdapterItemClickLintener is called; until then, reason clicks are
     * ignored.
     */
    private ReportAdapterItemClickListener itemClickListener;
    /**
     * Backing list for every visible row; toggling a category mutates it in place, so row
     * positions shift after each toggle.
     */
    private ArrayList<AbstractReportCategoryBean> categoryList = new ArrayList<>();
    /**
     * Last category passed through toggleExpand, remembered so it can be collapsed before another
     * one opens.
     */
    private ReportCategoryBean expandedCategory;

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base view type for an empty list, an out-of-range position or a null
        // entry.
        if (CommonUtils.isListNotEmpty(categoryList) && position < categoryList.size()) {
            AbstractReportCategoryBean model = categoryList.get(position);
            if (null != model) {
                return model.getViewType();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSafe(holder, position);
        if (holder instanceof CategoryViewHolder) {
            // Rows not bound to a CategoryViewHolder are cast to ReportSubCategoryBean, so the
            // list must hold only these two kinds, matching their view types.
            ReportCategoryBean categoryBean = (ReportCategoryBean)categoryList.get(position);
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.setData(categoryBean);
            categoryViewHolder.titleView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (null != categoryBean) {
                        // An expandable category only opens or closes its sub-rows; only a
                        // non-expandable category reports itself as the chosen reason.
                        if (categoryBean.isCanExtend()) {
                            categoryViewHolder.toggleExpand(categoryBean);
                        } else {
                            if (null != itemClickListener) {
                                itemClickListener.onReportItemClick(categoryBean.getType(), categoryBean.getSelectionTitle());
                            }
                        }
                    }
                }
            });
        } else {
            ReportCategoryBean.ReportSubCategoryBean subCategoryBean =  (ReportCategoryBean.ReportSubCategoryBean)categoryList.get(position);
            SubCategoryViewHolder subCategoryViewHolder = (SubCategoryViewHolder) holder;
            subCategoryViewHolder.setData(subCategoryBean);
            subCategoryViewHolder.titleView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (null != itemClickListener) {
                        // Joins the parent and child titles with "-", so parent "A" and child "B"
                        // give "A-B". ReportDetailActivity.submitReport splits this form back into
                        // a first and a second category.
                        String reasonTitle = subCategoryBean.getParentTitle() + "-" + subCategoryBean.getSelectionTitle();
                        itemClickListener.onReportItemClick(subCategoryBean.getType(), reasonTitle);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 290 inflates a category row; any other view type inflates a sub-category row.
        if (viewType == 290) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_category, parent, false);
            return new CategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_sub_category, parent, false);
            return new SubCategoryViewHolder(view);
        }
    }

    public void setReportAdapterItemClickLintener(ReportAdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView arrowView;


        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvReportCategory);
            arrowView = itemView.findViewById(R.id.ivReportArrow);

        }

        private void toggleExpand(ReportCategoryBean categoryBean) {
            // Expanding first collapses any other open category, then inserts the sub-rows right
            // after getIndex(). For example, index 2 with three subs inserts rows at positions 3
            // to 5 and notifies the range (3, 3).
            if (!categoryBean.isExpend()) {
                collapseExpanded();
                categoryList.addAll(categoryBean.getIndex() + 1, categoryBean.getSubSelectionBeans());
                notifyItemRangeInserted(categoryBean.getIndex() + 1, categoryBean.getSubSelectionBeans().size());

            } else {
                // removeAll drops the sub-rows by equality rather than by position, while the
                // notify call uses getIndex() + 1 and the sub-list size.
                categoryList.removeAll(categoryBean.getSubSelectionBeans());
                notifyItemRangeRemoved(categoryBean.getIndex() + 1, categoryBean.getSubSelectionBeans().size());
            }
            // The flag flips only after the list change, because both branches above test the old
            // state; the arrow is then drawn from the new state.
            categoryBean.setExpend(!categoryBean.isExpend());
            expandedCategory = categoryBean;
            arrowView.setImageResource(categoryBean.isExpend() ? R.drawable.arrow_up: R.drawable.arrow_down);
        }

        private void collapseExpanded() {
            // Acts only while the remembered category is still open, then marks it closed, so its
            // next bind in setData draws the down arrow.
            if (null != expandedCategory && expandedCategory.isExpend()) {
                categoryList.removeAll(expandedCategory.getSubSelectionBeans());
                notifyItemRangeRemoved(expandedCategory.getIndex() + 1, expandedCategory.getSubSelectionBeans().size());
                expandedCategory.setExpend(false);
            }
        }
        public void setData(ReportCategoryBean categoryBean) {
            if (categoryBean != null){
                if (categoryBean.isCanExtend()) {
                    arrowView.setImageResource(categoryBean.isExpend() ? R.drawable.arrow_up: R.drawable.arrow_down);
                }
            }
            titleView.setText(categoryBean.getSelectionTitle());
        }
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;

        public SubCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvReportSubCategory);
        }

        public void setData(ReportCategoryBean.ReportSubCategoryBean subCategoryBean) {
            titleView.setText(subCategoryBean.getSelectionTitle());
        }
    }

    /**
     * A null or empty list is ignored and the current rows stay shown; otherwise all rows are
     * replaced and rebound.
     */
    public void updateCategory(ArrayList<AbstractReportCategoryBean> reportCategoryList) {
        if (CommonUtils.isListNotEmpty(reportCategoryList) ) {
            categoryList.clear();
            categoryList.addAll(reportCategoryList);
            notifyDataSetChanged();
        }
    }

}
