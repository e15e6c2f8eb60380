/*
 * Tab version of the nfjg Flutter page for the main activity. It builds the Flutter view from the
 * current template's store link, registers the generated plugins, and uses the same channel name
 * as the activity. On this channel it exchanges the "3Tab" nfjg token. A cached token is sent 500
 * ms after view creation. Otherwise validateIn3TabUtilSucc runs first, and the token is read again
 * and sent after another 500 ms. The host activity must pass activity results through
 * onPluginActivityResult and key events through sendBack. Each onCreateView makes a new view,
 * registry and channel.
 */
package zenmeto.cn.xiaohui.nfjg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.facade.Flutter;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.TemplateStore;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.json.JSONObject;

public class NfjgFragment extends AbstractMainActivityFragment {

    /**
     * Same name as the activity's channel, so one Flutter side can serve both hosts.
     */
    public static final String CHANNEL_NAME = "zenmeto.cn.xiaohui.nfjg";
    private MethodChannel channel;
    private FlutterView flutterView;
    private FlutterPluginRegistry pluginRegistry;
    private String logTag = "NfjgFragment";

    private void sendCachedToken(String token ) {
            sendToken(token);
    }

    private void sendRefreshedToken(String token ) {
           sendToken(token);
    }

    /**
     * Runs after 3Tab validation succeeds and reads the token at that moment; the value captured
     * before validation was empty.
     */
    private void scheduleRefreshedToken() {
        String nfjgToken = TemplateService.getInstance().getNfjgTokenIn3Tab();
        flutterView.postDelayed(() -> sendRefreshedToken(nfjgToken), 500);
    }

    /**
     * Built lazily on the current flutterView. onCreateView resets it to null so a recreated view
     * gets its own channel.
     */
    public MethodChannel getChannel() {
        if (channel == null)
            channel = new MethodChannel(flutterView, CHANNEL_NAME);
        return channel;
    }

    public void initChannel() {
        getChannel().setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            // Reads the token again after validation and replies with code 0, the token and the IM
            // id as a JSON string.
            private void respondWithToken(MethodChannel.Result result) {
                String nfjgTokenIn3Tab = TemplateService.getInstance().getNfjgTokenIn3Tab();
                String xiaohuiId = UserService.getInstance().getCurrentUser().getImUser();
                JSONObject jsonObject = JSONConstructor.builder()
                        .put("code", 0)
                        .put("nfjg-token", nfjgTokenIn3Tab)
                        .put("xiaohui-id", xiaohuiId)
                        .build();
                result.success(jsonObject.toString());
            }

            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                switch (methodCall.method) {
                    case "refreshToken":
                        LogUtils.v("flutter", "4.原生执行invokeNativeMethod：" + (String) methodCall.arguments);
                        // Only a success action is passed, so this path replies only after
                        // validation succeeds; unlike the activity, it has no code -1 reply.
                        TemplateService.getInstance().validateIn3TabUtilSucc(() -> {
                            respondWithToken(result);
                        });
                        break;
                    case "openFile":
                        Object arguments = methodCall.arguments;
                        // Needs a Map argument; its "path" value is passed as "filePath" to the
                        // preview screen, and other argument types are ignored.
                        if (arguments != null && arguments instanceof Map) {
                            String filePath = StringUtils.valueOf(((Map) arguments).get("path"));
                            ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity").withString("filePath", filePath).navigation();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // titleBarMarginTop offsets flutterView below the status bar, so this relies on
        // onCreateView having set flutterView. Colors come from the current skin.
        ImmersionBar immersionBar = ImmersionBar.with(this).titleBarMarginTop(flutterView).navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f);
        immersionBar.statusBarColor(SkinService.getSkinEntity().getTitleBarColor());
        immersionBar.init();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no host activity it returns whatever flutterView already holds, which is null
        // before the first successful call.
        if (activity == null)
            return flutterView;
        TemplateService templateService = TemplateService.getInstance();
        TemplateStore templateStore = templateService.getCurrentTemplate().getTemplateStore();
        // The store link of the current template is the Flutter view's initial route.
        String defaultUrl = templateStore.getStoreLink();
        flutterView = Flutter.createView(
                activity,
                getLifecycle(),
                defaultUrl
        );
        // The old channel was bound to the previous view, so it is dropped and getChannel builds a
        // new one on the new view.
        channel = null;
        FlutterNativeView nativeView = flutterView.getFlutterNativeView();
        pluginRegistry = new FlutterPluginRegistry(nativeView, activity);
        pluginRegistry.attach(flutterView, activity);
        GeneratedPluginRegistrant.registerWith(pluginRegistry);
        // Posted so the handler is installed after the registry setup and after this view has been
        // returned.
        flutterView.post(this::initChannel);
        String nfjgToken = TemplateService.getInstance().getNfjgTokenIn3Tab();
        boolean isTokenAvaliable = zenmeto.cn.xiaohui.dev.shortvideo.util.StringUtils.isNotEmpty(nfjgToken);
        // A non-empty cached token is sent after 500 ms; otherwise the token is fetched through
        // validation and then scheduled by scheduleRefreshedToken.
        if (isTokenAvaliable)
            flutterView.postDelayed(() -> sendCachedToken(nfjgToken), 500);
        else
            TemplateService.getInstance().validateIn3TabUtilSucc(this::scheduleRefreshedToken);
        return flutterView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the registry made in the latest onCreateView; the next onCreateView builds and
        // attaches a new one.
        pluginRegistry.detach();
    }

    public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until onCreateView has run, so results that arrive earlier are dropped.
        if (pluginRegistry != null)
            pluginRegistry.onActivityResult(requestCode, resultCode, data);
    }

    public void sendBack(int keyCode, KeyEvent keyEvent) {
        // Hands the key event to the Flutter view so the Flutter page can handle back navigation;
        // nothing happens before the view exists.
        if (flutterView != null)
            flutterView.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Same payload and logging-only callbacks as the activity's sendToken: token and IM id as
     * JSON, with no "code" field.
     */
    public void sendToken(String token) {
        String xiaohuiId = UserService.getInstance().getCurrentUser().getImUser();
        JSONObject jsonObject = JSONConstructor.builder()
                .put("nfjg-token", token)
                .put("xiaohui-id", xiaohuiId)
                .build();
        getChannel().invokeMethod("sendToken", jsonObject.toString(),
                new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object o) {
                        LogUtils.v("flutter", "1.原生调用invokeFlutterMethod-success:" + o);
                    }

                    @Override
                    public void error(String s, @Nullable String s1, @Nullable Object o) {
                        LogUtils.v("flutter", "1.原生调用invokeFlutterMethod-error");
                    }

                    @Override
                    public void notImplemented() {
                        LogUtils.v("flutter", "1.原生调用invokeFlutterMethod-notImplemented");

                    }
                });
        LogUtils.v("flutter", "1.原生调用invokeFlutterMethod");
    }
}
