/*
 * Element, namespace and attribute names shared by the IQ classes in this package, so each request
 * builder spells them the same way.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

public class IQKeyConstants {
    public static final String QUERY_ELEMENT = "query";
    public static final String DIALOGUE_ELEMENT = "dialogue";
    public static final String GET_ONLINE_NAMESPACE = "http://im.example/getOnline";
    public static final String GET_ALL_RCV_READ_ACK_NAMESPACE = "http://im.example/getAllRcvReadAck";
    public static final String SET_RCV_READ_ACK_NAMESPACE = "http://im.example/setRcvReadAck";
    public static final String SET_ALL_RCV_READ_ACK_NAMESPACE = "http://im.example/setAllRcvReadAck";
    public static final String UNACK_MSG_QUERY_NAMESPACE = "http://im.example/unackMsgQuery";

    public static final String USER_SETTING_NAMESPACE = "http://im.example/userSetting";

    /**
     * These names serve both as XML attributes in SetRcvReadAckIQ and as JSON keys inside the
     * dialogue value of the bulk IQs.
     */
    public static final String ATTR_ID = "id";
    public static final String ATTR_IQ_ID = "iq-id";
    public static final String ATTR_LAST_MSG_ID = "lastMsgid";
    public static final String ATTR_LAST_MSG_TIME = "lastMsgtime";
    public static final String ATTR_TYPE = "type";
}
