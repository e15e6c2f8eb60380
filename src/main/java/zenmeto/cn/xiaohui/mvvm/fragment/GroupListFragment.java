/*
 * Shows one tab of group chats, either groups the user created or groups the user joined, as
 * chosen by the boolean TAB_NAME argument. initView reads that argument and sets up the list and
 * the refresh layout. initData subscribes to the view model's room list and requests page 1. Each
 * response goes to handleRoomListResult, which clears the list on page 1, appends the filtered
 * rooms and sets load-more from has_next.
 */
package zenmeto.cn.xiaohui.mvvm.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.FragmentImGroupMineBinding;
import zenmeto.cn.xiaohui.mvvm.adapter.GroupChatListAdapter;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListBean;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListItemBean;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListOwnersBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ImGroupListViewModel;
import zenmeto.cn.xiaohui.user.UserService;

public class GroupListFragment extends BaseMvvmFragment<FragmentImGroupMineBinding, ImGroupListViewModel> implements OnRefreshListener, OnLoadMoreListener {

    public static final String TAB_NAME = "tabName";
    //true：是否是我创建的群列表 false: 是否是我加入的群列表
    private boolean host;
    private GroupChatListAdapter chatListAdapter;
    /**
     * This is the 1-based page sent with each request. onLoadMore raises it, onRefresh resets it
     * to 1, and a failed load-more steps it back by one.
     */
    private int pageNum = 1;
    /**
     * onLoadMore sets this flag and finishLoading clears it.
     */
    private boolean loadingMore;

    @Override
    protected ImGroupListViewModel createViewModel() {
        return new ImGroupListViewModel();
    }

    private void requestChatRoomList() {
        ChatRoomListInputBean requestBean = new ChatRoomListInputBean();
        requestBean.setToken(UserService.getInstance().getCurrentUserToken());
        requestBean.setHost(host);
        requestBean.setPage_num(pageNum);
        viewModel.getChatRoomList(requestBean);
    }

    private ArrayList<ChatRoomListItemBean> filterRooms(ChatRoomListBean responseBean) {
        ArrayList<ChatRoomListItemBean> roomList = new ArrayList<>();
        // When flag is set, the server list is used unchanged, and the returned list is the same
        // object as responseBean.data.
        if (responseBean.flag) {
            roomList = responseBean.data;
        } else {
            //是否是我加入的群
            String mine = UserService.getInstance().getCurrentUser().getImUser();
            // Otherwise rooms are split by their first owner. For example, with mine equal to u1,
            // a room whose first owner is u1 is kept only when host is true, and a room with any
            // other first owner only when host is false. Rooms with no owners are dropped in both
            // tabs.
            for (ChatRoomListItemBean roomBean : responseBean.data) {
                ArrayList<ChatRoomListOwnersBean> owners = roomBean.owners;
                //有群主
                if (null != owners && owners.size() > 0) {
                    String ownersName = roomBean.owners.get(0).getIm_user_name();
                    // 是群主则是我创建的群
                    if (ownersName.equals(mine)) {
                        if (host) {
                            roomList.add(roomBean);
                        }
                    } else {
                        if (!host) {
                            roomList.add(roomBean);
                        }
                    }
                }
            }
        }
        return roomList;
    }

    private void initAdapter() {
        if (null == chatListAdapter) {
            chatListAdapter = new GroupChatListAdapter();
        }
        // The adapter is created once and reused, and the layout manager is set only while
        // context, stored in onAttach, is non-null.
        binding.groupList.setAdapter(chatListAdapter);
        if (null != context) {
            binding.groupList.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    private void handleRoomListResult(ChatRoomListBean responseBean) {
        // The flag is read before finishLoading clears it, so the failure branch still knows
        // whether this response answered a load-more.
        boolean wasLoadingMore = loadingMore;
        finishLoading();
        if (null != responseBean && responseBean.success() && null != responseBean.data) {
            if (pageNum == 1) {
                chatListAdapter.getData().clear();
                // The empty view follows the unfiltered size of page 1, so it stays hidden even if
                // filtering removes every room on that page.
                if (responseBean.data.size() > 0) {
                    binding.noGroupsLayout.setVisibility(View.GONE);
                } else {
                    binding.noGroupsLayout.setVisibility(View.VISIBLE);
                }
            }
            //过滤
            ArrayList<ChatRoomListItemBean> roomList = filterRooms(responseBean);
            chatListAdapter.addData(roomList);

            binding.refreshLayout.setEnableLoadMore(responseBean.has_next);
        } else {
            // Only a failed load-more steps pageNum back, for example from 3 to 2, so the next
            // pull-up asks for page 3 again; a failed refresh stays on page 1.
            if (wasLoadingMore) {
                pageNum--;
            }
            if (null != responseBean) {
                showToast(responseBean.message);
            } else {
                showRequestError();
            }
        }
    }


    private void finishLoading() {
        if (!isDetached()) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            loadingMore = false;
        }
    }

    @Override
    protected void initData() {
        // The fragment is the lifecycle owner of the observer, and the first request is sent right
        // after subscribing.
        viewModel.getChatRoomListData().observe(this, this::handleRoomListResult);
        requestChatRoomList();
    }

    @Override
    public void initView() {
        // Without a TAB_NAME argument, the method returns before host, the tip text, the adapter
        // and the refresh listeners are set.
        if (null == getArguments() || !getArguments().containsKey(TAB_NAME)) {
            return;
        }
        host = getArguments().getBoolean(TAB_NAME, true);
        if (host) {
            binding.groupTipText.setText(getString(R.string.string_user_no_create_group));
        } else {
            binding.groupTipText.setText(getString(R.string.string_user_no_join_group));
        }
        initAdapter();
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_im_group_mine;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        loadingMore = true;
        requestChatRoomList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        requestChatRoomList();
        // Load-more is switched on at once during a refresh, and has_next in the successful
        // response then sets its final state.
        binding.refreshLayout.setEnableLoadMore(true);
    }
}
