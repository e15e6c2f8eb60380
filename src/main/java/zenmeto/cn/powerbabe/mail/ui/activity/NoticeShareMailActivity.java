/*
 * Lets the user choose one of their configured mail accounts when sharing content, and is
 * reachable through the route "/mail/notice/share". The adapter is created in obtainPresenter and
 * handed to the presenter. handleMessage reacts to getMailConfByUserId replies by preselecting an
 * account and switching the toolbar between an add-mail icon and a confirm text. Confirming calls
 * submit. With the "needBack" extra set, submit returns the chosen Mail as a result. Otherwise it
 * opens WriteMailActivity prefilled from the "content" extra and closes this screen when that one
 * returns RESULT_OK.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.NoticeShareMailAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;

@Route(path = "/mail/notice/share")
public class NoticeShareMailActivity extends BaseMyActivity<MailPresenter> implements OnRefreshListener {
    ImageView settingImage;
    TextView sureText;
    RecyclerView meetingRv;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    NoticeShareMailAdapter adapter;
    RelativeLayout backRel;
    /**
     * Set when AddMailActivity is opened from the popup; onResume reloads the account list once,
     * then clears the flag.
     */
    private boolean isSetMail;
    /**
     * Read from the "needBack" extra; it decides whether submit returns a result or opens the
     * compose screen.
     */
    private boolean isBack;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_mail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        settingImage = findViewById(R.id.toolbar_settingimg);
        sureText = findViewById(R.id.toolbar_sure);
        meetingRv = findViewById(R.id.demo_list_rv_name);
        loadingLayout = findViewById(R.id.detailed_ll_name);
        refreshLayout = findViewById(R.id.detailed_sr_demociname);
        backRel = findViewById(R.id.toolbar_back);
        View btnOK = findViewById(R.id.btn_ok);
        btnOK.setBackgroundColor(MailApp.getAppThemeColor());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        ArtUtils.configRecyclerView(meetingRv, new LinearLayoutManager(getApplicationContext()));
        // The adapter was already built in obtainPresenter and shared with the presenter; this
        // activity only reads its items and marks them selected.
        meetingRv.setAdapter(adapter);
        showLoading();
        // The loading view stays up until handleMessage calls hideLoading, or shows the empty view
        // for what 2.
        mPresenter.getMailConfByUserId(Message.obtain(this, new Object[]{Boolean.TRUE}), userInfo.getImUserName());

        isBack = getIntent().getBooleanExtra("needBack", false);

        backRel.setOnClickListener(v -> onViewClicked(v));
        settingImage.setOnClickListener(v -> onViewClicked(v));
        sureText.setOnClickListener(v -> onViewClicked(v));
        btnOK.setOnClickListener(v -> onViewClicked(v));
    }

    private void submit() {
        // The loop keeps the last selected index. For example, with items 1 and 3 marked, index
        // ends at 3. If nothing is marked, index stays at -1 and the user is prompted to pick a
        // mailbox.
        int index = -1;
        for (int i = 0; i < adapter.getInfos().size(); i++) {
            if (adapter.getInfos().get(i).select) {
                index = i;
            }
        }
        if (index == -1) {
            showMessage("请选择邮箱");
        } else {
            Mail data = adapter.getInfos().get(index);
            if (isBack) {
                Intent intent = new Intent();
                intent.putExtra("email", data);
                setResult(RESULT_OK, intent);
                onBackPressed();
            } else {
                Intent intent = new Intent(this, WriteMailActivity.class);
                MailBox confBox = new MailBox();
                confBox.confId = data.id;
                confBox.sendFrom = data.mailAccount;
                // Html.fromHtml removes the markup from the shared content, so the compose screen
                // receives plain text.
                confBox.contentText=Html.fromHtml(getIntent().getStringExtra("content")).toString();
                intent.putExtra("data", confBox);
                // Request code 111 is the one onActivityResult checks to close this screen after
                // the mail is sent.
                startActivityForResult(intent, 111);
            }
        }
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
        ArtUtils.makeText(getApplicationContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Cases 9 and 1 end the refresh, and 9 also shows its text. Case 0 requests the list
        // again, and 11 only shows text. Case 2 shows the empty view and returns early. Every
        // other path, including unlisted what values, continues to the selection pass below.
        switch (message.what) {
            case 9:
                refreshLayout.finishRefresh();
                ArtUtils.makeText(getApplicationContext(), (message.str));
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 0:
                mPresenter.getMailConfByUserId(Message.obtain(this, new Object[]{Boolean.TRUE}), userInfo.getImUserName());
                break;
            case 11:
                ArtUtils.makeText(getApplicationContext(), message.str);
                break;
            case 2:
                refreshLayout.finishRefresh();
                loadingLayout.showEmpty();
                return;
        }
        // With no accounts there is nothing to confirm, so the add-mail icon replaces the confirm
        // text.
        if (adapter.getInfos().size() == 0) {
            settingImage.setVisibility(View.VISIBLE);
            sureText.setVisibility(View.GONE);
        } else {
            // isDefault stays true only when no account has defaultMailAccount set; in that case
            // the first item is selected. Existing select flags are not cleared here. If two
            // accounts are flagged default, both end up marked, and submit picks the later one.
            boolean isDefault = true;
            for (int i = 0; i < adapter.getInfos().size(); i++) {
                Mail data = adapter.getInfos().get(i);
                if (data.defaultMailAccount) {
                    isDefault = false;
                    data.select = true;
                }
            }
            if (isDefault) {
                adapter.getInfos().get(0).select = true;
            }
            settingImage.setVisibility(View.GONE);
            sureText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // The adapter starts with an empty list. The same instance is passed to the presenter
        // along with an RxPermissions bound to this activity.
        adapter = new NoticeShareMailAdapter(new ArrayList<>());
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()), adapter, new RxPermissions(this));
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_back) {
            finish();
        } else if (viewId == R.id.toolbar_settingimg) {
            // The popup has a single entry, so only position 0 is handled by onAddMailItemClicked.
            new XPopup.Builder(this).hasShadowBg(Boolean.FALSE).atView(settingImage)
                    .asAttachList(
                            new String[]{"  添加邮箱   "},
                            new int[]{R.drawable.ic_top_add_mail}, (position, title) -> {
                                onAddMailItemClicked(position, title);
                            })
                    .show();
        } else if (viewId == R.id.toolbar_sure) {
            submit();
        } else if (viewId == R.id.btn_ok) {
            submit();
        }
    }

    private void onAddMailItemClicked(int position, String title) {
        if (position == 0) {
            // Set before starting AddMailActivity so that onResume fetches the list again when the
            // user comes back.
            isSetMail = true;
            ArtUtils.startActivity(AddMailActivity.class);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the compose screen, request 111, closes this screen; other
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter holders are released before super.onDestroy tears the activity down.
        BaseDefaultAdapter.releaseAllHolder(meetingRv);
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the list; load-more was disabled in initData, so this is the
        // only gesture the refresh layout handles.
        mPresenter.getMailConfByUserId(Message.obtain(this, new Object[]{Boolean.TRUE}), userInfo.getImUserName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes do not fetch the list again.
        if (isSetMail) {
            isSetMail = false;
            mPresenter.getMailConfByUserId(Message.obtain(this, new Object[]{Boolean.TRUE}), userInfo.getImUserName());
        }
    }
}
