// Stand-in for the Flutter v1 embedding (not served): creates the (empty) Flutter view for a route.
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public class Flutter {
    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) { return new FlutterView(activity); }
}
