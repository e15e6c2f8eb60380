/*
 * A named group with an expanded flag; both fields are public and mutable.
 */
package zenmeto.cn.xiaohui.upcoming;

public class Section {
    public String name;
    public boolean isExpanded;

    public Section(String name, boolean isExpanded) {
        this.name = name;
        this.isExpanded = isExpanded;
    }
}
