/*
 * Shows a paged list of to-do tasks, filtered by a row of search-type tabs and a row of
 * chat-server tabs, and lets the user finish, reopen, delete, forward or open a task. onCreate
 * restores the last filter from shared preferences as JSON. onCreateView binds the views and
 * builds the type tabs, then fetches the chat servers. Once the servers arrive, the server tabs
 * are rendered and page 1 is requested. Each page is appended to the unfinished and finished
 * lists, which are then merged into one adapter list. Every status change or refresh goes back
 * through resetAndReload with page 1, errors go through handleBizError, and onDestroy saves the
 * filter.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzf.easyfloat.utils.DisplayUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.AbstractTagAdapter;
import zenmeto.cn.xiaohui.widget.FlowLayout;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.utils.SPUtils;

/**
 * Receives the adapter's item callbacks (click, check, delete, forward, section toggle) through
 * ItemHandleListener, and the pull-to-refresh and load-more events from the refresh layout.
 */
public class UpcomingTaskFragment extends Fragment implements ItemHandleListener, OnRefreshListener, OnLoadMoreListener {


    private UpcomingTaskAdapter taskAdapter;
    private OnFragmentInteractionListener interactionListener;
    /**
     * Page number of the latest request. It starts at 1, is set back to 1 by resetAndReload, is
     * raised by onLoadMore, and is lowered again by handleBizError when a load-more request fails.
     */
    private int page = 1;
    /**
     * Copied from the last response's hasNext flag; onLoadMore only requests another page while it
     * is true.
     */
    private boolean hasNextPage = true;
    private final int pageSize = 20;
    private TaskSearchInfo searchInfo;
    /**
     * Set by onLoadMore and cleared by finishRefreshAndLoad, so that handleBizError knows whether
     * to roll back the page.
     */
    private boolean loadingMore = false;
    private LoadingDialog loadingDialog;

    /**
     * Both counts hold the sizes of the lists accumulated across pages, not of the last page
     * alone. updateCounts clamps them at zero.
     */
    private int finishedCount;
    private int unfinishedCount;

    /**
     * The array order fixes the searchType values: index 0 to 3 becomes both the tab type and the
     * value sent as searchType.
     */
    private final int[] tabTitleResIds = new int[]{R.string.all_title, R.string.my_sendtask, R.string.tome_task, R.string.carbons_task};

    TagFlowLayout searchTypeTabs;
    TagFlowLayout chatServerTabs;
    SlideRecyclerView taskRecyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Both lists accumulate rows across pages and are cleared only when a page-1 response arrives.
     */
    private final List<Object> unfinishedTasks = Collections.synchronizedList(new ArrayList<Object>());
    private final List<Object> finishedTasks = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Does nothing on a null or empty list, so the server row stays empty, but onChatServersLoaded
     * still reloads the tasks. At most one tab can be selected at a time.
     */
    private void renderChatServerTabs(List<UpcomingTaskService.ChatServersTab> tabs) {
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        chatServerTabs.setMaxSelectCount(1);
        chatServerTabs.setAdapter(new AbstractTagAdapter<UpcomingTaskService.ChatServersTab>(tabs) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTaskService.ChatServersTab chatServersTab) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, parent, false);
                StateListDrawable drawable = new StateListDrawable();
                // The checked background takes the skin's title-bar color and the unchecked one
                // uses the gray drawable, so selection is shown by the StateListDrawable's checked
                // state alone.
                GradientDrawable bgChecked = (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_greentab, null);
                bgChecked.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
                drawable.addState(new int[]{android.R.attr.state_checked}, bgChecked);
                drawable.addState(new int[]{-android.R.attr.state_checked}, (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_graytab, null));
                tv.setBackground(drawable);
                tv.setText(chatServersTab.getName());
                return tv;
            }
        });
        chatServerTabs.setOnTagClickListener((view, pos, parent)->onChatServerTabClick(tabs, view, pos, parent));
        //默认选中当前pc客户端
        int curChatServerIndex = ListsExtKt.findDataIndex(tabs, (chatServerTab)->{
            return chatServerTab.getId().equals(""+ ChatServerService.getInstance().getCurrentChatServerId());
        });
        // The bounds check means that when no tab matches, nothing is preselected and chatServerId
        // keeps the value restored in onCreate.
        if (curChatServerIndex >=0 && curChatServerIndex < tabs.size()){
            chatServerTabs.setDefaultSelected(curChatServerIndex);
            // When the current server is found it overrides the saved server filter, so the saved
            // choice only survives when the current server is not in the list.
            searchInfo.chatServerId = tabs.get(curChatServerIndex).getId();
        }
    }

    private void initLoadingDialog(){
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * Builds the four fixed type tabs. The restored searchType is used directly as the preselected
     * position, so it must stay within 0 to 3.
     */
    private void initSearchTypeTabs(){
        final List<UpcomingTaskService.ChatServersTab> tabs = buildSearchTypeTabs();
        searchTypeTabs.setMaxSelectCount(1);
        searchTypeTabs.setAdapter(new AbstractTagAdapter<UpcomingTaskService.ChatServersTab>(tabs) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTaskService.ChatServersTab chatServersTab) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, parent, false);
                StateListDrawable drawable = new StateListDrawable();
                GradientDrawable bgChecked = (GradientDrawable)getResources().getDrawable(R.drawable.bg_uncoming_greentab, null);
                bgChecked.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
                drawable.addState(new int[]{android.R.attr.state_checked}, bgChecked);
                drawable.addState(new int[]{-android.R.attr.state_checked}, (GradientDrawable)getResources().getDrawable(R.drawable.bg_uncoming_graytab, null));
                tv.setBackground(drawable);
                tv.setText(chatServersTab.getName());
                return tv;
            }
        });
        searchTypeTabs.setOnTagClickListener((view, pos, parent)->onSearchTypeTabClick(tabs, view, pos, parent));
        searchTypeTabs.setDefaultSelected(searchInfo.searchType);
    }


    /**
     * The type tabs are built at once, but the first task request waits until the chat-server
     * fetch succeeds. If that fetch fails, only handleBizError runs and no page is requested here.
     */
    private void loadTabsAndTasks(){
        initSearchTypeTabs();
        UpcomingTaskService.getInstance().fetchChatServers((chatServersTabs)->{
            onChatServersLoaded(chatServersTabs);
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });

    }
    /**
     * Setting page back to 1 makes onTasksLoaded clear both accumulated lists. Load-more is
     * switched back on until the response reports that there is no next page.
     */
    private void resetAndReload(){
        page = 1;
        hasNextPage = true;
        refreshLayout.setEnableLoadMore(true);

        requestTasks();
    }

    /**
     * A tab whose id is "-10" sets an empty chatServerId filter; any other tab filters by its own
     * id. Returning true marks the click as handled.
     */
    private boolean onChatServerTabClick(List<UpcomingTaskService.ChatServersTab> tabs, View view, int pos, FlowLayout parent) {
        UpcomingTaskService.ChatServersTab tab = tabs.get(pos);
        if ("-10".equals(tab.getId())){
            searchInfo.chatServerId = "";
        }else{
            searchInfo.chatServerId = tab.getId();
        }
        reloadList();
        return true;
    }

    /**
     * The tab named 全部 sets type 0; any other tab uses its position, which matches the order of
     * tabTitleResIds.
     */
    private boolean onSearchTypeTabClick(List<UpcomingTaskService.ChatServersTab> tabs, View view, int pos, FlowLayout parent) {
        if("全部".equals((tabs.get(pos)).getName())){
            searchInfo.searchType = 0;
        }else{
            searchInfo.searchType = pos;
        }
        reloadList();
        return true;
    }



    private void onChatServersLoaded(List<UpcomingTaskService.ChatServersTab> chatServersTabs){
        renderChatServerTabs(chatServersTabs);
        resetAndReload();
    }
    /**
     * Each of the five status methods sends status 2 (finish) or 1 (reopen) for the task on its
     * own chat server. On success they show a toast and reload from page 1 with the loading dialog
     * shown; on failure they hand off to handleBizError.
     */
    private void markTaskFinishedAll(UpcomingTaskBean upTaskBean, View view) {
        UpcomingTaskService.getInstance().setStatus(upTaskBean.getId(), upTaskBean.getChatServerId(), 2, upTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                displayToast(getString(R.string.upcoming_task_status_update_suc));
                UpcomingTaskFragment.this.reloadList();
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });

    }

    /**
     * Sends the same status 2 request as markTaskFinishedAll; the two differ only in the
     * confirmation text itemCheck shows before calling them.
     */
    private void markTaskFinishedPartial(UpcomingTaskBean upTaskBean, View view) {
        UpcomingTaskService.getInstance().setStatus(upTaskBean.getId(), upTaskBean.getChatServerId(), 2, upTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                displayToast(getString(R.string.upcoming_task_status_update_suc));
                UpcomingTaskFragment.this.reloadList();
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });

    }

    /**
     * Status 1 puts a finished task back into the unfinished group once the reload runs.
     */
    private void reopenTask(UpcomingTaskBean upTaskBean, View view) {
        UpcomingTaskService.getInstance().setStatus(upTaskBean.getId(), upTaskBean.getChatServerId(), 1, upTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                displayToast(getString(R.string.upcoming_task_status_update_suc));
                UpcomingTaskFragment.this.reloadList();
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });

    }

    private void confirmReopenTask(UpcomingTaskBean upTaskBean, View view) {
        UpcomingTaskService.getInstance().setStatus(upTaskBean.getId(), upTaskBean.getChatServerId(), 1, upTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                displayToast(getString(R.string.upcoming_task_status_update_suc));
                UpcomingTaskFragment.this.reloadList();
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });
    }

    private void confirmFinishTask(UpcomingTaskBean upcomingTaskBean, View v) {
        UpcomingTaskService.getInstance().setStatus(upcomingTaskBean.getId(), upcomingTaskBean.getChatServerId(), 2, upcomingTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                displayToast(getString(R.string.upcoming_task_status_update_suc));
                UpcomingTaskFragment.this.reloadList();
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });
    }

    /**
     * 更新列表目前高度 填补滚动残留部分
     */
    private void updateListHeight() {
        // Sums the heights of only those rows the layout manager currently has laid out, because
        // off-screen positions return null and add nothing, and then adds 100dp. For example,
        // three visible 60px rows give 180px plus 100dp. The adapter must already be set, as
        // initView does.
        if (taskRecyclerView == null) {
            return;
        }
        if (taskRecyclerView.getLayoutManager() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = taskRecyclerView.getLayoutParams();
        int count = taskRecyclerView.getAdapter().getItemCount();
        int size = 0;
        for (int i = 0; i < count; i++) {
            View view = taskRecyclerView.getLayoutManager().findViewByPosition(i);
            if (null != view) {
                size += view.getHeight();
            }
        }
        size += DisplayUtils.INSTANCE.dp2px(getContext(), 100);
        lp.height = size;
        taskRecyclerView.setLayoutParams(lp);
    }

    /**
     * Shows the blocking dialog, which onTasksLoaded or handleBizError closes. Pull-to-refresh
     * calls resetAndReload directly and shows no dialog.
     */
    private void reloadList(){
        loadingDialog.show();
        resetAndReload();
    }

    /**
     * Rebuilds the whole adapter list as the unfinished rows, one section header, the finished
     * rows and, on the last page, a footer. Example: page 1 returns 20 unfinished, 5 finished and
     * hasNext true, giving 20 + 1 + 5 = 26 rows. Page 2 then returns 3 and 2 with hasNext false,
     * giving 23 + 1 + 7 + footer = 32 rows.
     */
    private void onTasksLoaded(List<UpcomingTaskBean> taskBeans, List<UpcomingTaskBean> doneTaskBeans, boolean hasNext) {
        finishRefreshAndLoad();
        if (page == 1){
            unfinishedTasks.clear();
        }
        unfinishedTasks.addAll(taskBeans);
        unfinishedCount = unfinishedTasks.size();
        if (page == 1){
            finishedTasks.clear();
        }
        finishedTasks.addAll(doneTaskBeans);
        finishedCount = doneTaskBeans.size();

        List<Object> finalList = Collections.synchronizedList(new ArrayList<>());
        finalList.addAll(unfinishedTasks);
        finalList.add(createFinishedSection());
        finalList.addAll(finishedTasks);

        // Replaces the page-only size set a few lines above, so the finished count covers every
        // loaded page.
        finishedCount = finishedTasks.size();

        hasNextPage = hasNext;

        // Once the server reports no next page, the refresh layout stops offering load-more.
        refreshLayout.setEnableLoadMore(hasNextPage);
        if (!hasNextPage) {
            finalList.add(createNoMoreFooter());
        }

        taskAdapter.setList(finalList);
        // Calling notifyDataSetChanged while RecyclerView is computing a layout throws
        // IllegalStateException, so the notify is skipped in that case.
        if (!taskRecyclerView.isComputingLayout()){
            taskAdapter.notifyDataSetChanged();
        }
        updateCounts();
        if(loadingDialog.isShowing()){
            loadingDialog.close();
        }
    }

    /**
     * Clamps the counts because deleteUpcoming decrements them. The unfinished count goes to the
     * host activity and the finished count to the adapter's section header.
     */
    private void updateCounts(){
        if(finishedCount < 0){
            finishedCount = 0;
        }
        if(unfinishedCount < 0){
            unfinishedCount = 0;
        }
        onUpdateNum(unfinishedCount);
        taskAdapter.setNum(finishedCount);
    }

    //结束刷新的动作
    private void finishRefreshAndLoad(){
        // Results and errors arrive asynchronously, and this also runs from onDestroy, so it does
        // nothing once the fragment is detached or before the views are bound.
        if(!isDetached()&&refreshLayout!=null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            loadingMore = false;
        }
    }

    /**
     * Does nothing if the host is already finishing or destroyed. Otherwise it closes the host
     * before opening the account-association screen.
     */
    private void navigateToAssociateAccount() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        getActivity().finish();
        startActivity(new Intent(getContext(), AssociateAccountActivity.class));
    }


    /**
     * Toasts only reach the user when the host is an UpcomingActivity; any other host drops them.
     */
    private void displayToast(String message) {
        FragmentActivity activity = getActivity();
        if(activity instanceof UpcomingActivity){
            ((UpcomingActivity)activity).displayToast(message);
        }
    }
    /**
     * Rolls back the page only for load-more failures. For example, if page 2 fails, page goes
     * back to 1, so the next load-more asks for page 2 again. It then stops the spinners, closes
     * the dialog and passes the error to the host.
     */
    private void handleBizError(int errorCode, String message){
        if(loadingMore){
            page--;
        }
        finishRefreshAndLoad();
        if(loadingDialog.isShowing()){
            loadingDialog.close();
        }
        FragmentActivity activity = getActivity();
        if(activity instanceof UpcomingActivity){
            ((UpcomingActivity)activity).handleBizError(errorCode, message);
        }
    }

    private void initData() {
        loadTabsAndTasks();
    }

    /**
     * The fragment passes itself as the adapter's item listener, so every row action comes back
     * into the methods below.
     */
    private void initView() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        taskAdapter = new UpcomingTaskAdapter(getContext(), this);
        taskRecyclerView.setAdapter(taskAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public static UpcomingTaskFragment newInstance() {
        return new UpcomingTaskFragment();
    }

    @Override
    public void addTaskWithTodo(UpcomingTaskBean upTaskBean) {
        showAddTaskPop(upTaskBean.getTaskContent());
    }

    private void showAddTaskPop(String content) {
        UpcomingPops.getInstance().showAddPop(getContext(),
                                              searchTypeTabs,
                                              content,
                                              null,
                                              null,
                false,
                null,
                v->onPopResult(v),
                null);
    }

    @Override
    public void deleteUpcoming(Object upcomingTaskBean, List<Object> mDataArrayList) {
        // The list passed in is the adapter's own list, so removing the task from it removes the
        // row without rebuilding the list.
        UpcomingTaskBean upTaskBean = (UpcomingTaskBean) upcomingTaskBean;
        UpcomingTaskService.getInstance().deleteTask(upTaskBean.getId(), upTaskBean.getChatServerId(), upTaskBean.getImUserName(), new BizIgnoreResultListener() {
            @Override
            public void callback() {
                // The task is removed from the adapter's list and the accumulated lists. The count that drops
                // depends on status: 1 counts as unfinished, anything else as finished.
                mDataArrayList.remove(upTaskBean);
                unfinishedTasks.remove(upTaskBean);
                finishedTasks.remove(upTaskBean);
                if(upTaskBean.getStatus() == 1){
                    unfinishedCount--;
                    updateCounts();
                }else{
                    finishedCount--;
                    updateCounts();
                }
                taskAdapter.notifyDataSetChanged();
                displayToast(getString(R.string.delete_upcoming_task_suc));
            }
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });

    }


    @Override
    public void forwardUpcoming(Object upcomingTaskBean) {
        UpcomingTaskBean upTaskBean = (UpcomingTaskBean) upcomingTaskBean;
        //转发给同事&转发给群
        Intent intent = new Intent(getContext(), ShareConversationListActivity.class);
        intent.putExtra("upTaskBean", upTaskBean);
        startActivityForResult(intent, 307);
    }

    /**
     * Counts the people who are not assigners and have state 2, and returns true when that count
     * equals the list size minus one. Example: four people, one of them the assigner, three
     * finished, so 3 == 4 - 1 gives true. A null or empty list returns false.
     */
    private boolean isAllAssignedFinished(List<UpcomingTaskBean.TaskPeopleBean> upcomingTaskBeans) {
        if (upcomingTaskBeans == null || upcomingTaskBeans.size() == 0) {
            return false;
        }
        int finishedCount = 0;
        for (UpcomingTaskBean.TaskPeopleBean upcomingTaskBean : upcomingTaskBeans) {
            int status = upcomingTaskBean.getState();
            if (!upcomingTaskBean.isAssigner() && status == 2) {
                finishedCount++;
            }
        }
        boolean isAllFinished = finishedCount == upcomingTaskBeans.size() - 1;
        return isAllFinished;
    }

    /**
     * Stored as JSON under TASK_RECORD_LAST_SELECT, and read by requestTasks as the current
     * filter.
     */
    private static class TaskSearchInfo implements Serializable {
        //0 all, otherwise the index of the selected type tab
        int searchType;
        //chatServerId
        String chatServerId;
    }

    /**
     * Picks the confirmation to show from the task's searchType and its status. Tasks that are not
     * current send the user to link an account instead. Type 1 asks to finish while the status is
     * 1 (with text that depends on whether every assignee has finished) and to reopen otherwise.
     * Type 2 asks to reopen at status 2 and to finish otherwise. Type 3 only offers the detail
     * page at status 1 and shows a no-permission toast otherwise. Any other type does nothing.
     */
    @Override
    public void itemCheck(Object upcomingTaskBean, List<Object> mDataArrayList) {
        UpcomingTaskBean upTaskBean = (UpcomingTaskBean) upcomingTaskBean;
        int upSearchType = upTaskBean.getSearchType();
        int state = upTaskBean.getStatus();
        boolean isFinishForAll = isAllAssignedFinished(upTaskBean.getUsers());
        UserService.getInstance().getCurrentUser().getImUser();
        if (upTaskBean.isCurrent()) {
            switch (upSearchType) {
                case 1:
                    if (state == 1) {
                        if (isFinishForAll) {
                            confirm(getContext(), R.string.hint_title, getString(R.string.allfinish_setfinish_clickhint), getString(R.string.setfinish_upcoming_task), v -> markTaskFinishedAll(upTaskBean, v));
                        } else {
                            confirm(getContext(), R.string.hint_title, getString(R.string.allnotfinish_setfinish_clickhint), getString(R.string.setfinish_upcoming_task), v -> markTaskFinishedPartial(upTaskBean, v));
                        }
                    } else {
                        confirm(getContext(), R.string.hint_title, getString(R.string.reopentask_clickhint), getString(R.string.reopen_upcoming_task), v -> reopenTask(upTaskBean, v));
                    }
                    break;
                case 2:
                    if (state == 2) {
                        confirm(getContext(), R.string.hint_title, getString(R.string.allocate_reopentask_clickhint), getString(R.string.reopen_upcoming_task), v -> confirmReopenTask(upTaskBean, v));
                    } else {
                        confirm(getContext(), R.string.hint_title, getString(R.string.allocate_setfinish_clickhint), getString(R.string.setfinish_upcoming_task), v -> confirmFinishTask(upTaskBean, v));
                    }
                    break;
                case 3:
                    //只能被查看
                    if (state == 1) {
                        confirm(getContext(), R.string.hint_title, getString(R.string.caosong_clickhint), getString(R.string.to_see_upcoming_task_detail), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog can outlive the fragment's attachment, so the click
                                // is ignored once there is no context.
                                if (null == getContext()) return;
                                Intent intent = new Intent(getContext(), UpcomingTaskDetailActivity.class);
                                intent.putExtra("upcomingTaskBean", upTaskBean);
                                getContext().startActivity(intent);
                            }
                        });
                    } else {
                        String name = getString(R.string.caosong_people_nopermission_reopen_task);
                        displayToast(name);
                    }
                    break;
            }

        } else {
            //引导关联账号
            navigateToAssociateAccount();

        }
    }

    /**
     * Builds a custom dialog from the layout. Confirm runs the callback first and then dismisses;
     * cancel only dismisses.
     */
    public void confirm(Context context, int titleID, String message, String confirmName, View.OnClickListener onConfirm) {
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upcoming_task_click, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle.setText(getString(titleID));
        tvConfirm.setText(confirmName);
        tvMessage.setText(message);
        builder.setView(view);
        tvConfirm.setOnClickListener(v->{
            onConfirm.onClick(v);
            builder.dismiss();
        });

        tvCancel.setOnClickListener(v->builder.dismiss());
        builder.show();
    }
    @Override
    public void itemClicked(Object upcomingTaskBean) {
        UpcomingTaskBean upTaskBean = (UpcomingTaskBean) upcomingTaskBean;
        if (upTaskBean.isCurrent()) {
            Intent intent = new Intent(getContext(), UpcomingTaskDetailActivity.class);
            intent.putExtra("upcomingTaskBean", upTaskBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UpcomingTaskDetailActivity.class);
            intent.putExtra("upcomingTaskBean", upTaskBean);
            intent.putExtra("hideEdit", true);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private static void onPopResult(String str){
    }

    /**
     * Carries the adapter's current expand state into each rebuilt header, so reloading keeps the
     * finished group open or closed.
     */
    private Section createFinishedSection(){
        return new Section("已办事项列表", taskAdapter.getIsExpand());
    }

    /**
     * Produces tabs with ids "0", "-1", "-2" and "-3" and types 0 to 3, in the order of
     * tabTitleResIds. ChatServersTab is an inner class, so each tab needs an enclosing
     * UpcomingTaskService instance.
     */
    private List<UpcomingTaskService.ChatServersTab> buildSearchTypeTabs() {
        List<UpcomingTaskService.ChatServersTab> chatServersTabs = new ArrayList<>();
        UpcomingTaskService.ChatServersTab tabT;
        for (int i = 0; i < tabTitleResIds.length; i++) {
            tabT = new UpcomingTaskService().new ChatServersTab();
            tabT.setName(getString(tabTitleResIds[i]));
            tabT.setId(""+(-i));
            tabT.setType(i);
            chatServersTabs.add(tabT);
        }
        return chatServersTabs;
    }

    /**
     * The footer row appended only after the last page has been loaded.
     */
    private NoMore createNoMoreFooter(){
        return new NoMore("");
    }

    /**
     * Requests 20 items of the current page with the current server and type filter.
     */
    private void requestTasks(){
        UpcomingTaskService.getInstance().fetchTaskList(this.page, this.pageSize, this.searchInfo.chatServerId, this.searchInfo.searchType, (unfinishedTaskBeans, finshedTaskBeans, hasNext)->{
            onTasksLoaded(unfinishedTaskBeans, finshedTaskBeans, hasNext);
        }, (errorCode, message)->{
            handleBizError(errorCode, message);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the last filter. When this yields null, it falls back to type 0 with an empty
        // server id.
        searchInfo = GsonUtil.gsonToBean(SPUtils.getString(XiaohuiApp.getApp(), "TASK_RECORD_LAST_SELECT", ""), TaskSearchInfo.class);
        if(searchInfo == null){
            searchInfo = new TaskSearchInfo();
            searchInfo.searchType = 0;
            searchInfo.chatServerId = "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_task, container, false);
        searchTypeTabs = (TagFlowLayout) view.findViewById(R.id.fl_tab);
        chatServerTabs = view.findViewById(R.id.fl_correlationAccount);
        taskRecyclerView = (SlideRecyclerView) view.findViewById(R.id.rv_upcoming_task);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlFgUpTask);

        initView();
        initLoadingDialog();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Saves the filter under the same key onCreate reads, so the next visit starts on the same
        // tabs.
        super.onDestroy();
        //quit and save the last selection
        SPUtils.putString(XiaohuiApp.getApp(), "TASK_RECORD_LAST_SELECT", GsonUtil.gsonString(this.searchInfo));
        finishRefreshAndLoad();

    }

    @Override
    public void onDetach() {
        // Clearing the listener turns onUpdateNum into a no-op, and the service is told to clear
        // its pending requests.
        super.onDetach();
        interactionListener = null;
        UpcomingTaskService.getInstance().clearRequest();
    }

    //refresh
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            page++;
            loadingMore = true;
            requestTasks();
        } else {
            finishRefreshAndLoad();
        }
        LogUtils.i("UpCommingFragment", "onLoadMore");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndReload();
    }

    @Override
    public void onSectionStateChanged() {
        if (!taskRecyclerView.isComputingLayout()){
            taskAdapter.notifyDataSetChanged();
        }
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The fragment always passes 1 as awayDays.
         */
        void onUpdateNum(int num,int awayDays);//更新事项列表数量事件

        void withParamAction(String exemption);
    }

    /**
     * Forwards the unfinished count to the host with awayDays fixed at 1.
     */
    public void onUpdateNum(int num) {
        if (interactionListener != null) {
            interactionListener.onUpdateNum(num, 1);
        }
    }

    /**
     * Resends the current unfinished count, for callers that need the host's number refreshed
     * without reloading.
     */
    public void selfSetNum(){
        onUpdateNum(this.unfinishedCount);
    }

}
