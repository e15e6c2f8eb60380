/*
 * Holds the XMPP host names and the separator used in XMPP addresses.
 */
package zenmeto.cn.xiaohui.user.util;

public class XmppConstants {
    public static final String SERVER_HOST = "xmpp.example";
    public static final String JID_SEPARATOR = "@";

    public static final String CONFERENCE_HOST = "conference.im.example";

}
