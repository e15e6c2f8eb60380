package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.search.MainChatHistorySearchFragment;
import zenmeto.cn.xiaohui.business.search.MainGroupSearchFragment;
import zenmeto.cn.xiaohui.business.search.MainSearchActivity;
import zenmeto.cn.xiaohui.business.conversation.view.SearchHeaderView;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;

/**
 * I10 (issue 10): global search from the conversation list's search bar: a message text finds the group chat it was
 * said in (chat-history tab, through the app's full-text index), and part of a group's name finds the group.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The texts a search tab shows in its result list. */
    static List<String> shown(MainSearchActivity search, Class<? extends Fragment> tab) {
        List<String> r = new ArrayList<>();
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) texts(f.getView().findViewById(R.id.rvSearchResult), r);
        }
        return r;
    }

    private static void texts(View v, List<String> into) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 320, 470);
        }
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void findsGroupAndMessage() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("budget", "预算小组", Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(room) != null, 10000);
        String[] sent = new String[1];
        new GroupMessageService(room, 0L, "预算小组").sendTextMessageWithCensor("Quarterly forecast due Friday", new HashMap<>(), new JSONObject(),
                (code, message) -> sent[0] = code == 0 ? message.getMessageId() : null);
        LoginTest.waitFor(() -> sent[0] != null, 15000);
        assertNotNull("sent to the group", sent[0]);
        LoginTest.sleep(500); // the search index is written on the IO pool after the history row

        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView conversations = list.findViewById(R.id.conversation_list);
        conversations.scrollToPosition(0);
        conversations.measure(0, 0);
        conversations.layout(0, 0, 320, 470);
        assertTrue(conversations.getChildAt(0) instanceof SearchHeaderView);
        conversations.getChildAt(0).findViewById(R.id.tv_search).performClick();
        Intent next;
        do { next = shadowOf(list).getNextStartedActivity(); } while (next != null && !next.getComponent().getClassName().equals(MainSearchActivity.class.getName()));
        assertNotNull("the search screen opened", next);
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.etSearchInput)).setText("forecast");
        ConversationListTest.runFor(() -> shown(search, MainChatHistorySearchFragment.class).contains("预算小组"), 5000);
        assertTrue("the group whose history matches: " + shown(search, MainChatHistorySearchFragment.class),
                shown(search, MainChatHistorySearchFragment.class).contains("预算小组"));
        ((EditText) search.findViewById(R.id.etSearchInput)).setText("预算");
        ConversationListTest.runFor(() -> shown(search, MainGroupSearchFragment.class).contains("预算小组"), 5000);
        assertEquals(List.of("预算小组"), shown(search, MainGroupSearchFragment.class));
    }
}
