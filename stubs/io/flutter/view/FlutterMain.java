// Stand-in for the Flutter v1 embedding (not served): there is no Flutter engine to initialise.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    public static void startInitialization(Context context) {}
}
