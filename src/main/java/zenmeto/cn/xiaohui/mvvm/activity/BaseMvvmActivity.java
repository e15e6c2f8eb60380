/*
 * Template base for data-binding screens. onCreate checks the layout id, binds the layout and asks
 * the subclass for its view model. It then sets up the loading dialog, the themed title bar and
 * the swipe-back helper before handing off to initPage. The ScrollToFinishUtil created here also
 * receives the post-create, resume and destroy callbacks. The activity is tracked in the mvvm
 * AppManager from create to destroy. Subclasses supply the layout, title, view model and page
 * setup, and may override onRightDrawableClick and onSwipeBack.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.Utils.AppManager;
import zenmeto.cn.xiaohui.mvvm.Utils.ScrollToFinishUtil;
import zenmeto.cn.xiaohui.mvvm.viewmodel.BaseViewModel;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;

/**
 * 封装基类,适合mvvm架构
 *
 * @param <T> 当前布局的 bindingView 类型
 * @param <E> 当前布局的viewModel的泛型
 */
public abstract class BaseMvvmActivity<T extends ViewDataBinding, E extends BaseViewModel> extends AppCompatActivity
        implements SwipeBackListener {

    /**
     * Both fields are set in onCreate before initPage runs, so subclasses can use them from
     * initPage onward.
     */
    public T mViewDataBinding;
    public E mViewModule;//viewModel


    //    加载数据进度对话框
    public LoadingDialog loadingDialog;

    protected ScrollToFinishUtil scrollToFinishUtil;//滑动工具类
    /**
     * Handed to ScrollToFinishUtil when it is built in onCreate; -1 lets that helper choose from
     * the current configuration. Subclasses can change it before onCreate.
     */
    protected int orientation = -1;


    @Override
    public void finish() {
        // Every close uses the same fade animations, including the back text, which goes through
        // finish.
        super.finish();
        //统一设置关闭动画
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onSwipeBack() {
        //空实现
    }

    /**
     * 滑动配置
     */
    private void initScrollToFinish() {
        //滑动工具类
        scrollToFinishUtil = new ScrollToFinishUtil(this, orientation);
        scrollToFinishUtil.onActivityCreate();
    }

    /**
     * 布局layout id
     *
     * @return layout id
     */
    public abstract int getContentViewLayoutID();

    /**
     * 初始化页面方法,方便子类重写
     *
     * @param savedInstanceState 用来接收activity创建界面的参数
     */
    protected abstract void initPage(Bundle savedInstanceState);

    /**
     * 返回当前页面的标题名称
     */
    protected abstract String getPageTitle();

    /**
     * 什么类的viewModel
     *
     * @return 具体哪个类的视图模型
     */
    protected abstract E createViewModel();

    /**
     * 点击返回事件,结束了当前activity
     */
    private void handleBackClick(View view) {
        finish();
    }

    /**
     * 点击右边的drawable区域
     */
    private void handleRightClick(View view) {
        onRightDrawableClick();
    }

    protected void onRightDrawableClick() {
        //默认空实现
    }

    protected void dismissLoading() {
        // Relies on the dialog that initLoadingDialog creates during onCreate.
        loadingDialog.close();
    }

    /**
     * 初始化加载数据进度对话框
     */
    protected void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    /**
     * 统一配置titleBar
     */
    protected void initTitleBar() {
        // The status bar always takes the theme color. The rest applies only when the layout
        // contains the shared root cl_note_activity_mvvm, and the title and back click are set
        // only when both text views exist.
        int themeColorInt = SkinService.getSkinEntity().getThemeColorInt();//主题色
        //	间接改变状态栏颜色
        Window window = getWindow();
        window.setStatusBarColor(themeColorInt);
        ConstraintLayout parentLayout = findViewById(R.id.cl_note_activity_mvvm);
        if (parentLayout == null) {//如果没有该根布局,则不做处理
            return;
        }
        parentLayout.setBackground(new ColorDrawable(themeColorInt));

        View device_list_parent = findViewById(R.id.cl_devices_list_note);
        if(device_list_parent != null){
            device_list_parent.setBackground(new ColorDrawable(themeColorInt));
        }

        TextView backView = findViewById(R.id.tv_title_back);
        TextView titleContent = findViewById(R.id.tv_title_content);
        if (backView == null || titleContent == null) {
            return;
        }
        titleContent.setText(getPageTitle());//设置页面标题
        backView.setOnClickListener((view) -> handleBackClick(view));
    }

    /**
     * 显示顶部提示栏
     *
     * @param showText 提示文本内容
     * @param textSize 文字大小,单位dp
     */
    protected void showNote(String showText, float textSize) {
        BitmapFactory.decodeFile("ss");
        TextView tvNote = findViewById(R.id.tv_mvvm_note);
        if (tvNote != null) {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(showText);
            // The size is given in dp, so the same value looks alike on screens of different
            // density.
            tvNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

    }

    /**
     * 显示右边的drawable
     */
    protected void showRightDrawable(int rightDrawable) {
        ConstraintLayout parent = findViewById(R.id.cl_note_activity_mvvm);
        if (parent == null) {
            return;
        }
        TextView drawableRight = findViewById(R.id.tv_drawable_right);
        if (drawableRight == null) {
            return;
        }
        drawableRight.setVisibility(View.VISIBLE);
        // Only the right slot gets a drawable, given as a resource id; 0 in the other slots means
        // no drawable.
        int left = 0, top = 0, right = rightDrawable, bottom = 0;
        drawableRight.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        drawableRight.setOnClickListener((view) -> handleRightClick(view));
    }

    protected void showLoading(String showMessage) {
        // The message is updated even while the dialog is already showing, so repeated calls only
        // change the text.
        loadingDialog.setMessage(showMessage);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    //    此处添加一个初始化的钩子方法,使用模版方法设计
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Checked before binding, because a layout id of 0 cannot be inflated.
        if (getContentViewLayoutID() == 0) {
//            如果没有返回一个布局ID,将会抛出异常
            throw new RuntimeException("you have to return the layout id!");
        }
        // The order matters: the title bar and swipe helper look up views that only exist after
        // the content is bound, and initPage runs last so the binding, view model and dialog are
        // ready.
        mViewDataBinding = DataBindingUtil.setContentView(this, getContentViewLayoutID());//初始化view
        mViewModule = createViewModel();//获取ViewModel实例
        initLoadingDialog();//初始化页面等待对话框
        initTitleBar();
        initScrollToFinish();
        initPage(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//        释放viewModel
        if (mViewModule != null) {
            mViewModule.onDestroy();
        }
        // After the view model is released, the helper restores portrait if needed and unregisters
        // the activity from the system AppManager.
        scrollToFinishUtil.onActivityDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {//将滑动返回布局附加到当前activity
        super.onPostCreate(savedInstanceState);
        // Attaches the swipe-back layout now that the content view is in place.
        scrollToFinishUtil.onActivityPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reapplies the requested orientation each time the activity resumes.
        scrollToFinishUtil.onActivityResume();
    }

    protected void showErrorToast() {
        showToast(getString(R.string.sys_request_error));
    }

    protected void showToast(String msg) {
        ToastUtils.showShort(msg);
    }


}
