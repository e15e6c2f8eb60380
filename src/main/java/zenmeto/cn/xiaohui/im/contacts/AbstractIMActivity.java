package zenmeto.cn.xiaohui.im.contacts;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * 聊天类页面的基类：按 getLayoutId() 设置布局后调用 initData()，页面销毁时取消所有订阅
 */
public abstract class AbstractIMActivity extends BaseNeedLoginBizActivity {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract int getLayoutId();

    /** 布局设置后初始化页面数据和视图 */
    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
