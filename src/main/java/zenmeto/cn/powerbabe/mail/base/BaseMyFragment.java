/*
 * Base for MVP fragments that load data lazily and need a logged-in user. initView inflates
 * getLayoutId and marks the view as created. initData and setUserVisibleHint both go through
 * dispatchVisibility, which calls loadData while the fragment is visible with a view, and
 * onUserInvisible when it is hidden after a load. onDestroyView clears both flags so a rebuilt
 * view loads again. onActivityCreated repeats the activities' login check, and showLoading builds
 * a non-cancellable popup whose text subclasses can change.
 */
package zenmeto.cn.powerbabe.mail.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lanvalor.xhcommonlib.utils.Cxt;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.model.entity.UserInfo;

public abstract class BaseMyFragment<P extends IPresenter> extends BaseFragment<P> implements IView  {

    /**
     * True between initView and onDestroyView. dispatchVisibility ignores calls outside that
     * window, such as a visibility hint that arrives before the view exists.
     */
    protected boolean viewCreated = false;
    /**
     * Set once loadData has run, so onUserInvisible fires only for a fragment that has loaded
     * since its view was created.
     */
    protected boolean dataFetched = false;

    protected final String LAZY_TAG = "LazyLoadFragment";

    protected UserInfo userInfo;

    private LoadingPopupView loadingPopup;

    /**
     * Set by initView. findView and getRootView must only be used after that, since before it
     * findView would dereference null.
     */
    private View rootView;

    private void dispatchVisibility(){
        if(!viewCreated)
            return;
        // Unlike BasePageFragment, loadData runs on every visible dispatch, not only the first.
        // For example, a page that becomes visible, is hidden, then becomes visible again calls
        // loadData twice.
        if (getUserVisibleHint()) {
            loadData();
            dataFetched = true;
        }else if(dataFetched){
            onUserInvisible();
        }
    }

    protected <T extends View> T findView(int id){
        return getRootView().findViewById(id);
    }

    protected View getRootView() {
        return rootView;
    }

    @Override
    public void hideLoading() {
        if(loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        dispatchVisibility();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(),container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Same login check as the activities. On failure the activity is finished and
        // userInfo stays null.
        UserInfo user = MailApp.getUserInfo();
        if(user == null
                || TextUtils.isEmpty(user.getImUserName())
                || TextUtils.isEmpty(user.getChatServerId())){
            ArtUtils.makeText(Cxt.getApplication(),"您还未登录");
            if(getActivity() != null){
                getActivity().finish();
            }
            // super.onActivityCreated is still called on the failure path because the fragment
            // framework requires calling through to super.
            super.onActivityCreated(savedInstanceState);
            return;
        }
        userInfo = user;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so a recreated view loads again on its next visible dispatch, and
        // no onUserInvisible is sent for the old view.
        viewCreated = false;
        dataFetched = false;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        dispatchVisibility();
    }

    @Override
    public void showLoading() {
        if (loadingPopup == null) {
            // Built from getContext(), so the first call must happen while the fragment is
            // attached.
            loadingPopup = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .asLoading(getLoadingText());
        }
        loadingPopup.show();
    }

    protected abstract void loadData();

    protected void onUserInvisible() {

    }

    protected abstract int getLayoutId();

    protected String getLoadingText() {
        // Default popup text; subclasses override this to show different wording.
        return "修改中...";
    }


}
