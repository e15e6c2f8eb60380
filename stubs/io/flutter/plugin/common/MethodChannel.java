// Stand-in for the Flutter v1 embedding (not served): no Dart side listens, so calls to it are not implemented.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class MethodChannel {
    public interface Result {
        void success(Object result);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public MethodChannel(FlutterView messenger, String name) {}

    public void setMethodCallHandler(MethodCallHandler handler) {}

    public void invokeMethod(String method, Object arguments, Result callback) { if (callback != null) callback.notImplemented(); }
}
