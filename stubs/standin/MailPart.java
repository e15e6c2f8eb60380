// Stand-in for the mail gateway (mail_api): it keeps the users' mail accounts and mail, checks accounts and reads the
// inbox over IMAP, and sends over SMTP to the servers an account names (in tests a GreenMail server on the hosts address).
package standin;

import static standin.Api.m;

import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MailPart implements Api.Part {
    public static final int OK = 100, REFUSED = 500;
    /** Mail accounts (the app's Mail bean) and mail (its MailBox bean: type 1 inbox, 2 drafts, 3 sent, 4 deleted, 5 junk, 6 archive). */
    public final List<Map<String, Object>> accounts = new CopyOnWriteArrayList<>(), mails = new CopyOnWriteArrayList<>();
    /** The accounts' address books (the app's Contacts bean: id, confId of the account, name, account). */
    public final List<Map<String, Object>> contacts = new CopyOnWriteArrayList<>();
    /** Ports guessed for an account added with address and password only (IMAP, SMTP on mail.<its domain>). */
    public int imapPort = 143, smtpPort = 25;
    private int nextId = 1;

    MailPart(Api api) { }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        String ids = p.getOrDefault("ids", "");
        switch (path) {
            case "/mail/check": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> a : accounts)
                    if (a.get("imUserName").equals(p.get("imUserName")) && Boolean.TRUE.equals(a.get("defaultMailAccount"))) data.add(m("data", a));
                return m("code", OK, "message", "ok", "data", data);
            }
            case "/mail/v2/add":
            case "/mailConf/save":
            case "/mailConf/update": {
                Map<String, Object> a = path.endsWith("update") ? account(p.get("id")) : new LinkedHashMap<>();
                if (a == null) return res(REFUSED, "邮箱不存在", null);
                String addr = p.getOrDefault("mailAccount", "").trim(), domain = addr.substring(addr.indexOf('@') + 1);
                if (!addr.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return res(REFUSED, "邮箱格式不正确", null);
                for (String k : new String[]{"imUserName", "mailAccount", "mailPassword", "name", "icon", "signature", "mailType", "mailTypeName",
                        "receiveProtocol", "receiveHost", "receiveAccount", "receivePassword", "receivePort", "sendProtocol", "sendHost", "sendAccount", "sendPassword", "sendPort"})
                    a.put(k, p.getOrDefault(k, ""));
                for (String k : new String[]{"receive", "receiveSsl", "sendSsl"}) a.put(k, Boolean.parseBoolean(p.get(k)));
                a.put("chatserverId", parse(p.get("chatserverId"), 0));
                fill(a, "receiveHost", "mail." + domain);
                fill(a, "receivePort", String.valueOf(imapPort));
                fill(a, "sendHost", "mail." + domain);
                fill(a, "sendPort", String.valueOf(smtpPort));
                fill(a, "receiveProtocol", "IMAP");
                fill(a, "receiveAccount", addr);
                fill(a, "receivePassword", (String) a.get("mailPassword"));
                fill(a, "sendAccount", (String) a.get("receiveAccount"));
                fill(a, "sendPassword", (String) a.get("receivePassword"));
                fill(a, "name", addr.substring(0, addr.indexOf('@')));
                String err = imap(a, null);
                if (err != null) return res(REFUSED, err, null);
                if (!a.containsKey("id")) {
                    for (Map<String, Object> o : accounts)
                        if (o.get("mailAccount").equals(addr) && o.get("imUserName").equals(a.get("imUserName"))) return res(REFUSED, "该邮箱已添加", null);
                    a.put("id", String.valueOf(nextId++));
                    a.putAll(m("send", true, "inboxOnly", false, "disturb", false, "authFail", false,
                            "defaultMailAccount", Boolean.parseBoolean(p.get("defaultMailAccount")) || accounts.isEmpty()));
                    accounts.add(a);
                }
                return res(OK, path.endsWith("update") ? "修改成功" : "添加成功", null);
            }
            case "/mailConf/getMailConfByImUserName": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> a : accounts) if (a.get("imUserName").equals(p.get("imUserName"))) data.add(a);
                return res(OK, "ok", data);
            }
            case "/mailConf/findById":
                return account(p.get("id")) == null ? res(REFUSED, "邮箱不存在", null) : res(OK, "ok", account(p.get("id")));
            case "/contact/findById": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> c : contacts) if (c.get("confId").equals(p.get("confId"))) data.add(c);
                return res(OK, "ok", data);
            }
            case "/mailConf/deleteByIds":
                accounts.removeIf(a -> Arrays.asList(ids.split(",")).contains(a.get("id")));
                return res(OK, "删除成功", null);
            case "/mailConf/updateName":
            case "/mailConf/updateSignature":
            case "/mailConf/updateIcon": {
                Map<String, Object> a = account(p.get("id"));
                if (a == null) return res(REFUSED, "邮箱不存在", null);
                String k = path.endsWith("Name") ? "name" : path.endsWith("Icon") ? "icon" : "signature";
                a.put(k, p.getOrDefault(k.equals("icon") ? "url" : k, ""));
                return res(OK, "修改成功", a);
            }
            case "/mailConf/openMailSend": case "/mailConf/closeMailSend": case "/mailConf/openMailOnlyInbox": case "/mailConf/closeMailOnlyInbox":
            case "/mailConf/openMailDisturb": case "/mailConf/closeMailDisturb": case "/mailConf/openMailById": case "/mailConf/closeMailById": {
                Map<String, Object> a = account(p.get("id"));
                if (a == null) return res(REFUSED, "邮箱不存在", null);
                String k = path.contains("Send") ? "send" : path.contains("OnlyInbox") ? "inboxOnly" : path.contains("Disturb") ? "disturb" : "receive";
                a.put(k, path.startsWith("/mailConf/open"));
                return res(OK, "设置成功", null);
            }
            case "/mailConf/updateMailConfReceive": case "/mailConf/updateMailConfSend": { // the app names the accounts by its chat server's id
                String k = path.endsWith("Receive") ? "receive" : "send";
                for (Map<String, Object> a : accounts) if (String.valueOf(a.get("chatserverId")).equals(p.get("imUserName"))) a.put(k, "1".equals(p.get(k)));
                return res(OK, "设置成功", null);
            }
            case "/mail/getMailByConfId": {
                Map<String, Object> a = account(p.get("confId"));
                if (a == null) return res(REFUSED, "邮箱不存在", null);
                String type = p.getOrDefault("type", "1"), filter = p.getOrDefault("mailType", ""), search = p.getOrDefault("search", "");
                if (type.equals("1")) {
                    String err = imap(a, mails);
                    if (err != null) return res(REFUSED, err, null);
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> mail : mails) {
                    if (!mail.get("confId").equals(a.get("id")) || !String.valueOf(mail.get("type")).equals(type)) continue;
                    if (filter.equals("1") && !Boolean.TRUE.equals(mail.get("typeNew")) || filter.equals("3") && !Boolean.TRUE.equals(mail.get("sign"))
                            || filter.equals("4") && !Boolean.TRUE.equals(mail.get("containAttach"))) continue;
                    if (!search.isEmpty() && !(mail.get("subject") + " " + mail.get("sendFrom") + " " + mail.get("contentText")).contains(search)) continue;
                    found.add(0, mail);
                }
                int page = Math.max(1, parse(p.get("page"), 1)), limit = Math.max(1, parse(p.get("limit"), 20));
                List<Map<String, Object>> data = found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit));
                return m("msgCode", OK, "msg", "ok", "count", found.size(), "data", new ArrayList<>(data));
            }
            case "/mail/getRencentMailByImUserName": { // the newest inbox mail of each of the user's accounts (the conversation list's mail row)
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> a : accounts) {
                    if (!a.get("imUserName").equals(p.get("imUserName")) || !String.valueOf(a.get("chatserverId")).equals(p.get("chatserverId"))) continue;
                    imap(a, mails); // the inbox is read first, as the mail list does (what the gateway holds stays if it can't be)
                    Map<String, Object> newest = null;
                    for (Map<String, Object> mail : mails) if (mail.get("confId").equals(a.get("id")) && Integer.valueOf(1).equals(mail.get("type"))) newest = mail;
                    if (newest == null) continue;
                    Map<String, Object> value = new LinkedHashMap<>(newest);
                    value.put("sendTime", minutes(String.valueOf(newest.get("sendTime"))));
                    data.add(m("id", newest.get("id"), "value", value));
                }
                return res(OK, "ok", data);
            }
            case "/mail/getMailsCount": {
                int[] n = new int[7];
                for (Map<String, Object> mail : mails) if (mail.get("confId").equals(p.get("confId"))) n[(Integer) mail.get("type")]++;
                return res(OK, "ok", m("inbox", n[1], "draft", n[2], "outbox", n[3], "delete", n[4], "junkMail", n[5], "archive", n[6]));
            }
            case "/mail/sendMail":
            case "/mail/saveMail": {
                Map<String, Object> a = account(p.get("confId"));
                if (a == null) return res(REFUSED, "邮箱不存在", null);
                Map<String, Object> mail = mail(p.get("id"));
                if (mail == null) mails.add(mail = m("id", String.valueOf(nextId++), "confId", a.get("id"), "createTime", now()));
                String content = p.getOrDefault("content", "");
                mail.putAll(m("sendFrom", a.get("mailAccount"), "receiveAddress", p.getOrDefault("receiveAddress", ""), "copy", p.getOrDefault("copy", ""),
                        "darkCopy", p.getOrDefault("darkCopy", ""), "subject", p.getOrDefault("subject", ""), "content", content,
                        "contentText", content.replaceAll("<[^>]*>", ""), "typeNew", false, "sign", false, "fileList", new ArrayList<>(), "containAttach", false));
                if (path.endsWith("saveMail")) {
                    mail.put("type", 2);
                    return res(OK, "保存成功", null);
                }
                String err = smtp(a, mail);
                mail.put("type", err == null ? 3 : 2);
                mail.put("sendTime", now());
                return err == null ? res(OK, "发送成功", null) : res(REFUSED, err, null);
            }
            case "/mail/setMailRead": case "/mail/setMailUnread": case "/mail/setMailSign": case "/mail/cancelMailSign":
            case "/mail/setMailJunk": case "/mail/setMailArchive": case "/mail/deleteMailByIds": case "/mail/resumeMailByIds":
            case "/mail/setMailReceice": case "/mail/setMailType":
                for (String id : ids.split(",")) {
                    Map<String, Object> mail = mail(id);
                    if (mail == null) continue;
                    if (path.endsWith("Read")) mail.put("typeNew", false);
                    else if (path.endsWith("Unread")) mail.put("typeNew", true);
                    else if (path.endsWith("Sign")) mail.put("sign", !path.contains("cancel"));
                    else if (path.endsWith("Junk")) mail.put("type", 5);
                    else if (path.endsWith("Archive")) mail.put("type", 6);
                    else if (path.endsWith("deleteMailByIds")) { if ((Integer) mail.get("type") == 4) mails.remove(mail); else mail.put("type", 4); }
                    else if (path.endsWith("Type")) mail.put("type", parse(p.get("type"), 1));
                    else mail.put("type", 1);
                }
                return res(OK, "操作成功", null);
            case "/mail/setMailConfRead":
            case "/mailConf/updateReadByConfId":
                for (Map<String, Object> mail : mails) if (mail.get("confId").equals(p.get("id"))) mail.put("typeNew", false);
                return res(OK, "操作成功", null);
            default:
                return null;
        }
    }

    private static Map<String, Object> res(int code, String msg, Object data) {
        return m("msgCode", code, "code", code, "msg", msg, "message", msg, "data", data);
    }

    private Map<String, Object> account(String id) {
        for (Map<String, Object> a : accounts) if (a.get("id").equals(id)) return a;
        return null;
    }

    private Map<String, Object> mail(String id) {
        for (Map<String, Object> mail : mails) if (mail.get("id").equals(id)) return mail;
        return null;
    }

    private static void fill(Map<String, Object> a, String key, String value) {
        if (String.valueOf(a.get(key)).isEmpty()) a.put(key, value);
    }

    private static int parse(String s, int d) {
        try { return Integer.parseInt(s); } catch (Exception e) { return d; }
    }

    /** A mail's time (its Date header, or a time of this server) as yyyy-MM-dd HH:mm. */
    private static String minutes(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ROOT).parse(time));
        } catch (java.text.ParseException e) {
            return time.length() > 16 ? time.substring(0, 16) : time;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Logs in to the account's IMAP server; with into set, copies inbox messages not seen before into it. An error text, or null. */
    private synchronized String imap(Map<String, Object> a, List<Map<String, Object>> into) {
        try (Socket s = new Socket((String) a.get("receiveHost"), parse((String) a.get("receivePort"), imapPort))) {
            s.setSoTimeout(10_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            line(in);
            if (!cmd(in, out, "a1 LOGIN " + quote(a.get("receiveAccount")) + " " + quote(a.get("receivePassword")), null)) return "邮箱账号或密码错误";
            if (into == null) return null;
            List<byte[]> msgs = new ArrayList<>();
            List<String> uids = new ArrayList<>();
            cmd(in, out, "a2 SELECT INBOX", null);
            cmd(in, out, "a3 UID FETCH 1:* (UID BODY.PEEK[])", (l, literal) -> {
                Matcher u = Pattern.compile("UID (\\d+)").matcher(l);
                if (literal != null && u.find()) { uids.add(u.group(1)); msgs.add(literal); }
            });
            cmd(in, out, "a4 LOGOUT", null);
            for (int i = 0; i < msgs.size(); i++) {
                String key = a.get("id") + "/" + uids.get(i);
                boolean known = false;
                for (Map<String, Object> mail : into) known |= key.equals(mail.get("imapKey"));
                if (!known) into.add(parseMessage(msgs.get(i), m("id", String.valueOf(nextId++), "confId", a.get("id"), "imapKey", key, "type", 1, "typeNew", true, "sign", false)));
            }
            return null;
        } catch (IOException e) {
            return "无法连接收件服务器 " + a.get("receiveHost");
        }
    }

    private interface Untagged { void line(String line, byte[] literal); }

    private static boolean cmd(InputStream in, OutputStream out, String c, Untagged each) throws IOException {
        String tag = c.substring(0, c.indexOf(' ')) + " ";
        out.write((c + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        for (String l; (l = line(in)) != null; ) {
            if (l.startsWith(tag)) return l.startsWith(tag + "OK");
            Matcher lit = Pattern.compile("\\{(\\d+)}$").matcher(l);
            byte[] literal = lit.find() ? in.readNBytes(Integer.parseInt(lit.group(1))) : null;
            if (literal != null) line(in);
            if (each != null) each.line(l, literal);
        }
        throw new EOFException();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static String quote(Object s) {
        return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Headers, text and attachments (names and sizes) of a MIME message, into the app's MailBox fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parseMessage(byte[] raw, Map<String, Object> mail) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int split = text.indexOf("\r\n\r\n");
        Map<String, String> h = headers(split < 0 ? text : text.substring(0, split));
        List<Object> files = new ArrayList<>();
        String content = body(h, split < 0 ? "" : text.substring(split + 4), files);
        for (Object f : files) ((Map<String, Object>) f).put("url", "mail/attachment/" + mail.get("id") + "/" + ((Map<?, ?>) f).get("url"));
        mail.putAll(m("sendFrom", words(h.getOrDefault("from", "")), "receiveAddress", words(h.getOrDefault("to", "")), "copy", words(h.getOrDefault("cc", "")),
                "darkCopy", "", "subject", words(h.getOrDefault("subject", "")), "content", content, "contentText", content.replaceAll("<[^>]*>", "").trim(),
                "sendTime", h.getOrDefault("date", now()), "createTime", now(), "fileList", files, "containAttach", !files.isEmpty()));
        return mail;
    }

    private static Map<String, String> headers(String block) {
        Map<String, String> h = new HashMap<>();
        for (String l : block.replaceAll("\r\n[ \t]+", " ").split("\r\n")) {
            int i = l.indexOf(':');
            if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
        }
        return h;
    }

    private static String body(Map<String, String> h, String body, List<Object> files) {
        String type = h.getOrDefault("content-type", "text/plain");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) {
            StringBuilder text = new StringBuilder();
            String[] parts = ("\r\n" + body).split("\r?\n--" + Pattern.quote(b.group(1)));
            for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
                String part = parts[i].substring(parts[i].indexOf('\n') + 1);
                int split = part.indexOf("\r\n\r\n");
                Map<String, String> ph = headers(split < 0 ? part : part.substring(0, split));
                Matcher name = Pattern.compile("(?:file)?name=\"?([^\";]+)\"?").matcher(ph.getOrDefault("content-disposition", "") + ";" + ph.getOrDefault("content-type", ""));
                String pb = split < 0 ? "" : part.substring(split + 4);
                if (name.find()) {
                    String n = words(name.group(1));
                    files.add(m("id", String.valueOf(files.size() + 1), "type", n.substring(n.lastIndexOf('.') + 1), "suffix", n.substring(n.lastIndexOf('.') + 1),
                            "url", n, "size", decode(ph, pb).length, "unit", "B"));
                } else if (text.length() == 0) text.append(body(ph, pb, files));
            }
            return text.toString();
        }
        Matcher cs = Pattern.compile("charset=\"?([^\";]+)\"?").matcher(type);
        try {
            return new String(decode(h, body), cs.find() ? cs.group(1) : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(decode(h, body), StandardCharsets.UTF_8);
        }
    }

    private static byte[] decode(Map<String, String> h, String body) {
        String enc = h.getOrDefault("content-transfer-encoding", "").toLowerCase(Locale.ROOT);
        if (enc.equals("base64")) return Base64.getMimeDecoder().decode(body.trim());
        if (enc.equals("quoted-printable")) return qp(body.replaceAll("=\r?\n", ""), false);
        return body.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] qp(String s, boolean underscore) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '=' && i + 2 < s.length()) { out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
            else out.write(underscore && c == '_' ? ' ' : c);
        }
        return out.toByteArray();
    }

    /** Header text with its encoded words (=?charset?B|Q?...?=) decoded. */
    private static String words(String s) {
        Matcher w = Pattern.compile("=\\?([^?]+)\\?([BbQq])\\?([^?]*)\\?=\\s*").matcher(s);
        StringBuffer b = new StringBuffer();
        while (w.find()) {
            byte[] bytes = w.group(2).equalsIgnoreCase("B") ? Base64.getDecoder().decode(w.group(3)) : qp(w.group(3), true);
            w.appendReplacement(b, Matcher.quoteReplacement(new String(bytes, java.nio.charset.Charset.forName(w.group(1)))));
        }
        return w.appendTail(b).toString();
    }

    /** Sends the mail through the account's SMTP server (AUTH PLAIN when offered). An error text, or null. */
    private static String smtp(Map<String, Object> a, Map<String, Object> mail) {
        List<String> rcpt = new ArrayList<>();
        for (String k : new String[]{"receiveAddress", "copy", "darkCopy"})
            for (String r : String.valueOf(mail.get(k)).split("[,;\\s]+")) if (!r.isEmpty()) rcpt.add(r);
        if (rcpt.isEmpty()) return "请填写收件人";
        try (Socket s = new Socket((String) a.get("sendHost"), parse((String) a.get("sendPort"), 25))) {
            s.setSoTimeout(10_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String ehlo = reply(in, out, null) + reply(in, out, "EHLO gateway.example");
            if (ehlo.contains("AUTH")) {
                String auth = Base64.getEncoder().encodeToString(("\0" + a.get("sendAccount") + "\0" + a.get("sendPassword")).getBytes(StandardCharsets.UTF_8));
                if (!reply(in, out, "AUTH PLAIN " + auth).startsWith("235")) return "发件服务器拒绝登录";
            }
            if (!reply(in, out, "MAIL FROM:<" + a.get("mailAccount") + ">").startsWith("250")) return "发件服务器拒绝发件人";
            for (String r : rcpt) if (!reply(in, out, "RCPT TO:<" + r + ">").startsWith("25")) return "收件人地址被拒绝: " + r;
            reply(in, out, "DATA");
            String body = Base64.getMimeEncoder().encodeToString(String.valueOf(mail.get("content")).getBytes(StandardCharsets.UTF_8));
            String msg = "From: " + a.get("mailAccount") + "\r\nTo: " + mail.get("receiveAddress") + (String.valueOf(mail.get("copy")).isEmpty() ? "" : "\r\nCc: " + mail.get("copy"))
                    + "\r\nSubject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(String.valueOf(mail.get("subject")).getBytes(StandardCharsets.UTF_8)) + "?="
                    + "\r\nDate: " + new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ROOT).format(new Date())
                    + "\r\nMessage-ID: <" + UUID.randomUUID() + "@gateway.example>\r\nMIME-Version: 1.0\r\nContent-Type: text/html; charset=UTF-8"
                    + "\r\nContent-Transfer-Encoding: base64\r\n\r\n" + body + "\r\n.";
            String r = reply(in, out, msg);
            reply(in, out, "QUIT");
            return r.startsWith("250") ? null : "发送失败: " + r;
        } catch (IOException e) {
            return "无法连接发件服务器 " + a.get("sendHost");
        }
    }

    private static String reply(InputStream in, Writer out, String c) throws IOException {
        if (c != null) {
            out.write(c + "\r\n");
            out.flush();
        }
        StringBuilder b = new StringBuilder();
        for (String l; (l = line(in)) != null; ) {
            b.append(l).append('\n');
            if (l.length() < 4 || l.charAt(3) != '-') break;
        }
        return b.toString();
    }
}
