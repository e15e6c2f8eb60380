/*
 * Shows the company notice text, opened by the ARouter path "/me/notice" or through goToPage.
 * initPage sets a full-screen immersive bar, registers the observer and then requests the notice.
 * The request uses the company name from ChatServerService. The observer puts the response text
 * into the content view on success and shows a toast otherwise.
 */
package zenmeto.cn.xiaohui.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityNoticementCompanyBinding;
import zenmeto.cn.xiaohui.mvvm.bean.noticementcompany.NoticeCompanyInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.noticementcompany.NoticeCompanyOutputBean;
import zenmeto.cn.xiaohui.mvvm.viewmodel.UserNoticeViewModel;
import zenmeto.cn.xiaohui.system.ChatServerService;

/**
 * 公告
 */
@Route(path = "/me/notice")
public class NoticementCompanyActivity extends BaseMvvmActivity<ActivityNoticementCompanyBinding, UserNoticeViewModel> {


    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, NoticementCompanyActivity.class));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.noticement_company_title);
    }

    private void initData() {


        // The company name from the ChatServerService singleton is the only input to the notice
        // request.
        String companyName = ChatServerService.getInstance().getCompanyName();
        NoticeCompanyInputBean companyInputBean = new NoticeCompanyInputBean(companyName);
        mViewModule.getNoticementCompany(companyInputBean);
    }

    private void observeNotice() {
        mViewModule.getLiveData().observe(this, new Observer<NoticeCompanyOutputBean>() {
            @Override
            public void onChanged(NoticeCompanyOutputBean noticeCompanyOutputBean) {
                // A success sets the content text, a failed response shows its message, and a null
                // value shows the generic error toast.
                if (noticeCompanyOutputBean != null && noticeCompanyOutputBean.success()) {
                    mViewDataBinding.tvNoticementCompanyContent.setText(noticeCompanyOutputBean.response);
                } else {
                    if (noticeCompanyOutputBean != null) {
                        showToast(noticeCompanyOutputBean.message);
                    } else {
                        showErrorToast();
                    }
                }
            }
        });
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        initImmersionBar();
        // Registered before initData sends the request, so the first response is handled.
        observeNotice();
        initData();
    }

    private void initImmersionBar() {
        //判断是否有虚拟按键
        if (ImmersionBar.hasNavigationBar(this)) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        }
        ImmersionBar.with(this)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();
        // Turned off so the parent layout is not padded for the system bars and can draw under
        // them in full screen.
        mViewDataBinding.clNoticementCompanyParent.setFitsSystemWindows(false);

    }


    @Override
    protected UserNoticeViewModel createViewModel() {
        return new UserNoticeViewModel();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_noticement_company;
    }
}
