/*
 * Displays the scanned URL, plus an optional tip, from the "url" and "error_tip" extras. The back
 * button closes the screen, and tapping the URL text opens it through JumpUtils.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.JumpUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ScanErrorActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    /**
     * Only the URL is passed on; the view argument is not read.
     */
    private static void openUrlFromView(String url, View v) {
        JumpUtils.openUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_error);
        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        TextView textView = (TextView) findViewById(R.id.qrcode_url);

        textView.setText(url);
        String errorTip = intent.getStringExtra("error_tip");
        // A missing or blank tip leaves the layout's own text in tv_error_tip unchanged.
        if (StringUtils.isNotBlank(errorTip)) {
            TextView errorTipView = findViewById(R.id.tv_error_tip);
            errorTipView.setText(errorTip);
        }

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        // The lambda captures the url read at creation, so taps always open the value shown in the
        // text view.
        textView.setOnClickListener(v -> openUrlFromView(url, v));
    }
}
