/*
 * Member picker built on SelectComChatMemberActivity whose llBack control confirms the selection
 * instead of simply leaving. Checked members become SelectedConversation objects, returned under
 * "SELECTED_CONTACT" with RESULT_OK. Clicks on any other view fall through to the parent's
 * handler. The llBack listener is bound again on each resume, so this class's onClicks handles
 * that view.
 */
package zenmeto.cn.xiaohui.im.contacts.selector.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.selector.bean.SelectedConversation;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity;

public class CommonPublicContactsSelectorActivity extends SelectComChatMemberActivity {
    /**
     * Does nothing while the loading dialog is showing. With nothing checked, it shows a toast and
     * stays open.
     */
    private void confirmSelection() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        List<ComMemberListItem> userList = adapter.getCheckItemList();
        if (userList == null || userList.size() == 0) {
            displayToast(getString(R.string.user_im_no_select_error));
            return;
        }
        List<SelectedConversation> selectedConversationList=new ArrayList<>();
        for(ComMemberListItem comMemberListItem:userList){
            SelectedConversation selectedConversation=new SelectedConversation();
            selectedConversation.setTrueName(comMemberListItem.getNickName());
            selectedConversation.setImUserName(comMemberListItem.getImNameStr());
            selectedConversation.setAvatar(comMemberListItem.getHead());
            // Unlike the enterprise picker, the mobile number is taken from every member.
            selectedConversation.setMobile(comMemberListItem.getMobilePhone());
            selectedConversation.setXmppDomain("im.example");
            selectedConversationList.add(selectedConversation);
        }
        // Reuses the launching intent, so its original extras come back with the selection.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("SELECTED_CONTACT",(ArrayList<SelectedConversation>) selectedConversationList);
        setResult(RESULT_OK, returnIntent);
        CommonPublicContactsSelectorActivity.this.finish();
    }

    @Override
    public void onClicks(View v) {
        // Only llBack is intercepted; every other id keeps the parent's behaviour.
        if(v.getId()==R.id.llBack) {
            confirmSelection();
        }else {
            super.onClicks(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, after super.onResume, so this listener replaces any earlier one the
        // parent put on llBack.
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
    }
}
