package zenmeto.com.xhbizlib.utils;

public class EnvConfig {
    /**
     * These are mutable static fields shared across the process. endpoint starts null, while name
     * and path start empty.
     */
    public static boolean enabled = true;
    public static String name = "";
    public static int count;
    public static String path = "";
    public static String endpoint;
}
