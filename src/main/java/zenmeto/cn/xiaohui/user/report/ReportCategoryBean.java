/*
 * Top-level report category row that adds its list position, an expanded flag for the UI and its
 * child rows. The nested sub-category class adds only its own view type.
 * ReportCategoryFactory.initCategory fills both from server complaint data, giving each child its
 * parent's title.
 */
package zenmeto.cn.xiaohui.user.report;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

public class ReportCategoryBean extends AbstractReportCategoryBean {

    private boolean expend;
    private int index;
    private boolean canExtend;
    private List<ReportSubCategoryBean> subSelectionBeans;

    /**
     * Rows start collapsed.
     */
    public ReportCategoryBean() {
        this.expend = false;
        this.canExtend = false;
    }
    public int getIndex() {
        return index;
    }

    public List<ReportSubCategoryBean> getSubSelectionBeans() {
        return subSelectionBeans;
    }

    /**
     * Derived on each call from the current child list, not from the canExtend field: a null or
     * empty list gives false, so the row cannot expand.
     */
    public boolean isCanExtend() {
        return CommonUtils.isListNotEmpty(getSubSelectionBeans());
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSubSelectionBeans(List<ReportSubCategoryBean> subSelectionBeans) {
        this.subSelectionBeans = subSelectionBeans;
    }

    @Override
    int getViewType() {
        return ReportCategoryViewType.CATEGORY_VIEW_TYPE;
    }

    /**
     * Prints only this class's fields; the inherited title, id and type are left out.
     */
    @Override
    public String toString() {
        return "ReportCategoryBean{" +
                "index=" + index +
                ", isExpend=" + expend +
                ", canExtend=" + canExtend +
                ", subSelectionBeans=" + subSelectionBeans +
                '}';
    }

    public static class ReportSubCategoryBean extends AbstractReportCategoryBean {

        @Override
        int getViewType() {
            return ReportCategoryViewType.SUB_CATEGORY_VIEW_TYPE;
        }
    }
}
