/*
 * Screen, reached by route /me/report, where the user picks a report category. On create it reads
 * the report target from the intent extras, shows any cached category list at once and requests a
 * fresh one, saving the raw response back to a key-value cache. Picking an item opens
 * /me/report_input with the target details and the chosen type and title. When that screen returns
 * RESULT_OK, this one finishes too. A title-bar action opens the report declaration screen.
 */
package zenmeto.cn.xiaohui.user.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ReportComplainBean;
import zenmeto.cn.xiaohui.user.report.callback.ReportAdapterItemClickListener;

@Route(path = "/me/report")
public class ReportCategorySelectActivity extends BaseActivity implements ReportAdapterItemClickListener {
    /**
     * Used both as the name of the key-value store and as the key inside it.
     */
    private static final String SELECT_DATA_KEY = "report_select_data";
    /**
     * Sent with the navigation in onReportItemClick and matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 200;
    FrameLayout rootLayout;
    TextView titleView;
    TextView subActionView;
    TextView hintView;
    RecyclerView selectionList;
    private boolean fromGroup = false;
    private long roomId;
    private String imUserName;
    private String targetName;
    private ReportCategorySelectAdapter adapter;
    /**
     * The same list object is handed to the adapter; updates clear and refill it instead of
     * replacing it.
     */
    private ArrayList<AbstractReportCategoryBean> categories = new ArrayList<>();
    private KeyValueDao keyValueDao;
    private String cachedData;

    private void openDeclaration(){
        Intent intent = new Intent(this, ReportDeclarationActivity.class);
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.fromGroup = intent.getBooleanExtra("is_from_group", false);
        // Stays -1 when the caller gives no room id, and is passed on as is.
        this.roomId = intent.getLongExtra("report_room_id", -1);
        this.imUserName = intent.getStringExtra("report_im_user_name");
        this.targetName = intent.getStringExtra("report_target_name");
    }

    /**
     * Receives the raw list from the factory, expected to hold ReportComplainBean objects. A null
     * list leaves the shown rows unchanged, but the loading indicator is still dismissed.
     */
    private void onComplainListLoaded(List list) {
        if (list != null) {
            List<AbstractReportCategoryBean> newCategories = ReportCategoryFactory.initCategory(list);
            // Caches the server's complaint list, not the built rows, so the next launch can
            // rebuild the rows with initCategory.
            keyValueDao.save(SELECT_DATA_KEY, GsonUtil.gsonString(list));
            categories.clear();
            categories.addAll(newCategories);
            adapter.updateCategory(categories);
        }

        dismissLoading();
    }

    /**
     * Failure is only logged; any rows already loaded from the cache stay on screen.
     */
    private void onComplainListFailed(int code, String msg) {
        dismissLoading();
        LogUtils.v("report get report list", "code =" +  code+ " msg="+msg);
    }

    /**
     * Reads the cache itself and returns early when it is empty, so the first launch shows nothing
     * until the network answers.
     */
    private void loadCachedCategories(){
        cachedData = keyValueDao.get(SELECT_DATA_KEY);
        if (TextUtils.isEmpty(cachedData)){
            return;
        }
        List<ReportComplainBean> list = GsonUtil.gsonToBean(cachedData, new TypeToken<List<ReportComplainBean>>(){}.getType());
        List<AbstractReportCategoryBean> newCategories = ReportCategoryFactory.initCategory(list);
        if (newCategories == null){
            return;
        }
        categories.clear();
        categories.addAll(newCategories);
        adapter.updateCategory(categories);
    }

    /**
     * The adapter and the DAO must exist before the cache is read. The loading indicator appears
     * only when there is no cached data, so returning users see rows at once while the refresh
     * runs.
     */
    private void initData() {
        adapter = new ReportCategorySelectAdapter();
        selectionList.setAdapter(adapter);
        keyValueDao = KeyValueDao.getDao(SELECT_DATA_KEY);
        cachedData = keyValueDao.get(SELECT_DATA_KEY);
        if (TextUtils.isEmpty(cachedData)){
            showLoading();
        }
        loadCachedCategories();
        // A non-null network result replaces the cached rows and overwrites the cache.
        ReportCategoryFactory.getInstance().getComplainList(list -> onComplainListLoaded(list), this::onComplainListFailed);
        adapter.setReportAdapterItemClickLintener(this);
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root);
        titleView = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        hintView = findViewById(R.id.tvReportHint);
        selectionList = findViewById(R.id.rvReportSelection);

        findViewById(zenmeto.cn.xiaohui.user.R.id.llBack).setOnClickListener(this::onClick);
        subActionView.setOnClickListener(this::onClick);

        // The root background takes the current skin's title bar color.
        rootLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        titleView.setText(Cxt.getStr(R.string.report_title));
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setText(Cxt.getStr(R.string.report_declaration_title));
        selectionList.setLayoutManager(new LinearLayoutManager(this));
        selectionList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The report was completed on the input screen, so this screen closes too instead of
        // leaving the user on the category list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    /**
     * Resource ids are not final constants in library modules, which lint flags for switch
     * statements; the warning is suppressed here.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view){
        switch (view.getId()){
            case zenmeto.cn.xiaohui.user.R.id.llBack:
                finish();
                break;
            case R.id.tvSubAction:
                openDeclaration();
                break;
            default:
                break;
        }
    }

    /**
     * The layout must be set before initView looks up views, and the extras must be read before
     * the user can trigger navigation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_category);
        initImmersionBar();
        readIntentExtras();
        initView();
        initData();
    }

    @Override
    public void onReportItemClick(int itemType, String title) {
        // When no target name was given, the current user's IM name is used; a null IM user name
        // becomes an empty string.
        if (TextUtils.isEmpty(targetName)){
            targetName = UserService.getInstance().getCurrentIMName();
        }
        if (imUserName == null){
            imUserName = "";
        }
        // Uses a request code so that onActivityResult hears when the input screen finishes with
        // RESULT_OK.
        ARouter.getInstance().build("/me/report_input")
                .withBoolean("is_from_group", fromGroup)
                .withInt("report_type", itemType)
                .withString("report_title", title)
                .withString("report_im_user_name", imUserName)
                .withString("report_target_name", targetName)
                .withLong("report_room_id", roomId)
                .navigation(this, REQUEST_CODE);
    }
}
