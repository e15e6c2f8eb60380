/*
 * Maps a file name to a chat-theme icon by its ending, and tells whether a name ends with a text,
 * video or audio extension. Icon lookup lowercases the name and tests the groups in a fixed order,
 * returning the first match. The yes/no checks compare the string as given, so they match only
 * lowercase endings.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.user.model.SkinEntity;

public class FileTypeIconMapping {


    /**
     * Every entry includes the dot. ".tar.gz" matches only that double extension, so a plain ".gz"
     * name gets the unknown icon.
     */
    private static String[] compressExtensions = {".7z", ".arj", ".deb", ".pkg", ".rar", ".rpm", ".tar.gz", ".z", ".zip"};
    private static String[] wordExtensions = {".doc", ".docx"};
    private static String[] excelExtensions = {".xlr", ".xls", ".xlsx"};
    private static String[] pdfExtensions = {".pdf"};
    private static String[] pptExtensions = {".ppt", ".pps", ".pptx"};
    private static String[] textExtensions = {".txt", ".java", ".jsp", ".cs", ".h", ".cpp", ".php", ".js",
            ".aspx", ".py", ".sh", ".sql", ".go", ".rb", ".pl", ".css", ".bat", ".cmd", ".json", ".lua", ".yml"};
    private static String[] videoExtensions = {".3g2", ".3gp", ".avi", ".flv", ".h264", ".m4v",
            ".mkv", ".mov", ".mp4", ".mpg", ".rm", ".swf", ".vob", ".wmv"};
    private static String[] audioExtensions = {".aif", ".cda", ".mid", ".mp3", ".mpa", ".ogg", ".wav", ".wma", ".wpl"};
    private static String[] imageExtensions = {".png", ".jpg"};

    /**
     * Case-sensitive: ".MP3" does not match. The argument may be a whole file name, since only its
     * ending is tested.
     */
    public static boolean isAudio(String extension) {
        for (String audioExtension : audioExtensions) {
            if (extension.endsWith(audioExtension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The returned value is the theme's icon entry, not an Android resource id. An empty or null
     * name, or any unmatched ending, gives the unknown icon. skinEntity and its chat theme must be
     * non-null.
     */
    public static String getFileTypeIconResId(SkinEntity skinEntity, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String extension = fileName.toLowerCase();

            // Order decides ties. Compressed formats are checked first, and the ".z" entry matches
            // any name ending in ".z".
            for (String str : compressExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_compress();
            }

            for (String str : wordExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_word();
            }

            for (String str : excelExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_excel();
            }

            for (String str : pdfExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_pdf();
            }

            for (String str : pptExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_ppt();
            }

            for (String str : textExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_txt();
            }

            for (String str : videoExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_video();
            }

            for (String str : audioExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_audio();
            }

            // Only ".png" and ".jpg" count as images here. Other image types such as ".jpeg" fall
            // through to the unknown icon.
            for (String str : imageExtensions) {
                if (extension.endsWith(str)) return skinEntity.getChatTheme().getChat_send_image();
            }
        }
        return skinEntity.getChatTheme().getChat_unknown();
    }

    /**
     * Case-sensitive, unlike the icon lookup, so "A.TXT" returns false.
     */
    public static boolean isText(String fileName) {
        for (String ext : textExtensions) {
            if (fileName.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-sensitive: "clip.MP4" returns false, while "clip.mp4" returns true.
     */
    public static boolean isVideo(String fileName) {
        for (String ext : videoExtensions) {
            if (fileName.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
