// Stand-in for the face server (face.backend.example): a user's two enrolment photos are kept, and a photo is compared with them by its
// image content (a small grey thumbnail of each).
package standin;

import static standin.Api.error;
import static standin.Api.m;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class FacePart implements Api.Part {
    /** The largest mean grey difference (0-255) between two 16*16 thumbnails that still shows the same face. */
    static final double SAME_FACE = 20;
    private final Api api;

    /** A user's enrolled face: the thumbnails of its photos, its identification and when it was made. */
    public static final class Face {
        public final List<double[]> photos = new ArrayList<>();
        public final String identification = UUID.randomUUID().toString().replace("-", ""), createTime =
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        /** The outcome of each comparison asked for, in order. */
        public final List<Boolean> compared = new ArrayList<>();
    }

    /** Enrolled faces by "chatserverId/imName". */
    public final Map<String, Face> faces = new ConcurrentHashMap<>();

    FacePart(Api api) {
        this.api = api;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.equals("/face/upload") && !path.equals("/face/compare") && !path.equals("/xiaohui/user/getinfo")) return null;
        String im = p.getOrDefault("imName", "");
        if (api.users.stream().noneMatch(u -> u.imUser.equals(im))) return error(Api.NOT_FOUND, "用户不存在");
        String who = p.getOrDefault("chatserverId", "") + "/" + im;
        Face face = faces.get(who);
        if (path.equals("/xiaohui/user/getinfo"))
            return m("code", 200, "data", face == null ? null : m("identification", face.identification, "createTime", face.createTime));
        Map<String, byte[]> files = files(api.rawBody.get());
        if (path.equals("/face/upload")) {
            double[] one = thumb(files.get("image1")), two = thumb(files.get("image2"));
            if (one == null || two == null) return error(400, "照片无法识别");
            if (distance(one, two) > SAME_FACE) return error(400, "两张照片不是同一人");
            Face f = new Face();
            f.photos.addAll(List.of(one, two));
            faces.put(who, f);
            return m("code", 200, "message", "ok");
        }
        double[] photo = thumb(files.get("image"));
        if (face == null) return error(Api.NOT_FOUND, "未录入人脸");
        if (photo == null) return error(400, "照片无法识别");
        boolean same = false;
        for (double[] enrolled : face.photos) same |= distance(enrolled, photo) <= SAME_FACE;
        face.compared.add(same);
        return same ? m("code", 200, "message", "ok") : error(400, "人脸比对不一致");
    }

    /** The files of a multipart body by field name (the body as sent: its first line is the boundary). */
    static Map<String, byte[]> files(byte[] body) {
        Map<String, byte[]> r = new HashMap<>();
        for (Object[] f : fileParts(body)) r.put((String) f[0], (byte[]) f[2]);
        return r;
    }

    /** Each file of a multipart body in order: its field name, its file name as sent (UTF-8) and its bytes. */
    static List<Object[]> fileParts(byte[] body) {
        List<Object[]> r = new ArrayList<>();
        if (body == null) return r;
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int eol = s.indexOf("\r\n");
        if (eol < 0) return r;
        for (String part : s.split(java.util.regex.Pattern.quote(s.substring(0, eol)))) {
            int h = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"?([^\";\r\n]*)\"?; filename=\"?([^\"\r\n]*)").matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            r.add(new Object[]{n.group(1), new String(n.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    part.substring(h + 4).replaceAll("\r\n\\z", "").getBytes(StandardCharsets.ISO_8859_1)});
        }
        return r;
    }

    /** A 16*16 grey thumbnail of the image (null when it is no image). */
    private static double[] thumb(byte[] image) {
        try {
            BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
            if (img == null) return null;
            double[] t = new double[256];
            int[] n = new int[256];
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int rgb = img.getRGB(x, y), cell = y * 16 / img.getHeight() * 16 + x * 16 / img.getWidth();
                    t[cell] += 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                    n[cell]++;
                }
            }
            for (int i = 0; i < 256; i++) t[i] /= Math.max(1, n[i]);
            return t;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static double distance(double[] a, double[] b) {
        double d = 0;
        for (int i = 0; i < a.length; i++) d += Math.abs(a[i] - b[i]);
        return d / a.length;
    }
}
