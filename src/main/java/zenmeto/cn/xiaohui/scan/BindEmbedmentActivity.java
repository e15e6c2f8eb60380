/*
 * Shows the embedment binding layout and passes the "d" string extra from the launching intent to
 * JSONConstructor's builder, which is then built.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

public class BindEmbedmentActivity extends BaseNeedLoginBizActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embedment_binding);
        Intent intent = getIntent();
        String data = intent.getStringExtra("d");
        JSONConstructor.builder(data).build();
    }
}
