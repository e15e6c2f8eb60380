/*
 * Lists, in a five-column grid, the people stored on the MainMessageBean passed in the launching
 * intent under "MainMessageBean". The title is "部分可见" when the access mode is 1 and "不给谁看" for any
 * other mode. No presenter is used, and the back button simply finishes the screen.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.base.BaseActivity;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.RequestPersonBean;
import zenmeto.cn.xiaohui.noticeboard.adapter.VisibleListAdapter;

@Route(path = "/noticeboard/NoticeVisibleListActivity")
public class NoticeVisibleListActivity extends BaseActivity {
    private LinearLayout backButton;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visible_list;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Null when the extra is absent; in that case the title and grid are left unset.
        MainMessageBean messageBean = (MainMessageBean) intent.getSerializableExtra("MainMessageBean");
        backButton = findViewById(R.id.llBack);
        TextView titleView = findViewById(R.id.tvTitle);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Five avatar cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);

        if (messageBean != null) {
            titleView.setText(messageBean.getAccessMode() == 1 ? "部分可见" : "不给谁看");
            // The person list is handed to the adapter as is; the adapter keeps this reference and
            // reads its size directly.
            List<RequestPersonBean> list = messageBean.getPerson();
            VisibleListAdapter adapter = new VisibleListAdapter(this, list);
            recyclerView.setAdapter(adapter);
        }
    }
}
