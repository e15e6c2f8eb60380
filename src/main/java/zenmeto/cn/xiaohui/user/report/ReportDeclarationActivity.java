/*
 * Shows the report declaration screen. It sets the layout, tints the root with the active skin's
 * title bar color, sets the title text and closes the page when the back area is tapped.
 */
package zenmeto.cn.xiaohui.user.report;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.R;

/**
 * Description:投诉声明
 */
public class ReportDeclarationActivity extends BaseActivity {

    FrameLayout rootLayout;
    TextView titleView;

    private void initImmersionBar(){
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, root and title string come from the app module's R, while the back and title
        // view ids come from the user module's R.
        setContentView(zenmeto.cn.xiaohui.R.layout.activity_report_declaration);
        rootLayout = findViewById(zenmeto.cn.xiaohui.R.id.root);
        titleView = findViewById(R.id.tvTitle);
        findViewById(R.id.llBack).setOnClickListener(this::onClick);
        initImmersionBar();
        // The color string of the current skin entity is parsed, so the header follows the active
        // skin.
        rootLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        titleView.setText(Cxt.getStr(zenmeto.cn.xiaohui.R.string.report_declaration_title));
    }
}
