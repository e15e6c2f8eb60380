/*
 * Runs the LaunchApp tests through JUnitCore from the command line, prints each failure's stack
 * trace to standard error and exits with 0 on success or 1 otherwise.
 */
package zenmeto.cn.xiaohui;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Command-line entry point, after a build: java -cp target/test-classes:target/classes:$(cat target/test-classpath.txt)
 *   -Drobolectric.usePreinstrumentedJars=false zenmeto.cn.xiaohui.RunApp [out.png]
 */
public final class RunApp {
    public static void main(String[] args) {
        if (args.length > 0) {
            // The optional first argument becomes the app.screenshot system property, which is set
            // before the run starts.
            System.setProperty("app.screenshot", args[0]);
        }
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
