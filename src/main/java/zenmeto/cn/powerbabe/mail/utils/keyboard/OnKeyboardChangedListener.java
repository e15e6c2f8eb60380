/*
 * Callback receiving keyboard up or down, its height, and old and new visible bottoms.
 */
package zenmeto.cn.powerbabe.mail.utils.keyboard;

public interface OnKeyboardChangedListener {
    void onChange(boolean isUp, int keyboardHeight, int oldBottom, int newBottom);
}
