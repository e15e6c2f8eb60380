/*
 * Shows a grid of image thumbnails from one chat conversation, grouped under date-style title
 * rows, and opens a preview dialog when an image is tapped. onCreateView builds the views, then
 * starts loading: a group or one-to-one message service is chosen from inherited fields, and its
 * image messages are read on a worker thread. Deduplicated results are turned on the UI thread
 * into two parallel lists. imageContents feeds the adapter and holds title rows mixed with images.
 * imageMessages holds only the kept messages, and each image's oriPosition indexes into it, which
 * links a grid tap back to the message list given to the preview.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMMessageUtil;
import zenmeto.cn.xiaohui.im.adapter.SearchImgRecordAdapter;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class SearchImgRecordFragment extends BaseSearchFragment {
    private static final String TAG = "SearchImgRecordFragment";
    RecyclerView recyclerView;
    LinearLayout searchRootLayout;
    LinearLayout emptyViewLayout;
    ViewPagerFixed imgViewPager;
    RelativeLayout imgContainer;

    private SearchImgRecordAdapter adapter;
    /**
     * Passed to the adapter in initView, so it is filled in place and then announced with
     * notifyDataSetChanged rather than replaced.
     */
    private List<IMImageContent> imageContents = new ArrayList<>();
    /**
     * Holds only messages whose thumbnail file exists on disk, kept in the same order as the image
     * entries in imageContents.
     */
    private List<AbstractIMMessage> imageMessages = new ArrayList<>();
    private View rootView;

    private AbstractIMMessageService messageService;
    private GroupSearchImgPreviewDialog previewDialog;
    private Disposable searchDisposable;
    private SearchTimeLimitViewHelper timeLimitViewHelper;

    /**
     * Builds title rows from runs of equal imgTime. For kept images with times A, A, B the result
     * is imageContents = [title A, img0, img1, title B, img2] and imageMessages = [m0, m1, m2],
     * where each imgN has oriPosition N. Lists are appended to, not cleared, so a second call adds
     * duplicates.
     */
    private void buildImageList(List<AbstractIMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        String imgTime = "";
        int oriPosition = 0;
        for (int i = 0; i < messages.size(); i++) {
            AbstractIMMessage message = messages.get(i);
            // Precondition: every message from getImageMessages must carry an IMImageContent, or
            // this cast throws.
            IMImageContent imContent = (IMImageContent) message.getContent();
            String imagePath = imContent.getLocalThumbnailPath();
            // Messages with no local thumbnail are dropped entirely, so they take neither a grid
            // cell nor a preview index.
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                imageMessages.add(message);
                // The first kept image always opens a group, whatever its time value, so the grid
                // never starts without a title row.
                if (oriPosition == 0) {
                    imgTime = imContent.getImgTime();
                    imageContents.add(new IMImageContent(null, 0L, null, null, true, imgTime));
                } else if (!Objects.equals(imContent.getImgTime(), imgTime)) {
                    imgTime = imContent.getImgTime();
                    imageContents.add(new IMImageContent(null, 0L, null, null, true, imgTime));
                }
                // oriPosition counts only kept images, so it equals this message's index in
                // imageMessages.
                imContent.setOriPosition(oriPosition);
                imageContents.add(imContent);
                oriPosition++;
            }
        }
    }

    /**
     * 展示预览图片对话框
     */
    private void showPreviewDialog(ImageView view, int originalPosition) {
        if (getActivity() != null) {
            // The preview receives the whole imageMessages list, and originalPosition is expected
            // to be an oriPosition, so it selects the tapped image within that list.
            previewDialog = new GroupSearchImgPreviewDialog(originalPosition, imageMessages, view);
            previewDialog.show(getActivity().getSupportFragmentManager(), "GroupSearchImgPreviewDialog");
        }
    }

    private void refreshImageList() {
        refreshVisibility();
    }

    private void loadImageMessages() {
        // This local list shadows the field, and buildImageList fills the field. The method runs
        // on a worker thread, so building the lists and the view refresh are posted to the UI thread.
        List<AbstractIMMessage> imageMessages = messageService.getImageMessages();
        // Duplicate message ids are removed before building, so one image is not shown twice.
        List<AbstractIMMessage> filtered = IMMessageUtil.filterDuplicatedMsgId(imageMessages, null);
        HandlerThreadUtils.runOnUIThread(() -> {
            buildImageList(filtered);
            adapter.notifyDataSetChanged();
            refreshImageList();
        });
    }

    private void initData() {
        startMessageLoading();
    }

    private void initEvent() {
        adapter.setItemClickListener(this::showPreviewDialog);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.rv_search_img);
        searchRootLayout = rootView.findViewById(R.id.search_root);
        emptyViewLayout = rootView.findViewById(R.id.list_empty_view);
        imgViewPager = rootView.findViewById(R.id.chat_img);
        imgContainer = rootView.findViewById(R.id.chat_img_container);
        adapter = new SearchImgRecordAdapter(getContext(), imageContents);
        // The grid has 4 columns; the span lookup below returns 4 to make an item fill a whole
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter attached to the RecyclerView, not the field; until one is
                // attached, every item takes a single cell.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return 1;
                }
                int type = adapter.getItemViewType(position);
                // these view types span the full row
                switch (type) {
                    case 1:
                    case 1024:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration.Builder(getActivity(), RecyclerView.VERTICAL)
                .setDividerAlpha(0)
                .setItemSpacing(DensityUtils.dp2px(8.0F))
                .setGridLayoutManager(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        // The helper attaches a footer to the list and later receives the built image list, so it
        // must be created before loading finishes.
        timeLimitViewHelper = new SearchTimeLimitViewHelper(getActivity());
        timeLimitViewHelper.initFooter(recyclerView, adapter);
    }

    private void startMessageLoading() {
        // isFromGroup, target, subjectId and conversationName are inherited from
        // BaseSearchFragment and must be set before the view is created.
        if (isFromGroup) {
            messageService = new GroupMessageService(target, subjectId, conversationName);
        } else {
            messageService = new CoupleMessageService(target);
        }
        // The read runs off the UI thread; the adapter and views are touched only in the callback
        // posted back by loadImageMessages.
        ThreadPoolUtils.executeOnShortTask(this::loadImageMessages);
    }

    /**
     * 刷新
     */
    private void refreshVisibility() {
        // An empty result, such as when no thumbnail exists locally, shows the empty view and does
        // not update the time-limit helper.
        if (imageContents == null || imageContents.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyViewLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyViewLayout.setVisibility(View.GONE);
            timeLimitViewHelper.updateImageList(imageContents, emptyViewLayout);
        }
    }

    /**
     * 若图片预览界面可见，就隐藏
     */
    public Boolean hintImg() {
        // Returns false when the preview container was visible and its click was performed, and
        // true when it is absent or gone.
        if (imgContainer != null && imgContainer.getVisibility() != View.GONE) {
            imgContainer.performClick();
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_img_record, container, false);
        // initView must run first: it creates the adapter and views that the loading callback and
        // the click listener use.
        initView();
        initData();
        initEvent();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // timeLimitViewHelper is created in initView, so this relies on the view having been
        // built.
        timeLimitViewHelper.release();
    }

}
