/*
 * Base activity that supplies a shared rounded title bar, with back icon, back text, title, finish
 * text and more icon, and lets subclasses add their own content below it. onCreate inflates the
 * bar, binds its views, calls the subclass's init and only then attaches the click handlers. Both
 * back controls finish the activity. The more and finish controls forward to hooks that do nothing
 * unless overridden.
 */
package zenmeto.cn.xiaohui.system;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

//标题栏
public abstract class BaseDesktopTitleActivity extends BaseActivity {
    private TextView titleView;
    private ImageView backIcon;
    private TextView backText;
    private TextView finishView;
    private ImageView moreIcon;
    private LinearLayout titleContainer;


    private void onBackClick(View view) {
        finish();
    }

    private void onBackTextClick(View view) {
        finish();
    }

    private void onMoreClick(View view) {
        onMoreAction();
    }

    private void onFinishClick(View view) {
        onFinishAction();
    }

    /**
     * These hooks are package-private, so only subclasses in this package can override them. All
     * other subclasses get the empty default.
     */
    void onMoreAction() {
    }

    void onFinishAction() {

    }

    private void initEvent() {
        backIcon.setOnClickListener(this::onBackClick);
        backText.setOnClickListener(this::onBackTextClick);
        moreIcon.setOnClickListener(this::onMoreClick);
        finishView.setOnClickListener(this::onFinishClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_desktop_title_bar_round);
        backText = findViewById(R.id.tv_toolbar_back);
        titleView = findViewById(R.id.toolbar_title);
        finishView = findViewById(R.id.toolbar_finish);
        backIcon = findViewById(R.id.toolbar_back);
        moreIcon = findViewById(R.id.toolbar_more);
        CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        titleView.setText("title");
        // init runs after the views are bound, so it may call setTitleAndContentLayoutId. Click
        // handlers are attached afterwards, so a listener set inside init on these four views is
        // replaced.
        init();
        initEvent();
    }

    protected abstract void init();

    /**
     * This sets the finish label and then delegates. Like the other overloads, it needs the views
     * bound in onCreate, so it must not be called before super.onCreate has run.
     */
    public void setTitleAndContentLayoutId(String title, int layoutId, String finishText) {
        finishView.setText(finishText);
        setTitleAndContentLayoutId(title, layoutId);
    }

    public void setTitleAndContentLayoutId(String title, int layoutId, @DrawableRes int resId) {
        backIcon.setImageResource(resId);
        setTitleAndContentLayoutId(title, layoutId);
    }

    public void setTitleAndContentLayoutId(String title, int layoutId) {
        titleView.setText(title);
        // The content is inflated into the grandparent of the title view, the container holding
        // the bar. Because a root is given, inflate attaches the content as that container's last
        // child. Calling this twice appends two copies.
        getLayoutInflater().inflate(layoutId, (ViewGroup) titleView.getParent().getParent());
    }
}
