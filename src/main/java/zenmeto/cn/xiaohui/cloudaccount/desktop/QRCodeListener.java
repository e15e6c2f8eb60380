/*
 * Single-method callback interface that receives a recognized QR code as a string.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

/**
 * 二维码识别监听
 **/
public interface QRCodeListener {

    void callback(String qrCode);

}
