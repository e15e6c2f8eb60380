/*
 * Holds the strings the YesPMP message feature builds its requests from: relative API paths,
 * request parameter key names, the product name, and the admin and preview hosts returned by two
 * getters.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.constant;

public class YesPMPUrlConstant {

    private static final String testAdminHost = "https://admin-test.example";
    private static final String adminHost = "https://admin.example";

    private static final String testPreviewHost = "https://h5-test.example/pages/middlepage";
    private static final String previewHost = "https://h5.example/pages/middlepage";



    /*获取token*/
    public static final String tokenGetPath = "hottub/yespmp/token/get";

    /**
     * 获取设置
     */
    public static final String settingGetPath = "hottub/yespmp/setting/get";

    /**
     * 保存设置
     */
    public static final String settingSavePath = "hottub/yespmp/setting/save";

    /**
     * Unlike the hottub paths above, the three YespmpWeb paths begin with a slash, so the base
     * they are joined to must not end with one or the address gets a double slash.
     */
    public static final String getUserMessagePath = "/YespmpWeb/getUserMessage";

    public static final String userMessageReadPath = "/YespmpWeb/userMessageRead";

    public static final String deleteAssistantPath = "/YespmpWeb/deleteAssistant";


    /**
     * Key names used when putting values into requests or reading them from responses; changing
     * one changes what the other side must send or expect.
     */
    public static final String xhTokenKey = "xhToken";

    public static final String messageIdKey = "messageId";

    public static final String idKey = "id";

    public static final String tokenKey = "token";

    public static final String chatserverIdKey = "chatserverId";

    public static final String imUserNameKey = "imUserName";

    public static final String platformTypeKey = "platformType";

    public static final String disturbKey = "disturb";

    public static final String cipherTextKey = "cipherText";

    public static final String topKey = "top";


    public static final String productName = "YesPMP";


    /**
     * Returns the production admin host, which has no trailing slash; the test constant is not
     * chosen here, so changing environment means changing this return.
     */
    public static String getYespmpMessageHost() {
        return adminHost;
    }


    /**
     * Returns the production preview address, which already carries the middlepage path, unlike
     * the bare admin host.
     */
    public static String getYespmpMessagePreviewHost() {
        return previewHost;
    }

}
