/*
 * Holds one choosable entry as a plain mutable bean: a string id, name and remark, int srcId and
 * type, and a beingShared flag, with a getter and setter for each and a toString that prints all
 * six.
 */
package zenmeto.cn.xiaohui.im;

public class ChooseItem {
    private String id;
    private String name;
    private boolean beingShared;
    private String remark;
    private int srcId;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getSrcId() {
        return srcId;
    }

    public int getType() {
        return type;
    }

    public boolean isBeingShared() {
        return beingShared;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBeingShared(boolean beingShared) {
        this.beingShared = beingShared;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints remark last, after type, although it is declared before srcId; null strings appear as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "ChooseItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", beingShared=" + beingShared +
                ", srcId=" + srcId +
                ", type=" + type +
                ", remark='" + remark + '\'' +
                '}';
    }
}
