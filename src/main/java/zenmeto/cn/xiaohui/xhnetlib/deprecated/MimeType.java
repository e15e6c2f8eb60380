package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeType {

    public static String getMimeType(String fileName) {
        String result = "";
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            if (index >= 0) {
                // Only the last extension counts: "a.tar.gz" is looked up as "gz".
                String fileExtension = fileName.substring(index + 1);

                MimeTypeMap map = MimeTypeMap.getSingleton();
                if (fileExtension.length() > 0 && map.hasExtension(fileExtension)) {
                    result = map.getMimeTypeFromExtension(fileExtension);
                }
            }
        }
        return result;
    }

    public static String getMimeTypeCommon(String fileName) {
        String result = "*/*";
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            if (index >= 0) {
                String fileExtension = fileName.substring(index + 1);

                MimeTypeMap map = MimeTypeMap.getSingleton();
                if (fileExtension.length() > 0 && map.hasExtension(fileExtension)) {
                    result = map.getMimeTypeFromExtension(fileExtension);
                }
            }
        }
        return result;
    }
}
