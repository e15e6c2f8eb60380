/*
 * Test screen for routes. A button navigates to the "/main/mainActivity" route and a WebView loads
 * a local HTML page from the assets.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;

/**
 * Registered with ARouter under this path, so deep links and route calls can open it.
 */
@Route(path = "/test/TestRouteActivity", name = "测试用 Activity")
public class TestRouteActivity extends AppCompatActivity {

    /**
     * Opens the screen directly with an explicit intent, without ARouter.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, TestRouteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_route);
        // NoDoubleClickListener filters rapid repeat taps, so one tap starts one navigation.
        findViewById(R.id.mian_button).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                ARouter.getInstance()
                        .build("/main/mainActivity")
                        .navigation();
            }
        });
        WebView wv = findViewById(R.id.testWebview);
        wv.loadUrl("file:///android_asset/html/schame-test.html");
    }
}
