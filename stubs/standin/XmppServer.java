// XMPP server stand-in for tests (Apache Vysper in the test JVM, 127.0.0.1:5222): XmppServer.start(AppServer.start().api)
package standin;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.security.cert.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.internal.tls.OkHostnameVerifier;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.modules.roster.persistence.MemoryRosterManager;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;

/** One XMPP domain whose accounts are the stand-in's users (imUser / imPwd), STARTTLS with the test certificate. */
public final class XmppServer {
    public static final String DOMAIN = "im.example";
    public static final String MUC = "conference"; // rooms live at ROOM@conference.DOMAIN, made on first join
    public static final int PORT = 5222;
    /** IM users cut off (a lost network): the stream drops at their next chat message, which is lost, and logins are refused. */
    public static final Set<String> cut = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static XMPPServer server;
    private static Api api;

    public static synchronized void start(Api api) {
        if (server != null) return;
        XmppServer.api = api;
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE); // Android's default checks the name; the JVM's refuses all
        try {
            OpenStorageProviderRegistry registry = new OpenStorageProviderRegistry();
            registry.add(new Accounts(api));
            registry.add(new MemoryRosterManager());
            registry.add(new MemoryOfflineStorageProvider());
            XMPPServer s = new XMPPServer(DOMAIN);
            s.setStorageProviderRegistry(registry);
            s.addEndpoint(new Local());
            s.setTLSCertificateInfo(new ByteArrayInputStream(keyStore()), "standin");
            s.start();
            s.addModule(new MUCModule(MUC));
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("xmpp stand-in failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** Accounts and passwords read live from the stand-in's users. */
    private static final class Accounts implements UserAuthorization, AccountManagement {
        private final Api api;

        Accounts(Api api) {
            this.api = api;
        }

        private Api.User user(Entity jid) {
            if (jid == null || !DOMAIN.equals(jid.getDomain())) return null;
            for (Api.User u : api.users) if (u.imUser.equals(jid.getNode())) return u;
            return null;
        }

        public boolean verifyCredentials(Entity jid, String password, Object credentials) {
            Api.User u = user(jid);
            return u != null && u.imPwd.equals(password) && !cut.contains(u.imUser);
        }

        public boolean verifyCredentials(String username, String password, Object credentials) {
            return verifyCredentials(EntityImpl.parseUnchecked(username), password, credentials);
        }

        public void addUser(Entity jid, String password) {
            throw new UnsupportedOperationException("accounts are the stand-in's users");
        }

        public void changePassword(Entity jid, String password) {
            throw new UnsupportedOperationException("accounts are the stand-in's users");
        }

        public boolean verifyAccountExists(Entity jid) {
            return user(jid) != null;
        }
    }

    private static final Pattern ROOM_MESSAGE = Pattern.compile("<message\\b(?=[^>]*\\btype=['\"]groupchat['\"])[^>]*\\bto=['\"]([^@'\"]+)@" + MUC + "\\.");
    private static final Pattern CHAT_MESSAGE = Pattern.compile("<message\\b(?=[^>]*\\btype=['\"]chat['\"])[^>]*\\bid=['\"]([^'\"]+)['\"]");

    /** Vysper's TCP endpoint, bound to the stand-in's address only. */
    private static final class Local implements Endpoint {
        private final NioSocketAcceptor acceptor = new NioSocketAcceptor();

        public void setServerRuntimeContext(ServerRuntimeContext context) {
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(standin(context));
            // Vysper leaves a client's </stream:stream> unanswered, and it does not tell the sender of a chat message that
            // the server took it: the app's chat server does, with a headline of type server_receipt naming the message.
            acceptor.getFilterChain().addLast("streamEnd", new IoFilterAdapter() {
                public void messageReceived(NextFilter next, IoSession session, Object message) {
                    IoBuffer in = message instanceof IoBuffer ? ((IoBuffer) message).duplicate().rewind() : null;
                    byte[] b = new byte[in == null ? 0 : in.limit()];
                    if (in != null) in.get(b);
                    String text = new String(b, StandardCharsets.UTF_8);
                    SessionContext from = (SessionContext) session.getAttribute(XmppIoHandlerAdapter.ATTRIBUTE_VYSPER_SESSION);
                    if (from != null && from.getInitiatingEntity() != null && cut.contains(from.getInitiatingEntity().getNode()) && CHAT_MESSAGE.matcher(text).find()) {
                        session.close(true);
                        return;
                    }
                    next.messageReceived(session, message);
                    for (Matcher m = ROOM_MESSAGE.matcher(text); m.find(); ) { // a room's last message makes it active
                        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).room(m.group(1));
                        if (room != null) room.activeAt = System.currentTimeMillis();
                    }
                    for (Matcher m = CHAT_MESSAGE.matcher(text); m.find(); ) {
                        String data = "{\"type\":\"server_receipt\",\"data\":{\"message_id\":\"" + m.group(1) + "\",\"create_time\":" + System.currentTimeMillis() + "}}";
                        session.write(IoBuffer.wrap(("<message type='headline' from='" + DOMAIN + "' id='receipt-" + m.group(1) + "'><xh-data xmlns='jabber:client' value='"
                                + data.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;") + "'/></message>").getBytes(StandardCharsets.UTF_8)));
                    }
                    if (text.contains("</stream:stream>")) {
                        session.write(IoBuffer.wrap("</stream:stream>".getBytes(StandardCharsets.UTF_8)));
                        session.close(false);
                    }
                }
            });
            acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
        }

        public void start() throws IOException {
            acceptor.bind(new InetSocketAddress(AppServer.local(), PORT));
        }

        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }

    /** The context with TLS up to 1.2 (Vysper's MINA 2.0.2 predates TLS 1.3 and stalls after a 1.3 handshake), and with
     *  each session's stanzas handled in order (InOrder). */
    private static ServerRuntimeContext standin(ServerRuntimeContext context) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new ByteArrayInputStream(keyStore()), "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(kmf.getKeyManagers(), null, null);
            InOrder inOrder = new InOrder();
            return (ServerRuntimeContext) Proxy.newProxyInstance(ServerRuntimeContext.class.getClassLoader(), new Class<?>[]{ServerRuntimeContext.class}, (p, m, a) -> {
                if (m.getName().equals("getSslContext")) return tls;
                if (m.getName().equals("getStanzaProcessor")) return inOrder;
                try { return m.invoke(context, a); } catch (InvocationTargetException e) { throw e.getCause(); }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Vysper runs each stanza on a pool thread, a session's stanzas at once and in any order, and marks "stream header sent"
     *  only after a write returns: when the thread that wrote <proceed/> or <success/> stalled past the client's stream restart,
     *  the new header went out closed by </stream:stream> and Smack dropped the connection. Here a session's steps run in order. */
    private static final class InOrder implements StanzaProcessor {
        private final ProtocolWorker worker = new ProtocolWorker();
        private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xmpp-standin");
            t.setDaemon(true);
            return t;
        });

        private synchronized void run(SessionContext session, Runnable step) {
            CompletableFuture<?> last = (CompletableFuture<?>) session.getAttribute("standin.last");
            session.putAttribute("standin.last", (last != null ? last : CompletableFuture.completedFuture(null)).thenRunAsync(() -> {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }, pool));
        }

        public void processStanza(ServerRuntimeContext context, SessionContext session, Stanza stanza, SessionStateHolder state) {
            run(session, () -> worker.processStanza(context, session, stanza, state));
        }

        public void processTLSEstablished(SessionContext session, SessionStateHolder state) {
            run(session, () -> worker.processTLSEstablished(session, state));
        }
    }

    /** The test certificate (stubs/standin/server.pem, trusted through AppServer) as a PKCS12 key store. */
    private static byte[] keyStore() throws Exception {
        InputStream res = XmppServer.class.getResourceAsStream("server.pem");
        byte[] pem = res != null ? res.readAllBytes() : Files.readAllBytes(Paths.get(System.getProperty("standin.dir", "stubs/standin"), "server.pem"));
        PrivateKey key = null;
        List<X509Certificate> chain = new ArrayList<>();
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Matcher m = Pattern.compile("-----BEGIN ([A-Z ]+)-----([^-]+)-----END").matcher(new String(pem, StandardCharsets.US_ASCII));
        while (m.find()) {
            byte[] der = Base64.getMimeDecoder().decode(m.group(2));
            if (m.group(1).equals("PRIVATE KEY")) key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
            else chain.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(der)));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("server", key, "standin".toCharArray(), chain.toArray(new X509Certificate[0]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, "standin".toCharArray());
        return out.toByteArray();
    }
}
