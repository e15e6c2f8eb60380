/*
 * A profile screen for the logged-in user that shows their avatar, names, account ID, mobile and
 * mail, and opens an edit flow for each row. onCreate binds the views and attaches arrows and
 * click listeners only to the rows this user may edit. It shows the cached avatar and asks
 * UserApiService to reload the profile. showUserInfo repaints the text rows whenever that load
 * succeeds and on every onResume. A new avatar comes either from a random-avatar request, which is
 * wrapped in an RxJava Observable and saved through UserService, or from an album pick that goes
 * through CropActivity and back into onActivityResult.
 */
package zenmeto.cn.xiaohui.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialog;
import zenmeto.cn.xiaohui.dialog.UploadUserAvatarOptionDialogListener;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.DensityUtils;
import zenmeto.com.xhbizlib.model.RandomAvatarPojo;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the ARouter path "/me/info". The login requirement comes from extending
 * BaseNeedLoginBizActivity.
 */
@Deprecated
@Route(path = "/me/info")
public class UserInfoActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";

    /**
     * Both codes are matched in onActivityResult: a successful pick leads straight into a crop
     * request, and only a successful crop changes the avatar view.
     */
    private static final int REQUEST_PICK_IMAGE = 1; // 选择头像
    private static final int REQUEST_CROP_IMAGE = 2; // 裁剪头像

    /**
     * Each of these views is assigned from the layout in onCreate, so none is usable before
     * setContentView has run there.
     */
    LinearLayout avatarItem;
    LinearLayout truenameItem;
    LinearLayout nicknameItem;
    LinearLayout xiaohuiIdItem;
    LinearLayout mobileItem;
    LinearLayout mailItem;
    LinearLayout passwordItem;
    LinearLayout toolbarBack;
    Toolbar toolbar;
    ImageView avatarView;
    TextView trueNameText;
    TextView nicknameText;
    TextView xiaohuiIdText;
    TextView mobileText;
    TextView mailTitleText;
    TextView mailText;


    /**
     * Built by initAvatarDialog at the end of onCreate. The avatar row's click handler shows it,
     * and clicks can only arrive after onCreate returns.
     */
    private UploadUserAvatarOptionDialog avatarOptionDialog;

    private UserService userService = UserService.getInstance();
    private UserApiService userApiService = UserApiService.getInstance();

    /**
     * Reads whatever user UserService currently holds, so it shows cached data until loadUserInfo
     * refreshes it. For example, a user with no nicknames sees "未设置昵称". When the mobile number is
     * empty the row keeps the text it already has, because setText is skipped.
     */
    private void showUserInfo() {
        User user = userService.getCurrentUser();

        String allNickNames = user.getAllNickNames();
        nicknameText.setText(StringUtils.isNotBlank(allNickNames) ? allNickNames : "未设置昵称");

        trueNameText.setText(user.getTrueName());
        if(!TextUtils.isEmpty(user.getMobile()))
            mobileText.setText(user.getMobile());
        xiaohuiIdText.setText(user.getXiaohuiHao());
        mailText.setText(user.getMail());

        // The mail title has three states: needs auth and not yet authenticated, needs auth and
        // authenticated, or a plain mail label when auth is not required.
        if(user.isNeedAuthEmail() && !user.getAuthMail())
            mailTitleText.setText(R.string.user_unauth_mail);
        else if(user.isNeedAuthEmail() && user.getAuthMail())
            mailTitleText.setText(R.string.user_auth_mail);
        else mailTitleText.setText(R.string.user_mail);
    }

    /**
     * Appends a 7x12 dp right-arrow at the end of the row, vertically centred with a 15 dp right
     * margin. It marks the row as tappable, and onCreate calls it once for each row that also gets
     * a click listener.
     */
    private void addArrowIcon(LinearLayout linearLayout) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.right_arrow);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (DensityUtil.dp2px(7), DensityUtil.dp2px(12));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = DensityUtil.dp2px(15);
        linearLayout.addView(imageView, layoutParams);
    }

    /**
     * The picked image's Uri is forwarded under "avatar_path". The crop result later returns a
     * file path string under that same key.
     */
    private void startCrop(Intent data) {
        Uri uri = data.getData();

        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("avatar_path", uri);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    private void initAvatarDialog() {
        avatarOptionDialog = UploadUserAvatarOptionDialog.build(this, new UploadUserAvatarOptionDialogListener() {
            @Override
            public void onSelectRandomAvatarClicked() {
                // The request runs on the io scheduler and the result is delivered on the main
                // thread, where views can be touched. The Disposable is added to the inherited
                // compositeDisposable, so it is tracked with the screen's other subscriptions.
                Disposable disposable = getRandomAvatarObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::saveAndShowAvatar, this::onRandomAvatarError);
                compositeDisposable.add(disposable);
            }

            private void saveAndShowAvatar(String avatarUrl) throws Exception {
                // Every failure path of the request emits "" rather than an error, so this early
                // return is what keeps failed requests from being saved or shown.
                if(TextUtils.isEmpty(avatarUrl)) return;
                // The URL is stored before the event is posted, so subscribers to
                // UpdateUserAvatarEvent that read the user's avatar get the new value.
                userService.saveAvatarUrl(userService.getCurrentUserId(), avatarUrl);
                EventBus.getDefault().post(new UpdateUserAvatarEvent());

                // Uses the same 8 dp rounded, centre-cropped style as the other avatar loads, with
                // default_avatar shown while loading and on error.
                GlideApp.with(UserInfoActivity.this)
                        .load(avatarUrl)
                        .apply(new RoundCornerOption(DensityUtils.dp2px(mContext, 8), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .into(avatarView);
            }

            private void onRandomAvatarError(Throwable throwable) throws Exception {

            }

            @Override
            public void onSelectAlbumClicked() {
                pickImageFromAlbum();
            }

        });
    }



    // 始终 next
    private static void parseRandomAvatarResponse(Observer nextSubscriber, JsonRestResponse response) {
        // The whole response is turned back into a string with toString() and then parsed by Gson
        // into RandomAvatarPojo. A non-empty avatarUrl is emitted and the stream completes. An
        // empty one emits "" and completes, so the subscriber gets exactly one value either way.
        try {
            RandomAvatarPojo randomAvatarPojo = GsonUtil.gsonToBean(response.toString(), RandomAvatarPojo.class);
            LogUtils.v(TAG, "[loadRandomAvatar] 成功， avatarUrl = " + randomAvatarPojo.getAvatarUrl());

            if(!TextUtils.isEmpty(randomAvatarPojo.getAvatarUrl())) {
                nextSubscriber.onNext(randomAvatarPojo.getAvatarUrl()); // 成功
                nextSubscriber.onComplete();

            }else {
                nextSubscriber.onNext(""); // 空
                nextSubscriber.onComplete();

            }

        }catch (Exception e) {
            // A parse failure is reported as "" through onNext instead of onError, matching the
            // convention that an empty string means the request did not produce an avatar.
            LogUtils.v(TAG, "[loadRandomAvatar] parse json error!");
            nextSubscriber.onNext(""); // 失败
        }
    }

    private static void onRandomAvatarFail(Observer nextSubscriber, JsonRestResponse response) {
            // Network failures are reported the same way as an empty result: a single "" value.
            LogUtils.v(TAG, "[loadRandomAvatar] network fail");
            nextSubscriber.onNext(""); // 失败
    }


    //  返回空字符串 表示请求失败 等情况
    private void requestRandomAvatar(Observer nextSubscriber) {
        // Sends a GET request carrying the current user's token. The success and fail callbacks
        // both route into the Observer passed in by getRandomAvatarObservable, so the network
        // result becomes an Rx emission.
        ChatServerRequest
                .build()
                .url("/business/user/avatar/update")
                .param("token", userService.getCurrentUserToken())
                .success((response) -> parseRandomAvatarResponse(nextSubscriber, response))
                .fail((response) -> onRandomAvatarFail(nextSubscriber, response))
                .get();
    }


    /**
     * unsafeCreate hands the raw Observer straight to requestRandomAvatar. Each subscription
     * therefore fires one new request, on the io thread chosen by subscribeOn in the caller.
     */
    private Observable<String> getRandomAvatarObservable() {
       return Observable.unsafeCreate(this::requestRandomAvatar);
    }


    private void pickImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_IMAGE: // 选择头像的
                if(resultCode == RESULT_OK) {
                    startCrop(data);
                }
                break;

            case REQUEST_CROP_IMAGE: // 剪切编辑头像的
                if(resultCode == RESULT_OK) {
                    // The path is decoded into a Bitmap here and only displayed. This branch does
                    // not save or upload the avatar.
                    String avatarPath = data.getStringExtra("avatar_path");
                    GlideApp.with(this)
                            .load(BitmapFactory.decodeFile(avatarPath))
                            .apply(new RoundCornerOption(DensityUtils.dp2px(mContext, 8), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .into(avatarView);
                }
                break;

            default:
                break;
        }
    }

    /**
     * View ids are matched against the row containers, so only rows that onCreate gave this
     * listener can reach these cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_item:
                avatarOptionDialog.show();
                break;
            case R.id.user_truename:
                startActivity(new Intent(this, EditUserTruenameActivity.class));
                break;
            case R.id.user_nickname:
                startActivity(new Intent(this, EditUserNicknameActivity.class));
                break;
            case R.id.user_xiaohui_id:
                // The ID edit screen opens only while getUpdateXiaohuiId() is false. Otherwise the
                // tap does nothing, and the current ID is passed in as "xiaohuiId".
                if(!userService.getCurrentUser().getUpdateXiaohuiId()) {
                    Intent intent = new Intent(this, EditXiaohuiIdActivity.class);
                    intent.putExtra("xiaohuiId", userService.getCurrentUser().getXiaohuiHao());
                    startActivity(intent);
                }
                break;
            case R.id.user_mobile:

                Intent changeUserMobileIntent;
                // Without a mobile number the user binds one directly. With one, they must first
                // verify it in ValidateMobileActivity, using valid_type "2".
                if(TextUtils.isEmpty(userService.getCurrentUser().getMobile())) {
                    changeUserMobileIntent = new Intent(this, BindMobileActivity.class);
                }else {
                    changeUserMobileIntent = new Intent(this, ValidateMobileActivity.class);
                    changeUserMobileIntent.putExtra("toolbar_title", R.string.change_user_mobile);
                    changeUserMobileIntent.putExtra("valid_hint", R.string.validate_user_mobile);
                    changeUserMobileIntent.putExtra("valid_type", "2");
                }
                startActivity(changeUserMobileIntent);
                break;
            case R.id.mail_item:
                Intent bindMailIntent;
                // This branch also tests the mobile number, not the mail address. Users without a
                // mobile go straight to BindMailActivity, and the rest verify their mobile first,
                // with valid_type "4".
                if(TextUtils.isEmpty(userService.getCurrentUser().getMobile())) {
                    bindMailIntent = new Intent(this, BindMailActivity.class);
                }else {
                    bindMailIntent = new Intent(this, ValidateMobileActivity.class);
                    bindMailIntent.putExtra("toolbar_title", R.string.bind_mail);
                    bindMailIntent.putExtra("valid_hint", R.string.validate_mobile_hint);
                    bindMailIntent.putExtra("valid_type", "4");
                }
                startActivity(bindMailIntent);
                break;
            case R.id.password_item:
                Intent intent;
                // Same pattern for the password: no mobile opens ChangePasswordActivity, otherwise
                // mobile verification runs first with valid_type "5".
                if(TextUtils.isEmpty(userService.getCurrentUser().getMobile())) {
                    intent = new Intent(this, ChangePasswordActivity.class);
                }else {
                    intent = new Intent(this, ValidateMobileActivity.class);
                    intent.putExtra("toolbar_title", R.string.resetpwd);
                    intent.putExtra("valid_hint", R.string.validate_mobile_hint);
                    intent.putExtra("valid_type", "5");
                }
                startActivity(intent);
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        avatarItem = findViewById(R.id.avatar_item);
        truenameItem = findViewById(R.id.user_truename);
        nicknameItem = findViewById(R.id.user_nickname);
        xiaohuiIdItem = findViewById(R.id.user_xiaohui_id);
        mobileItem = findViewById(R.id.user_mobile);
        mailItem = findViewById(R.id.mail_item);
        passwordItem = findViewById(R.id.password_item);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbar = findViewById(R.id.toolbar);
        avatarView = findViewById(R.id.user_avatar);
        trueNameText = findViewById(R.id.tv_truename);
        nicknameText = findViewById(R.id.nickname);
        xiaohuiIdText = findViewById(R.id.xiaohui_id);
        mobileText = findViewById(R.id.mobile);
        mailTitleText = findViewById(R.id.mail_title);
        mailText = findViewById(R.id.user_mail);

        User user = userService.getCurrentUser();

        // When the extra "isFromGroupToUserInfo" is true, no profile row except password gets an
        // arrow or listener. Enterprise accounts never get the true-name, ID or mobile rows as
        // editable, and the mail row is editable only when mail auth is needed.
        if(!getIntent().getBooleanExtra("isFromGroupToUserInfo", false)) {
            if (!user.isEnterprise()) {
                addArrowIcon(truenameItem);
                truenameItem.setOnClickListener(this);
                addArrowIcon(xiaohuiIdItem);
                xiaohuiIdItem.setOnClickListener(this);
                addArrowIcon(mobileItem);
                mobileItem.setOnClickListener(this);
            }
            addArrowIcon(nicknameItem);
            nicknameItem.setOnClickListener(this);
            addArrowIcon(avatarItem);
            avatarItem.setOnClickListener(this);

            if(user.isNeedAuthEmail()) {
                addArrowIcon(mailItem);
                mailItem.setOnClickListener(this);
            }
        }
        // The password row and the back button are clickable in every case.
        addArrowIcon(passwordItem);
        passwordItem.setOnClickListener(this);


        toolbarBack.setOnClickListener(this);

        // Shows the avatar URL from the cached user at once, before any fresh profile data
        // arrives.
        GlideApp.with(this)
                .load(user.getAvatarURL())
                .apply(new RoundCornerOption(DensityUtils.dp2px(mContext, 8), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(avatarView);


        // 请求用户信息加载
        userApiService.loadUserInfo(this::showUserInfo, this::handleBizError);

        // 初始化选择头像的对话框
        initAvatarDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs after onCreate and again on return from each edit screen, so changes made there show up
     * without reloading from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }
}
