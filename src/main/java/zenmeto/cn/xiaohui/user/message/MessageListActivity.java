/*
 * Login-gated screen that lists system messages. The adapter starts with the locally cached list
 * so rows appear at once. A SystemMessageService fetch then replaces the list and shows a
 * no-message view when the list is empty. The fetch runs in onCreate and again in every onResume,
 * so a first start sends two requests.
 */
package zenmeto.cn.xiaohui.user.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * 系统消息界面
 *
 */
@Route(path = "/cloud/system_message")
public class MessageListActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {

    private SystemMessageService messageService;
    private MessageListItemAdapter adapter;

    private View noMessageView;

    {
        // Built in an instance initializer, so it exists before onCreate reads the cached list
        // from it.
        messageService = new SystemMessageService();
    }

    private void loadMessages() {
        // Results go to showMessages, and failures go to the base class's handleBizError.
        messageService.list(this::showMessages, this::handleBizError);
    }

    private void showMessages(List<Message> messages) {
        // Depends on noMessageView, which onCreate looks up before any fetch starts.
        if (messages.isEmpty()) {
            this.noMessageView.setVisibility(View.VISIBLE);
        } else {
            this.noMessageView.setVisibility(View.GONE);
        }
        // The whole list is swapped, and every row is rebound.
        this.adapter.setMessages(messages);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_list);

        noMessageView = findViewById(R.id.no_message_text);

        RecyclerView recyclerView = findViewById(R.id.message_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layout.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(zenmeto.cn.xiaohui.user.R.drawable.message_list_divider));

        // Cached messages fill the list before the network result arrives.
        this.adapter = new MessageListItemAdapter(messageService.getCachedList());
        recyclerView.setAdapter(this.adapter);
        loadMessages();

        View backView = findViewById(R.id.toolbar_back);
        backView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            super.finish();
        }
    }

}
