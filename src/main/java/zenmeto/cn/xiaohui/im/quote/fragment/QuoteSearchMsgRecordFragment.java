/*
 * Shows message search results as a list where each result can be ticked for quoting, with at most
 * three picks enabled at once. Results from the parent search arrive in onSearchResult. They are
 * wrapped as quote messages, pre-ticked when their message id is already in the callback's quote
 * list, and passed to the adapter by showSearchResults. Each tick or untick from the adapter goes
 * through refreshQuoteCheckState. That method reports the change to the callback, then enables or
 * disables every checkbox depending on whether fewer than three are picked. The callback's quote
 * list is the shared selection state, and getInstance sets the callback before returning the
 * fragment.
 */
package zenmeto.cn.xiaohui.im.quote.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.groupseach.SearchMsgRecordFragment;
import zenmeto.cn.xiaohui.im.quote.QuoteSelectedCallBack;
import zenmeto.cn.xiaohui.im.quote.adapter.QuoteSearchMsgRecordAdapter;
import zenmeto.cn.xiaohui.im.quote.bean.QuoteGroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;

/**
 * 搜索聊天记录详情
 */

public class QuoteSearchMsgRecordFragment extends SearchMsgRecordFragment {

    /**
     * Wrapped results shown by the adapter; cleared and refilled in place on each search, so the
     * adapter keeps the same list.
     */
    private ArrayList<QuoteGroupChatMessage> quoteGroupMessages = new ArrayList<>();
    private QuoteSelectedCallBack selectedCallBack;
    /**
     * 根据当前选中量，刷新状态
     */
    private void refreshQuoteCheckState(AbstractIMMessage message, boolean checkedStatus) {
        // The callback is told first so that getQuoteList already includes this change; e.g. with
        // two picked, ticking a third makes the size 3, enableCheck false, and the adapter is
        // updated only because the state flipped from true.
        if (selectedCallBack != null) {
            selectedCallBack.onQuoteChange(message, checkedStatus);
            ArrayList<AbstractIMMessage> quoteList = selectedCallBack.getQuoteList();
            //检查item勾选框可点击状态
            boolean enableCheck = quoteList != null && quoteList.size() < 3;
            if (((QuoteSearchMsgRecordAdapter) adapter).isEnableCheck() != enableCheck)
                //更新选项框显示状态
                ((QuoteSearchMsgRecordAdapter) adapter).updateCheckStatus(enableCheck);
        }
    }
    private void showSearchResults(String keyWord) {
        // A null or empty result shows the no-data layout and hides the list.
        if (quoteGroupMessages != null && quoteGroupMessages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            adapter.setKeyword(keyWord);
            // Stays true when there is no callback or no list; otherwise a size of 2 gives true
            // and 3 gives false, the same limit used on each tick.
            boolean enableCheck = true;
            if (selectedCallBack != null && selectedCallBack.getQuoteList() != null) {
                if (selectedCallBack.getQuoteList().size() < 3) {
                    enableCheck = true;
                } else {
                    enableCheck = false;
                }
            }
            ((QuoteSearchMsgRecordAdapter) adapter).setEnableCheck(enableCheck);
            ((QuoteSearchMsgRecordAdapter) adapter).setList(quoteGroupMessages);
            adapter.notifyDataSetChanged();
        } else {
            notDataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the callback here matters because onSearchResult ignores results while it is null.
     */
    public static QuoteSearchMsgRecordFragment getInstance(Intent intent, QuoteSelectedCallBack callBack) {
        QuoteSearchMsgRecordFragment fragment = new QuoteSearchMsgRecordFragment();
        fragment.initIntent(intent);
        fragment.setSelectedCallBack(callBack);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Drops the first decoration, if any, before adding a divider inset 56dp from the left,
        // then swaps in the quote adapter that the casts below rely on.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder(getContext(), 1).setDividerLeft(DensityUtils.dp2px(56.0F)).build());
        adapter = new QuoteSearchMsgRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quote_search_msg_record_detail, container, false);
        // Order matters: initView creates the quote adapter before bindListeners attaches the
        // checked listener to it.
        initView();
        bindListeners();
        initData();
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the selection may have changed while hidden, so the limit is
        // recomputed and the list is redrawn only if the state differs.
        if (!hidden) {
            boolean enableCheck = true;
            if (selectedCallBack != null) {
                if (selectedCallBack.getQuoteList() != null) {
                    if (selectedCallBack.getQuoteList().size() >= 3) {
                        enableCheck = false;
                    }
                }
            }
            if (((QuoteSearchMsgRecordAdapter) adapter).isEnableCheck() != enableCheck) {
                ((QuoteSearchMsgRecordAdapter) adapter).setEnableCheck(enableCheck);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSearchResult(List<AbstractIMMessage> abstractIMMessages) {
        // With no callback the results are dropped and the view is left as it was.
        if (selectedCallBack != null) {
            quoteGroupMessages.clear();
            quoteGroupMessages.addAll(IMMsgQuoteHelper.convertMessageToQuoteMessage(abstractIMMessages));
            ArrayList<AbstractIMMessage> quoteList = selectedCallBack.getQuoteList();
            if (CommonUtils.isListNotEmpty(quoteList)) {
                for (AbstractIMMessage abstractIMMessage : quoteList) {
                    // Once a result matches any picked message it stays checked; the isChecked
                    // guard stops a later non-matching quote from unticking it.
                    for (QuoteGroupChatMessage quoteGroupMsg : quoteGroupMessages) {
                        boolean selectStatus = abstractIMMessage.getMessageId().equals(quoteGroupMsg.getMessage().getMessageId());
                        if (!quoteGroupMsg.isChecked())
                            quoteGroupMsg.setChecked(selectStatus);
                    }
                }
            }
            // searchKey from the parent is passed on for keyword highlighting.
            showSearchResults(searchKey);
        }
    }

    public void setSelectedCallBack(QuoteSelectedCallBack selectedCallBack) {
        this.selectedCallBack = selectedCallBack;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        if (adapter instanceof QuoteSearchMsgRecordAdapter) {
            ((QuoteSearchMsgRecordAdapter) adapter).setOnCheckedChangeListener((message, checkedStatus) -> {
                refreshQuoteCheckState(message, checkedStatus);
            });
        }

    }
}
