/*
 * Reads two string extras into a view-bound layout and closes on back; a missing extra leaves its
 * text empty.
 */
package zenmeto.cn.xiaohui.user.message;

import android.os.Bundle;

import zenmeto.cn.xiaohui.databinding.ActivityMessageInfoBinding;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * Shows one system message: its time ("msg_time") and content ("msg_content").
 */
public class MessageInfoActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageInfoBinding binding = ActivityMessageInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.msgInfoTime.setText(getIntent().getStringExtra("msg_time"));
        binding.msgInfoContent.setText(getIntent().getStringExtra("msg_content"));
        binding.toolbarBack.setOnClickListener(v -> finish());
    }
}
