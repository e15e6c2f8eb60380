/*
 * Plain name and type pair for one entry of a template's function list; parseTemplate fills it
 * from each function_list object.
 */
package zenmeto.cn.xiaohui.user;

public class TemplateFunction {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
