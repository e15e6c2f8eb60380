/*
 * Plain holder of an id, a name and a username in public fields.
 */
package zenmeto.cn.xiaohui.bean;

public class DeskTopInfo {
    public long id;
    public String name;
    public String username;
}
