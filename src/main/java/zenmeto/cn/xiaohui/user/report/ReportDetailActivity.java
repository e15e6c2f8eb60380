/*
 * Collects the details of a complaint or report and sends them. Intent extras supply the reason
 * title, the target's name, and either a room id or an IM user name. The user picks when it
 * happened, writes a description and adds up to nine photos. The photo grid shares photoPaths with
 * PhotoAdapterRevision, where an "addPic" entry stands for the add tile and is kept first while
 * fewer than nine photos are chosen. On submit the fields are checked and copied into a
 * ReportSubmitBean, the photos become multipart parts, and ReportCategoryFactory sends them;
 * success finishes the page with RESULT_OK.
 */
package zenmeto.cn.xiaohui.user.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapterRevision;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.widget.CustomDatePicker;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;

/**
 * desc   : 投诉或举报信息填写页面
 */
@Route(path = "/me/report_input")
public class ReportDetailActivity extends BaseActivity implements IOnItemClick {

    private String reportType;
    private String reportTitle;
    /**
     * Stays -1 when the intent carries no room id; submitReport then identifies the target by
     * imUserName.
     */
    private long roomId;
    private String imUserName;
    private String targetName;
    private boolean isFromGroup = false;
    private CustomDatePicker datePicker;
    //选择的时间
    private long selectedTime = 0;
    private PhotoAdapterRevision photoAdapter;
    /**
     * Backing list of the photo grid, handed to PhotoAdapterRevision; it is changed in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Picker items currently chosen, kept alongside the real photo entries of photoPaths and
     * passed to the picker under "IMAGES".
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ArrayList<String> pendingPaths = new ArrayList<>();
    private final static int maxImageCount = 9;
    private String placeholderText;
    /**
     * Read once, when the activity object is created, not on each submit.
     */
    private User currentUser = UserService.getInstance().getCurrentUser();

    private void openImagePicker() {

        // Multi-select without the camera, capped at maxImageCount; request code 1 is the one
        // onActivityResult handles.
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setSelectLimit(maxImageCount);

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        ImageGridActivity.start(this, intent, 1);
    }

    private void refreshPhotoList(boolean isShow){
        // Clears both lists before a new picker result is applied. With isShow true the list
        // becomes ["addPic"], so three picked photos end up as four entries with the tile first.
        photoPaths.clear();
        selectedImages.clear();
        if (isShow){
            photoPaths.add("addPic");
        }
    }

    private void openDeclaration() {
        Intent intent = new Intent(this, ReportDeclarationActivity.class);
        startActivity(intent);
    }

    private void initData() {
        selectedTime = System.currentTimeMillis();
        // Any time from 1 ms after the epoch up to the moment the picker is built can be chosen; a
        // pick updates both selectedTime and the shown text.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                selectedTime = timestamp;
                String timeStr = DateFormatUtils.long2Str(timestamp, "yyyy/MM/dd HH:mm");
                timeView.setText(timeStr);
            }
        }, 1L, System.currentTimeMillis());
        datePicker.setCanShowAnim(true);
        datePicker.setScrollLoop(false);
    }

    private void initImmersionBar(){
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    FrameLayout rootLayout;
    TextView titleView;
    TextView subActionView;
    ImageView addPhotoButton;
    TextView reasonView;
    TextView targetView;
    TextView timeView;
    EditText descriptionEdit;
    RecyclerView photoRecyclerView;
    TextView submitView;
    private void initView() {
        rootLayout = findViewById(R.id.root);
        titleView = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        addPhotoButton = findViewById(R.id.ivAdd);
        reasonView = findViewById(R.id.tvReason);
        targetView = findViewById(R.id.tvTarget);
        timeView = findViewById(R.id.tvTime);
        descriptionEdit = findViewById(R.id.etDescription);
        photoRecyclerView = findViewById(zenmeto.cn.xiaohui.user.R.id.recyclerView);
        submitView = findViewById(R.id.tvSubmit);

        findViewById(zenmeto.cn.xiaohui.user.R.id.llBack).setOnClickListener(this::onClick);
        subActionView.setOnClickListener(this::onClick);
        addPhotoButton.setOnClickListener(this::onClick);
        timeView.setOnClickListener(this::onClick);
        // Submit has its own handler; the other clicks go through onClick's switch on the view id.
        submitView.setOnClickListener(this::tvSubmit);

        //内容初始化
        rootLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        titleView.setText(Cxt.getStr(R.string.report_title));
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setText(Cxt.getStr(R.string.report_declaration_title));

        // Without a title extra the reason view keeps its layout text.
        if (!TextUtils.isEmpty(reportTitle)) {
            reasonView.setText(reportTitle);
        }
        targetView.setText(targetName);
        // Shows the same moment that initData, called later, stores as the default selectedTime.
        String timeStr = DateFormatUtils.long2Str(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
        timeView.setText(timeStr);

        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoPaths.add("addPic");
        photoAdapter = new PhotoAdapterRevision(this, photoPaths, this);
        photoRecyclerView.setAdapter(photoAdapter);

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void readIntentExtras() {
        isFromGroup = getIntent().getBooleanExtra("is_from_group", false);
        reportType = getIntent().getStringExtra("report_type");
        reportTitle = getIntent().getStringExtra("report_title");
        roomId = getIntent().getLongExtra("report_room_id", -1);
        imUserName = getIntent().getStringExtra("report_im_user_name");
        targetName = getIntent().getStringExtra("report_target_name");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data leaves the photo list untouched.
        if(data==null)
            return;
        switch (requestCode) {
            case 1:
                // Only RESULT_CODE_ITEMS is read as a picker result that carries the chosen items.
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    List<ImageItem> pickerItemList = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (pickerItemList != null) {
                        // An empty result is ignored, so the previous selection stays as it was.
                        if (pickerItemList.size() >= 1) {
                            //图片列表刷新（清空之前的数据重置成最新从图片选择页面返回回来的数据）
                            refreshPhotoList(pickerItemList.size() < maxImageCount);
                            for (ImageItem item : pickerItemList) {
                                if (!selectedImages.contains(item.path)) {
                                    selectedImages.add(item);
                                    photoPaths.add(item.path);
                                }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

        }
    }
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case zenmeto.cn.xiaohui.user.R.id.llBack:
                finish();
                break;
            case R.id.tvSubAction:
                openDeclaration();
                break;
            case R.id.ivAdd:
                // The picker is opened from the callback given to requestStoragePermission.
                requestStoragePermission(() -> openPickerOnPermission());
                break;
            case R.id.tvTime:
                // Opens at the time last chosen, or at the load time if none was chosen.
                datePicker.show(selectedTime);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        initImmersionBar();
        // Extras must be read before initView, which shows reportTitle and targetName.
        readIntentExtras();
        initView();
        initData();
    }

    private void openPickerOnPermission() {
        openImagePicker();
    }

    private void openPickerOnItemPermission() {
        openImagePicker();
    }

    @Override
    public void onItemClickWithView(int position, int type, View view, Object data) {
        // Every grid item click that comes with a view opens the picker, whatever its position or
        // type.
        requestStoragePermission(() -> openPickerOnItemPermission());
    }

    @Override
    public void onItemClick(int position, int type, Object data) {
        // Whether the add tile led the list before the removal decides the index shift below.
        boolean hadAddTile = "addPic".equals(photoPaths.get(0));
        photoPaths.remove(position);
        // Puts the add tile back at the front once the list drops under nine entries. For example,
        // nine photos with no tile minus one leaves eight, and the tile brings it back to nine.
        if (photoPaths.size() < 9 && photoPaths.size() > 0 &&!photoPaths.get(0).equals("addPic")){
            photoPaths.add(0,"addPic");
        }
        // With a leading "addPic" entry before the removal the photo index is one less than the
        // adapter position, and the range check ignores positions outside selectedImages.
        int finalPosition = hadAddTile ? position - 1 : position;
        if (finalPosition < selectedImages.size() && finalPosition >= 0 ){
            selectedImages.remove(finalPosition);
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentItemClick(View view, int id, int index, MainMessageBean messageBean, NoticeMessageBean messageCommentBean) {

    }

    private void onSubmitSuccess() {
        dismissLoading();
        showToast(Cxt.getStr(R.string.report_submit_success));
        setResult(RESULT_OK);
        finish();
    }

    private void onSubmitFailure(int code,String msg) {
        dismissLoading();
        showToast(Cxt.getStr(R.string.report_submit_fail));
        LogUtils.v("submitReport", "code = " + code + " msg =" + msg);
    }

    private void submitReport(){
        // The target must be known by a room id or an IM user name; otherwise the submit only logs
        // and stops.
        if (roomId == -1 && TextUtils.isEmpty(imUserName)){
            LogUtils.v("Report tvSubmit", "params is error");
            return;
        }
        if (TextUtils.isEmpty(descriptionEdit.getText())){
            showToast(Cxt.getStr(R.string.report_empty_content));
            return;
        }
        showLoading();
        ReportSubmitBean reportSubmitBean = new ReportSubmitBean();
        String token = UserService.getInstance().getCurrentUserToken();
        // Without a token, the loading shown above is dismissed and nothing is sent.
        if (null == token){
            dismissLoading();
            return;
        }
        reportSubmitBean.token = token + "";
        if (!TextUtils.isEmpty(reportTitle)) {
            // Splits the reason into first and second category: "A-B" gives "A" and "B", while
            // "A-" splits to just "A", so both get "A". Parts after a second "-" are dropped, and
            // a title with no "-" fills both with itself.
            if (reportTitle.contains("-")) {
                String[] arr = reportTitle.split("-");
                if(arr.length>1){
                    reportSubmitBean.firstCategory = arr[0];
                    reportSubmitBean.secondCategory = arr[1];
                }else {
                    reportSubmitBean.firstCategory = arr[0];
                    reportSubmitBean.secondCategory = arr[0];
                }
            } else {
                reportSubmitBean.firstCategory = reportSubmitBean.secondCategory = reportTitle;
            }
        }
        // Sent as epoch milliseconds in text form.
        reportSubmitBean.happenDate = selectedTime + "";
        reportSubmitBean.domainName = ChatServerService.getInstance().getCompanyName();
        reportSubmitBean.feedbackImUserName = currentUser.getImUser() + "";
        reportSubmitBean.feedbackUser = currentUser.getTrueName() + "";
        reportSubmitBean.targetObject = targetName + "";
        // The room id is used as the target id; the IM user name is used only when no room id was
        // passed.
        if (roomId == -1){
            reportSubmitBean.targetObjectId = imUserName + "";
        }else{
            reportSubmitBean.targetObjectId = roomId + "";
        }

        reportSubmitBean.description = descriptionEdit.getText().toString().trim() + "";
        ArrayList<File> files = new ArrayList<>();
        // Only files that exist are uploaded; empty paths and the "addPic" tile are skipped.
        for (String path : photoPaths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists() || path.equals("addPic")) continue;
            files.add(file);
        }
        // Success and failure both dismiss the loading indicator, but only success closes the
        // page.
        ReportCategoryFactory.getInstance().submitComplain(ReportDetailActivity.this, reportSubmitBean, Utils.filesToMultipartBodyParts2(files),
                ()-> onSubmitSuccess(), (code, msg) -> onSubmitFailure(code, msg));
    }

    public void tvSubmit(View view) {
        submitReport();
    }
}
