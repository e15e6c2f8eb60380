/*
 * Mutable contact row data; letters holds the index letter used for sorting.
 */
package zenmeto.cn.powerbabe.mail.utils.sort;

public class SortModel {
    public String id;
    public String confId;
    public String name;
    public String account;
    public String letters;
}
