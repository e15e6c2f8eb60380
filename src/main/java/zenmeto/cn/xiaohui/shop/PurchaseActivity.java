/*
 * Shows the purchase list. onCreate inflates the layout, wires the views and an empty adapter,
 * then asks PurchaseListService for the list. The service calls back showPurchaseList on success
 * or handleBizError on failure, and showPurchaseList switches between the list and an empty
 * placeholder. The toolbar back button closes the screen.
 */
package zenmeto.cn.xiaohui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.PurchaseListService;
import zenmeto.cn.xiaohui.model.PurchaseListBean;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

@Route(path = "/shop/PurchaseActivity")
public class PurchaseActivity extends BaseNeedLoginBizActivity {
    LinearLayout backButton;

    TextView titleView;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    /**
     * Created once in initView and kept for every result; showPurchaseList only replaces its data.
     */
    private PurchaseListAdapter adapter;

    private void initData() {
        PurchaseListService
                .getInstance()
                .getPurchaseList(this::showPurchaseList,this::handleBizError);
    }

    private void initView() {
        backButton = findViewById(R.id.toolbar_back);
        titleView = findViewById(R.id.conTitle);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_purchaselist);
        emptyView = findViewById(R.id.list_background);

        // Routed through onClicks, which finishes the activity only for the back button's id and
        // ignores any other id.
        backButton.setOnClickListener(this::onClicks);
        titleView.setText(R.string.pucharse_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PurchaseListAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void showPurchaseList(List<PurchaseListBean> list) {
        // Null and an empty list both count as no purchases, so the list is hidden and the empty
        // view shown. With three items, the adapter gets the list and is told to redraw every row,
        // and the visibilities swap the other way.
        if (list !=null && list.size()>0){
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        setSupportActionBar(toolbar);
        // initData's callback uses the adapter and the views assigned in initView, so those must
        // exist before the request starts.
        initView();
        initData();
    }
}
