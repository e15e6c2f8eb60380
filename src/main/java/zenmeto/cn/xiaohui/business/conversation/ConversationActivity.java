/*
 * Standalone screen, reached through its router path, that hosts one ConversationFragment inside
 * the inflated container view.
 */
package zenmeto.cn.xiaohui.business.conversation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.cn.xiaohui.databinding.ActivityConversationContainerBinding;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * 单独打开的会话列表页，承载 ConversationFragment
 */
@Route(path = "/im/conversation")
public class ConversationActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityConversationContainerBinding binding = ActivityConversationContainerBinding.inflate(getLayoutInflater());
        // A generated id gives the fragment transaction a container to replace into.
        binding.getRoot().setId(View.generateViewId());
        setContentView(binding.getRoot());
        // replace, not add, leaves a single fragment in the container on each onCreate.
        getSupportFragmentManager().beginTransaction().replace(binding.getRoot().getId(), new ConversationFragment()).commit();
    }
}
