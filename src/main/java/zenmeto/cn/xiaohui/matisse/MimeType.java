package zenmeto.cn.xiaohui.matisse;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;
    private final List<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Arrays.asList(extensions);
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static List<MimeType> ofImage() {
        return new ArrayList<>(EnumSet.range(JPEG, WEBP));
    }

    public static List<MimeType> ofVideo() {
        return new ArrayList<>(EnumSet.range(MPEG, AVI));
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public boolean checkType(ContentResolver resolver, Uri uri) {
        if (uri == null) return false;
        String type = resolver.getType(uri);
        if (type != null && mimeTypeName.equalsIgnoreCase(type)) return true;
        String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : PathUtils.getPath(null, uri);
        String extension = path == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString()) : path.substring(path.lastIndexOf('.') + 1);
        return extension != null && extensions.contains(extension.toLowerCase(Locale.ROOT));
    }
}
