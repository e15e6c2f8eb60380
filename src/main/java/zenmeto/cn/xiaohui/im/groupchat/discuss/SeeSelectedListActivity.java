/*
 * Lists the nicknames of members passed in the "checkItemList" extra as a vertical, divided list;
 * both the back and finish controls just close the screen.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * 查看已选列表
 */
public class SeeSelectedListActivity extends BaseNeedLoginBizActivity {

    RecyclerView listView;
    LinearLayout backLayout;
    TextView finishView;
    private SelectMemberAdapter adapter;
    private List<GroupMemberCell> selectedCells = new ArrayList<>();

    private void initData() {
        // Only nicknames are copied into the cells; a missing extra leaves the list empty.
        List<ComMemberListItem> checkItemList = (List<ComMemberListItem>) getIntent().getSerializableExtra("checkItemList");
        if(checkItemList==null){
            return;
        }
        for(int i = 0;i<checkItemList.size();i++){
            GroupMemberCell cell = new GroupMemberCell();
            cell.setNickName(checkItemList.get(i).getNickName());
            selectedCells.add(cell);
        }

        adapter.setSelectMemberList(selectedCells);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        listView = findViewById(R.id.rv_selectedlist);
        backLayout = findViewById(R.id.toolbar_back);
        finishView = findViewById(R.id.tv_finish);

        backLayout.setOnClickListener(this::onClicks);
        finishView.setOnClickListener(this::onClicks);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,linearLayoutManager.getOrientation());
        listView.addItemDecoration(itemDecoration);
        // The drawable is set on the same decoration object already added, so it is what gets
        // drawn.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));

        adapter = new SelectMemberAdapter();
        listView.setAdapter(adapter);
        // initData runs after the adapter is created because it writes to it.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_selected_list);

        initView();
    }
    public void onClicks(View view){
        switch (view.getId()){
            // Back and finish behave identically: both only close the screen.
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
