// Stand-in for the Flutter v1 embedding (not served) (generated per Flutter module): registers no plug-ins.
package io.flutter.plugins;

import io.flutter.app.FlutterPluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterPluginRegistry registry) {}
}
