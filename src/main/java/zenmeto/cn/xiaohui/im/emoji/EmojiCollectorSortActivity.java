/*
 * Lets the user select collected emojis in a five-column grid and either delete them or pass them
 * to the server's sort call. The emoji list is loaded once in onCreate, and every item is shown in
 * edit mode and unchecked. Tapping an item's check icon toggles it and updates the two bottom
 * buttons: delete needs at least one checked item, and sort needs one to nine. Both buttons
 * collect the checked ids into a comma-joined string. Delete asks for confirmation in a DelDialog
 * and then removes the items locally, while sort replaces the grid with the list the server
 * returns, and both end with the buttons disabled.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.widget.DelDialog;
import zenmeto.cn.xiaohui.widget.EmojiGridItemDecoration;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public class EmojiCollectorSortActivity extends BaseNeedLoginBizActivity implements EmojiItemAdapter.onItemClickLinstener {
    LinearLayout backLayout;
    TextView titleView;
    SlideRecyclerView recyclerView;
    LinearLayout bottomLayout;
    Button delButton;
    Button sortButton;
    private EmojiItemAdapter adapter;
    private List<EmojiItemInfo> itemList;
    private EmojiApiHelper apiHelper;
    private DelDialog delDialog;
    /**
     * Recomputed from scratch by updateCheckedCount after every toggle.
     */
    private int checkedCount = 0;

    private void initData() {
        apiHelper = EmojiApiHelper.getInstance();
        itemList = new ArrayList<>();
        loadEmojiList();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (SlideRecyclerView) findViewById(R.id.rv_upcoming);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        delButton = (Button) findViewById(R.id.del_btn);
        sortButton = (Button) findViewById(R.id.sort_btn);
        backLayout.setOnClickListener(this::ClickBackIv);
        delButton.setOnClickListener(this::ClickDelBtn);
        sortButton.setOnClickListener(this::ClickSortBtn);
        titleView.setText(Cxt.getStr(R.string.emoji_manger));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        EmojiGridItemDecoration decoration = new EmojiGridItemDecoration(this, 1,R.color.color_f5f5f5);
        recyclerView.addItemDecoration(decoration);
        adapter = new EmojiItemAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLinstener(this);

    }

    /**
     * The dialog is created once and reused; its listener is replaced on every show so that it
     * captures the current ids and items.
     */
    private void showDeleteDialog(String ids, List<EmojiItemInfo> checkItemList) {
        if (delDialog == null) {
            delDialog = new DelDialog(this);
        }
        delDialog.show();
        delDialog.setListener(view -> deleteEmoji(ids, checkItemList, view));
    }

    /**
     * Disabling also resets the delete label to plain text, dropping any count left by
     * updateCheckedCount.
     */
    private  void setButtonsEnabled(boolean enable) {
        delButton.setEnabled(enable);
        sortButton.setEnabled(enable);
        if(enable){
            sortButton.setAlpha(1f);
            delButton.setAlpha(1f);
        }else{
            sortButton.setAlpha(0.5f);
            delButton.setAlpha(0.5f);
            delButton.setText(getResources().getString(R.string.delete));
        }
    }

    private  void setSortEnabled(boolean enable) {
        sortButton.setEnabled(enable);
        if(enable){
            sortButton.setAlpha(1f);
        }else{
            sortButton.setAlpha(0.5f);
        }
    }

    private void loadEmojiList() {
        apiHelper.getEmojiList(this,false, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiData) {
                showEmojiData(emojiData);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
            }

        });
    }

    private void deleteEmoji(String ids, List<EmojiItemInfo> checkItemList, View view) {
        apiHelper.delEmoji(ids, new EmojiCallBack<String>() {
            @Override
            public void onComplete(String emojiData) {
                // Removes the checked entries that ClickDelBtn collected from the adapter's own
                // list, instead of fetching the list again from the server.
                adapter.getData().removeAll(checkItemList);
                setButtonsEnabled(false);
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Recounts the checked items, enables sort only for 1 to 9 of them, and puts a nonzero count on
     * the delete label.
     */
    private void updateCheckedCount(){
        checkedCount = 0;
        List<EmojiItemInfo> itemList = adapter.getData();
        for (EmojiItemInfo item : itemList) {
            if (item.isCheck()) {
                checkedCount++;
            }
        }
        // For example, 3 checked enables sort and labels delete with (3), while 10 checked
        // disables sort but still labels delete with (10).
        if(checkedCount > 0 && checkedCount < 10){
            setSortEnabled(true);
        }else{
            setSortEnabled(false);
        }
        delButton.setText(checkedCount > 0 ? getResources().getString(R.string.delete) + "(" +  checkedCount  + ")" : getResources().getString(R.string.delete));
    }

    private void sortEmoji(String ids, List<EmojiItemInfo> checkItemList) {
        apiHelper.sortEmojiWithEmojiData(this, ids, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiData) {
                // The returned list replaces the grid with every item unchecked, so both buttons
                // are disabled to match.
                showEmojiData(emojiData);
                setButtonsEnabled(false);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
            }


        });
    }

    private void showEmojiData(List<EmojiBean> dataList) {
        // The dismissal is posted to the UI thread, while the list rebuild runs directly on the
        // calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
        itemList.clear();
        for (EmojiBean bean : dataList) {
            EmojiItemInfo item = new EmojiItemInfo();
            item.setId(bean.getId());
            item.setRemark(bean.getRemark());
            // Every item is put in edit mode and starts unchecked, so any earlier selection is
            // discarded.
            item.setEdit(true);
            item.setCheck(false);
            item.setUrl(bean.getUrl());
            item.setItemType(1);
            itemList.add(item);
        }
        adapter.setData(itemList);
        adapter.notifyDataSetChanged();
    }

    public void ClickBackIv(View view) {
        finish();
    }



    public void ClickDelBtn(View view) {
        List<EmojiItemInfo> itemList = adapter.getData();
        // Checked ids are joined with commas: ids 5 and 8 give 5,8, and the trailing comma is cut
        // to leave 5,8. With nothing checked, the dialog is not shown.
        StringBuffer sb = new StringBuffer();
        List<EmojiItemInfo> checkItemList = new ArrayList<>();
        for (EmojiItemInfo item : itemList) {
            if (item.isCheck()) {
                sb.append(item.getId());
                sb.append(",");
                checkItemList.add(item);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            showDeleteDialog(sb.deleteCharAt(sb.length() - 1).toString(), checkItemList);
        }
    }

    public void ClickSortBtn(View view) {
        List<EmojiItemInfo> itemList = adapter.getData();
        // Builds the same comma-joined id string as ClickDelBtn and sends nothing when no item is
        // checked.
        StringBuffer sb = new StringBuffer();
        List<EmojiItemInfo> checkItemList = new ArrayList<>();
        for (EmojiItemInfo item : itemList) {
            if (item.isCheck()) {
                sb.append(item.getId());
                sb.append(",");
                checkItemList.add(item);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sortEmoji(sb.deleteCharAt(sb.length() - 1).toString(), checkItemList);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_collector_sort);
        initView();
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the check icon change the selection; taps on other views in the item are
        // ignored.
        switch (view.getId()) {
            case R.id.check_iv:
                EmojiItemInfo item = adapter.getData().get(position);
                item.setCheck(!item.isCheck());
                // Passes a refresh payload so that the adapter can rebind only this item.
                adapter.notifyItemChanged(position, "refresh");
                if(item.isCheck()){
                    setButtonsEnabled(true);
                }else {
                    // Unchecking disables both buttons only when no checked item remains.
                    if (adapter.getCheckSize() == 0) {
                        setButtonsEnabled(false);
                    }
                }
                // Runs last so that its one-to-nine rule overrides the sort state set just above;
                // checking a tenth item first enables sort, and then this call turns it off.
                updateCheckedCount();
                break;
        }
    }
}
