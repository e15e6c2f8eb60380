/*
 * Friend-request screen. onCreate registers the finish receiver, wires the toolbar and builds the
 * list, which is first filled from the service cache; each onResume then requests the recent
 * requests from the network. Both the cached and network lists go through splitFriendData, which
 * picks NewFriendPresenter's YesPMP or standard split according to the version flag. The result
 * replaces the adapter's whole list.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.FinishActivityReceiver;
import zenmeto.cn.xiaohui.im.AddIMContactActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * List of friend requests. Cached data shows on create, the network list reloads on every resume,
 * and a local "zenmeto.xiaohui.cancelchat" broadcast finishes the screen.
 */
public class NewFriendActivity extends BaseNeedLoginBizActivity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy; this pairing keeps the
     * local broadcast manager from holding the activity after it is destroyed.
     */
    private FinishActivityReceiver finishReceiver;
    private String TAG  =  NewFriendActivity.class.getName();
    private NewFriendAdapter friendAdapter;
    private NewFriendService friendService = NewFriendService.getInstance();

    /**
     * Fills the list from the service cache so rows show before the network reply; it is called
     * once, from initRecyclerView, after the adapter exists.
     */
    private void loadCachedFriends() {
        List<NewFriend> newFriendCacheFriendModelList = friendService.getCachedList();
        LogUtils.v(TAG,"new friend log cached list:"+newFriendCacheFriendModelList.size());
        List<NewFriend> list = splitFriendData(newFriendCacheFriendModelList);
        //更新数据列表
        friendAdapter.setList(list);
        //更新列表
        friendAdapter.notifyDataSetChanged();
    }
    /**
     * Network callback that replaces the cached rows entirely with the split network list.
     */
    private void onRecentFriendsLoaded(List<NewFriend> data) {

        List<NewFriend> friendList = splitFriendData(data);
        //更新列表数据
        friendAdapter.setList(friendList);
        //更新列表
        friendAdapter.notifyDataSetChanged();
    }
    private void onAddFriendClick(View v) {
        Intent intent = new Intent(v.getContext(), AddIMContactActivity.class);
        startActivity(intent);
    }
    private void onBackClick(View v){
        finish();
    }
    /**
     * Passes null for the two leading arguments; results go to onRecentFriendsLoaded and failures
     * go to the inherited handleBizError.
     */
    private void loadRecentBeInvitedFriends(){
        friendService.getRecentBeInvitedFriends(null,null,this::onRecentFriendsLoaded,this::handleBizError);
    }
    /**
     * 初始化标题与列表
     */
    private void initRecyclerView() {

        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.user_im_new_friend);
        RecyclerView listView = findViewById(R.id.new_friend_list);
         // The adapter must be created here, before loadCachedFriends below uses it.
         friendAdapter = new NewFriendAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(friendAdapter);
        //加载缓存的数据
        loadCachedFriends();

    }
    private void initToolbarActions(){
        ImageView addButton = findViewById(R.id.ivSubAction);
        addButton.setVisibility(View.VISIBLE);
        addButton.setImageResource(R.drawable.ic_add);
        // Converts 3 dp to pixels for the screen density, for example 6 px at density 2.0, and
        // pads the add icon by that amount on every side.
        int paddingSize =ConvertUtils.dp2px(3);
        addButton.setPadding(paddingSize,paddingSize,paddingSize,paddingSize);
        addButton.setOnClickListener(this::onAddFriendClick);
        findViewById(R.id.llBack).setOnClickListener(this::onBackClick);
    }
    /**
     * The version flag is read on each call, so a change takes effect at the next load of either
     * list.
     */
    private List<NewFriend> splitFriendData(List<NewFriend> rawList) {
        if(UserService.getInstance().isYesPMPVersion()){
            return NewFriendPresenter.splitFriendDataByTypeYesPMP(rawList);
        }else{
            return NewFriendPresenter.splitFriendDataByType(rawList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        finishReceiver = new FinishActivityReceiver(this);
        // The receiver is registered only with the local broadcast manager, so only in-app
        // LocalBroadcastManager senders reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("zenmeto.xiaohui.cancelchat"));

        // 设置  toolbar 事件
        initToolbarActions();
        // 初始化数据  初始化view
        initRecyclerView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs after onCreate, so the network list replaces the cached one; it
        // runs again each time the user returns to the screen.
        loadRecentBeInvitedFriends();
    }




}
