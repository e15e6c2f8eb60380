/*
 * Plain holder of an update flag, a source class name and a show-tip flag, set and read through
 * accessors; unset fields stay false or null.
 */
package zenmeto.cn.xiaohui.im;

public class MultiForwardEvent {

    private boolean update;
    private String fromClass;

    public String getFromClass() {
        return fromClass;
    }

    public boolean isShowTip() {
        return showTip;
    }

    private boolean showTip;

    public boolean isUpdate() {
        return update;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }


    /**
     * Prints all three fields with fromClass in quotes; a null fromClass appears as null.
     */
    @Override
    public String toString() {
        return "MultiForwardEvent{" +
                "update=" + update +
                ", fromClass='" + fromClass + '\'' +
                ", showTip=" + showTip +
                '}';
    }
}
