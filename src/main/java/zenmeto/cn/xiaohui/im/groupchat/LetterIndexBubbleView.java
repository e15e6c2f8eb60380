/*
 * Adds a letter index bar beside a RecyclerView, with a bubble that shows the chosen letter.
 * Touching a letter asks the adapter, through SectionIndexer, for that section's first row,
 * scrolls there and moves the bubble beside the letter. Scrolling the list works the other way:
 * the section of the first visible row is pushed back to the index bar. An observer on the adapter
 * resends the section list after each full data change. bindRecyclerView must be called after the
 * RecyclerView has its adapter and layout manager, because both are read only at bind time.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class LetterIndexBubbleView extends FrameLayout {
    private TextView toastView;
    private LetterIndexView letterIndexView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * One listener instance is created per view and added to each RecyclerView passed to
     * bindRecyclerView.
     */
    private LetterRecyclerViewScrollChangeListener scrollListener = new LetterRecyclerViewScrollChangeListener();
    /**
     * Stays null until a SectionIndexer adapter is bound; after that no further observer is
     * registered, even for a later adapter.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = null;
    private SmartRefreshLayout refreshLayout;
    private static  final  int bubbleSize = DisplayUtil.dp2px(36.0F);

    private void setupListeners() {
        letterIndexView.setUpdateListView(position -> scrollToSection(position));
    }

    private void scrollToSection(int position) {
        // The bubble is shown only when the bound adapter is a SectionIndexer with at least one
        // item; otherwise it is hidden and no scroll happens.
        boolean hasSections = adapter != null && adapter instanceof SectionIndexer && adapter.getItemCount() > 0;
        if (hasSections) {
            if (toastView.getVisibility() == GONE) {
                toastView.setVisibility(VISIBLE);
            }
        } else {
            if (toastView.getVisibility() == VISIBLE) {
                toastView.setVisibility(GONE);
            }
        }
        if (!hasSections) {
            return;
        }
        int scrollPosition = ((SectionIndexer) adapter).getPositionForSection(position);
        if (layoutManager != null) {
            // Offset 0 puts the section's first row at the top edge of the list rather than merely
            // bringing it into view.
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            updateBubbleText();
        }
    }

    private void updateBubbleText() {
        String choosedChar = letterIndexView.getChoosedChar();
        toastView.setText(choosedChar);
        // Centers the bubble on the chosen letter, clamped at 0 so it cannot go above the top.
        // With a letter height of 20, position 3, center 10 and a bubbleSize of 100, this gives 60
        // + 10 - 50 = 20. Position 0 gives 10 - 50 = -40, which is clamped to 0. bubbleSize / 2 is
        // integer division.
        float translationY = Math.max(0.0F, letterIndexView.getPerTextHeight() * letterIndexView.getChoosedPosition() + letterIndexView.getSingleTextCenterY() - bubbleSize / 2);
        toastView.setTranslationY(translationY);
    }


    private void bindViews(View rootView) {
        toastView = rootView.findViewById(R.id.tvLetterToast);
        letterIndexView = rootView.findViewById(R.id.letterIndexView);
        letterIndexView.setTextViewDialog(toastView);
    }

    private class MAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // This cast holds because the observer is registered only when the adapter is a
            // SectionIndexer. It fires only on full changes such as notifyDataSetChanged.
            letterIndexView.updateLettersAndIndexView(((SectionIndexer) adapter).getSections());
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A null argument clears the stored RecyclerView but keeps the earlier adapter and layout
        // manager.
        if (this.recyclerView != null) {
            adapter = recyclerView.getAdapter();
            if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // With any other layout manager, tapping a letter shows the bubble but does not
                // scroll.
                layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            }
            recyclerView.addOnScrollListener(scrollListener);
            if (adapter instanceof SectionIndexer) {
                if (adapterObserver == null) {
                    adapterObserver = new MAdapterDataObserver();
                    adapter.registerAdapterDataObserver(adapterObserver);
                }
            }
        }
    }

    public LetterIndexBubbleView(Context context) {
        this(context, null);
    }

    public LetterIndexBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to this view, so rootView is this
        // FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_letter_index, this);
        bindViews(rootView);
        // Must run after bindViews, because the listener is set on letterIndexView.
        setupListeners();
    }

    public void bindRecyclerView(SmartRefreshLayout refreshLayout,RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        // Load-more is always switched off on the paired refresh layout.
        refreshLayout.setEnableLoadMore(false);
        bindRecyclerView(recyclerView);
    }

    public class LetterRecyclerViewScrollChangeListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Falls back to section 0 when the adapter cannot map positions to sections.
            int sectionIndex = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (refreshLayout != null) {
                    // Pull-to-refresh is allowed only while row 0 is the first visible row, so the
                    // pull gesture does not fire mid-list.
                    refreshLayout.setEnableRefresh( firstVisibleItemPosition == 0);
                }
                if (adapter instanceof SectionIndexer) {
                    SectionIndexer sectionIndexerAdapter = (SectionIndexer) adapter;
                    sectionIndex = sectionIndexerAdapter.getSectionForPosition(firstVisibleItemPosition);
                }
                letterIndexView.updateLetterIndexView(sectionIndex);
            }

        }
    }
}
