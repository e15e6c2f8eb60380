// Stand-in for the app's own servers (directory, chat, chameleon, boss route), used by tests and the start command.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.security.cert.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.*;

/**
 * One in-process server on the hosts file's address (127.0.0.1): a free port (also an HTTP proxy, set as the JVM's proxy) and, when it may bind
 * them, 443 (TLS) and 80 for the *.example names that stubs/standin/hosts points here (-Djdk.net.hosts.file). A
 * proxy CONNECT is answered with TLS too; the certificate is signed by the test CA that the app's crt/ assets carry.
 */
public final class AppServer {
    private static AppServer instance;
    public final Api api = new Api();
    private final List<ServerSocket> listeners = new ArrayList<>();
    private SSLContext tls;
    private int port;

    public static synchronized AppServer start() {
        if (instance == null) {
            instance = new AppServer();
            instance.open();
        }
        return instance;
    }

    /** Where stubs/standin/hosts points the app's servers (127.0.0.1 unless a copy of the file says otherwise). */
    public static InetAddress local() {
        try {
            return InetAddress.getByName("im.example");
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    public int port() {
        return port;
    }

    public void stop() {
        synchronized (AppServer.class) {
            for (ServerSocket s : listeners) try { s.close(); } catch (IOException ignored) { }
            listeners.clear();
            for (String p : new String[]{"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort"}) System.clearProperty(p);
            if (instance == this) instance = null;
        }
    }

    private void open() {
        try {
            PrivateKey key = null;
            List<X509Certificate> chain = new ArrayList<>();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Matcher m = Pattern.compile("-----BEGIN ([A-Z ]+)-----([^-]+)-----END").matcher(new String(read("server.pem"), StandardCharsets.US_ASCII));
            while (m.find()) {
                byte[] der = Base64.getMimeDecoder().decode(m.group(2));
                if (m.group(1).equals("PRIVATE KEY")) key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
                else chain.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(der)));
            }
            char[] pw = "standin".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setKeyEntry("server", key, pw, chain.toArray(new X509Certificate[0]));
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pw);
            trust(chain.get(chain.size() - 1), cf); // before the first SSLContext.init: Conscrypt keeps the default trust it reads then
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx;
            listen(0, false);
            port = listeners.get(0).getLocalPort();
            for (int p : new int[]{443, 80}) {
                try { listen(p, p == 443); } catch (IOException e) { System.err.println("standin: cannot bind port " + p + ": " + e.getMessage()); }
            }
            for (String s : new String[]{"https", "http"}) {
                System.setProperty(s + ".proxyHost", local().getHostAddress());
                System.setProperty(s + ".proxyPort", String.valueOf(port));
            }
        } catch (Exception e) {
            throw new IllegalStateException("standin server failed to start", e);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Paths.get(System.getProperty("standin.dir", "stubs/standin"), name));
    }

    /** The JVM's default trust becomes the app's crt/ assets (every certificate in each file) plus the test CA. */
    private static void trust(X509Certificate ca, CertificateFactory cf) throws Exception {
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("ca", ca);
        File[] files = new File("src/main/assets/crt").listFiles();
        int i = 0;
        for (File f : files == null ? new File[0] : files) {
            try (InputStream in = new FileInputStream(f)) {
                for (java.security.cert.Certificate c : cf.generateCertificates(in)) ts.setCertificateEntry("crt" + i++, c);
            }
        }
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            ts.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private void listen(int p, boolean secure) throws IOException {
        InetAddress local = local();
        ServerSocket ss = secure ? tls.getServerSocketFactory().createServerSocket(p, 50, local) : new ServerSocket(p, 50, local);
        listeners.add(ss);
        daemon(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    daemon(() -> serve(s), "standin-conn");
                } catch (IOException ignored) { }
            }
        }, "standin-" + ss.getLocalPort());
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        Socket cur = s;
        try {
            s.setSoTimeout(300_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l; !(l = readLine(in)).isEmpty(); ) {
                    int i = l.indexOf(':');
                    h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
                }
                if (rl[0].equals("CONNECT")) {
                    cur.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(cur, "127.0.0.1", cur.getPort(), true);
                    ssl.setUseClientMode(false);
                    cur = ssl;
                    in = new BufferedInputStream(cur.getInputStream());
                    continue;
                }
                if ("websocket".equalsIgnoreCase(h.get("upgrade"))) { // the rest of the connection is the socket's frames
                    String host = h.getOrDefault("host", "").replaceAll(":\\d+$", ""), path = rl[1].replaceAll("^https?://[^/]+", "");
                    WebSocket sock = new WebSocket(cur, in);
                    Api.SocketPart part = api.socket(host, path);
                    String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                            .digest((h.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                    cur.getOutputStream().write((part == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                            : "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    if (part != null) sock.run(part, host, path);
                    break;
                }
                byte[] body;
                if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
                    while (!readLine(in).isEmpty()) { }
                    body = b.toByteArray();
                } else {
                    body = in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
                }
                String target = rl[1], host = h.getOrDefault("host", "");
                if (target.startsWith("http")) { // split by hand: a query may hold characters URI refuses ({} of a JSON value)
                    int start = target.indexOf("//") + 2, slash = target.indexOf('/', start);
                    host = target.substring(start, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                if (!(cur instanceof SSLSocket)) api.plainHosts.add(host.replaceAll(":\\d+$", ""));
                api.rawBody.set(body);
                byte[] file = rl[0].equals("GET") ? api.file(host.replaceAll(":\\d+$", ""), target) : null; // an image or upload the server holds
                String out = file != null ? "" : api.handle(rl[0], host.replaceAll(":\\d+$", ""), target, h.getOrDefault("content-type", ""), new String(body, StandardCharsets.UTF_8), h.get("xiaohui"), h.get("authorization"), h.get("token"));
                byte[] b = file != null ? file : (out == null ? "{\"code\":404,\"message\":\"no such path\"}" : out).getBytes(StandardCharsets.UTF_8);
                String type = file == null ? "application/json; charset=utf-8" : target.matches("(?i)[^?]*\\.jpe?g(\\?.*)?") ? "image/jpeg"
                        : target.matches("(?i)[^?]*\\.png(\\?.*)?") ? "image/png" : "application/octet-stream";
                String head = "HTTP/1.1 " + (out == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: " + type
                        + "\r\nCache-Control: no-store\r\nContent-Length: " + b.length + "\r\n\r\n";
                OutputStream os = cur.getOutputStream();
                os.write(head.getBytes(StandardCharsets.ISO_8859_1));
                os.write(b);
                os.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) break;
            }
        } catch (Exception e) {
            if (Boolean.getBoolean("standin.debug")) e.printStackTrace();
        } finally {
            try { cur.close(); } catch (IOException ignored) { }
        }
    }

    /** The server side of one WebSocket connection (RFC 6455 frames: the client's are masked, the server's not). */
    public static final class WebSocket {
        private final Socket conn;
        private final InputStream in;
        private boolean closed;

        WebSocket(Socket conn, InputStream in) {
            this.conn = conn;
            this.in = in;
        }

        /** Sends one text frame; false once the connection is gone. */
        public synchronized boolean send(String text) {
            if (closed) return false;
            try {
                frame(0x1, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                closed = true;
                return false;
            }
        }

        /** Closes the socket from the server's side with the given code (1000 normal). */
        public synchronized void close(int code) {
            if (closed) return;
            try { frame(0x8, new byte[]{(byte) (code >> 8), (byte) code}); } catch (IOException ignored) { }
            closed = true;
        }

        private void frame(int op, byte[] b) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | op);
            if (b.length < 126) f.write(b.length);
            else if (b.length < 65536) { f.write(126); f.write(b.length >> 8); f.write(b.length); }
            else { f.write(127); for (int i = 7; i >= 0; i--) f.write((int) ((long) b.length >> (8 * i))); }
            f.write(b);
            conn.getOutputStream().write(f.toByteArray());
            conn.getOutputStream().flush();
        }

        private void run(Api.SocketPart part, String host, String path) throws IOException {
            part.opened(this, host, path);
            try {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read(), b1 = in.read();
                    if (b0 < 0 || b1 < 0) break;
                    long n = b1 & 0x7f;
                    if (n == 126) n = (in.read() << 8) | in.read();
                    else if (n == 127) { n = 0; for (int i = 0; i < 8; i++) n = (n << 8) | in.read(); }
                    // A client frame without the mask bit is read as it stands and handled like
                    // any other, where RFC 6455 has the server fail the connection on an unmasked
                    // client frame.
                    byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                    byte[] data = in.readNBytes((int) n);
                    // Continuation, text and binary payloads all go into the same buffer and reach
                    // part.received as one UTF-8 string, so a binary message is turned into text
                    // here instead of being passed on as bytes.
                    for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                    int op = b0 & 0x0f;
                    if (op == 0x8) { close(1000); break; }
                    if (op == 0x9) { synchronized (this) { if (!closed) frame(0xA, data); } continue; }
                    if (op != 0x0 && op != 0x1 && op != 0x2) continue;
                    message.write(data);
                    if ((b0 & 0x80) == 0) continue;
                    String text = message.toString(StandardCharsets.UTF_8);
                    message.reset();
                    part.received(this, text);
                }
            } finally {
                synchronized (this) { closed = true; }
                part.closed(this);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.length() == 0 ? null : b.toString();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }
}
