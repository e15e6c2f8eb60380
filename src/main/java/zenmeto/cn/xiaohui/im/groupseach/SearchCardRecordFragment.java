/*
 * Shows the card (名片) messages of one conversation as a list, or an empty view when there are
 * none. onCreateView first builds the views and the adapter, then loads the messages synchronously
 * on the calling thread, then attaches a click handler that does nothing. isFromGroup, inherited
 * from the base class, chooses between the group and the one-to-one message service. target and
 * conversationName, also from the base class, are passed to that service.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.adapter.SearchCardAdapter;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;

public class SearchCardRecordFragment extends BaseSearchFragment {
    public static final String TAG = SearchCardRecordFragment.class.getSimpleName();
    RecyclerView recyclerView;
    LinearLayout emptyView;
    private View rootView;
    private SearchCardAdapter adapter;
    private AbstractIMMessageService messageService;
    /**
     * Accumulates the loaded cards. The adapter is given this same list instance in
     * updateListVisibility.
     */
    private List<AbstractIMMessage> cardMessages = new ArrayList<>();

    private long roomId;

    // 点击名片不做处理
    private static void onItemClicked(View view, AbstractIMMessage message) {
    }
    /**
     * 加载名片消息
     */
    private void loadCardMessages() {
        // Because isFromGroup defaults to true, the group service is used when the intent does not
        // say otherwise.
        if (isFromGroup) {
            messageService = new GroupMessageService(target, roomId, conversationName);
        }else {
            messageService = new CoupleMessageService(target);
        }
        // This runs inside onCreateView, so the query executes on the main thread.
        List<AbstractIMMessage> cardMessages = messageService.getCardMessages();
        // Results are appended, not replaced. Nothing in this class clears the list, so each call
        // adds its results to whatever is already there.
        this.cardMessages.addAll(cardMessages);
        updateListVisibility();
    }

    private void updateListVisibility() {
        // A null or empty list shows the empty view and hides the list.
        if (this.cardMessages != null && this.cardMessages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setList(cardMessages);
            adapter.notifyDataSetChanged();

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        loadCardMessages();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(SearchCardRecordFragment::onItemClicked);

    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_card);
        emptyView = (LinearLayout) rootView.findViewById(R.id.list_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchCardAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The divider is added only while the activity is alive, because getResources needs an
        // attached fragment.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                    layoutManager.getOrientation());
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_seach_group_card, container, false);
        // initView must run first: initData ends in updateListVisibility, which uses emptyView,
        // recyclerView and adapter. initEvent needs the adapter to exist.
        initView();
        initData();
        initEvent();
        return rootView;
    }

}
