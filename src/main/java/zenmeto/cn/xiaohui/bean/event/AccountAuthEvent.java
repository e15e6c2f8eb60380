/*
 * Event object carrying one int account authentication state.
 */
package zenmeto.cn.xiaohui.bean.event;

public class AccountAuthEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
