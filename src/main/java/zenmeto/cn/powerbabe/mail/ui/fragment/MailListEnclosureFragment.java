/*
 * Shows a pull-to-refresh mail list for one confId and mailType. obtainPresenter builds the
 * MailBoxAdapter for MailPresenter. loadData then reads the arguments, wires the views in init and
 * requests the first load, and the presenter reports back through handleMessage. Search events on
 * the event bus update searchType and keyword and may trigger a reload.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyFragment;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailBoxAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;
import zenmeto.cn.powerbabe.mail.utils.MailTypeSearch;

import org.simple.eventbus.Subscriber;

public class MailListEnclosureFragment extends BaseMyFragment<MailPresenter> implements OnRefreshListener, OnLoadMoreListener {
  /**
   * Both defaults are replaced in loadData when the matching argument keys are present.
   */
  String confId="";
  String mailType="4";
  RecyclerView mailRecyclerView;
  LoadingLayout loadingLayout;
  SmartRefreshLayout refreshLayout;
  MailBoxAdapter mailBoxAdapter;
  int searchType = 1;
  String keyword = "";

  /**
   * isStart travels inside the Message: refresh passes true and load-more passes false. The last
   * two strings are fixed values passed unchanged.
   */
  private void loadMail(boolean isStart){
    mPresenter.pullMailByConfId(Message.obtain(this,new Object[]{isStart}),
        confId,""+searchType,mailType,keyword,"1",
        "4");
  }

  /**
   * The argument named type is saved as confId and confid is saved as mailType; loadData reads
   * them back under those keys.
   */
  public static MailListEnclosureFragment newInstance(String type, String confid) {
    MailListEnclosureFragment fragment=new MailListEnclosureFragment();
    Bundle args=new Bundle();
    args.putString("confId",type);
    args.putString("mailType",confid);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * init finds views through getView(), so this must run after the view exists. It also has to
   * precede loadMail, because the loading and message callbacks use the views that init assigns.
   */
  @Override
  protected void loadData() {
    if (getArguments()!=null) {
      confId=getArguments().getString("confId",confId);
      mailType=getArguments().getString("mailType",mailType);
    }
    init();
    loadMail(true);
  }
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mailmsg;
  }
  @Override
  protected void onUserInvisible() {
    super.onUserInvisible();
  }
  @Subscriber
  public void getType(FloatAction floatAction) {
    // Only type 3 actions are cast to MailTypeSearch; the search values are kept for later loads
    // even when no reload happens.
    if ( floatAction.getType()==3) {
      MailTypeSearch mailTypeSearch= (MailTypeSearch) floatAction.getObject();
      searchType=mailTypeSearch.type;
      keyword=mailTypeSearch.sea;
      // Reloads at once only when the event's own mailType is 3 and its ifS flag is false.
      if (mailTypeSearch.mailType==3&&!mailTypeSearch.ifS) {
        loadMail(true);
      }
    }
  }
  @Override
  public void setData(@Nullable Object data) {

  }

  @Override
  public void showLoading() {
      loadingLayout.showLoading();
  }

  @Override
  public void hideLoading() {
      loadingLayout.showContent();
  }

  @Override
  public void showMessage(@NonNull String message) {

  }

  public void init(){
    mailRecyclerView = (RecyclerView) getView().findViewById(R.id.email_list_rv_name);
    loadingLayout = (LoadingLayout) getView().findViewById(R.id.email_ll_name);
    refreshLayout=getView().findViewById(R.id.detailed_sr_demociname);
    // Load-more is disabled here, so onLoadMore is registered but stays idle unless something
    // enables it.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    ArtUtils.configRecyclerView(mailRecyclerView, new LinearLayoutManager(getContext()));
    mailRecyclerView.setAdapter(mailBoxAdapter);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    loadMail(false);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    loadMail(true);
  }

  /**
   * what 1 ends the refresh; what 2 also switches the loading layout to its empty state; what 0
   * only shows a toast.
   */
  @Override
  public void handleMessage(@NonNull Message message) {
    switch (message.what) {
      case 0:
        ArtUtils.makeText(Cxt.getApplication(), "加载完成");
        break;
      case 1:
        refreshLayout.finishRefresh();
        break;
      case 2:
        refreshLayout.finishRefresh();
        loadingLayout.showEmpty();
        break;
    }
  }

  @Nullable
  @Override
  public MailPresenter obtainPresenter() {
    // The adapter is created here so the presenter fills the same instance that init attaches to
    // the RecyclerView.
    mailBoxAdapter = new MailBoxAdapter(new ArrayList<>());
    return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getContext()),mailBoxAdapter);
  }

}
