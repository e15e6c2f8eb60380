/*
 * Lists the accounts the server returns for a poid. onCreate reads the "poid" extra, attaches a
 * PoweroneLoginAdapter to a RecyclerView and sends one GET with the current user token and the
 * poid. A successful response is parsed into SiteAccount objects for the adapter, or switches to
 * the empty view; a failed one goes to handleBizError. A result that arrives with request code
 * POWERONE_LOGIN and RESULT_OK closes this screen.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoweroneLoginActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    public static final int POWERONE_LOGIN = 12112;
    private static final String POID_KEY = "poid";
    private static final String TAG = PoweroneLoginActivity.class.getName();

    /**
     * An empty "data" array hides the list and shows the empty view. A non-empty array leaves
     * visibility as laid out and only refreshes the adapter.
     */
    private static void showPoweroneAccounts(View poweroneLoginView, View noPoweroneLoginView, PoweroneLoginAdapter poweroneLoginAdapter, JsonRestResponse listResult) {
        try {
            JSONArray ja = listResult.getJSONArray("data");
            LogUtils.v(TAG, ja.toString());
            if (ja.length() == 0) {
                poweroneLoginView.setVisibility(View.GONE);
                noPoweroneLoginView.setVisibility(View.VISIBLE);
            } else {
                List<SiteAccount> accounts = new ArrayList<>(ja.length());
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jObj = ja.getJSONObject(i);
                    LogUtils.v(TAG, "powerone json: " + jObj);
                    SiteAccount account = new SiteAccount();
                    // Missing fields get defaults: id becomes "0", src_id 1 and share_status 0. A
                    // missing po_user_name or poid throws instead, so the catch logs it and the
                    // adapter keeps its previous list.
                    account.setId(String.valueOf(jObj.optInt("id")));
                    account.setUserName(jObj.getString("po_user_name"));
                    account.setPoid(jObj.getString("poid"));
                    account.setSrcId(jObj.optInt("src_id", 1));
                    account.setShareStatus(jObj.optInt("share_status", 0));
                    accounts.add(account);
                }
                poweroneLoginAdapter.setPowerONEList(accounts);
                poweroneLoginAdapter.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            Log.e(TAG, "json error", ex);
        }
    }

    private void handleListError(JsonRestResponse errorResult) {
        handleBizError(errorResult.code(), errorResult.message());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code for this request is ignored and the screen stays open; other
        // request codes go to the superclass.
        if (requestCode == POWERONE_LOGIN) {
            if (resultCode == RESULT_OK) {
                finish();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // onCreate attaches this listener only to toolbar_back; a click on any other view id does
        // nothing.
        if (view.getId() == R.id.toolbar_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_powerone_login);
        String poid = getIntent().getStringExtra(POID_KEY);
        RecyclerView poweroneLoginList = findViewById(R.id.powerone_login_list);
        poweroneLoginList.setLayoutManager(new LinearLayoutManager(this));
        PoweroneLoginAdapter poweroneLoginAdapter = new PoweroneLoginAdapter();
        poweroneLoginList.setAdapter(poweroneLoginAdapter);
        View poweroneLoginView = findViewById(R.id.powerone_login_list_view);
        View noPoweroneLoginView = findViewById(R.id.no_powerone_login_view);
        findViewById(R.id.toolbar_back).setOnClickListener(this);

        // The list is fetched once per creation. Its result is bound to the views and adapter held
        // in these locals, not stored in fields.
        ChatServerRequest.build().url("/business/user/powerone/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("poid", poid)
                .success((listResult) -> showPoweroneAccounts(poweroneLoginView, noPoweroneLoginView, poweroneLoginAdapter, listResult))
                .fail(this::handleListError)
                .get();
    }

}
