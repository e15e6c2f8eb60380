/*
 * Single-method callback for a QR code refresh, given a type string and a refresh-way string.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

/**
 * 刷新二维码监听
 **/
public interface RefreshQRCodeListener {

    void callback(String type, String refreshWay);

}
