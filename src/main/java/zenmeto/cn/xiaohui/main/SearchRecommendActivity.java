/*
 * Runs the deprecated company domain search screen. It binds its views, reads the DomainAction
 * from the starting intent, and passes the views and the action to a SearchDomainsCommonHelp. It
 * creates a NeedLoginBizEntity only when the action is a DomainAssociateImpl. The later lifecycle
 * hooks call that entity, or AppStatusUtil, only in that case. A successful login result on
 * request 13 closes the screen and passes the result back to the caller.
 */
package zenmeto.cn.xiaohui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.NeedLoginBizEntity;
import zenmeto.cn.xiaohui.utils.ButterKnifeUtil;

/**
 * <p>
 * 选择公司域名页面
 *
 * @deprecated
 */
@Deprecated
public class SearchRecommendActivity extends FragmentActivity {
    @BindView(R.id.tv_searchResultTip)
    TextView tvSearchResultTip;
    @BindView(R.id.tv_toNext)
    TextView tvToNext;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_searchOrRecommendDomain)
    TextView tvSearchOrRecommendDomain;
    /**
     * Stays null unless the action is a DomainAssociateImpl, and every lifecycle hook below checks
     * it before use.
     */
    @Nullable
    private NeedLoginBizEntity bizEntity;

    private DomainAction domainAction;
    private SearchDomainsCommonHelp domainSearchHelp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_recommend);
        // Must follow setContentView, because binding looks up the annotated ids in the content
        // that was just set.
        ButterKnife.bind(this);
        tvToNext.setText("查找所有域名");
        // A missing extra yields null here, which fails the instanceof test and leaves bizEntity
        // null.
        domainAction = (DomainAction) getIntent().getSerializableExtra(BaseDomainActivity.DOMAIN_ACTION);
        if (domainAction instanceof DomainAssociateImpl) {
            bizEntity = new NeedLoginBizEntity(this, -1);
            bizEntity.reloadPrimaryColor();
            bizEntity.onActivityCreate();
        }
        // The back arrow id is taken from another module's R class. findViewById returns null if
        // this layout lacks that id.
        domainSearchHelp = new SearchDomainsCommonHelp(this, (ImageView) findViewById(zenmeto.cn.xiaohui.cof.R.id.ivBack), etKeyword, ivClear, recyclerView, tvSearchResultTip, tvToNext, tvSearchOrRecommendDomain, domainAction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 13:
                // Both RESULT_OK and data carrying LOGIN_RESULT true are needed to finish; any
                // other outcome leaves the screen open. Request 13 never reaches super.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getBooleanExtra("LOGIN_RESULT", false)) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bizEntity != null) {
            bizEntity.onActivityDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bizEntity != null) {
            AppStatusUtil.checkGoFront(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (bizEntity != null) {
            bizEntity.onActivityPostCreate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bizEntity != null) {
            AppStatusUtil.checkGoBack(this);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Runs on every key, touch or trackball event delivered to this activity.
        ButterKnifeUtil.resetViewClickable();
    }
}
