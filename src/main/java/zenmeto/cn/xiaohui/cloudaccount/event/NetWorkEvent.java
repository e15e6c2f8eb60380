/*
 * Event carrying one network state code. TYPE_ON and TYPE_OFF name the values 1 and 0, but the
 * constructor and setter store any int unchecked.
 */
package zenmeto.cn.xiaohui.cloudaccount.event;

public class NetWorkEvent {
    public static final int TYPE_ON = 1;
    public static final int TYPE_OFF = 0;

    private int type;

    public NetWorkEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "NetWorkEvent{" +
                "type=" + type +
                '}';
    }
}
