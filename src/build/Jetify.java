import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Does what Gradle's Jetifier does for an Android build: rewrites the support-library references
 * (android.support.*) of the AARs' classes.jar to their AndroidX names, in place.
 * Usage: java Jetify.java DIR  (every DIR/x/classes.jar and DIR/x/libs/*.jar)
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        File[] dirs = new File(args[0]).listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            for (File jar : jars(dir)) {
                File out = new File(jar.getPath() + ".jetified");
                processor.transform2(Set.of(new FileMapping(jar, out)), true, false);
                Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static java.util.List<File> jars(File dir) {
        java.util.List<File> list = new java.util.ArrayList<>();
        File classes = new File(dir, "classes.jar");
        if (classes.isFile()) list.add(classes);
        File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) list.addAll(java.util.Arrays.asList(libs));
        return list;
    }
}
