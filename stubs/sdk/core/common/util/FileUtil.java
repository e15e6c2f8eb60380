// Stand-in for the e-sign SDK core utilities (vendor, not served): writes text to a file.
package sdk.core.common.util;

import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    public static boolean writeFile(String path, String content) {
        try (FileWriter w = new FileWriter(path)) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
