/*
 * Static settings that any code can reassign (endpoint starts null, count 0), plus two constant
 * version strings.
 */
package zenmeto.com.xhbizlib.utils;

public class EnvConfig {
    public static boolean enabled = true;
    public static String name = "";
    public static int count;
    public static String path = "";
    public static String endpoint;
    public static final String VERSION_NAME = "4.9.7261008";
    public static final String CHAT_SERVER_MIM_VERSION = "1.0.0";
}
