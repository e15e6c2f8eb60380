/*
 * Enumerates three link states, NONE, DisConnect and Connected, whose integer codes 0, 1 and 2 are
 * returned by getStatus.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public enum LinkStatus {

    NONE(0),
    DisConnect(1),
    Connected(2);

    private LinkStatus(int state){
        this.status = state;
    }

    private int status;

    public int getStatus(){
        return this.status;
    }

}
