/*
 * Contact picker built on SelectOriginContactPeopleActivity. It hides the chat-group section, and
 * on finish turns each selected conversation into a SelectedConversation. The list returns to the
 * caller under "SELECTED_CONTACT" with RESULT_OK. validateMemberCount replaces the parent's count
 * check with a simple empty-selection test.
 */
package zenmeto.cn.xiaohui.im.contacts.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.contacts.selector.bean.SelectedConversation;

public class CommonEnterpriseContactsSelectorActivity extends SelectOriginContactPeopleActivity {

    @Override
    protected void finishWithResult() {
        // Reuses the launching intent as the result, so the extras it was started with also travel
        // back.
        Intent returnIntent = getIntent();
        List<SelectedConversation> selectedConversationList=new ArrayList<>();
        for(Conversation conversation:selectedConversations){
            SelectedConversation selectedConversation=new SelectedConversation();
            selectedConversation.setTrueName(conversation.getTargetNickName());
            selectedConversation.setImUserName(conversation.getTargetImUserName());
            selectedConversation.setAvatar(conversation.getIconUrl());
            // Only CoupleConversation carries a mobile number; other conversation types leave it
            // unset.
            if(conversation instanceof CoupleConversation){
                selectedConversation.setMobile(((CoupleConversation)conversation).getMobile());
            }
            // Every returned entry gets the same fixed domain.
            selectedConversation.setXmppDomain("im.example");
            selectedConversationList.add(selectedConversation);
        }
        // The cast to ArrayList, which is Serializable, lets putExtra store the list; the declared
        // List type alone would not.
        returnIntent.putExtra("SELECTED_CONTACT",(ArrayList<SelectedConversation>) selectedConversationList);
        setResult(RESULT_OK, returnIntent);
        CommonEnterpriseContactsSelectorActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the inherited chat-group section so this picker shows only contacts.
        selectChatGroupLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean validateMemberCount() {
        // With no chosen user names, it shows the no-selection toast, re-enables the action view
        // and returns true. Otherwise it returns false.
        if (chosenImUserNames == null || chosenImUserNames.size() == 0) {
            displayToast(getString(R.string.user_im_no_select_error));
            subActionView.setEnabled(true);
            return true;
        }
        return false;
    }
}
