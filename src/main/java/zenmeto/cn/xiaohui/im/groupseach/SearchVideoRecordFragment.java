/*
 * Shows a conversation's video messages as a four-column grid, grouped under date title rows and
 * limited by the server's video age limit. onCreateView builds the views and the time-limit
 * helper, then creates a group or couple message service and loads messages on a pooled thread.
 * The deduplicated messages become title and video rows on the main thread, and updateEmptyState
 * then hands those rows to the helper for filtering and footer sizing. Tapping a video opens the
 * player, and onDetach releases the helper's pending subscriptions.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMMessageUtil;
import zenmeto.cn.xiaohui.im.adapter.SearchVideoRecordAdapter;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoSearchContent;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.utils.DateUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class SearchVideoRecordFragment extends BaseSearchFragment {
    RecyclerView recyclerView;
    LinearLayout rootLayout;
    LinearLayout emptyView;

    ViewPagerFixed viewPager;
    RelativeLayout viewPagerContainer;
    /**
     * Rows shown by the adapter, with IMVideoSearchContent titles between the videos; the adapter
     * receives this list when it is constructed.
     */
    private final List<IMVideoContent> videoContents = new ArrayList<>();
    /**
     * Messages whose thumbnail file exists, in load order.
     */
    private final List<AbstractIMMessage> rawMessages = new ArrayList<>();
    private AbstractIMMessageService messageService;
    private SearchVideoRecordAdapter adapter;
    private static final String TAG = "SearchVideoRecordFragment";
    private Disposable disposable;

    /**
     * Dates inside the current week bounds get the first fixed label, then dates inside the month
     * bounds get the second; both bounds are exclusive and the week is checked first. Older dates
     * get a formatted date string, and null gives null.
     */
    private String formatDateGroup(Date date) {
        if (date != null) {
            if (date.getTime() > DateUtil.getInstance().getWeekStartTime() && date.getTime() < DateUtil.getInstance().getWeekEndTime()) {
                return "本周";
            } else if (date.getTime() > DateUtil.getTimesMonthMorning() && date.getTime() < DateUtil.getTimesMonthNight()) {
                return "本月";
            } else {
                return DateUtil.getInstance().timestampToDateStr(date.getTime());
            }
        }
        return null;
    }

    /**
     * Only messages whose thumbnail file exists are added, to both rawMessages and videoContents.
     * A title row goes before a message when its label differs from the previous one. Labels are
     * compared only with the previous kept message, so input that is not ordered by date repeats
     * titles.
     */
    private void buildVideoList(final List<AbstractIMMessage> messages) {
        // Otherwise rows are appended to both lists, which are not cleared here.
        if (messages == null || messages.size() == 0) {
            return;
        }
        String dateStr = null;
        for (int i = 0; i < messages.size(); i++) {
            String dateGroup;
            // The content is cast to IMVideoContent, so a message of any other content type throws
            // ClassCastException.
            IMVideoContent content = (IMVideoContent) messages.get(i).getContent();
            dateGroup = formatDateGroup(content.getCreateDate());
            String photoFilePath = content.getPhotoFilepath();
            if (!TextUtils.isEmpty(photoFilePath) && new File(photoFilePath).exists()) {
                rawMessages.add(messages.get(i));
                // If the first message is skipped for a missing file, dateStr is still null, so
                // the first kept message gets its title from the comparison branch instead, unless
                // its label is also null.
                if (i == 0) {
                    videoContents.add(new IMVideoSearchContent(content.getCreateDate(), dateGroup));
                    dateStr = dateGroup;
                } else {
                    if (Objects.equals(dateGroup, dateStr)) {
                    } else {
                        //新分类
                        videoContents.add(new IMVideoSearchContent(content.getCreateDate(), dateGroup));
                        dateStr = dateGroup;
                    }
                }
                videoContents.add(content);
            }
        }
    }

    /**
     * View type checked by the span lookup; rows of this type take the full grid width.
     */
    private static final int FOOT_TYPE = 1024;
    private SearchTimeLimitViewHelper timeLimitHelper;

    private void onVideoClick(IMVideoContent data, int position) {
        if (getActivity() != null) {
            playVideo(data);
        }
    }

    private void refreshList() {
        updateEmptyState();
    }

    private void initData() {
        initMessageService();
    }

    private void initEvent() {
        adapter.setItemClickListener((IMVideoContent data, int position) -> onVideoClick(data, position));
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_search_img);
        rootLayout = view.findViewById(R.id.search_root);
        emptyView = view.findViewById(R.id.list_empty_view);
        viewPager = view.findViewById(R.id.chat_img);
        viewPagerContainer = view.findViewById(R.id.chat_img_container);
        adapter = new SearchVideoRecordAdapter(getContext(), this.videoContents);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Asks the RecyclerView's current adapter, which after initFooter is the footer wrapper,
        // so positions count the footer; view types 1 and FOOT_TYPE take all four spans and the
        // rest one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return 1;
                }
                int type = adapter.getItemViewType(position);
                if (type == 1 || type == FOOT_TYPE) {
                    return 4;
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration.Builder(getActivity(), 1).setGridLayoutManager(true).setItemSpacing(DensityUtils.dp2px(8)).setDividerAlpha(0).build();
        recyclerView.addItemDecoration(itemDecoration);
        timeLimitHelper = new SearchTimeLimitViewHelper(getActivity());
        // Wraps adapter with the footer and attaches the wrapper to the RecyclerView, replacing
        // direct use of adapter there.
        timeLimitHelper.initFooter(recyclerView, adapter);
    }

    /**
     * Runs on a pooled worker thread. Filling the lists and the UI refresh are posted to the main
     * thread.
     */
    private void loadVideoMessages() {
        List<AbstractIMMessage> rawList = messageService.getVideoMessages();
        // Deduplication stays on the worker thread; list building and the UI refresh go to the
        // main thread because the adapter reads videoContents.
        List<AbstractIMMessage> sortedRawList = IMMessageUtil.filterDuplicatedMsgId(rawList,null);
        HandlerThreadUtils.runOnUIThread(() -> {
            buildVideoList(sortedRawList);
            adapter.notifyDataSetChanged();
            refreshList();
        });
    }

    private void playVideo(IMVideoContent videoContent) {
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra("video_content", videoContent);
        getActivity().startActivityForResult(intent, 295);
    }

    private void initMessageService() {
        // subjectId must parse as a long here, or Long.valueOf throws NumberFormatException.
        if (isFromGroup) {
            messageService = new GroupMessageService(target, Long.valueOf(subjectId), conversationName);
        } else {
            messageService = new CoupleMessageService(target);
        }
        // The service is set before the background load starts, and the load depends on it.
        ThreadPoolUtils.executeOnShortTask(this::loadVideoMessages);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateEmptyState() {
        // This visibility is provisional: updateVideoList filters videoContents again once the
        // limit arrives and sets visibility from the filtered result.
        if (videoContents.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            timeLimitHelper.updateVideoList(videoContents,emptyView);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Uses the unwrapped adapter's count, so it targets the last content row rather than the
        // footer.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * When the pager container is visible, performs a click on it and returns false; returns true
     * when it is gone or absent.
     */
    public Boolean hintImg() {
        if (viewPagerContainer != null && viewPagerContainer.getVisibility() != View.GONE) {
            viewPagerContainer.performClick();
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_img_record, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cancels pending limit fetches so their callbacks do not filter lists or change views
        // after detach.
        timeLimitHelper.release();
    }
}
