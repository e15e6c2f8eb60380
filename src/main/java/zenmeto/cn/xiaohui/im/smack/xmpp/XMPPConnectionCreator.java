/*
 * Creates a Smack TCP connection for an XMPPAccount without connecting it. The configuration takes
 * the domain, host, port, resource and credentials from the account. An anonymous subclass stores
 * its stream management session id and handled-stanza count through IMChatDataDao, keyed by
 * account. Turning off stream management and automatic reconnection is static, so it applies to
 * every connection created afterwards. A sync listener answers an unavailable presence aimed at
 * this account by sending an available presence.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.ReflectionDebuggerFactory;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.sm.predicates.Predicate;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Domainpart;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.stringprep.XmppStringprepException;

public class XMPPConnectionCreator {

    private static final String LOG_TAG = "XMPPConnectionCreator";
    /**
     * Waiting time for replies to requests sent on the connection: 15 seconds.
     */
    private static final long REPLY_TIMEOUT_MS =
            15000 * 1L;
    /**
     * Socket connect timeout of 10 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * An UnknownHostException from resolving the account's host reaches the caller as an
     * IOException.
     */
    public static XMPPTCPConnection createXMPPConnection(XMPPAccount account) throws IOException {
        //set global parameters
        XMPPTCPConnection.setUseStreamManagementDefault(false);

        XMPPTCPConnectionConfiguration configuration = buildConfiguration(account);
        XMPPTCPConnection connection = createConnection(account, configuration);

        // USER mode makes Smack set the user's own JID as the sender of outgoing stanzas.
        connection.setFromMode(XMPPConnection.FromMode.USER);
        ReconnectionManager.setEnabledPerDefault(false);
        connection.setReplyTimeout(REPLY_TIMEOUT_MS);
        // Asks the server for stream management acks after messages or after every five stanzas;
        // this has effect only when stream management is enabled.
        connection.addRequestAckPredicate(Predicate.forMessagesOrAfter5Stanzas());
        registerUnavailableListener(connection, account);

        return connection;
    }

    /**
     * The four overridden methods send stream management state to the DAO using the account passed
     * here.
     */
    private static XMPPTCPConnection createConnection(XMPPAccount account, XMPPTCPConnectionConfiguration configuration) {
        return new XMPPTCPConnection(configuration) {
            final IMChatDataDao dao = IMChatDataDao.getInstance();
            public String readSmSessionId() {
                return dao.readSmSessionId(account);
            }

            public long readClientHandledStanzasCount() {
                return dao.readClientHandledStanzasCount(account);
            }

            public void updateSmSessionId(String sessionId) {
                dao.updateSmSessionId(account,sessionId);
            }

            public void updateClientHandledStanzasCount(long count) {
                dao.updateClientHandledStanzasCount(account,count);
            }
        };
    }

    @NonNull
    private static XMPPTCPConnectionConfiguration buildConfiguration(XMPPAccount account) throws XmppStringprepException, UnknownHostException {
        // Parsing the account domain throws XmppStringprepException if it is not a valid XMPP
        // domain.
        DomainBareJid myDomain = JidCreate.domainBareFrom(account.getDomain());
        // May block on a DNS lookup to resolve the host.
        InetAddress hostIp = InetAddress.getByName(account.getHost());
        return XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(myDomain)
                .setHostAddress(hostIp)
                .setPort(account.getPort())
                .setResource(account.getResourceName())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                .setDebuggerFactory(ReflectionDebuggerFactory.INSTANCE)
                .setCompressionEnabled(true)
                .setUsernameAndPassword(account.getUserName(),account.getPassword())
                .setConnectTimeout(CONNECT_TIMEOUT_MS)
                .setSendPresence(true)
                .setHostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                .build();
    }

    /**
     * Passes the check to the platform's default HTTPS hostname verifier.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static void registerUnavailableListener(XMPPTCPConnection connection,
                                                    XMPPAccount account) {
        // The filter runs first; only stanzas it accepts reach the handler, which runs
        // synchronously on Smack's receive path.
        connection.addSyncStanzaListener(st -> onUnavailablePresence(connection, st),
                st -> isUnavailablePresenceFromAccount(account, st));
    }

    private static void onUnavailablePresence(XMPPTCPConnection connection,
                                              Stanza stanza) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        LogUtils.e(LOG_TAG, "receive unavailable presence from server:" + stanza);
        try {
            // Replies with an available presence to restore online status after the server reports
            // the account unavailable.
            Presence presence = new Presence(Presence.Type.available);
            connection.sendStanza(presence);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }
    }

    private static boolean isUnavailablePresenceFromAccount(XMPPAccount account, Stanza stanza) {
        if (!(stanza instanceof Presence)) {
            return false;
        }
        Presence presence = (Presence) stanza;
        Presence.Type type = presence.getType();
        if (!Presence.Type.unavailable.equals(type)) {
            return false;
        }
        Jid from = stanza.getFrom();
        Localpart localPart = from.getLocalpartOrNull();
        Domainpart domain = from.getDomain();
        // A domain-only sender, such as the server itself, has no local part and never matches.
        if (localPart == null || domain == null) {
            return false;
        }

        return Objects.equals(account.getUserName(), localPart.toString()) &&
                Objects.equals(account.getDomain(), domain.toString());
    }
}
