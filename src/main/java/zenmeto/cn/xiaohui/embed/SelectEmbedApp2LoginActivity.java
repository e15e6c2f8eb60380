/*
 * Lists system embedment apps in a grid so the user can pick one to log in to. onCreate attaches
 * an empty adapter first, then asks the service for the list with argument 1, and the result
 * replaces the adapter contents on the UI thread.
 */
package zenmeto.cn.xiaohui.embed;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class SelectEmbedApp2LoginActivity extends BaseNeedLoginBizActivity {

    private EmbedAppAdapter embedAppAdapter;
    private EmbedAppService embedAppService = EmbedAppService.getInstance();
    GridView embedAppGrid;

    private void updateList(List<SysEmbedment> sysEmbedmentList) {
        embedAppAdapter.setList(sysEmbedmentList);
        embedAppAdapter.notifyDataSetChanged();
    }

    /**
     * The service callback is wrapped in runOnUiThread because the adapter must be changed and
     * notified on the UI thread.
     */
    private void updateListOnUiThread(List<SysEmbedment> sysEmbedmentList) {
        runOnUiThread(() -> updateList(sysEmbedmentList));
    }

    public void onClicks(View v) {
        if (v.getId() == R.id.toolbar_back)
            this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_embedapp_login);
        embedAppGrid = (GridView) findViewById(R.id.gv_embedapps);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        embedAppAdapter = new EmbedAppAdapter(this);
        embedAppGrid.setAdapter(embedAppAdapter);
        // Errors go to handleBizError and the grid stays empty.
        this.embedAppService.listSysEmbedment(1, this::updateListOnUiThread, this::handleBizError);
    }

}
