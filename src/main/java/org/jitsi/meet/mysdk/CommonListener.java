/*
 * Navigation callback whose int type matches ACTION_GO_HOME or ACTION_GO_ADDRESS_BOOK.
 */
package org.jitsi.meet.mysdk;

public interface CommonListener {

    int ACTION_GO_HOME = 1;
    int ACTION_GO_ADDRESS_BOOK = 2;

    /**
     * 去首页
     * 去通讯录
     */
    void callback(int type);
}
