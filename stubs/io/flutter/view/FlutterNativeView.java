// Stand-in for the Flutter v1 embedding (not served): handle of a Flutter engine that is not there.
package io.flutter.view;

import android.content.Context;

public class FlutterNativeView {
    public FlutterNativeView(Context context) {}
}
