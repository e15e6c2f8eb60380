/*
 * Entry point for deep links. It passes the incoming URI to ARouter with the "type" query
 * parameter as the string extra "T", and finishes itself once routing arrives, is interrupted or
 * finds no route. An interruption whose postcard tag is LoadingActivity's simple name opens
 * LoadingActivity first.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.LoadingActivity;

/**
 * 用于深度链接跳转
 */
public class SchemeFilterActivity extends Activity {
    private static final String TAG="SchemeFilterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        LogUtils.i("RouteProxy", "start navigate to uri:" + uri.toString());
        // A missing type becomes an empty string, so the target always gets a non-null "T".
        String type = uri.getQueryParameter("type");
        ARouter.getInstance().build(uri).withString("T", type == null ? "" : type).setUri(uri).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                Object object = postcard.getTag();
                // The tag is compared with the class's simple name, so only an interceptor that
                // sets exactly that string sends the user to loading.
                if (object != null && object instanceof String && LoadingActivity.class.getSimpleName().equals(object)) {
                    startActivity(new Intent(SchemeFilterActivity.this, LoadingActivity.class));
                }
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                finish();
            }
        });
    }
}
