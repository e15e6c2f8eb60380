/*
 * Generic event payload holding a type code, a name, a list of items and an arbitrary object. Each
 * constructor fills a different subset and leaves the rest null or zero. toString shows only type
 * and name.
 */
package zenmeto.cn.powerbabe.mail.base;

import java.util.List;

public class FloatAction<T> {

    /**
     * Type code for a change in mail count; receivers compare getType against it.
     */
    public static final int TYPE_NOTIFY_MAIL_SIZE_CHANGED = 65537;

    /**
     * Set only by the list constructor or setDatas; null otherwise.
     */
    private List<T> datas;

    /**
     * Stays 0 when built with the list constructor or the no-arg constructor.
     */
    private int type;

    private String name;

    private Object object;

    public FloatAction(List<T> datas, String name) {
        this.datas = datas;
        this.name = name;
    }

    public FloatAction(int type) {
        this.type = type;
    }

    public FloatAction(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public List<T> getDatas() {
        return datas;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public FloatAction() {
    }

    public int getType() {
        return type;
    }

    public FloatAction(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FloatAction{" +
                "type=" + type +
                ", name='" + name + '\'' +
                '}';
    }
}
