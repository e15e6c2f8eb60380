/*
 * Runs the nfjg Flutter page for one home entry. It creates a Flutter view for the entry's link,
 * registers the generated plugins on it, and keeps a MethodChannel for token exchange. The token
 * comes from a cache keyed by the entry id. When that is blank, TemplateService validates the
 * entry, and the token is read again and sent 500 ms later. Flutter can call "back", "openFile"
 * and "refreshToken". The plugin registry is attached in onCreate, gets activity results, and is
 * detached in onDestroy.
 */
package zenmeto.cn.xiaohui.nfjg;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.Log;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.facade.Flutter;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.TemplateHomeInfo;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

import org.json.JSONObject;

/**
 * Hosts a Flutter view for the home entry passed in "native_info". It hands Flutter the nfjg token
 * and the user's IM id over the "zenmeto.cn.xiaohui.nfjg" channel.
 */
@Route(path = "/nfjg/NfjgActivity")
public class NfjgActivity extends BaseNeedLoginBizActivity {

    /**
     * Null when the intent lacks "native_info". Then no token lookup happens and the view is
     * created with a null link.
     */
    private TemplateHomeInfo homeInfo;
    private FlutterView flutterView;
    private FlutterPluginRegistry pluginRegistry;
    /**
     * Token read in onCreate; only the first send uses it. Later sends read a fresh value.
     */
    private String nfjgToken;
    /**
     * Created lazily by getChannel, so initChannel and sendToken share one instance.
     */
    private MethodChannel channel;
    private String logTag = "NfjgActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nfjg);
        homeInfo = (TemplateHomeInfo) getIntent().getSerializableExtra("native_info");
        TemplateService templateService = TemplateService.getInstance();
        if (homeInfo != null) {
            // Tokens are cached per home entry, keyed by its id.
            nfjgToken = templateService.getNfjgTokenInHome(homeInfo.getId());
        }
        // The view has to exist before the posts and the registry setup below, which all
        // dereference flutterView.
        createFlutterView();
        // Posted to the view's queue, so the handler is installed after the rest of onCreate has
        // run.
        flutterView.post(this::initChannel);
        FlutterNativeView nativeView = flutterView.getFlutterNativeView();
        // The registry must be attached to the view and activity before the generated registrant
        // adds plugins to it.
        pluginRegistry = new FlutterPluginRegistry(nativeView, this);
        pluginRegistry.attach(flutterView, this);
        GeneratedPluginRegistrant.registerWith(pluginRegistry);
        // Three cases: a non-blank cached token is sent after 500 ms; a blank token with an entry
        // triggers validation and then requestTokenInHome; no entry just shows the failure toast.
        if (StringUtils.isNotBlank(nfjgToken))
            flutterView.postDelayed(this::sendInitialToken, 500);
        else if (homeInfo != null)
            templateService.validateInHome(homeInfo, () -> requestTokenInHome(templateService), this::onTokenError);
        else
            displayToast(getString(R.string.nfjg_token_get_failed));
    }

    /**
     * Sends the token captured in onCreate, which at this point is known to be non-blank.
     */
    private void sendInitialToken() {
        sendToken(nfjgToken);
    }

    private void sendTokenValue(String token) {
        sendToken(token);
    }

    /**
     * Runs after validateInHome succeeds. It reads the cache again and uses the same 500 ms delay
     * as the cached-token path before sending.
     */
    private void requestTokenInHome(TemplateService templateService) {
        String token = templateService.getNfjgTokenInHome(homeInfo.getId());
        flutterView.postDelayed(() -> sendTokenValue(token), 500);
    }

    /**
     * Error callback for the initial validation; it logs code and message and only shows a toast,
     * with nothing sent to Flutter.
     */
    private void onTokenError(int code, String msg) {
        Log.e(logTag, "code:" + code + " msg:" + msg);
        displayToast(getString(R.string.nfjg_token_get_failed));
    }

    private void createFlutterView() {
        // Flutter.createView ties the view to this activity's lifecycle and uses the entry link as
        // the initial route, or null when there is no entry.
        flutterView = Flutter.createView(
                this,
                getLifecycle(),
                homeInfo != null ? homeInfo.getLink() : null
        );
        // addContentView places the full-size view over the content of activity_main_nfjg instead
        // of replacing it.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(flutterView, layout);
    }

    public MethodChannel getChannel() {
        // Built on first use and then kept, so every send and the handler use the same channel on
        // this view.
        if (channel == null)
            channel = new MethodChannel(flutterView, "zenmeto.cn.xiaohui.nfjg");
        return channel;
    }

    public void initChannel() {
        getChannel().setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // Only "refreshToken" answers through result; "back" and "openFile" act without
                // replying, and other method names are ignored.
                switch (methodCall.method) {
                    case "back":
                        finish();
                        break;
                    case "openFile":
                        Object arguments = methodCall.arguments;
                        // Needs a Map argument; its "path" value is turned into a string and
                        // passed as "filePath" to the preview screen. Other argument types are
                        // ignored.
                        if (arguments != null && arguments instanceof Map) {
                            String filePath = StringUtils.valueOf(((Map) arguments).get("path"));
                            ARouter.getInstance().build("/nfjg/CommonFilePreviewActivity").withString("filePath", filePath).navigation();
                        }
                        break;
                    case "refreshToken":
                        LogUtils.v("flutter", "4.原生执行invokeNativeMethod：" + (String) methodCall.arguments);
                        // Validates the entry again before answering. Success replies with code 0,
                        // the refreshed token and the IM id; failure replies with code -1 only.
                        // Both replies are JSON strings.
                        TemplateService.getInstance().validateInHome(homeInfo,()->{
                            String nfjgTokenInHome = TemplateService.getInstance().getNfjgTokenInHome(homeInfo.getId());
                            String xiaohuiId = UserService.getInstance().getCurrentUser().getImUser();
                            JSONObject jsonObject = JSONConstructor.builder()
                                    .put("code", 0)
                                    .put("nfjg-token", nfjgTokenInHome)
                                    .put("xiaohui-id", xiaohuiId)
                                    .build();
                            result.success(jsonObject.toString());
                        },new BizFailListener() {
                            @Override
                            public void callback(int errorCode, String errorMsg) {
                                Log.e(logTag, "code:" + errorCode + " msg:" + errorMsg);
                                JSONObject jsonObject = JSONConstructor.builder()
                                        .put("code", -1)
                                        .build();
                                result.success(jsonObject.toString());
                            }
                        });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pluginRegistry is set in onCreate, and forwarding here lets plugins that started an
        // activity get its result.
        pluginRegistry.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the plugins from the view and activity that were attached in onCreate.
        pluginRegistry.detach();
    }

    /**
     * Pushes the token and IM id to Flutter as a JSON string. Unlike the refreshToken reply, it
     * has no "code" field. The result callbacks only log.
     */
    public void sendToken(String token){

        String xiaohuiId = UserService.getInstance().getCurrentUser().getImUser();
        JSONObject jsonObject = JSONConstructor.builder()
                .put("nfjg-token", token)
                .put("xiaohui-id", xiaohuiId)
                .build();
        getChannel().invokeMethod("sendToken",jsonObject.toString(),
                new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object o) {
                        LogUtils.v("flutter","1.原生调用invokeFlutterMethod-success:"+o);
                    }

                    @Override
                    public void error(String s, @Nullable String s1, @Nullable Object o) {
                        LogUtils.v("flutter","1.原生调用invokeFlutterMethod-error");
                    }

                    @Override
                    public void notImplemented() {
                        LogUtils.v("flutter","1.原生调用invokeFlutterMethod-notImplemented");

                    }
                });
        // Logged right after the call is issued, before Flutter's reply arrives in the callbacks
        // above.
        LogUtils.v("flutter","1.原生调用invokeFlutterMethod");
    }
}
