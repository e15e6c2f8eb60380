/*
 * Read-only node of a nested category tree, with an id, name, type and child nodes of the same
 * class.
 */
package zenmeto.cn.xiaohui.user.model;

import java.util.List;

public class ReportComplainBean {
    private int id;
    private String name;
    private int type;
    private List<ReportComplainBean> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the field itself, which is null unless it was filled from outside this class.
     */
    public List<ReportComplainBean> getChildren() {
        return children;
    }
}
