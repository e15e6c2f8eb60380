// Stand-in for the Flutter v1 embedding (not served): an empty view, no Flutter UI is drawn.
package io.flutter.view;

import android.content.Context;
import android.view.View;

public class FlutterView extends View {
    private final FlutterNativeView nativeView;

    public FlutterView(Context context) {
        super(context);
        nativeView = new FlutterNativeView(context);
    }

    public FlutterNativeView getFlutterNativeView() { return nativeView; }
}
