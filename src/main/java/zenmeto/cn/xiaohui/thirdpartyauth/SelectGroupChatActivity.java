/*
 * Lists every chat room that IMChatDataDao returns for the current user so that one can be picked.
 * A tap on a row is handled by SelectGroupChatAdapter, which reports the chosen room and closes
 * this screen. The close button instead sends a cancel action keyed by the intent's "k" extra and
 * finishes without waiting for a reply.
 */
package zenmeto.cn.xiaohui.thirdpartyauth;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.databinding.ActivitySelectGroupChatBinding;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGroupChatActivity extends BaseNeedLoginBizActivity {
    private ActivitySelectGroupChatBinding binding;
    private SelectGroupChatAdapter adapter;

    private void onCancelClicked(View view) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("action", "cancel");
            // This is the same cancel payload the permission bind screen sends, and finish() runs
            // right afterwards, whatever send later reports.
            SendScanDataService.getInstance().send(getIntent().getStringExtra("k"),
                    jsonData.toString(), () -> doNothing(), this::handleBizError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectGroupChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.close.setOnClickListener(this::onCancelClicked);
        adapter = new SelectGroupChatAdapter();
        binding.chatGroupList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.chatGroupList.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        binding.chatGroupList.addItemDecoration(mDividerItemDecoration);
        // Each room becomes a GroupConversation with only two fields set: its natural name as the
        // title, and its IM room name as the target, which the adapter later sends as roomName.
        List<GroupConversation> list = new ArrayList<>();
        for (ChatRoomEntity chatRoomEntity : IMChatDataDao.getInstance().listMyAllRoomEntitys()) {
            GroupConversation conversation = new GroupConversation();
            conversation.setTitle(chatRoomEntity.getNaturalName());
            conversation.setTargetAtDomain(chatRoomEntity.getImRoomName());
            list.add(conversation);
        }
        // The list is built once in onCreate, so rooms added while the screen is open do not
        // appear. notifyDataSetChanged is needed because setList only swaps the reference.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private static void doNothing() {
        Nil.doNothing();
    }
}
