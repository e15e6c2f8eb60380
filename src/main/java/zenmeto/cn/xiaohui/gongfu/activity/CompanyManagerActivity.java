/*
 * Shows the enterprise entry page with two cards. The create card opens a dialog offering personal
 * or company certification, and each choice opens a URL from GongFuApiService in the "/h5/webview"
 * route. The join card starts CompanyManagerJoinActivity. Entering the page, and each tap, is
 * first reported through CompanyManagerReporter and then acted on.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService;
import zenmeto.cn.xiaohui.gongfu.dialog.CreateTeamDialog;
import zenmeto.cn.xiaohui.report.biz.CompanyManagerReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class CompanyManagerActivity extends BaseNeedLoginBizActivity {
    TextView tvTitle;
    CardView createCompanyCv;
    CardView joinCompanyCv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_manager);
        tvTitle = findViewById(R.id.tvTitle);
        createCompanyCv = findViewById(R.id.create_team_cv);
        joinCompanyCv = findViewById(R.id.join_company_cv);
        tvTitle.setText("企业");
        // Method references bind each card to its handler below; the handlers take the clicked
        // View only to fit the listener signature.
        createCompanyCv.setOnClickListener(this::createTeamCv);
        joinCompanyCv.setOnClickListener(this::joinCompanyCv);
        findViewById(R.id.llBack).setOnClickListener(this::back);
        CompanyManagerReporter.enterprisePage(this);
    }

    /**
     * Both listeners are set before show, so either choice reports its own certification event and
     * then opens its matching URL; the dialog is shown under the tag "createTeam".
     */
    void createTeamCv(View view) {
        CompanyManagerReporter.createEnterprise();
        new CreateTeamDialog()
                .setPersonalListener(v -> {
                    CompanyManagerReporter.personalCertification();
                    openWeb(GongFuApiService.getInstance().getUrlForPersonal());
                })
                .setCompanyListener(v -> {
                    CompanyManagerReporter.enterpriseCertification();
                    openWeb(GongFuApiService.getInstance().getUrlForCompany());
                })
                .show(getSupportFragmentManager(), "createTeam");
    }

    void joinCompanyCv(View view) {
        CompanyManagerReporter.joinEnterprise();
        startActivity(new Intent(this, CompanyManagerJoinActivity.class));
    }

    /**
     * The back arrow reports the return event and then closes only this page.
     */
    void back(View view) {
        CompanyManagerReporter.returnButtonXhEnterpise();
        finish();
    }

    /**
     * The URL is passed as the "url" string extra, and this activity is the navigation context.
     */
    private void openWeb(String url) {
        ARouter.getInstance().build("/h5/webview").withString("url", url).navigation(this);
    }
}
