/*
 * Shared state for the two kinds of rows in the report category list: a display title, an id, a
 * type and the parent category's title. Each subclass reports its row kind through getViewType.
 * The class is package-private, so only this package can extend it.
 */
package zenmeto.cn.xiaohui.user.report;

abstract class AbstractReportCategoryBean {
    private String selectionTitle;
    /**
     * Public, unlike the other fields, so it can be read directly as well as through getId and
     * setId.
     */
    public int id;
    private int type;
    private String parentTitle;

    public int getId() {
        return id;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getSelectionTitle() {
        return selectionTitle;
    }

    public int getType() {
        return type;
    }

    abstract @ReportCategoryViewType
    int getViewType();

    public void setId(int id) {
        this.id = id;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setSelectionTitle(String selectionTitle) {
        this.selectionTitle = selectionTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AbstractReportCategoryBean{" +
                "selectionTitle='" + selectionTitle + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", parentTitle='" + parentTitle + '\'' +
                '}';
    }

    /**
     * Holds the two view-type values the subclasses return: CATEGORY_VIEW_TYPE for top-level rows
     * and SUB_CATEGORY_VIEW_TYPE for their children.
     */
    public @interface ReportCategoryViewType {
        int CATEGORY_VIEW_TYPE = 0x122;
        int SUB_CATEGORY_VIEW_TYPE = 0x123;
    }
}
