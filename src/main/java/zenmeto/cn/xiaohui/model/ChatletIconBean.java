/*
 * Serializable holder for a left-click string and a popup height, with plain accessors and a
 * toString that prints both. Nothing is validated; the height defaults to 0.0 and the string to
 * null.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class ChatletIconBean implements Serializable {
    private String leftClick;
    private double popupDisplayHeight;

    public String getLeftClick() {
        return leftClick;
    }

    public double getPopupDisplayHeight() {
        return popupDisplayHeight;
    }

    public void setLeftClick(String leftClick) {
        this.leftClick = leftClick;
    }

    public void setPopupDisplayHeight(double popupDisplayHeight) {
        this.popupDisplayHeight = popupDisplayHeight;
    }

    @Override
    public String toString() {
        return "ChatletIconBean{" +
                "leftClick='" + leftClick + '\'' +
                ", popupDisplayHeight=" + popupDisplayHeight +
                '}';
    }
}
