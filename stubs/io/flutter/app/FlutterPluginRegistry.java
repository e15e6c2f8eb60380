// Stand-in for the Flutter v1 embedding (not served): no Flutter plug-ins run here.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public class FlutterPluginRegistry {
    public FlutterPluginRegistry(FlutterNativeView nativeView, Context context) {}

    public void attach(FlutterView view, Activity activity) {}

    public void detach() {}

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
}
