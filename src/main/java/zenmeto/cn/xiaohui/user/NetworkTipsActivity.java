/*
 * Static help screen whose back button only closes it.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.view.View;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * Explains what to check when the device has no network connection.
 */
public class NetworkTipsActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_not_connected);
        // Every click on the back button ends up in onClick, which finishes the activity.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
    }

    void onClick(View view) {
        finish();
    }
}
