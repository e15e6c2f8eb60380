// XMPP server stand-in for tests (Apache Vysper in the test JVM, 127.0.0.1:5222): XmppServer.start(AppServer.start().api)
package standin;

import java.io.*;
import java.lang.reflect.Field;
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
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Conference;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Occupant;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.RoomType;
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
    private static final Conference conference = new Conference("Conference") { // a group's room outlives its occupants, with its history
        public org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room createRoom(Entity jid, String name, RoomType... types) {
            return super.createRoom(jid, name, RoomType.Persistent);
        }
    };
    /** When each member was last in a room (ROOM/imUser -> time), and each user's userSetting item as he last sent it. */
    private static final Map<String, Long> inRoom = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> settings = new java.util.concurrent.ConcurrentHashMap<>();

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
            deliverInOrder(s.getServerRuntimeContext());
            s.addModule(new MUCModule(MUC, conference));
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
    /** The chat server's own queries: userSetting (the client's settings, kept) and unackMsgQuery (what the client has not
     *  had: offline chat messages come at login, a room's missed messages by a join_room tip). */
    private static final Pattern SERVER_IQ = Pattern.compile("<iq\\b(?=[^>]*\\btype=['\"]get['\"])[^>]*>\\s*<query xmlns=['\"]http://zenmeto\\.cn/(userSetting|unackMsgQuery)['\"]\\s*(?:/>|>(.*?)</query>)\\s*</iq>", Pattern.DOTALL);
    private static final Pattern CREATE_TIME = Pattern.compile("(?:&quot;|\")create_time(?:&quot;|\")\\s*:\\s*(\\d+)");
    private static final Pattern SINCE_FRACTION = Pattern.compile("(<history\\b[^>]*\\bsince=['\"][^'\"]*T\\d\\d:\\d\\d:\\d\\d)\\.\\d+");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=['\"]([^'\"]*)['\"]");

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
                    String user = from == null || from.getInitiatingEntity() == null ? null : from.getInitiatingEntity().getNode();
                    String read = text;
                    Matcher iq = SERVER_IQ.matcher(text);
                    if (user != null && iq.find()) { // the chat server answers these itself, Vysper gets the rest
                        StringBuffer rest = new StringBuffer();
                        do {
                            answer(session, user, iq);
                            iq.appendReplacement(rest, "");
                        } while (iq.find());
                        text = iq.appendTail(rest).toString();
                        if (text.trim().isEmpty()) return;
                    }
                    text = SINCE_FRACTION.matcher(text).replaceAll("$1"); // Vysper reads a history's since only in whole seconds
                    if (!text.equals(read)) message = IoBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
                    next.messageReceived(session, message);
                    long now = System.currentTimeMillis();
                    for (Matcher m = ROOM_MESSAGE.matcher(text); m.find(); ) { // a room's last message makes it active
                        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).room(m.group(1));
                        if (room != null) room.activeAt = now;
                    }
                    for (org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room room : conference.getAllRooms()) // who is in a room has had its messages
                        for (Occupant o : room.getOccupants()) inRoom.put(room.getJID().getNode() + "/" + o.getJid().getNode(), now);
                    for (Matcher m = CHAT_MESSAGE.matcher(text); m.find(); ) { // the message keeps the time its sender gave it (the app's clock, synced to gettime)
                        int end = text.indexOf("</message>", m.end());
                        Matcher sent = CREATE_TIME.matcher(text.substring(m.end(), end < 0 ? text.length() : end));
                        String data = "{\"type\":\"server_receipt\",\"data\":{\"message_id\":\"" + m.group(1) + "\",\"create_time\":" + (sent.find() ? sent.group(1) : System.currentTimeMillis()) + "}}";
                        session.write(IoBuffer.wrap(("<message type='headline' from='" + DOMAIN + "' id='receipt-" + m.group(1) + "'><xh-data xmlns='jabber:client' value='"
                                + data.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;") + "'/></message>").getBytes(StandardCharsets.UTF_8)));
                    }
                    if (text.contains("</stream:stream>")) { // answered once the stanzas sent before it are handled (InOrder)
                        CompletableFuture<?> last = from == null ? null : (CompletableFuture<?>) from.getAttribute("standin.last");
                        Runnable end = () -> {
                            session.write(IoBuffer.wrap("</stream:stream>".getBytes(StandardCharsets.UTF_8)));
                            session.close(false);
                        };
                        if (last == null) end.run();
                        else last.thenRun(end);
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

    /** Answers a userSetting or unackMsgQuery get, and tells the user, by a join_room tip, of each of his rooms (or of those
     *  asked about) with messages since he was last in it, to be fetched as the room's history since then. */
    private static void answer(IoSession session, String user, Matcher iq) {
        Matcher a = ATTRIBUTE.matcher(iq.group().substring(0, iq.group().indexOf('>')));
        Map<String, String> head = new HashMap<>();
        while (a.find()) head.put(a.group(1), a.group(2));
        StringBuilder out = new StringBuilder("<iq type='result' id='" + esc(head.get("id")) + "'" + (head.containsKey("to") ? " from='" + esc(head.get("to")) + "'" : "")
                + "><query xmlns='http://zenmeto.cn/" + iq.group(1) + "'>");
        String body = iq.group(2) == null ? "" : iq.group(2);
        if (iq.group(1).equals("userSetting")) {
            Map<String, String> kept = settings.computeIfAbsent(user, u -> new LinkedHashMap<>());
            for (a = ATTRIBUTE.matcher(body); a.find(); ) kept.put(a.group(1), a.group(2));
            out.append("<item");
            kept.forEach((k, v) -> out.append(' ').append(k).append("='").append(esc(v)).append('\''));
            out.append("/>");
        }
        Set<String> asked = new HashSet<>(); // the rooms asked about; none named: all his rooms
        for (Matcher d = Pattern.compile("<dialogue\\b[^>]*\\bid=['\"]([^'\"]*)['\"][^>]*>").matcher(body); d.find(); ) {
            out.append(d.group().endsWith("/>") ? d.group() : d.group().replace(">", "/>"));
            if (!d.group(1).isEmpty()) asked.add(d.group(1));
        }
        session.write(IoBuffer.wrap(out.append("</query></iq>").toString().getBytes(StandardCharsets.UTF_8)));
        for (ImGroupsContactsPart.Room room : api.part(ImGroupsContactsPart.class).rooms) {
            long since = inRoom.getOrDefault(room.name + "/" + user, room.created);
            if (room.activeAt <= since || room.members.stream().noneMatch(u -> u.imUser.equals(user)) || !asked.isEmpty() && !asked.contains(room.name)) continue;
            String data = "{\"type\":\"tip\",\"data\":{\"type\":\"join_room\",\"room_name\":\"" + room.name + "\",\"muc_name\":\"" + MUC + "." + DOMAIN
                    + "\",\"next_join_at\":" + since + "}}";
            session.write(IoBuffer.wrap(("<message type='headline' from='" + DOMAIN + "' id='join-" + room.name + "-" + since + "'><xh-data xmlns='jabber:client' value='"
                    + esc(data) + "'/></message>").getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;").replace("<", "&lt;");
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

    /** Vysper hands each stanza for a local user to a pool of 10 to 20 threads, so two messages sent one after the other
     *  could reach their receiver the other way round; a server delivers them in the order they came, so one thread does. */
    private static void deliverInOrder(ServerRuntimeContext context) throws ReflectiveOperationException {
        Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay");
        Field executor = DeliveringInternalInboundStanzaRelay.class.getDeclaredField("executor");
        internal.setAccessible(true);
        executor.setAccessible(true);
        executor.set(internal.get(context.getStanzaRelay()), Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xmpp-standin-relay");
            t.setDaemon(true);
            return t;
        }));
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
