/*
 * Chat search screen that matches a typed keyword against messages in cached conversations,
 * contacts and group chats. Edits in the keyword box are debounced through a Handler and
 * lowercased, then performSearch runs each query as an RxJava map on the io scheduler and delivers
 * its list on the main thread. Stale results are dropped by comparing the searched string with the
 * static keyword. Conversation hits go into an ArrayList and contact and group hits into two
 * SortedLists, and refreshResultViews shows or hides each section by its size. The "more" rows
 * switch one section into a full-screen mode, which back or an empty keyword undoes.
 */
package zenmeto.cn.xiaohui.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.user.model.ContactInfo;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天搜索
 */

public class SearchActivity extends BaseNeedLoginBizActivity {
    /**
     * Row that opens the full contact list; shown only when more than three contacts match and
     * that mode is off.
     */
    @BindView(R.id.li_searchmore)
    LinearLayout liSearchmore;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_contactSearch)
    RelativeLayout rlContactSearch;
    @BindView(R.id.rl_searchmsgrecorder)
    RelativeLayout rlSearchMsgRecorder;
    @BindView(R.id.rl_groupchatSearch)
    RelativeLayout rlGroupchatSearch;

    @BindView(R.id.rv_contactlist)
    RecyclerView rvContactlist;
    @BindView(R.id.rv_conversationmsglist)
    RecyclerView rvConversationmsglist;
    @BindView(R.id.rv_groupchatlist)
    RecyclerView rvGroupchatlist;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Same role as liSearchmore, for the group chat section.
     */
    @BindView(R.id.li_searchmoregroup)
    LinearLayout liGroupMore;

    /**
     * Taken once in onCreate and read by searchConversationMessages on an io thread; message
     * search covers only the conversations in this list.
     */
    private List<Conversation> conversations;
    /**
     * Emptied at the start of each search and on blank input, then filled on the main thread by
     * the conversation callback and handed to the adapter by refreshResultViews.
     */
    private List<ConversationSearchBean> conversationResults = new ArrayList<>();
    /**
     * Kept newest-first by the callback built in initRecyclerViews; because that callback wraps
     * groupAdapter, adds and clears are reported to the adapter as they happen.
     */
    private SortedList<ChatRoom> groupResults;
    /**
     * Kept ordered by last message time, newest first, with changes reported to contactAdapter
     * through its SortedListAdapterCallback.
     */
    private SortedList<ContactSearchResultBean> contactResults;
    /**
     * When an activity started with this code returns RESULT_OK, onActivityResult closes this
     * screen as well.
     */
    public final static int SEARCH_REQUEST_CODE = 0X109;
    private ConversationSearchAdapter conversationAdapter;
    private GroupSearchAdapter groupAdapter;
    private ContactSearchAdapter contactAdapter;
    public static List<AbstractIMMessage> messageResults;
    /**
     * Current lowercased query, shared with the async callbacks: each callback compares the string
     * it searched for with this field and discards its list if the text has changed since. Being
     * static, it keeps its last value after the activity is gone.
     */
    public static String keyword;
    /**
     * afterTextChanged ignores edits while this is false; it becomes true at the end of
     * bindListeners and is switched off around clearResults.
     */
    private boolean watchEnabled;
    /**
     * True while contacts are shown full-screen; performSearch then queries only contacts, and
     * back or a blank keyword returns to the normal layout.
     */
    private boolean contactSearchMore;
    /**
     * Group counterpart of contactSearchMore; at most one of the two is set at a time because each
     * is cleared before the other path can run.
     */
    private boolean groupSearchMore;
    /**
     * Keyword at the moment a more row was tapped; onBackPressed writes it back into the box, and
     * the watcher then runs a normal-mode search for it.
     */
    private String savedKeyword;
    /**
     * Created lazily in afterTextChanged, which runs on the main thread, so posted searches run
     * there too; it is null until the first edit, hence the checks on the cancel and back paths.
     */
    private Handler handler;
    /**
     * The single pending debounced search; every edit removes the previous runnable before posting
     * a new one.
     */
    private Runnable searchTask = null;
    /**
     * Together with lastInputTime this picks the debounce delay: an edit more than 500 ms after
     * the last search runs at once, and the edits that follow wait 400 ms.
     */
    private boolean searchImmediately = true;
    /**
     * Updated only when a non-blank search actually runs, not on every keystroke.
     */
    long lastInputTime = 0;

    @OnClick({R.id.tv_cancel,R.id.li_searchmore,R.id.li_searchmoregroup})
    public void onClicks(View view) {
        int id = view.getId();
        if(id == R.id.tv_cancel) {
            // Removing the pending task keeps a debounced search from running after finish.
            if (handler != null) {
                handler.removeCallbacks(searchTask);
            }
            finish();
        }
        else if(id == R.id.li_searchmore) {
            // The flag is set before showContactSearchMore because that method passes it to the
            // adapter's search mode; the keyword is saved so back can restore it.
            contactSearchMore = true;
            savedKeyword = keyword;
            showContactSearchMore();
        }
        else if(id == R.id.li_searchmoregroup){
            groupSearchMore = true;
            savedKeyword = keyword;
            showGroupSearchMore();
        }
    }

    /**
     * Hides the message and group sections and the more row, turns on the contact adapter's search
     * mode and stretches the contact section to fill the parent; restoreContactList puts the
     * height back to wrap content.
     */
    private  void showContactSearchMore(){
        rlContactSearch.setVisibility(View.VISIBLE);
        rlSearchMsgRecorder.setVisibility(View.GONE);
        rlGroupchatSearch.setVisibility(View.GONE);
        liSearchmore.setVisibility(View.GONE);
        contactAdapter.setSearchMode(contactSearchMore);
        ViewGroup.LayoutParams params = rlContactSearch.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlContactSearch.setLayoutParams(params);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of showContactSearchMore for the group section: hides the other sections and the
     * group more row, and makes the group list fill the parent.
     */
    private void showGroupSearchMore(){
        liGroupMore.setVisibility(View.GONE);
        rlContactSearch.setVisibility(View.GONE);
        rlSearchMsgRecorder.setVisibility(View.GONE);
        rlGroupchatSearch.setVisibility(View.VISIBLE);
        groupAdapter.setSearchMode(groupSearchMore);
        ViewGroup.LayoutParams params = rlGroupchatSearch.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlGroupchatSearch.setLayoutParams(params);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to come first since the next two calls use the views, and the adapters
        // created in initRecyclerViews must exist before bindListeners gives them click listeners.
        ButterKnife.bind(this);
        initRecyclerViews();
        bindListeners();
        loadCachedConversations();
    }

    /**
     * Gives each of the three lists its own layout manager, adapter and divider, then builds the
     * two SortedLists whose callbacks push changes straight into the group and contact adapters.
     */
    private void initRecyclerViews() {
        final LinearLayoutManager layoutManagerContact = new LinearLayoutManager(this);
        final LinearLayoutManager layoutManagerGroupchat = new LinearLayoutManager(this);
        final LinearLayoutManager layoutManagerConversation = new LinearLayoutManager(this);

        rvConversationmsglist.setLayoutManager(layoutManagerConversation);
        conversationAdapter = new ConversationSearchAdapter();
        rvConversationmsglist.setAdapter(conversationAdapter);
        rvContactlist.setLayoutManager(layoutManagerContact);
        contactAdapter = new ContactSearchAdapter();
        rvContactlist.setAdapter(contactAdapter);
        rvGroupchatlist.setLayoutManager(layoutManagerGroupchat);
        groupAdapter = new GroupSearchAdapter();
        rvGroupchatlist.setAdapter(groupAdapter);

        DividerItemDecoration dividerItemDecorationCon = new DividerItemDecoration(this, layoutManagerContact.getOrientation());
        DividerItemDecoration dividerItemDecorationGro = new DividerItemDecoration(this, layoutManagerGroupchat.getOrientation());
        DividerItemDecoration dividerItemDecorationConv = new DividerItemDecoration(this,layoutManagerConversation.getOrientation());

        dividerItemDecorationCon.setDrawable(getResources().getDrawable(zenmeto.cn.xiaohui.R.drawable.message_list_divider));
        dividerItemDecorationGro.setDrawable(getResources().getDrawable(zenmeto.cn.xiaohui.R.drawable.message_list_divider));
        dividerItemDecorationConv.setDrawable(getResources().getDrawable(zenmeto.cn.xiaohui.R.drawable.message_list_divider));

        rvContactlist.addItemDecoration(dividerItemDecorationCon);
        rvConversationmsglist.addItemDecoration(dividerItemDecorationConv);
        rvGroupchatlist.addItemDecoration(dividerItemDecorationGro);
        groupResults = new SortedList<>(ChatRoom.class, new SortedListAdapterCallback<ChatRoom>(groupAdapter) {
            @Override
            public int compare(ChatRoom o1, ChatRoom o2) {
                // The same room compares as 0 so SortedList treats it as one entry; otherwise
                // rooms are ordered by activity time, newest first. Example: times 200 and 100
                // give Long.compare of 1, negated to -1, so the room at 200 is placed first.
                if (areItemsTheSame(o1, o2)) {
                    return 0;
                }
                return -Long.compare(o1.getRoomActiveAt(), o2.getRoomActiveAt());
            }

            @Override
            public boolean areContentsTheSame(ChatRoom oldItem, ChatRoom newItem) {
                // SortedList asks this to decide whether a matching entry needs a change
                // notification; only the activity time is checked.
                return oldItem.getRoomActiveAt() == newItem.getRoomActiveAt();
            }

            @Override
            public boolean areItemsTheSame(ChatRoom item1, ChatRoom item2) {
                return item1.getImRoomId() == item2.getImRoomId();
            }
        });
        contactResults = new SortedList<>(ContactSearchResultBean.class, new SortedListAdapterCallback<ContactSearchResultBean>(contactAdapter) {
            @Override
            public int compare(ContactSearchResultBean o1, ContactSearchResultBean o2) {
                // Same scheme as the group list: the same contact compares as 0, others sort by
                // last message time descending, so a contact messaged at 500 comes before one at
                // 300.
                if (areItemsTheSame(o1, o2)) {
                    return 0;
                }
                return -Long.compare(o1.getLastMsgTime(), o2.getLastMsgTime());
            }

            @Override
            public boolean areContentsTheSame(ContactSearchResultBean oldItem, ContactSearchResultBean newItem) {
                // Only the last message time decides whether a matching contact's row is redrawn.
                return oldItem.getLastMsgTime() == newItem.getLastMsgTime();
            }

            @Override
            public boolean areItemsTheSame(ContactSearchResultBean item1, ContactSearchResultBean item2) {
                return item1.getImAtDomain() == item2.getImAtDomain();
            }
        });
    }

    private void loadCachedConversations() {
        conversations = ConversationService.getInstance().getCacheConList();
    }

    private void bindListeners() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blocks searches until bindListeners has finished and while clearResults runs.
                if (!watchEnabled) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Example: the last search ran at t=1000 and the next edit comes at t=1700; 700
                // exceeds 500, so this edit searches with no delay. An edit at t=1200 instead
                // finds the flag false and waits 400 ms.
                if (currentTime - lastInputTime > 500) {
                    searchImmediately = true;
                }
                if (handler == null) {
                    handler = new Handler();
                }
                // Only the latest edit's search survives; an earlier one that has not run yet is
                // dropped.
                handler.removeCallbacks(searchTask);
                searchTask = () -> runSearch();
                handler.postDelayed(searchTask, searchImmediately ? 0 : 400);
                // Cleared after posting so the next quick edit is delayed unless more than 500 ms
                // pass after a search.
                searchImmediately = false;
            }

            private void runSearch() {
                // The text is read when the task runs, not when it was posted, so the search uses
                // what the box holds after the delay.
                keyword = etKeyword.getText().toString();
                if (StringUtils.isNotBlank(keyword)) {
                    ivClear.setVisibility(View.VISIBLE);
                    // Lowercased here because the matchers lowercase only the stored names and
                    // then test containment against this value.
                    keyword = keyword.toLowerCase();
                    lastInputTime = System.currentTimeMillis();
                    // lastInputTime is set before the search starts, which makes the next edit
                    // within 500 ms use the 400 ms delay.
                    performSearch(keyword);
                } else {
                    // A blank box clears all three result sets and leaves any full-screen mode,
                    // with the watcher off for the duration.
                    watchEnabled = false;
                    clearResults();
                    watchEnabled = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        etKeyword.setOnEditorActionListener(this::onEditorAction);
        ivClear.setOnClickListener(this::clearKeyword);
        watchEnabled = true;
        // Tapping a contact or group result hides the soft keyboard and takes focus off the box.
        contactAdapter.setItemClickListener(this::hideKeyboard);
        groupAdapter.setItemClickListener(this::hideKeyboard);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to key code 66 on key down; it searches directly, skipping the debounce and
        // lastInputTime, and consumes the event even for blank input, where only a hint toast is
        // shown.
        if (null != event && event.getKeyCode() == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyword = etKeyword.getText().toString();
            if (StringUtils.isBlank(keyword)) {
                displayToast(getString(R.string.please_printsearchkey));
                return true;
            }
            keyword = keyword.toLowerCase();
            performSearch(keyword);
            return true;
        }
        return false;
    }

    private void clearKeyword(View v) {
        // Setting empty text goes through the watcher, which finds it blank and clears every
        // result.
        etKeyword.setText("");
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The decor view's window token is used so the keyboard is hidden whichever view holds
            // focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Focus is dropped too, so the keyboard does not reopen on the box.
        etKeyword.clearFocus();
    }

    /**
     * Empties all three sources, hands the empty lists to the adapters, hides every section and
     * the clear icon, then leaves whichever full-screen mode was active.
     */
    private void clearResults() {
        ivClear.setVisibility(View.GONE);
        rlContactSearch.setVisibility(View.GONE);
        rlSearchMsgRecorder.setVisibility(View.GONE);
        rlGroupchatSearch.setVisibility(View.GONE);
        conversationResults.clear();
        contactResults.clear();
        groupResults.clear();
        // The lists are set again here because an adapter may hold no list before the first search
        // has refreshed it.
        conversationAdapter.setList(conversationResults);
        conversationAdapter.notifyDataSetChanged();
        contactAdapter.setList(contactResults);
        contactAdapter.notifyDataSetChanged();
        groupAdapter.setList(groupResults);
        groupAdapter.notifyDataSetChanged();
        // Each flag is reset before its restore method runs, so the adapter leaves search mode and
        // the section shrinks back to wrap content.
        if (contactSearchMore){
            contactSearchMore = false;
            restoreContactList();
        }else if (groupSearchMore){
            groupSearchMore = false;
            restoreGroupList();
        }
    }

    @SuppressLint("CheckResult")
    private void performSearch(String keyword) {
        // Records one analytics event per search, whichever mode is active.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopChatSearch");
        // All three result sets are emptied first; each async query then adds its list and calls
        // refreshResultViews, so sections appear as their queries finish.
        conversationResults.clear();
        contactResults.clear();
        groupResults.clear();
        // In a full-screen mode only that one source is queried; the other sections stay empty.
        if (contactSearchMore) {
            searchContacts();
        }else if (groupSearchMore){
            searchGroups();
        } else {
            // The query builds its own list on the io thread. The callback adds that list to
            // conversationResults on the main thread and then redraws.
            queryConversations(keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ConversationSearchBean>>() {
                        @Override
                        public void accept(List<ConversationSearchBean> searchBeans) throws Exception {
                            // The parameter shadows the static field, so this compares the string
                            // searched for with the current query.
                            if (!TextUtils.equals(keyword, SearchActivity.keyword)) {
                                return;
                            }
                            conversationResults.addAll(searchBeans);
                            refreshResultViews();
                        }
                    });
            searchContacts();
            searchGroups();
        }
    }

    /**
     * Filters the group chat service's cached rooms on an io thread: a room matches when it has
     * not been quit, has an empty ref_im_user_name and its natural name contains the key, both
     * sides lowercased.
     */
    private Observable<List<ChatRoom>> queryGroupChats(String key) {
        return Observable.just(key).map(new Function<String, List<ChatRoom>>() {
            @Override
            public List<ChatRoom> apply(String s) throws Exception {
                List<ChatRoom> searchResults = new ArrayList<>();
                Map<String, ChatRoom> allChatRoom = GroupChatService.getInstance().getCachedMap();
                for (Map.Entry<String, ChatRoom> entry : allChatRoom.entrySet()) {
                    ChatRoom room = entry.getValue();
                    if(!room.isQuit()) {
                        // Rooms with a non-empty ref_im_user_name are never listed, even if their
                        // name matches.
                        if(TextUtils.isEmpty(room.getRef_im_user_name())) {
                            if (room.getNatural_name().toLowerCase().contains(key.toLowerCase())) {
                                searchResults.add(room);
                            }
                        }
                    }
                }
                return searchResults;
            }
        });
    }

    @SuppressLint("CheckResult")
    private void searchGroups() {
        // Captured so the callback can tell whether the query has changed while this one ran.
        final String key = keyword;
        queryGroupChats(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatRoom>>() {
                    @Override
                    public void accept(List<ChatRoom> chatRooms) throws Exception {
                        if (!TextUtils.equals(key, keyword)) {
                            return;
                        }
                        groupResults.addAll(chatRooms);
                        refreshResultViews();
                        // In full-screen group mode the more row stays hidden, since every match
                        // is already listed.
                        if (groupSearchMore){
                            liGroupMore.setVisibility(View.GONE);
                        }else if (groupResults.size() >=3 && groupResults.size() != 3 ){
                            liGroupMore.setVisibility(View.VISIBLE);
                        } else {
                            liGroupMore.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private Observable<List<ConversationSearchBean>> queryConversations(String keyword) {
        // The same string goes into both parameters of searchConversationMessages.
        return Observable.just(keyword).map(s -> searchConversationMessages(s, keyword));
    }

    /**
     * Both parameters receive the same string, and only keyword1 is passed to the message lookup.
     * Conversations that are neither group, couple nor embedment conversations are skipped. A new
     * list is returned on each call.
     */
    private List searchConversationMessages(String keyword1, String keyword) throws Exception {
        // Built fresh on each call on the io thread; only the main-thread callback touches
        // conversationResults.
        List<ConversationSearchBean> results = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            String targetAtDomain = conversation.getTargetAtDomain();
            // Group conversations take their title, subject id, ref user name and icon from
            // AbstractGroupConversation, and their beans are typed as group chats.
            if (conversation instanceof AbstractGroupConversation) {
                AbstractGroupConversation con = (AbstractGroupConversation) conversation;
                List<AbstractIMMessage> messagesByKeyWord = CommonMessageService.getInstance().getMessagesByKeyWord(keyword1, targetAtDomain, -1);
                // Conversations with no matching message are left out of the results.
                if(messagesByKeyWord != null && messagesByKeyWord.size()>0){
                    ConversationSearchBean conversationSearchBean = new ConversationSearchBean();
                    conversationSearchBean.setChatType(ChatType.group);
                    conversationSearchBean.setConversationName(con.getTitle());
                    // Every returned message is kept in the bean, and msgNum holds their count.
                    conversationSearchBean.setMsgRecordList(messagesByKeyWord);
                    conversationSearchBean.setMsgNum(messagesByKeyWord.size());
                    conversationSearchBean.setTargetDomain(targetAtDomain);
                    conversationSearchBean.setSubjectId(con.getSubjectId());
                    conversationSearchBean.setRefImUserName(con.getRefImUserName());
                    conversationSearchBean.setIconUrl(con.getIconUrl());
                    results.add(conversationSearchBean);
                }
            }
            else if (conversation instanceof CoupleConversation || conversation instanceof EmbedmentConversation) {
                // Couple and embedment conversations share the same lookup and are typed as user
                // chats.
                List<AbstractIMMessage> messagesByKeyWord = CommonMessageService.getInstance().getMessagesByKeyWord(keyword1, targetAtDomain, -1);
                if(messagesByKeyWord != null && messagesByKeyWord.size()>0){
                    ConversationSearchBean conversationSearchBean = new ConversationSearchBean();
                    conversationSearchBean.setChatType(ChatType.user);
                    // A conversation whose target is the current user's own address is titled with
                    // the assistant string instead of its own title.
                    if(targetAtDomain.equals(UserService.getInstance().getCurrentUser().getUserAtDomain())){
                        conversationSearchBean.setConversationName(getString(R.string.xiaohui_assistant_conversation_title));
                    }else{
                        conversationSearchBean.setConversationName(conversation.getTitle());
                    }
                    conversationSearchBean.setIconUrl(conversation.getIconUrl());
                    conversationSearchBean.setMsgRecordList(messagesByKeyWord);
                    conversationSearchBean.setMsgNum(messagesByKeyWord.size());
                    conversationSearchBean.setTargetDomain(targetAtDomain);
                    // Only one extra field differs: a friend id for couple conversations, the
                    // embedment ownership otherwise.
                    if(conversation instanceof CoupleConversation) {
                        CoupleConversation couple = (CoupleConversation) conversation;
                        conversationSearchBean.setFriendId(couple.getFriendId());
                    } else {
                        EmbedmentConversation embedmentCon = (EmbedmentConversation) conversation;
                        conversationSearchBean.setEmbedmentOwnership(embedmentCon.getEmbedmentOwnership());
                    }
                    results.add(conversationSearchBean);
                }
            }
        }
        return results;
    }

    /**
     * Each section is shown only when its list is non-empty, and its list is re-set on the adapter
     * before redrawing; it runs once per finished query, so up to three times for one search.
     */
    private void refreshResultViews() {
        if (conversationResults.size() > 0) {
            conversationAdapter.setList(conversationResults);
            conversationAdapter.notifyDataSetChanged();
            rlSearchMsgRecorder.setVisibility(View.VISIBLE);
        } else {
            rlSearchMsgRecorder.setVisibility(View.GONE);
        }
        if (contactResults.size() > 0) {
            contactAdapter.setList(contactResults);
            contactAdapter.notifyDataSetChanged();
            rlContactSearch.setVisibility(View.VISIBLE);
        } else {
            rlContactSearch.setVisibility(View.GONE);
        }
        if (groupResults.size() > 0) {
            groupAdapter.setList(groupResults);
            groupAdapter.notifyDataSetChanged();
            rlGroupchatSearch.setVisibility(View.VISIBLE);
        } else {
            rlGroupchatSearch.setVisibility(View.GONE);
        }
        // The empty text appears only when all three lists are empty at the time of the call.
        if (contactResults.size() == 0 &&  conversationResults.size() == 0 && groupResults.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void addSpecialContacts(List<ContactInfo> specialContacts) {
        User user = UserService.getInstance().getCurrentUser();
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setFriendId("-1");
        contactInfo.setAvatar(user.getImRobotAvatar());
        contactInfo.setNickName(XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
        contactInfo.setJgImUname(user.getImRobotName());
        contactInfo.setImUnameAtDomain(user.getImRobotNameAtDomain());
        specialContacts.add(contactInfo);
        ContactInfo xiaoHuiInfo = new ContactInfo();
        xiaoHuiInfo.setFriendId("0");
        xiaoHuiInfo.setAvatar(user.getAvatarURL());
        xiaoHuiInfo.setNickName(XiaohuiApp.getApp().getString(R.string.xiaohui_assistant_conversation_title));
        xiaoHuiInfo.setJgImUname(user.getXiaohuiHao());
        xiaoHuiInfo.setImUnameAtDomain(user.getUserAtDomain());
    }

    @SuppressLint("CheckResult")
    private void searchContacts() {
        // Captured for the stale check in the callback, as in searchGroups.
        final String key = keyword;
        queryContacts(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    if (TextUtils.equals(key, keyword)) {
                        onContactsLoaded(searchResults);
                    }
                });
    }

    /**
     * Adds the matches into the SortedList, which places each by last message time and notifies
     * the adapter, then redraws the sections.
     */
    private void onContactsLoaded(List searchResults) throws Exception {
        contactResults.addAll(searchResults);
        refreshResultViews();
        if (contactSearchMore) {
            liSearchmore.setVisibility(View.GONE);
        }else if (contactResults.size() >=3 && contactResults.size() != 3){
            liSearchmore.setVisibility(View.VISIBLE);
        }else {
            liSearchmore.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the contact source by account type: public users search the IM contact list, other
     * users search enterprise contact JSON read from the DAO; both paths fill one new result list.
     */
    private Observable<List<ContactSearchResultBean>> queryContacts(String key) {
        return Observable.just(key).map(new Function<String, List<ContactSearchResultBean>>() {
            @Override
            public List<ContactSearchResultBean> apply(String s) throws Exception {
                List<ContactSearchResultBean> resultList = new ArrayList<>();
                User user = UserService.getInstance().getCurrentUser();
                if (user.isPublic()) {
                    List<ContactImInfo> contacts = IMContactsService.getInstance().getContactInfoList();
                    // The map input is passed as the key; it is the already lowercased keyword.
                    filterCachedContacts(contacts,s,resultList);
                } else {
                    List<JSONObject> jsonList = new ArrayList<JSONObject>();
                    String contactInfoString = EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao();
                    // With no stored enterprise data, jsonList stays empty and no enterprise
                    // contacts are produced.
                    if(contactInfoString != null) {
                        try {
                            JSONObject contactInfoJSON = new JSONObject(contactInfoString);
                            EnterpriseContactService.getInstance().getSearchJsonObject(contactInfoJSON, key, jsonList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    buildEnterpriseResults(jsonList,resultList);
                }
                return resultList;
            }
        });
    }

    /**
     * Adds a bean for each contact whose lowercased nickname contains the key; the key must
     * already be lowercase, so "an" matches "Anna" through "anna". Null or empty input adds
     * nothing.
     */
    private void filterCachedContacts(List<ContactImInfo> contacts, String key,List<ContactSearchResultBean> resultList){
        if(contacts == null || contacts.size() == 0) {
            return;
        }
        ContactSearchResultBean searchResult = null;
        String name = null;
        for(int i=0; i<contacts.size(); i++) {
            ContactImInfo contactInfo = contacts.get(i);
            name = contactInfo.getNickName();
            if(name.toLowerCase().contains(key)) {
                searchResult = new ContactSearchResultBean();
                String friendId = contactInfo.getFriendId();
                String username = contactInfo.getJgImUsername();
                String imAtDomain = contactInfo.getImUserNameAtDomain();
                // The latest chat with this contact supplies the time the SortedList sorts by.
                ChatHistory chatHistory = IMChatDataDao.getInstance().getLastChatHistoryByTargetName(UserService.getInstance().getCurrentUser().getImUser(), imAtDomain);
                String avatar = contactInfo.getAvatar();
                searchResult.setFriendId(friendId);
                searchResult.setConTitle(name);
                searchResult.setAvarUrl(avatar);
                searchResult.setUsername(username);
                searchResult.setImAtDomain(imAtDomain);
                // Without any chat history the time is left unset on the bean.
                if(chatHistory != null) {
                    long lastMsgTime = chatHistory.getCreateTime().getTime();
                    searchResult.setLastMsgTime(lastMsgTime);
                }
                resultList.add(searchResult);
            }
        }
    }

    /**
     * Turns each matched enterprise JSON object into a result bean, reading im_user_name, name,
     * avatar and user_id, and looks up the last chat time for ordering.
     */
    private void buildEnterpriseResults(List<JSONObject> contactJsonList,List<ContactSearchResultBean> enterpriseResultsList){
        List<ContactImInfo> specialContacts = new ArrayList<>();
        filterCachedContacts(specialContacts, keyword, enterpriseResultsList);
        if (contactJsonList == null || contactJsonList.size() == 0) {
            return;
        }
        for (int k = 0; k < contactJsonList.size(); k++) {
            ContactSearchResultBean searchResult = new ContactSearchResultBean();
            JSONObject contactJson = contactJsonList.get(k);
            String jgImUname = contactJson.optString("im_user_name");
            String name = contactJson.optString("name");
            String avatar = contactJson.optString("avatar");
            String friendId = contactJson.optString("user_id");
            // The IM address is formed by appending a fixed domain suffix to im_user_name.
            String imAtDomain = jgImUname + "@im.example";
            ChatHistory chatHistory = IMChatDataDao.getInstance().getLastChatHistoryByTargetName(UserService.getInstance().getCurrentUser().getImUser(), imAtDomain);
            searchResult.setAvarUrl(avatar);
            searchResult.setConTitle(name);
            searchResult.setFriendId(friendId);
            searchResult.setUsername(jgImUname);
            searchResult.setImAtDomain(imAtDomain);
            if(chatHistory != null) {
                long lastMsgTime = chatHistory.getCreateTime().getTime();
                searchResult.setLastMsgTime(lastMsgTime);
            }
            enterpriseResultsList.add(searchResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before super is called.
        if(resultCode != RESULT_OK) {
            return;
        }
        // A result for SEARCH_REQUEST_CODE closes this screen as well.
        if(requestCode == SEARCH_REQUEST_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // This drops any search still pending, so only one queued by the setText calls below runs.
        if (handler != null) {
            handler.removeCallbacks(searchTask);
        }
        // In a full-screen mode back restores the saved keyword and the normal layout instead of
        // leaving; only the normal mode closes the screen.
        if (contactSearchMore) {
            contactSearchMore = false;
            etKeyword.setText(savedKeyword);
            restoreContactList();
        }
        else if (groupSearchMore){
            groupSearchMore = false;
            etKeyword.setText(savedKeyword);
            restoreGroupList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called after contactSearchMore is reset to false, so the adapter leaves search mode and the
     * section height returns to wrap content.
     */
    private void restoreContactList(){
        contactAdapter.setSearchMode(contactSearchMore);
        ViewGroup.LayoutParams params = rlContactSearch.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlContactSearch.setLayoutParams(params);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Group counterpart of restoreContactList, run after groupSearchMore is reset to false.
     */
    private void restoreGroupList(){
        groupAdapter.setSearchMode(groupSearchMore);
        ViewGroup.LayoutParams params = rlGroupchatSearch.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlGroupchatSearch.setLayoutParams(params);
        groupAdapter.notifyDataSetChanged();
    }
}
