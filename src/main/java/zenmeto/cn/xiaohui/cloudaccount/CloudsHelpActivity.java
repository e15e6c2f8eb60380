/*
 * Shows the help list for cloud features inside an activity that requires login. Entries come from
 * CloudAccountFragmentHandlerFactory and are laid out vertically through CloudHelpAdapter. Tapping
 * a row opens that entry's url in the in-app web view route, titled with the entry title plus a
 * help suffix.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

@Route(path = "/cloud/helps")
public class CloudsHelpActivity extends BaseNeedLoginBizActivity {
    LinearLayout toolbarBack;
    RecyclerView recyclerView;
    CloudHelpAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clouds_help);
        recyclerView=findViewById(R.id.recycler_view);
        toolbarBack=findViewById(R.id.toolbar_back);
        setDefaultBack(toolbarBack);
        // The application context is passed when building the entries, while the adapter gets the
        // activity itself.
        List<CloudHelpBean> cloudHelpBeans=CloudAccountFragmentHandlerFactory.getCloudHelpBeans(getApplicationContext());
        adapter=new CloudHelpAdapter(this,cloudHelpBeans);
        adapter.setDetailClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // Only rows that the adapter tagged with a CloudHelpBean lead anywhere; other taps
                // do nothing.
                if (view.getTag()!=null&&view.getTag() instanceof CloudHelpBean){
                    CloudHelpBean helpBean=(CloudHelpBean) view.getTag();
                    // Appends settitleonce=true while keeping any query already present, and
                    // hadSetTitle=true is passed alongside, so the web view starts with the
                    // supplied title.
                    Uri uri=Uri.parse(helpBean.url).buildUpon().appendQueryParameter("settitleonce","true").build();
                    ARouter.getInstance().build("/h5/webview").withString("url",uri.toString()).withString("title",helpBean.title+"帮助").withBoolean("hadSetTitle",true).navigation();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
