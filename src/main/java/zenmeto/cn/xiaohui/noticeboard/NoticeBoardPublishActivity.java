/*
 * Builds the screen for composing and publishing a notice board post made of text plus one kind of
 * attachment: photos, a picked or recorded video, one file, or shared content (video, product or
 * card) passed in through intent extras. initViews reads the share extras and wires the views, and
 * initData attaches the photo grid and restores any saved draft. onActivityResult merges results
 * from the pickers, the recorder, the visibility chooser and the @ contact selector into shared
 * fields such as photoPaths, publishType, permissionType and list. On submit, an attachment is
 * uploaded first; photos are compressed and then uploaded one at a time through presenter
 * callbacks, and the post request is sent after the last upload. Backing out with unsent content
 * hands a JSON draft to the presenter instead of closing.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import me.shaohui.advancedluban.Luban;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity;
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapterRevision;
import zenmeto.cn.xiaohui.cof.base.BaseActivity;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageDraftBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageRequestBean;
import zenmeto.cn.xiaohui.cof.ben.RequestPersonBean;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.model.AddMessageModel;
import zenmeto.cn.xiaohui.cof.presenter.AddMessagePresenter;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.cof.util.FastClickUtil;
import zenmeto.cn.xiaohui.cof.util.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;
import zenmeto.cn.xiaohui.cof.view.AddMessageView;
import zenmeto.cn.xiaohui.im.FileTypeIconMapping;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.matisse.Matisse;
import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy;
import zenmeto.cn.xiaohui.matisse.internal.utils.PathUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.MyImageEngine;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * The route path lets other modules open this screen through ARouter by path; the two static
 * helpers near the end open it directly with share extras.
 */
@Route(path = "/noticeboard/NoticeBoardPublishActivity")
public class NoticeBoardPublishActivity extends BaseActivity<AddMessagePresenter, AddMessageModel>
        implements AddMessageView, IOnItemClick<String> {

    private ConstraintLayout raiseInfoLayout;
    private ImageView raiseThumbView;
    private TextView raiseInfoText;
    /**
     * Shared by the media picker and CameraRecorderActivity; onActivityResult tells them apart by
     * result code, with RESULT_OK meaning the picker and RESULT_PHOTO or RESULT_VIDEO meaning the
     * recorder.
     */
    private static final int REQUEST_PICK_MEDIA = 23;
    /**
     * Checked only in onRequestPermissionsResult, where a full grant opens the media picker.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 24;
    /**
     * Image URLs returned by uploadImageSuccess, in upload order; cleared before each photo
     * submission and for plain text posts.
     */
    private final List<String> uploadedPaths = new ArrayList<>();
    /**
     * Result code for the @ contact selector; that result replaces atConversationlist.
     */
    private static final int REQUEST_SELECT_CONTACTS = 39;
    /**
     * Error code from addMessageFail that shows the sensitive word dialog instead of a plain
     * toast.
     */
    private static final int ERROR_UNQUALIFIED_CONTENT = 441;
    private static final String COMPANY_AT_DOMAIN = "@im.example";
    /**
     * Set only from the share data bean, so it stays null for startCommonShare launches; shown
     * with two decimals for type 5.
     */
    private Float sharePrice;
    /**
     * Thumbnail of the attached video; submit uploads the video only when both this and videoFile
     * are non-null.
     */
    private File photoFile;
    private TextView raisePriceText;
    private ConstraintLayout cardInfoLayout;
    private TextView cardNameText;
    private TextView cardCompanyText;
    private TextView cardTitleText;
    private ImageView cardHeadImage;
    private SwitchCompat forbidSwitch;
    private ImageView fileDeleteButton;
    /**
     * The single file attachment; when non-null, submit checks its extension and uploads it ahead
     * of every other attachment kind.
     */
    private File selectedFile;
    private String currentImUserName;
    private ImageView videoDeleteButton;
    private ConstraintLayout visibleContainer;
    private ConstraintLayout atContainer;
    private PhotoAdapterRevision photoAdapter;
    private String shareUrl;
    private String shareTitle;
    private String shareImageUrl;
    private TextInputEditText contentEdit;
    private RecyclerView photoRecyclerView;
    private ImageView addPhotoButton;
    private ImageView addFileButton;
    private ImageView addVideoButton;
    private TextView seePermissionText;
    private TextView atPermissionText;
    private ImageView fileIconImage;
    private TextView fileNameText;
    private ConstraintLayout fileContainer;
    private RelativeLayout videoContainer;
    private ImageView videoThumbImage;
    private ImageView playVideoButton;
    private RelativeLayout allContainer;
    private SwitchCompat shareSwitch;
    private ZenmeToCommonShareDialog.ShareDataBean shareDataBean;
    private TextView commitButton;
    /**
     * Attached video; set together with photoFile by showVideoAttachment and cleared by
     * removeVideoAttachment.
     */
    private File videoFile;
    private LinearLayout backLayout;
    /**
     * Same list instance the adapter gets in initData, so it is changed in place and then followed
     * by notifyDataSetChanged; it may end with the ADD_PIC tile, which is not a real path.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Marker entry for the grid's add tile; it is removed before appending new paths and added
     * again while fewer than 9 entries remain.
     */
    public static final String ADD_PIC = "addPic";
    /**
     * Paths of the Luban output, filled by onImagesCompressed; uploadIndex points at the next one
     * to upload.
     */
    private List<String> compressedPaths = new ArrayList<>();
    /**
     * openMediaPicker raises this to 10 while ADD_PIC is in the list, and sets it back to 9
     * otherwise.
     */
    private int maxPhotoCount = 9;

    /**
     * 可见范围：0公开 1部分可见 2不给谁看
     */
    private int permissionType = 0;

    /**
     * Visibility targets sent with the post, rebuilt from each visibility chooser result.
     */
    private ArrayList<RequestPersonBean> list = new ArrayList<>();
    /**
     * Conversations last picked in the visibility chooser, passed back into it so the earlier
     * choice is shown again.
     */
    private ArrayList<Conversation> selectconversationlist = new ArrayList<>();
    /**
     * De-duplicated @ targets; their user names go into the request's at array and are preselected
     * when the selector opens again.
     */
    private ArrayList<Conversation> atConversationlist = new ArrayList<>();
    /**
     * Both flags start true, matching the switches being unchecked at startup; the switch
     * listeners store the inverse of the switch state.
     */
    private boolean hideComment = true;
    private boolean noForward = true;
    private int publishType = 0; //0默认 1图片 2视频 3文件  4视频分享动态  5产品分享动态  6名片分享动态
    private LinearLayout shareVideoLayout;
    private ImageView shareVideoImage;
    private TextView shareVideoDescText;
    /**
     * Keys written by startCommonShare and shareToNoticeBoard and read back in readShareIntent.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_IMG_URL = "extra_img_url";
    public static final String EXTRA_TXT = "extra_txt";
    public static final String EXTRA_SHARE_TYPE = "extra_share_type";
    public static final String EXTRA_SHARE_DATA_BEAN = "extra_share_data_bean";

    /**
     * The limit counts the add tile as a slot: with 3 photos plus the tile, size is 4 and max is
     * 10, so 6 more may be picked, for 9 in total.
     */
    private void openMediaPicker() {
        if (photoPaths.contains(ADD_PIC))
            maxPhotoCount = 10;
        else
            maxPhotoCount = 9;
        // More than one entry means at least one real photo plus the tile, so only images are
        // offered and no video can be mixed in.
        if (photoPaths.size() > 1) {
            Matisse.from(NoticeBoardPublishActivity.this)
                    .choose(MimeType.ofImage())
                    .maxSelectable(maxPhotoCount - photoPaths.size())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .capture(true)
                    .thumbnailScale(0.3f)
                    .captureStrategy(new CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                    .showSelectText(true)
                    .imageEngine(new MyImageEngine())
                    .forResult(REQUEST_PICK_MEDIA);
        } else {
            // With no photos yet, both kinds are offered: up to maxPhotoCount minus size images,
            // or one video; the result code is handled in onActivityResult.
            Matisse.from(NoticeBoardPublishActivity.this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectablePerMediaType(maxPhotoCount - photoPaths.size(), 1)
                    .thumbnailScale(0.3f)
                    .addFilter(new VideoAbstractFilter(100))
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                    .showSelectText(true)
                    .imageEngine(new MyImageEngine())
                    .forResult(REQUEST_PICK_MEDIA);
        }

    }

    @SuppressLint("CheckResult")
    private void compressAndUploadImages() {
        compressedPaths.clear();
        uploadIndex = 0;
        try {
            List<File> sourceFiles = new ArrayList<>();

            for (String photoPath : photoPaths) {
                if (!ADD_PIC.equals(photoPath)) {
                    sourceFiles.add(new File(photoPath));
                }
            }

            // Luban hands back the whole compressed list at once to onImagesCompressed, or the
            // error to onCompressError; the 500 and gear 4 settings are passed to Luban as they
            // stand.
            Luban.compress(this, sourceFiles).setMaxSize(500).putGear(4).asListObservable().subscribe(this::onImagesCompressed,
                    this::onCompressError);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoad();
        }
    }

    //去重
    private List<Conversation> distinctConversations(List<Conversation> list) {
        // Set.add returns false for a target already seen, so the first conversation per target is
        // kept and order is preserved: targets [a, b, a] give [a, b].
        Set<String> seenTargets = new HashSet<>();
        List<Conversation> distinctList = new ArrayList<>();

        for (Conversation currentConv : list) {
            String currentTarget = currentConv.getTargetImUserName();
            if (seenTargets.add(currentTarget)) {
                distinctList.add(currentConv);
            }
        }

        return distinctList;
    }

    /**
     * The selector activity depends on whether the current user is public; the result comes back
     * under REQUEST_SELECT_CONTACTS.
     */
    private void openContactSelector() {
        Intent selectUserIntent = UserService.getInstance().getCurrentUser().isPublic()
                ? new Intent(this, ShareByXiaohuiContactActivity.class)
                : new Intent(this, SelectOriginContactPeopleActivity.class);
        selectUserIntent.putExtra("from_notice", "from_notice");
        selectUserIntent.putExtra("key_isHideSeleteGroup", true);
        selectUserIntent.putExtra("KEY_IS_HIDE_SELECT_ALL", true);
        selectUserIntent.putExtra("is_select_noticeboard_at", true);
        // Passes the current @ user names so earlier picks show as selected.
        selectUserIntent.putExtra("default_select", (Serializable) getDefaultSelectUserNames());
        startActivityForResult(selectUserIntent, REQUEST_SELECT_CONTACTS);
    }

    /**
     * Returns an empty list when nobody is chosen; it is attached to every request through
     * setAtArrays.
     */
    private List<String> getAtUserNames() {
        List<String> atUserNames = new ArrayList<>();
        if (CommonUtils.isListNotEmpty(atConversationlist)) {
            for (Conversation conversation : atConversationlist) {
                atUserNames.add(conversation.getTargetImUserName());
            }
        }

        return atUserNames;
    }

    /**
     * A null file does nothing; otherwise the post becomes type 3 and the add buttons hide so no
     * second attachment kind can be added. The icon is picked from the file name.
     */
    private void showFileAttachment(File selectedFile) {
        if (selectedFile == null) return;
        publishType = 3;
        fileContainer.setVisibility(View.VISIBLE);
        Glide.with(NoticeBoardPublishActivity.this).load(FileTypeIconMapping.getFileTypeIconResId(SkinService.getSkinEntity(),
                selectedFile.getName())).into(fileIconImage);
        fileNameText.setText(selectedFile.getName());
        setAddButtonsVisibility(View.GONE);
    }

    /**
     * Used for a photo taken in the recorder. The tile is removed before appending and re-added
     * while under 9 entries, keeping it last: [p1, tile] becomes [p1, p2, tile], while 8 photos
     * plus the tile become 9 photos with no tile.
     */
    private void addPhotoPath(String photoFilepath) {
        publishType = 1;
        setAddButtonsVisibility(View.GONE);
        List<String> morePhotoPaths = new ArrayList<>();
        morePhotoPaths.add(photoFilepath);
        photoPaths.remove(ADD_PIC);
        photoPaths.addAll(morePhotoPaths);
        if (photoPaths.size() < 9) {
            photoPaths.add(ADD_PIC);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Same names as getAtUserNames, used to preselect entries when the contact selector opens.
     */
    private List<String> getDefaultSelectUserNames() {
        List<String> userNames = new ArrayList<>();
        for (Conversation conversation : atConversationlist) {
            userNames.add(conversation.getTargetImUserName());
        }
        return userNames;
    }

    //视频附件显示
    private void showVideoAttachment(String photoFilepath, String videoFilepath) {
        // Both files must exist and be regular files; otherwise only a toast is shown and no field
        // changes.
        File thumbFile = new File(photoFilepath);
        File newVideoFile = new File(videoFilepath);
        if (thumbFile.exists() && thumbFile.isFile() && newVideoFile.exists() && newVideoFile.isFile()) {
            publishType = 2;
            photoFile = thumbFile;
            videoFile = newVideoFile;
            setAddButtonsVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            Glide.with(NoticeBoardPublishActivity.this).load(photoFilepath).into(videoThumbImage);
            // The play listener is bound again on each call, so it always plays the latest paths.
            playVideoButton.setOnClickListener(v -> playAttachedVideo(photoFilepath, videoFilepath, v));
        } else {
            ToastUtil.getInstance().showToast("视频或首帧图获取失败！");
        }
    }

    //草稿恢复
    private void restoreDraft() {
        // The presenter supplies the saved draft JSON; when it parses to null, nothing is
        // restored.
        String draftString = mPresenter.getDraft();
        ReportMessageDraftBean reportMessageDraftBean = GsonUtils.fromJson(draftString, ReportMessageDraftBean.class);
        if (reportMessageDraftBean != null) {
            if (StringUtils.isNotBlank(reportMessageDraftBean.getContent())) {
                contentEdit.setText(reportMessageDraftBean.getContent());
            }
            if (StringUtils.isNotBlank(reportMessageDraftBean.getVideoFilepath())) {
                allContainer.setVisibility(View.VISIBLE);
                // A draft holds only the video path, so that path is passed as both thumbnail and
                // video.
                showVideoAttachment(reportMessageDraftBean.getVideoFilepath(), reportMessageDraftBean.getVideoFilepath());
            }
            if (!ListUtils.isEmpty(reportMessageDraftBean.getFilePaths())) {
                allContainer.setVisibility(View.VISIBLE);
                // Each stored file overwrites selectedFile, so the last one is the attachment
                // kept.
                for (String filePath : reportMessageDraftBean.getFilePaths()) {
                    File draftFile = new File(filePath);
                    selectedFile = draftFile;
                    showFileAttachment(draftFile);
                }
            }
            if (!ListUtils.isEmpty(reportMessageDraftBean.getImagePaths())) {
                List<String> mediaImages = reportMessageDraftBean.getImagePaths();
                // The first path's content URI decides the type: an image match fills the photo
                // grid, a video match attaches a video, and the return ends the restore.
                Uri mediaFirstUri = PathUtils.getImageContentUri(NoticeBoardPublishActivity.this, new File(mediaImages.get(0)));
                ContentResolver contentResolver = getContentResolver();
                allContainer.setVisibility(View.VISIBLE);
                setAddButtonsVisibility(View.GONE);
                //判断选择的文件是（图片、视频）
                List<MimeType> mimeTypeList = MimeType.ofImage();
                for (MimeType type : mimeTypeList) {
                    if (type.checkType(contentResolver, mediaFirstUri)) {
                        publishType = 1;
                        photoPaths.remove(ADD_PIC);
                        photoPaths.addAll(mediaImages);
                        if (photoPaths.size() < 9) photoPaths.add(ADD_PIC);
                        photoAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                mimeTypeList = MimeType.ofVideo();
                for (MimeType type : mimeTypeList) {
                    if (type.checkType(contentResolver, mediaFirstUri)) {
                        showVideoAttachment(mediaImages.get(0), mediaImages.get(0));
                        return;
                    }
                }
            }
        }
    }

    private void readShareIntent() {
        // Defaults to 0 when no share type is passed; the attachment methods overwrite it later.
        publishType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, 0);
        // A share bean supplies price too; the plain extras path leaves sharePrice unset.
        if (getIntent().hasExtra(EXTRA_SHARE_DATA_BEAN)) {
            shareDataBean = (ZenmeToCommonShareDialog.ShareDataBean) getIntent().getSerializableExtra(EXTRA_SHARE_DATA_BEAN);
            if (shareDataBean != null) {
                shareUrl = shareDataBean.url;
                shareTitle = shareDataBean.title;
                shareImageUrl = shareDataBean.imgUrl;
                sharePrice = shareDataBean.price;
            }
        } else {
            shareUrl = getIntent().getStringExtra(EXTRA_URL);
            shareImageUrl = getIntent().getStringExtra(EXTRA_IMG_URL);
            shareTitle = getIntent().getStringExtra(EXTRA_TXT);
        }
        // Cached so the visibility lists can leave out the current user.
        currentImUserName = UserService.getInstance().getCurrentUser().getImUser();
    }

    /**
     * Appends the compressed paths, then starts the first upload and moves uploadIndex to 1; later
     * uploads are chained from uploadImageSuccess.
     */
    private void onImagesCompressed(List<File> originals) {
        for (File compressed : originals) {
            compressedPaths.add(compressed.getAbsolutePath());
        }
        if (compressedPaths.size() > uploadIndex) {
            mPresenter.uploadImage(compressedPaths.get(uploadIndex++));
        }
    }

    /**
     * Clears the loading dialog so the user can submit again.
     */
    private void onCompressError(Throwable throwable) {
        dismissLoad();
        showToast("图片压缩失败，请重试");
    }

    //播放视频
    private void playAttachedVideo(String photoFilepath, String videoFilepath, View v) {
        // Builds the video content from the photoFile and videoFile fields, then opens the player
        // with request code 295.
        IMVideoContent imVideoContent = new IMVideoContent(0, 0, photoFile.getName(),
                photoFile.length(), photoFilepath, photoFilepath, videoFile.getName(),
                videoFile.length(), videoFilepath, videoFilepath, 0L, null);
        Intent intent = new Intent(NoticeBoardPublishActivity.this, VideoPlayActivity.class);
        intent.putExtra("video_from_report", true);
        intent.putExtra("video_content", imVideoContent);
        startActivityForResult(intent, 295);
    }

    private void removeVideoAttachment(View v) {
        // Resetting to type 0 and clearing videoFile makes submit skip the video branch.
        publishType = 0;
        videoContainer.setVisibility(View.GONE);
        setAddButtonsVisibility(View.VISIBLE);
        videoFile = null;
    }

    private void removeFileAttachment(View v) {
        // Clearing selectedFile makes submit skip the file branch and the extension check.
        publishType = 0;
        fileContainer.setVisibility(View.GONE);
        setAddButtonsVisibility(View.VISIBLE);
        selectedFile = null;
    }

    private void submitNotice(View view) {
        // Repeated taps within the fast-click window are ignored.
        if (!FastClickUtil.isFastClick()) return;
        // Checks run in order and the first match wins. permissionType is -1 when the visibility
        // chooser returned no "permission" extra; the length limit counts Java chars, so 501 chars
        // are rejected.
        if (StringUtils.isBlank(contentEdit.getText())) {
            showToast("请输入内容");
        } else if (permissionType == -1) {
            ToastUtil.getInstance().showToast("请选择公告谁可以看");
        } else if (contentEdit.getText().toString().length() > 500) {
            showToast("公告内容不能超过500字");
        } else if (selectedFile != null) {    //文件类型限制
            String selectedFilename = selectedFile.getName();
            // Plain case-sensitive suffix match, so "a.pdf" passes and "a.PDF" is rejected.
            if (selectedFilename.endsWith(".doc") ||
                    selectedFilename.endsWith(".docx") ||
                    selectedFilename.endsWith(".xls") ||
                    selectedFilename.endsWith(".xlsx") ||
                    selectedFilename.endsWith(".ppt") ||
                    selectedFilename.endsWith(".pptx") ||
                    selectedFilename.endsWith(".pdf") ||
                    selectedFilename.endsWith(".txt") ||
                    selectedFilename.endsWith(".jpg") ||
                    selectedFilename.endsWith(".png") ||
                    selectedFilename.endsWith(".mp4") ||
                    selectedFilename.endsWith(".mov")) {
                mPresenter.uploadFile(selectedFile.getAbsolutePath(), selectedFile);
                showLoad("上传文件中");
            } else {
                ToastUtil.getInstance().showToast("不支持上传该文件类型");
            }
        } else if (videoFile != null && photoFile != null) {
            showLoad("上传视频文件中");
            mPresenter.uploadFile(videoFile.getAbsolutePath(), videoFile);
        } else if (photoPaths.size() > 0) {
            showLoad("上传图片中");
            uploadedPaths.clear();
            mPresenter.clearPicInfoCache();
            compressAndUploadImages();
        } else {
            showLoad("发布中...");
            // The share image is sent only when it passes StringUtils.isUrl; otherwise null is
            // sent.
            String imgurl = StringUtils.isUrl(shareImageUrl) ? shareImageUrl : null;
            ReportMessageRequestBean reportMessageBean = null;
            if (publishType == 4) {  //视频分享动态
                reportMessageBean = new ReportMessageRequestBean(publishType, contentEdit.getText().toString(), imgurl, shareTitle, shareUrl, permissionType,
                        list, hideComment, noForward);
            } else if (publishType == 5) {   //产品分享动态
                reportMessageBean = new ReportMessageRequestBean(publishType, contentEdit.getText().toString(), imgurl, shareTitle, shareUrl,
                        sharePrice, permissionType, list, hideComment, noForward);
            } else if (publishType == 6) {  //名片分享动态
                // Card fields map from the bean as name from desc and company from source; an
                // empty map is sent when no bean was passed.
                Map<String, Object> cardMap = new HashMap<>();
                if (shareDataBean != null) {
                    cardMap.put("title", shareDataBean.title);
                    cardMap.put("name", shareDataBean.desc);
                    cardMap.put("company", shareDataBean.source);
                    cardMap.put("avatarUrl", shareDataBean.imgUrl);
                    cardMap.put("shareUrl", shareDataBean.url);
                    cardMap.put("department", shareDataBean.department);
                }
                // The card map is sent as one JSON string in place of separate image and URL
                // fields.
                reportMessageBean = new ReportMessageRequestBean(publishType, contentEdit.getText().toString(), GsonUtil.mapToGson(cardMap), permissionType,
                        list, hideComment, noForward);
            } else {   //图片、视频、文件、文本动态
                // A plain text post clears uploaded URLs so none from an earlier attempt are sent.
                if (publishType == 0)
                    uploadedPaths.clear();
                reportMessageBean = new ReportMessageRequestBean(publishType, contentEdit.getText().toString(), compressedPaths, uploadedPaths,
                        permissionType, list, hideComment, noForward);
            }
            // The @ names are attached for every post type before sending.
            reportMessageBean.setAtArrays(getAtUserNames());
            mPresenter.reportMessage(reportMessageBean);
        }
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onAddPhotoClick(View view) {
        requestPhotoPermission();
    }

    /**
     * 添加附件
     */
    private void onAddFileClick(View view) {
        // The file picker opens from the storage permission callback.
        requestStorageFilePermission(() -> openFilePicker());
    }

    private void openVideoRecorder() {
        // Shares REQUEST_PICK_MEDIA with the media picker; the recorder answers with its own photo
        // or video result codes.
        Intent videoIntent = new Intent(NoticeBoardPublishActivity.this, CameraRecorderActivity.class);
        videoIntent.putExtra("report", true);
        startActivityForResult(videoIntent, REQUEST_PICK_MEDIA);
    }

    /**
     * 添加视频
     */
    private void onAddVideoClick(View view) {
        requestMediaPermission(() -> openVideoRecorder());
    }

    private void openAtContactChooser(View view) {
        // Opens the visibility chooser with request code 2, passing the current permission and
        // selection so it reopens with the prior state.
        ARouter.getInstance().build("/noticeboard/ChooseUserLookActivity")
                .withInt("permission", permissionType)
                .withSerializable("list", selectconversationlist)
                .navigation(this, 2);

    }

    private void onForbidChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch stores false.
        hideComment = !isChecked;
    }

    private void onShareSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking is also done in onActivityResult for restricted visibility, which through this
        // listener sets noForward to false.
        noForward = !isChecked;
    }

    private void onSelectContactClick(View view) {
        openContactSelector();
    }

    /**
     * Binds every click and switch listener; it runs after the switches are set unchecked in
     * initViews, so those calls do not fire the listeners.
     */
    private void initListener() {

        videoDeleteButton.setOnClickListener(this::removeVideoAttachment);
        fileDeleteButton.setOnClickListener(this::removeFileAttachment);
        addFileButton.setOnClickListener(this::onAddFileClick);
        addVideoButton.setOnClickListener(this::onAddVideoClick);
        visibleContainer.setOnClickListener(this::openAtContactChooser);
        forbidSwitch.setOnCheckedChangeListener(this::onForbidChanged);
        shareSwitch.setOnCheckedChangeListener(this::onShareSwitchChanged);
        atContainer.setOnClickListener(this::onSelectContactClick);
        commitButton.setOnClickListener(this::submitNotice);
        backLayout.setOnClickListener(this::onBackClick);
        addPhotoButton.setOnClickListener(this::onAddPhotoClick);
    }

    private void requestPhotoPermission() {
        // The picker opens only from the permission callback.
        requestStoragePermission(() -> openPhotoPicker());
    }

    private void openPhotoPicker() {
        openMediaPicker();
    }

    private void openFilePicker() {
        // A "files" folder under the app's external files dir is created on first use and used as
        // the picker's start path.
        File dir = new File(XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null), "files");
        if (!dir.exists() || !dir.isDirectory()) {  //首次创建
            dir.mkdirs();
        }

        Intent i = new Intent(NoticeBoardPublishActivity.this, FilePickerActivity.class);
        // Single selection with no folder creation; the result returns under request code 3.
        i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);  //单选
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);  //不创建新文件夹
        i.putExtra("nononsense.intent.MODE", 0);
        i.putExtra("nononsense.intent.START_PATH", dir.getAbsolutePath());
        startActivityForResult(i, 3);
    }

    private void updateShareContentView() {
        // Share content shows only when a share URL exists; the layout is chosen by publishType,
        // and type 6 reads shareDataBean directly.
        if (!TextUtils.isEmpty(shareUrl)) {
            switch (publishType) {
                case 4:
                    raiseInfoLayout.setVisibility(View.GONE);
                    cardInfoLayout.setVisibility(View.GONE);
                    shareVideoLayout.setVisibility(View.VISIBLE);
                    Glide.with(shareVideoImage).load(shareImageUrl).into(shareVideoImage);
                    shareVideoDescText.setText(shareTitle);
                    break;

                case 5:
                    cardInfoLayout.setVisibility(View.GONE);
                    shareVideoLayout.setVisibility(View.GONE);
                    raiseInfoLayout.setVisibility(View.VISIBLE);
                    Glide.with(raiseThumbView).load(shareImageUrl).into(raiseThumbView);
                    raiseInfoText.setText(shareTitle);
                    // Two-decimal format, e.g. 12.5 shows as "12.50".
                    raisePriceText.setText(new DecimalFormat("0.00").format(sharePrice));
                    break;
                case 6:
                    raiseInfoLayout.setVisibility(View.GONE);
                    shareVideoLayout.setVisibility(View.GONE);
                    cardInfoLayout.setVisibility(View.VISIBLE);
                    cardNameText.setText(shareDataBean.desc);
                    cardCompanyText.setText(shareDataBean.source);
                    cardTitleText.setText(shareDataBean.department);
                    Glide.with(cardHeadImage).load(shareDataBean.imgUrl).apply(RoundRectangleImageUtils.getGlideRoundedOptions(10)).into(cardHeadImage);
                    break;
            }
            // A share post hides the photo grid and every add button, so no attachment can be
            // added to it.
            photoRecyclerView.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.GONE);
            addFileButton.setVisibility(View.GONE);
            addVideoButton.setVisibility(View.GONE);
        } else {
            // Without a share URL the normal composer shows with all add buttons.
            photoRecyclerView.setVisibility(View.VISIBLE);
            shareVideoLayout.setVisibility(View.GONE);
            raiseInfoLayout.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
            addFileButton.setVisibility(View.VISIBLE);
            addVideoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows all three add buttons together, so only one attachment kind is chosen at a
     * time.
     */
    private void setAddButtonsVisibility(int visibility) {
        addPhotoButton.setVisibility(visibility);
        addFileButton.setVisibility(visibility);
        addVideoButton.setVisibility(visibility);
    }

    /**
     * Index of the next compressed image to upload; incremented as each upload is started.
     */
    private int uploadIndex = 0;

    /**
     * @param url
     * 图片上传成功回调
     */
    @Override
    public void uploadImageSuccess(String url) {
        // Each success stores the URL, then either uploads the next image or publishes. With 3
        // images: the first upload moves the index to 1; success one uploads index 1 (to 2);
        // success two uploads index 2 (to 3); success three sees 3 >= 3 and sends the post with 3
        // URLs.
        photoPaths.remove(ADD_PIC);
        uploadedPaths.add(url);
        if (uploadIndex >= compressedPaths.size()) {
            updateLoadText("发布公告中");
            Editable text = contentEdit.getText();
            // A null text stops here without sending the post.
            if (text == null) return;
            ReportMessageRequestBean reportMessageBean = new ReportMessageRequestBean(publishType, text.toString(), compressedPaths, uploadedPaths,
                    permissionType, list, hideComment, noForward);
            reportMessageBean.setAtArrays(getAtUserNames());
            mPresenter.reportMessage(reportMessageBean);

        } else {
            mPresenter.uploadImage(compressedPaths.get(uploadIndex++));
        }
    }

    @Override
    public void uploadImageFail(String msg) {
        // Resets the upload index; the loading dialog closes and the presenter's message is shown.
        dismissLoad();
        uploadIndex = 0;
        showToast(msg);
    }

    @Override
    public void addMessageFail(int errCode, String msg) {
        dismissLoad();
        if (errCode == ERROR_UNQUALIFIED_CONTENT) {
            showSensitiveWordWarning();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void dismissLoading() {
        dismissLoad();
    }

    @Override
    public void showLoading(int type) {
        showLoad("加载中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_message;
    }

    @Override
    protected void initViews() {
        // Share fields are read first because updateShareContentView, called near the end, depends
        // on them.
        readShareIntent();
        setStatusBar(false, XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(this));
        contentEdit = findViewById(R.id.tietFeedbackContent);
        photoRecyclerView = findViewById(R.id.recyclerView);
        commitButton = findViewById(R.id.tv_commit);
        backLayout = findViewById(R.id.llBack);
        addPhotoButton = findViewById(R.id.iv_add_photo);
        addFileButton = findViewById(R.id.iv_add_file);
        addVideoButton = findViewById(R.id.iv_add_video);
        shareVideoLayout = findViewById(R.id.ll_share_video);
        shareVideoImage = findViewById(R.id.iv_share_video);
        shareVideoDescText = findViewById(R.id.tv_share_video_des);
        //产品分享
        raiseInfoLayout = findViewById(R.id.id_cl_raise_info);
        raiseThumbView = findViewById(R.id.id_iv_raise_thumb);
        raiseInfoText = findViewById(R.id.id_tv_raise_info);
        raisePriceText = findViewById(R.id.id_tv_raise_price);
        //名片分享
        cardInfoLayout = findViewById(R.id.clCardInfo);
        cardNameText = findViewById(R.id.tvCardName);
        cardCompanyText = findViewById(R.id.tvCardCompany);
        cardTitleText = findViewById(R.id.tvCardTitle);
        cardHeadImage = findViewById(R.id.ivCardHead);


        forbidSwitch = findViewById(R.id.switch_forbid);
        shareSwitch = findViewById(R.id.switch_share);
        seePermissionText = findViewById(R.id.tv_see_permission);
        atPermissionText = findViewById(R.id.tv_at_permission);
        seePermissionText.setText("公开");
        fileContainer = findViewById(R.id.clFileContainer);
        fileIconImage = findViewById(R.id.iv_file_icon);
        fileNameText = findViewById(R.id.tv_file_name);
        fileDeleteButton = findViewById(R.id.iv_file_delete);
        videoContainer = findViewById(R.id.rl_video_container);
        videoThumbImage = findViewById(R.id.iv_video);
        videoDeleteButton = findViewById(R.id.iv_video_delete);
        playVideoButton = findViewById(R.id.iv_play_video);
        visibleContainer = findViewById(R.id.rl_visible_container);
        atContainer = findViewById(R.id.rl_at_container);
        allContainer = findViewById(R.id.rl_all_container);
        // Set before initListener runs, so the listeners don't fire and hideComment and noForward
        // stay true.
        forbidSwitch.setChecked(false);
        shareSwitch.setChecked(false);
        initListener();
        updateShareContentView();
        // Adds 55dp bottom padding to the text field.
        contentEdit.setPadding(contentEdit.getPaddingLeft(), contentEdit.getPaddingTop(), contentEdit.getPaddingRight(), DisplayUtil.dp2px(this, 55));
        ((GradientDrawable) commitButton.getBackground()).setColor(XiaohuiUtil.getMInstance().getXiaohui().getTitleBarColor(this));
    }

    @Override
    public void addMessageSuccess() {
        // The local broadcast lets other screens react to the new post; an integral tool request
        // is also sent before the screen closes.
        showToast("发布成功");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REPORT_MESSAGE"));
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1508");
        atConversationlist.clear();
        finish();
    }

    /**
     *
     * 应用：图片数据 点击删除
     */
    @Override
    public void onItemClick(int position, int type, String imagePath) {
        // Deletes a grid entry. With 9 photos and no tile, deleting one leaves 8 whose last entry
        // is a photo, so the tile is added back.
        photoPaths.remove(position);
        if (photoPaths.size() == 8 && !photoPaths.get(7).equals(ADD_PIC)) photoPaths.add(ADD_PIC);
        // When only the tile remains, the grid is emptied and the post returns to type 0 with all
        // add buttons shown.
        if (photoPaths.size() == 1 && photoPaths.get(0).equals(ADD_PIC)) {  //去除添加图片按钮
            photoPaths.clear();
            publishType = 0;
            setAddButtonsVisibility(View.VISIBLE);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 应用：图片数据 点击側边+号，添加图片
     * @param position
     * @param type
     * @param view
     * @param uploadPath
     */
    @Override
    public void onItemClickWithView(int position, int type, View view, String uploadPath) {
        // The side + tile opens the picker again, which works out the remaining capacity.
        openMediaPicker();
    }

    @Override
    protected void initData() {
        // Four-column grid; the adapter shares photoPaths, and restoreDraft runs after it is set
        // so draft photos reach the grid.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoAdapterRevision(this, photoPaths, this);
        photoRecyclerView.setAdapter(photoAdapter);
        getSwipeBackEntity().setSwipeBackEnable(false);
        restoreDraft();
    }

    @Override
    protected void bindPresenter() {
        mPresenter.bindModeAndView(mModel, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result not returned early ends by showing the attachment area.
        super.onActivityResult(requestCode, resultCode, data);
        // Media picker branch: the area shows and the add buttons hide before the null check.
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK) {
            allContainer.setVisibility(View.VISIBLE);
            setAddButtonsVisibility(View.GONE);
            if (data == null) return;
            // Paths and URIs come back in the same order; the first URI decides image or video.
            List<String> mediaImages = Matisse.obtainPathResult(data);
            List<Uri> mediaUris = Matisse.obtainResult(data);
            if (mediaUris != null && mediaUris.size() > 0) {
                Uri mediaFirstUri = mediaUris.get(0);
                ContentResolver contentResolver = getContentResolver();
                //判断选择的文件是（图片、视频）
                List<MimeType> mimeTypeList = MimeType.ofImage();
                for (MimeType type : mimeTypeList) {
                    if (type.checkType(contentResolver, mediaFirstUri)) {
                        publishType = 1;
                        photoPaths.remove(ADD_PIC);
                        photoPaths.addAll(mediaImages);
                        if (photoPaths.size() < 9)
                            photoPaths.add(ADD_PIC);
                        photoAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                mimeTypeList = MimeType.ofVideo();
                for (MimeType type : mimeTypeList) {
                    if (type.checkType(contentResolver, mediaFirstUri)) {
                        showVideoAttachment(mediaImages.get(0), mediaImages.get(0));
                        return;
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            allContainer.setVisibility(View.VISIBLE);
            list.clear();
            selectconversationlist.clear();
            if (data == null) return;
            // A missing extra gives -1, which submit rejects.
            permissionType = data.getIntExtra("permission", -1);
            List<Conversation> filedsList = (List<Conversation>) data.getSerializableExtra("list");
            if (filedsList!=null&&filedsList.size()>0){
                selectconversationlist.addAll(filedsList);
                // Targets are collected in a set, then copied into list.
                Set<RequestPersonBean> persionBeans=new HashSet<>();
                for (Conversation conversation : filedsList) {
                    String superTargetAtDomain = conversation.getTargetAtDomain();
                    // A conference address is expanded to all owners and members of the room,
                    // leaving out the current user, each marked with the current permission type.
                    if(superTargetAtDomain.endsWith("conference.im.example")){
                        ChatRoom chatRoomWithAllMembers = IMChatDataDao.getInstance().getChatRoomWithAllMembers(superTargetAtDomain);
                        List<ChatRoom.OwnersBean> owners  = chatRoomWithAllMembers.getOwners();
                        List<ChatRoom.MembersBean> members = chatRoomWithAllMembers.getMembers();
                        if(owners!=null)
                        for (ChatRoom.OwnersBean owner : owners) {
                            if(!owner.getIm_user_name().equals(currentImUserName)){
                                RequestPersonBean requestPersonBean=new RequestPersonBean();
                                requestPersonBean.setUserIds(owner.getIm_user_name());
                                requestPersonBean.setAccessible(permissionType);
                                persionBeans.add(requestPersonBean);
                            }
                        }
                        if(members!=null)
                        for (ChatRoom.MembersBean member : members) {
                            if(!member.getIm_user_name().equals(currentImUserName)) {
                                RequestPersonBean requestPersonBean=new RequestPersonBean();
                                requestPersonBean.setUserIds(member.getIm_user_name());
                                requestPersonBean.setAccessible(permissionType);
                                persionBeans.add(requestPersonBean);
                            }
                        }
                    }else{
                        // A single contact has the domain suffix removed; type 1 always adds it,
                        // type 2 adds it unless it is the current user, and other types add
                        // nothing.
                        RequestPersonBean requestPersonBean=new RequestPersonBean();
                        String targetImUserName = superTargetAtDomain;
                        if(targetImUserName.contains(COMPANY_AT_DOMAIN))
                            targetImUserName = superTargetAtDomain.replace(COMPANY_AT_DOMAIN,"");
                        if(permissionType==1){
                            requestPersonBean.setUserIds(targetImUserName);
                            requestPersonBean.setAccessible(permissionType);
                            persionBeans.add(requestPersonBean);
                        }else if(permissionType==2){
                            if(!targetImUserName.equals(currentImUserName)) {
                                requestPersonBean.setUserIds(targetImUserName);
                                requestPersonBean.setAccessible(permissionType);
                                persionBeans.add(requestPersonBean);
                            }
                        }
                    }
                }
                list.addAll(persionBeans);
            }
            // Public visibility enables the forward switch and unchecks it; restricted visibility
            // disables and checks it, which sets noForward to false.
            if (permissionType == 0) {
                seePermissionText.setText("公开");
                shareSwitch.setEnabled(true);
                shareSwitch.setChecked(false);
            } else if (permissionType == 1) {
                seePermissionText.setText("部分可见");
                shareSwitch.setEnabled(false);
                shareSwitch.setChecked(true);
            } else if (permissionType == 2) {
                seePermissionText.setText("不给谁看");
                shareSwitch.setEnabled(false);
                shareSwitch.setChecked(true);
                String currentAtUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
                if(StringUtils.isNotBlank(currentAtUserAtDomain))
                    list.remove(currentAtUserAtDomain.replace(COMPANY_AT_DOMAIN,""));
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            // Each returned file overwrites selectedFile, so the last one shows.
            List<Uri> files = Utils.getSelectedFilesFromResult(data);
            for (Uri uri : files) {
                File file = Utils.getFileForUri(uri);
                selectedFile = file;
                showFileAttachment(selectedFile);
            }
        } else if (requestCode == REQUEST_PICK_MEDIA) {
            if (data == null) return;
            if (resultCode == CameraRecorderActivity.RESULT_PHOTO) {
                String photoPath = data.getStringExtra("photo_filepath");
                addPhotoPath(photoPath);
            } else if (resultCode == CameraRecorderActivity.RESULT_VIDEO) {
                String photoFilepath = data.getStringExtra("photo_filepath");
                String videoFilepath = data.getStringExtra("video_filepath");
                showVideoAttachment(photoFilepath, videoFilepath);
            }
        } else if (requestCode == REQUEST_SELECT_CONTACTS) {
            if (data == null) return;
            List<Conversation> atConversations = (List<Conversation>) data.getSerializableExtra("list");
            if (CommonUtils.isListNotEmpty(atConversations)) {
                atConversationlist = (ArrayList<Conversation>) distinctConversations(atConversations);
                // The check reads this label, which has just been emptied, so it only skips
                // entries whose nickname is null or empty.
                atPermissionText.setText("");
                StringBuilder atNames = new StringBuilder(atPermissionText.getText().toString());
                for (int i = 0; i < atConversationlist.size(); i++) {
                    Conversation conversation = atConversationlist.get(i);
                    boolean contains = atPermissionText.getText().toString().
                            contains(conversation.getTargetNickName() != null ? conversation.getTargetNickName() : "");
                    if (!contains) {
                        atNames.append(atConversationlist.get(i).getTargetNickName());
                        // Names are joined with "，" except after the last: [A, B, C] gives
                        // "A，B，C".
                        if (atConversationlist.size() > 1 && i != atConversationlist.size() - 1) {
                            atNames.append("，");
                        }
                    }
                }
                atPermissionText.setText(atNames.toString());
            } else {
                // An empty or null result clears all @ targets.
                atConversationlist.clear();
                atPermissionText.setText("");
            }
        }

        allContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Any text, photo, file or video saves a draft through the presenter; otherwise the screen
        // closes normally.
        if (StringUtils.isNotBlank(contentEdit.getText().toString()) ||
                !ListUtils.isEmpty(photoPaths) || selectedFile != null ||
                videoFile != null) {
            ReportMessageDraftBean reportMessageDraftBean = new ReportMessageDraftBean();
            reportMessageDraftBean.setContent(contentEdit.getText().toString());
            if (!ListUtils.isEmpty(photoPaths)) {
                // Drops the tile before saving, so only real paths go into the draft.
                photoPaths.remove(ADD_PIC);
                reportMessageDraftBean.setImagePaths(photoPaths);
            }
            if (selectedFile != null) {
                List<String> selectFiles = new ArrayList<>();
                selectFiles.add(selectedFile.getAbsolutePath());
                reportMessageDraftBean.setFilePaths(selectFiles);
            }
            if (videoFile != null) {
                reportMessageDraftBean.setVideoFilepath(videoFile.getAbsolutePath());
            }
            mPresenter.showSaveDraft(this, GsonUtils.toJson(reportMessageDraftBean));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            boolean isGranted = true;
            // The first denied permission is logged and stops the loop; a denial shows a toast and
            // nothing opens.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    Log.e("权限错误》》》》", i + permissions[i]);
                    break;
                }
            }
            if (!isGranted) {
                showToast("同意获取权限后才能使用");
                return;
            }
            openMediaPicker();
        }
    }

    /**
     * Opens the screen with a share bean; type becomes publishType in readShareIntent.
     */
    public static void shareToNoticeBoard(Activity app, ZenmeToCommonShareDialog.ShareDataBean bean, int type) {
        app.startActivity(new Intent(app, NoticeBoardPublishActivity.class)
                .putExtra(EXTRA_SHARE_DATA_BEAN, bean)
                .putExtra(EXTRA_SHARE_TYPE, type));
    }

    /**
     * Opens the screen with plain extras; no price is passed, so sharePrice stays unset.
     */
    public static void startCommonShare(Activity app, String img_url, String share_url, String txt, int nt_type) {
        app.startActivity(new Intent(app, NoticeBoardPublishActivity.class)
                .putExtra(EXTRA_URL, share_url)
                .putExtra(EXTRA_TXT, txt)
                .putExtra(EXTRA_IMG_URL, img_url)
                .putExtra(EXTRA_SHARE_TYPE, nt_type));
    }

    private void showCancelPublishDialog() {
        // Confirm closes the screen; cancel only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("取消发公告");
        dialog.setMessage("确认退出正在编辑的公告?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (di, which) -> onExitConfirmed(di, which));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", NoticeBoardPublishActivity::dismissDialog);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static Unit dismissWarningDialog(CommonOkayDialog commonOkayDialog, Boolean b) {
        // Dismisses even after state is saved; null is returned as the Unit value the callback
        // expects.
        commonOkayDialog.dismissAllowingStateLoss();
        return null;
    }

    private void showSensitiveWordWarning() {
        CommonOkayDialog dialog = new CommonOkayDialog();
        dialog.setTitle("温馨提示");
        dialog.setContent("消息可能含有敏感词汇\n禁止发送");
        dialog.setPositiveStr("我知道了");
        dialog.setClickCallBack((right) -> dismissWarningDialog(dialog, right));
        // Shown for ERROR_UNQUALIFIED_CONTENT from addMessageFail.
        dialog.show(getSupportFragmentManager(), "notice_unqualified");
    }

    /**
     * Comment item clicks have no action on this screen.
     */
    @Override
    public void onCommentItemClick(View view, int type, int position, MainMessageBean mainMessageBean, NoticeMessageBean messageCommentBean) {

    }
}
