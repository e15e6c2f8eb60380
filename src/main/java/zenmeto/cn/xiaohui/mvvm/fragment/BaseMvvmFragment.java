/*
 * Base fragment that inflates a subclass layout with data binding and creates the subclass view
 * model. Once the view exists, it runs initView and then initData. It keeps the attached Context
 * in a field and offers toast helpers for messages and request errors.
 */
package zenmeto.cn.xiaohui.mvvm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmFragment<T extends ViewDataBinding, E extends BaseViewModel> extends Fragment {
    public T binding;
    public E viewModel;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getContentViewLayoutId(),
                container,
                false);
        // If binding comes back null, the layout is inflated again without data binding, and
        // binding stays null.
        View rootView = binding != null ? binding.getRoot() : inflater.inflate(getContentViewLayoutId(), container, false);
        // 获取viewModel
        viewModel = createViewModel();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs before initData, so views and adapters exist before any request is sent.
        initView();
        initData();
    }

    /**创建viewModel*/
    protected abstract E createViewModel();

    /**获取布局id*/
    public abstract int getContentViewLayoutId();

    /**初始化数据*/
    protected abstract void initData();

    /**初始化视图*/
    public abstract void initView();

    /**展示请求错误*/
    protected void showRequestError() {
        showToast(getString(R.string.sys_request_error));
    }

    /**展示toast*/
    protected void showToast(String content){
        ToastUtils.showShort(content);
    }

}
