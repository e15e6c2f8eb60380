/*
 * Shows one mail of a folder listing at a time and offers actions on it and its attachments.
 * initData binds views, reads the start position and account, and asks the presenter for a
 * one-mail page. handleMessage receives presenter results by code, and code 10 passes the first
 * mail to showMail, which fills the header, recipients, attachment list and WebView body. Menu
 * actions call presenter methods with the shown mail's id, and their answers update the starred
 * and unread flags or the paging buttons, or close the screen. Attachments download through
 * DownloadManager; downloadIdMap is shared by the attachment menu, a 500 ms progress poll and a
 * completion receiver.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ImageTextToast;
import com.lxj.xpopup.XPopup;
import com.lanvalor.xhcommonlib.widget.SureAndCancelDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.databinding.ActivityLookmailBinding;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.enums.MailType;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailFjAdapter;
import zenmeto.cn.powerbabe.mail.utils.EmailUtils;
import zenmeto.cn.powerbabe.mail.utils.FileUtils;

/**
 * The folder context comes from the CacheMemoryUtils keys mType, mailType and search rather than
 * from the intent. From the intent this screen reads only mailId, position and mailAccount.
 */
public class LookMailActivity extends BaseMyActivity<MailPresenter> {
    ImageView toolbarTop;
    ImageView toolbarBottom;
    View anchorView;
    ImageView replyIcon;
    TextView subjectView;
    TextView senderView;
    TextView mailTitleView;
    ImageView starIcon;
    TextView attachCountView;
    ImageView attachIcon;
    ConstraintLayout attachLayout;
    RecyclerView attachList;
    WebView contentWebView;
    TextView senderNameView;
    TextView senderAddressView;
    TextView receiverNameView;
    TextView receiverAddressView;
    TextView copyNameView;
    TextView copyAddressView;
    TextView timeView;
    TextView attachInfoView;
    TextView detailToggleView;
    LinearLayout detailLayout;
    LinearLayout bccLayout;
    TextView bccNameView;
    TextView bccAddressView;
    TextView titleView;
    AppComponent appComponent;
    /**
     * The mail currently shown. It is null until the first case 10 response reaches showMail, so
     * any action that reads mailBox.id depends on a load having finished.
     */
    MailBox mailBox;
    /**
     * Created only when the shown mail has files, which is why every notifyDataSetChanged call is
     * guarded by a null check.
     */
    MailFjAdapter attachAdapter;
    /**
     * Read from the intent extra mailAccount. It is passed to the reply screen and is used as the
     * sender when an attachment is forwarded in a new mail.
     */
    String mailAccount;
    private ActivityLookmailBinding binding;
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    private SureAndCancelDialog deleteDialog;
    /**
     * Maps an attachment path (the file's url) to its DownloadManager id. Entries are added on
     * enqueue and never removed, so downloading the same path again replaces the stored id.
     */
    private Map<String, Long> downloadIdMap = new HashMap<>();
    /**
     * Created during construction on the main thread, so the polling runnable runs on the UI
     * thread and may touch the adapter directly.
     */
    private Handler handler = new Handler();
    /**
     * Non-null while a progress poll is scheduled. startProgressPolling uses it as a guard against
     * starting a second loop.
     */
    private Runnable progressRunnable;
    /**
     * Written by showAttachmentMenu and read later by handleAttachmentAction when the user picks
     * an item, so both calls refer to the attachment whose menu was opened last.
     */
    boolean downloadComplete = false;
    /**
     * starred and unread are local copies of the mail's flags. They are set by showMail and by
     * presenter responses, and showMarkMenu reads them to pick its labels while the toggle methods
     * read them to pick which presenter call to make.
     */
    boolean starred = true;
    boolean unread = true;
    boolean detailExpanded = false;
    /**
     * Page number sent to the presenter with a page size of 1, so each page selects exactly one
     * mail. It starts as the intent's position, and loadMailPage(true) in initData raises it
     * before the first request; for example, position 0 loads page 1.
     */
    int pageIndex = 0;

    /**
     * Passing true disables the next-page button and fades it to 30% alpha; passing false restores
     * full alpha and enables it.
     */
    private void setBottomToolbarEnabled(boolean enabled) {
        if (enabled) {
            toolbarBottom.setEnabled(false);
            ((ImageView) this.toolbarBottom).setAlpha(0.3f);
        } else {
            ((ImageView) this.toolbarBottom).setAlpha(1.0f);
            toolbarBottom.setEnabled(true);
        }
    }

    /**
     * Same behaviour for the previous-page button: true disables and fades it, false enables it.
     */
    private void setTopToolbarEnabled(boolean enabled) {
        if (enabled) {
            toolbarTop.setEnabled(false);
            ((ImageView) this.toolbarTop).setAlpha(0.3f);
        } else {
            ((ImageView) this.toolbarTop).setAlpha(1.0f);
            toolbarTop.setEnabled(true);
        }
    }

    /**
     * Fills the views from one mail and records it as the current mailBox. It asks the presenter
     * to mark the mail read, passing false as the last argument where the mark menu passes true.
     * It rebuilds the attachment list when there are files and picks HTML or plain-text rendering
     * for the body. Because it runs again on every page change, most views are set on both
     * branches of each test so nothing from the previous mail remains.
     */
    private void showMail(MailBox mailBoxes) {
        appComponent = ArtUtils.obtainAppComponentFromContext(getApplicationContext());
        MailBox mailBox = mailBoxes;
        this.mailBox = mailBox;
        mPresenter.setMailRead(Message.obtain(this), mailBox.id, false);
        subjectView.setText(mailBox.subject);
        senderView.setText(mailBox.sendFrom);
        mailTitleView.setText(mailBox.subject);
        int count = 0;
        // A null list and an empty list both hide the attachment list; in that case count stays 0
        // and is shown as the attachment number further down.
        if (mailBox.fileList != null && mailBox.fileList.size() > 0) {
            attachList.setVisibility(View.VISIBLE);
            count = mailBox.fileList.size();
            setupAttachments(mailBox.fileList);
        } else {
            attachList.setVisibility(View.GONE);
        }
        senderNameView.setText(EmailUtils.getEmailName(mailBox.sendFrom));
        senderAddressView.setText(mailBox.sendFrom);
        if (!TextUtils.isEmpty(mailBox.receiveAddress)) {
            if (mailBox.receiveAddress.contains(",")) {
                receiverNameView.setVisibility(View.GONE);
            } else {
                receiverNameView.setVisibility(View.VISIBLE);
                receiverNameView.setText(EmailUtils.getEmailName(mailBox.receiveAddress));
            }
            String receiverAddresses = mailBox.receiveAddress.replace(",", "\n");
            receiverAddressView.setText(receiverAddresses);
        } else {
            // With no receiver address the name is hidden and placeholder text is shown in the
            // address field instead.
            receiverNameView.setVisibility(View.GONE);
            receiverAddressView.setText("无");
        }
        // Cc addresses follow the same single-or-multiple rule as the receivers above.
        if (!TextUtils.isEmpty(mailBox.copy)) {
            if (mailBox.copy.contains(",")) {
                copyNameView.setVisibility(View.GONE);
            } else {
                copyNameView.setVisibility(View.VISIBLE);
                copyNameView.setText(EmailUtils.getEmailName(mailBox.copy));
            }
            String receiverAddresses = mailBox.copy.replace(",", "\n");
            copyAddressView.setText(receiverAddresses);
        } else {
            copyNameView.setVisibility(View.GONE);
            copyAddressView.setText("无");
        }
        timeView.setText(mailBox.createTime);

        // count is 0 when the mail has no files, so the view then shows "0" followed by the unit
        // character.
        attachInfoView.setText(count + "个");

        // A new client is set on every showMail call. Any SSL error during loading cancels that
        // request, so the affected page or resource is not loaded.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        //判断html 与txt排版
        boolean isHtml = false;
        // The body counts as HTML when its lowercased text contains any one of these markers
        // anywhere. A plain-text mail that merely mentions "html" is therefore rendered as HTML,
        // and HTML containing none of the markers is shown as plain text.
        if ((mailBox.content.toLowerCase().contains("html") || mailBox.content.toLowerCase().contains("</div>") || mailBox.content.toLowerCase().contains("</xmp>") || mailBox.content.toLowerCase().contains("</a>") || mailBox.content.toLowerCase().contains("</br"))) {
            isHtml = true;
        }
        // For HTML, a header block is prepended. Its script sets every img to 100% width with
        // automatic height on load, and its style sets blockquote side margins to zero. Plain text
        // is loaded unchanged. No base URL is given.
        contentWebView.loadDataWithBaseURL(null, isHtml ? "<header><script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script><style type=\"text/css\">  blockquote{   margin-left:0px;   margin-right:0px;}</style></header>" + mailBox.content : mailBox.content, isHtml ? "text/html" : "text/plain", "utf-8", null);

        // starred and the star icon follow the mail's sign flag here, and later messages 2 and 3.
        if (!mailBox.sign) {
            starred = false;
            starIcon.setVisibility(View.GONE);
        } else {
            starred = true;
            starIcon.setVisibility(View.VISIBLE);
        }
        // unread is set to the negation of typeNew; the mark menu and toggleReadStatus read this
        // value.
        unread = !mailBox.typeNew;
        // The attachment icon and its count are shown according to containAttach, not fileList.
        // The count itself was taken from fileList above.
        if (mailBox.containAttach == false) {
            attachLayout.setVisibility(View.GONE);
            attachCountView.setText("");
        } else {
            attachLayout.setVisibility(View.VISIBLE);
            attachCountView.setText(String.valueOf(count));
        }
        detailToggleView.setOnClickListener(this::toggleDetail);

        // Bcc is shown only when the cached folder type equals the string form of MailType.SEND's
        // value. Strings are compared because the cache holds mType as a String, as the casts in
        // loadMailPage show.
        if (String.valueOf(MailType.SEND.getValue()).equals(CacheMemoryUtils.getInstance().get("mType"))) {
            bccLayout.setVisibility(View.VISIBLE);
            //密送
            if (!TextUtils.isEmpty(mailBox.darkCopy)) {
                if (mailBox.darkCopy.contains(",")) {
                    bccNameView.setVisibility(View.GONE);
                } else {
                    bccNameView.setVisibility(View.VISIBLE);
                    bccNameView.setText(EmailUtils.getEmailName(mailBox.darkCopy));
                }
                String receiverAddresses = mailBox.darkCopy.replace(",", "\n");
                bccAddressView.setText(receiverAddresses);
            } else {
                bccNameView.setVisibility(View.GONE);
                bccAddressView.setText("无");
            }
        } else {
            bccLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter for the given list on each call. Tapping an item opens the action
     * menu for that attachment, using its url as the path key into downloadIdMap.
     */
    private void setupAttachments(List<MailBox.FileListBean> fileList) {
        ArtUtils.configRecyclerView(attachList, new LinearLayoutManager(getApplicationContext()));
        attachAdapter = new MailFjAdapter(fileList);
        attachAdapter.setOnItemClickListener(new BaseDefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object item, int position) {
                MailBox.FileListBean fileBean = (MailBox.FileListBean) item;
                showAttachmentMenu(fileBean, fileBean.url);
            }
        });
        attachList.setAdapter(attachAdapter);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getApplicationContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // After the toast and the count-change event are posted, the screen closes instead of
            // showing another page.
            case 1:
                ImageTextToast.showSuccess(this, message.mailMsg);
                EventBusManager.getInstance().post(new FloatAction<>(FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED, null));
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                starred = true;
                starIcon.setVisibility(View.VISIBLE);
                setResult(RESULT_OK);
                ArtUtils.makeText(getApplicationContext(), message.str);
                break;
            case 3:
                starred = false;
                starIcon.setVisibility(View.GONE);
                setResult(RESULT_OK);
                ArtUtils.makeText(getApplicationContext(), message.str);
                break;
            case 4:
            case 5:
                ImageTextToast.showSuccess(this, message.mailMsg);
                EventBusManager.getInstance().post(new FloatAction<>(FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED, null));
                break;
            // Both codes re-enable the previous-page button, disable the next-page button and show
            // the presenter's text.
            case 6:
            case 11:
                setTopToolbarEnabled(false);
                setBottomToolbarEnabled(true);
                ArtUtils.makeText(getApplicationContext(), message.str);
                setResult(RESULT_OK);
                break;
            // A page has arrived. message.obj is cast to a list, and that list must hold at least
            // one mail because its first element is shown. The previous button is disabled on page
            // 1, and the next button is disabled when message.arg1 equals pageIndex; for example,
            // arg1 5 with pageIndex 5 disables next.
            case 10:
                List<MailBox> mailList = (List<MailBox>) message.obj;
                MailBox mailBox = mailList.get(0);
                showMail(mailBox);
                setTopToolbarEnabled(pageIndex == 1);
                setBottomToolbarEnabled(message.arg1 == pageIndex);
                break;
            // Codes 20 and 22 change the read state: 20 clears unread and 22 sets it. This flips
            // the label that showMarkMenu shows the next time it opens.
            case 20:
                unread = false;
                setResult(RESULT_OK);
                break;
            case 22:
                unread = true;
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lookmail);
        appComponent = ArtUtils.obtainAppComponentFromContext(getApplicationContext());
        toolbarTop = binding.toolbarTop;
        toolbarBottom = binding.toolbarBon;
        anchorView = binding.lookmailVUp;
        replyIcon = binding.lookIvReply;
        subjectView = binding.lookTvTitle;
        senderView = binding.lookTvUser;
        mailTitleView = binding.lookTvObj;
        starIcon = binding.lookIvStar;
        attachCountView = binding.lookIvFjnum;
        attachIcon = binding.lookIvFj;
        attachLayout = binding.clFjIcon;
        attachList = binding.lookmailRvMailbuttom;
        contentWebView = binding.lookWvWeb;
        senderNameView = binding.lookTvSendname;
        senderAddressView = binding.lookTvSendaddress;
        receiverNameView = binding.lookTvRecname;
        receiverAddressView = binding.lookTvRecaddress;
        copyNameView = binding.lookTvCopyname;
        copyAddressView = binding.lookTvCopyaddress;
        timeView = binding.lookTvTime;
        attachInfoView = binding.lookTvFj;
        detailToggleView = binding.lookTvDet;
        detailLayout = binding.lookLlDetail;
        bccLayout = binding.llMs;
        bccNameView = binding.lookTvMsname;
        bccAddressView = binding.lookTvMsaddress;
        titleView = binding.tvTitle;
        int themeColor = MailApp.getAppThemeColor();
        titleView.setText("查看邮件");
        detailToggleView.setTextColor(themeColor);
        toolbarTop.setVisibility(View.VISIBLE);
        toolbarBottom.setVisibility(View.VISIBLE);
        // When the cached mType equals the draft value, the reply icon is replaced by a write
        // icon.
        if (String.valueOf(MailType.DRAFT.getValue()).equals(CacheMemoryUtils.getInstance().get("mType"))) {
            replyIcon.setImageResource(R.drawable.ic_wmail);
        }
        // Defaults to 0 when absent; loadMailPage(true) below raises it to 1 before the request is
        // made.
        pageIndex = getIntent().getIntExtra("position", 0);
        mailAccount = getIntent().getStringExtra("mailAccount");
        loadMailPage(true);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // DownloadManager broadcasts the completion of any download, so the received id is matched
        // against the values in downloadIdMap and other ids are ignored. A match refreshes the
        // list and opens the file at once. Exceptions are shown as a toast instead of propagating.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId != -1) {
                        for (Map.Entry<String, Long> entry : downloadIdMap.entrySet()) {
                            if (entry.getValue() == downloadId) {
                                if (attachAdapter != null) {
                                    attachAdapter.notifyDataSetChanged();
                                }
                                openDownloadedFile(downloadId);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    ArtUtils.makeText(LookMailActivity.this, "打开文件失败: " + e.getMessage());
                }
            }
        };
        // Registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        binding.llBack.setOnClickListener(this::onViewClicked);
        binding.lookLlRead.setOnClickListener(this::onViewClicked);
        binding.lookIvDel.setOnClickListener(this::onViewClicked);
        binding.lookIvReply.setOnClickListener(this::onViewClicked);
        binding.lookLlMore.setOnClickListener(this::onViewClicked);
        binding.toolbarTop.setOnClickListener(this::onViewClicked);
        binding.toolbarBon.setOnClickListener(this::onViewClicked);
    }

    /**
     * Routes toolbar and header clicks by view id. The top button loads the previous page, the
     * bottom button the next, back finishes, and the other buttons open the mark, delete, reply or
     * more menus.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_top) {
            loadMailPage(false);
        } else {
            if (id == R.id.toolbar_bon) {
                loadMailPage(true);
            } else {
                if (id == R.id.llBack) {
                    finish();
                } else {
                    if (id == R.id.look_ll_read) {
                        showMarkMenu(anchorView);
                    } else {
                        if (id == R.id.look_iv_del) {
                            confirmDelete();
                        } else {
                            if (id == R.id.look_iv_reply) {
                                // When the cached mType is the string "2", the reply button opens
                                // the writer with this mail and closes the viewer. Otherwise the
                                // reply, reply-all and forward menu opens.
                                if ("2".equals(CacheMemoryUtils.getInstance().get("mType"))) {
                                    openWriteMail();
                                } else {
                                    showReplyMenu(anchorView);
                                }
                            } else {
                                if (id == R.id.look_ll_more) {
                                    showMoreMenu(anchorView);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dims the whole window through its alpha. Each popup passes 0.5 when it is shown and 1 in its
     * dismiss listener.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This call must run before any WebView is created in the process, which is why it comes
        // before super.onCreate. It lets shareScreenshot draw the entire page rather than only the
        // visible part.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending progress poll so it does not run after the activity is destroyed.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 11 shows the share-success toast; all other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == 11) {
            ImageTextToast.showSuccess(LookMailActivity.this, "分享成功");
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lookmail;
    }

    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        // Builds a new presenter from the application's component.
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    /**
     * Hands the shown mail to WriteMailActivity under the data extra and then closes this screen.
     */
    private void openWriteMail() {
        Intent intent = new Intent(this, WriteMailActivity.class);
        intent.putExtra("data", mailBox);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the bottom menu for one attachment. The title is the text after the last slash of the
     * path, so "files/a/report.pdf" gives "report.pdf", and a path with no slash is used whole.
     * The second item reads "open" or "save" depending on whether this path already has a download
     * with a successful status, and that result is kept in downloadComplete for
     * handleAttachmentAction.
     */
    private void showAttachmentMenu(final MailBox.FileListBean fj, final String fPath) {
        String filename = fPath.substring(fPath.lastIndexOf('/') + 1);
        FileUtils.downloadFileExist(fPath);
        // -1 means no download is known for this path, and it is also the id that
        // handleAttachmentAction receives in that case.
        long downloadId = downloadIdMap.containsKey(fPath) ? downloadIdMap.get(fPath) : -1;
        downloadComplete = false;
        if (downloadId != -1) {
            downloadComplete = isDownloadFinished(downloadId);
        }
        new XPopup.Builder(this).asBottomList(filename, new String[]{"邮件发送", downloadComplete ? "打开文件" : "保存文件", "分享文件"},
                (position, text) -> handleAttachmentAction(fj, downloadId, fPath, filename, position, text)).show();
    }

    /**
     * Confirmation dialog: only the confirm button starts the download, and cancel does nothing.
     */
    private void showDownloadConfirm(final MailBox.FileListBean fj, final String fPath) {
        new XPopup.Builder(this).asConfirm("下载附件", "", "取消", "确定下载",
                () -> downloadAttachment(fj, fPath), null, false).show();
    }

    /**
     * Enqueues the attachment into the public Downloads directory under mail/<name>. It is allowed
     * over metered and roaming networks, and its notification stays visible after completion. The
     * returned id is stored under the path before polling starts, so the poll, the menu and the
     * completion receiver can all find it.
     */
    private void downloadAttachment(MailBox.FileListBean fj, String fPath) {
        String filename = fPath.substring(fPath.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(MailApp.getServerUrl(fPath)));
        request.setMimeType(fj.type);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "mail/" + filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(true);
        request.setAllowedOverRoaming(true);
        long downloadId = downloadManager.enqueue(request);
        downloadIdMap.put(fPath, downloadId);
        startProgressPolling();
        if (attachAdapter != null) {
            attachAdapter.notifyDataSetChanged();
        }
        ArtUtils.makeText(this, "已开始下载，请在通知栏查看进度");
    }

    /**
     * Polls every 500 ms while any id in downloadIdMap is not yet successful, refreshing the
     * adapter on each tick so rows can show progress. A second call while a poll is running
     * returns at once. When the runnable stops, it clears progressRunnable so a later download can
     * start a new poll.
     */
    private void startProgressPolling() {
        if (progressRunnable != null) return;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                boolean hasDownloading = false;
                for (Map.Entry<String, Long> entry : downloadIdMap.entrySet()) {
                    long downloadId = entry.getValue();
                    boolean isFinished = isDownloadFinished(downloadId);
                    if (!isFinished) {
                        hasDownloading = true;
                    }
                }
                if (attachAdapter != null) {
                    attachAdapter.notifyDataSetChanged();
                }
                if (hasDownloading) {
                    handler.postDelayed(this, 500);
                } else {
                    progressRunnable = null;
                }
            }
        };
        handler.postDelayed(progressRunnable, 500);
    }

    /**
     * Returns the progress percentage for an attachment path, or -1 when this screen never
     * downloaded that path or its download record is missing.
     */
    public int getProgressForUrl(String url) {
        Long downloadId = downloadIdMap.get(url);
        if (downloadId != null) {
            return getDownloadProgress(downloadId);
        }
        return -1;
    }

    /**
     * Returns true only for STATUS_SUCCESSFUL. A missing row, or a pending, running, paused or
     * failed status, gives false.
     */
    private boolean isDownloadFinished(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // try-with-resources closes the cursor, and the null check covers a query that returns no
        // cursor.
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(statusIndex);
                return status == DownloadManager.STATUS_SUCCESSFUL;
            }
        }
        return false;
    }

    /**
     * Computes percent done from bytes downloaded so far and the total size. The product is taken
     * in long, so large files do not overflow int: 600 MB done of 1200 MB gives 50. An unknown or
     * zero total gives 0, and no row gives -1.
     */
    private int getDownloadProgress(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int soFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (total > 0) {
                    return (int) ((long) (soFar * 100L) / total);
                } else {
                    return 0;
                }
            }
        }
        return -1;
    }

    private void openDownloadedFile(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Uri downloadedUri = downloadManager.getUriForDownloadedFile(downloadId);
                    if (downloadedUri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(downloadedUri, "*/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "选择应用打开文件"));
                    } else {
                        ArtUtils.makeText(this, "文件不存在");
                    }
                } else {
                    ArtUtils.makeText(this, "文件未下载完成");
                }
            } else {
                ArtUtils.makeText(this, "未找到下载记录");
            }
        } catch (Exception e) {
            ArtUtils.makeText(this, "打开文件失败: " + e.getMessage());
        }
    }

    /**
     * Shares a finished download using the MIME type recorded by DownloadManager. When there is no
     * row or no URI, nothing happens and no message is shown.
     */
    private void shareDownloadedFile(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int typeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                String mime = cursor.getString(typeIdx);
                Uri contentUri = downloadManager.getUriForDownloadedFile(downloadId);
                if (contentUri != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(mime);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "分享文件"));
                }
            }
        }
    }

    /**
     * Next always adds one; previous subtracts one unless already on page 1, so 3 becomes 2 but 1
     * stays 1. Moving past the last page is prevented only by the next button being disabled in
     * handleMessage. Each request uses the intent's mailId, the cached mType, mailType and search
     * values, and a page size of 1.
     */
    private void loadMailPage(boolean isNextPage) {
        if (isNextPage) {
            pageIndex++;
        } else {
            if (pageIndex != 1) {
                pageIndex--;
            }
        }
        mPresenter.pullMailListByConfId(Message.obtain(this, new Object[]{true}), getIntent().getStringExtra("mailId"), (String) CacheMemoryUtils.getInstance().get("mType"), (String) CacheMemoryUtils.getInstance().get("mailType"), (String) CacheMemoryUtils.getInstance().get("search"), pageIndex, 1);
    }

    /**
     * position follows the menu order built in showAttachmentMenu: 0 starts a new mail with this
     * attachment, 1 opens or downloads it, and 2 shares it. For position 0, the new MailBox
     * carries only the shown mail's confId, mailAccount as the sender, and this single file.
     */
    private void handleAttachmentAction(MailBox.FileListBean fj, long downloadId, String fPath, String fileName, int position, String text) {
        if (position == 0) {
            Intent intent = new Intent(LookMailActivity.this, WriteMailActivity.class);
            MailBox mailBox = new MailBox();
            mailBox.confId = LookMailActivity.this.mailBox.confId;
            mailBox.sendFrom = mailAccount;
            List<MailBox.FileListBean> fileLists = new ArrayList<>();
            fileLists.add(fj);
            mailBox.fileList = fileLists;
            intent.putExtra("data", mailBox);
            startActivity(intent);
        } else {
            if (position == 1) {
                if (downloadComplete) {
                    openDownloadedFile(downloadId);
                } else {
                    // The download is offered only after storage permission is granted, and it
                    // then asks for confirmation before starting.
                    requestStorageFilePermission(() -> showDownloadConfirm(fj, fPath));
                }
            } else {
                if (downloadComplete) {
                    shareDownloadedFile(downloadId);
                } else {
                    // Without a finished download, a link to the server URL is shared instead of
                    // the file.
                    FileUtils.shareLink(fileName, fj.type, MailApp.getServerUrl(fPath), fj.size);
                }
            }
        }
    }

    /**
     * The picker shows year through minute (the last flag hides seconds), starts at the current
     * time and allows no earlier time, with no upper bound. The chosen time is passed to
     * delayMailSend for the shown mail in epoch milliseconds.
     */
    private void showReminderPicker() {
        Calendar now = Calendar.getInstance();
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                mPresenter.delayMailSend(
                        Message.obtain(LookMailActivity.this),
                        mailBox.id,
                        date.getTime()
                );
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleText("设置提醒时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setDate(now)
                .setRangDate(now, null)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * Switches between collapsed and expanded. The icon, label and detail panel are set from the
     * current state, and then the flag is inverted.
     */
    private void toggleDetail(View v) {
        if (detailExpanded) {
            detailToggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_show_more, 0, 0, 0);
            detailToggleView.setText("详情");
            detailLayout.setVisibility(View.GONE);
        } else {
            detailToggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_more, 0, 0, 0);
            detailToggleView.setText("隐藏");
            detailLayout.setVisibility(View.VISIBLE);
        }
        detailExpanded = !detailExpanded;
    }

    /**
     * Reuses one dialog instance. The confirm listener is attached after show on every call, and
     * confirming leads to deleteMail.
     */
    private void confirmDelete() {
        if (deleteDialog == null) {
            deleteDialog = new SureAndCancelDialog();
        }
        deleteDialog.setContent("确定删除该邮件？");
        deleteDialog.show(getSupportFragmentManager(), "SureAndCancelDialog");
        deleteDialog.setOnSureClickListener(this::deleteMail);
    }

    private void deleteMail() {
        mPresenter.deleteMailByIds(Message.obtain(this), mailBox.id);
    }

    private void reloadMailList() {
        mPresenter.pullMailListByConfId(Message.obtain(this, new Object[]{true}), getIntent().getStringExtra("mailId"), (String) CacheMemoryUtils.getInstance().get("mType"), (String) CacheMemoryUtils.getInstance().get("mailType"), (String) CacheMemoryUtils.getInstance().get("search"), pageIndex, 1);
    }

    /**
     * Bottom popup for marking and starring. Labels come from starred and unread; for example,
     * starred true shows the unmark item. Each item dispatches to the toggle that matches the
     * current state.
     */
    @SuppressLint("InvalidR2Usage")
    private void showMarkMenu(View anchor) {
        backgroundAlpha(0.5f);
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_mailbottom, null);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView readTextView = popupView.findViewById(R.id.itemmailbtm_tv_read);
        TextView starTextView = popupView.findViewById(R.id.itemmailbtm_tv_star);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            popupWindow.dismiss();
        });
        if (!starred) {
            starTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bj, 0, 0);
            starTextView.setText("标记");
        } else {
            starTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_un_mark, 0, 0);
            starTextView.setText("取消标记");
        }
        if (unread) {
            readTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_un_read, 0, 0);
            readTextView.setText("标记未读");
        } else {
            readTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_is_read, 0, 0);
            readTextView.setText("标记已读");
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.text_listunline_bg));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, ArtUtils.dip2px(getApplicationContext(), 0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        readTextView.setOnClickListener(v -> toggleReadStatus(popupWindow, v));
        starTextView.setOnClickListener(v -> toggleStarred(popupWindow, v));
    }

    /**
     * When unread is true the presenter's setMailUnread is called, otherwise setMailRead. The
     * popup closes without waiting for the result, and unread changes only when code 20 or 22
     * arrives.
     */
    private void toggleReadStatus(PopupWindow popupWindow, View v) {
        if (unread) {
            mPresenter.setMailUnread(Message.obtain(this), mailBox.id, true);
        } else {
            mPresenter.setMailRead(Message.obtain(this), mailBox.id, true);
        }
        popupWindow.dismiss();
    }

    /**
     * The popup closes immediately, and starred is not changed here.
     */
    private void toggleStarred(PopupWindow popupWindow, View v) {
        if (!starred) {
            mPresenter.setMailSign(Message.obtain(this), mailBox.id);
        } else {
            mPresenter.cancelMailSign(Message.obtain(this), mailBox.id);
        }
        popupWindow.dismiss();
    }

    /**
     * Does nothing before a mail has loaded. Reply, reply all and forward all open
     * ReplyMailActivity with the mail serialised to JSON by the app's Gson. They differ only in
     * the type extra: 1, 16 and 17.
     */
    private void showReplyMenu(View anchor) {
        if (mailBox == null) return;
        backgroundAlpha(0.5f);
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_reply, null);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView replyTextView = popupView.findViewById(R.id.item_reply_tv_reply);
        TextView replyAllTextView = popupView.findViewById(R.id.item_reply_tv_replyall);
        TextView forwardTextView = popupView.findViewById(R.id.item_reply_tv_zf);
        popupView.findViewById(R.id.tvCancel).setOnClickListener((View v) -> {
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, ArtUtils.dip2px(getApplicationContext(), 0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        replyTextView.setOnClickListener(v -> replyMail(popupWindow, v));
        replyAllTextView.setOnClickListener(v -> replyAllMail(popupWindow, v));
        forwardTextView.setOnClickListener(v -> forwardMail(popupWindow, v));
    }

    private void replyMail(PopupWindow popupWindow, View v) {
        Intent intent = new Intent(this, ReplyMailActivity.class);
        intent.putExtra("mailbox", appComponent.gson().toJson(mailBox));
        intent.putExtra("mailAccount", mailAccount);
        intent.putExtra("type", 1);
        ArtUtils.startActivity(intent);
        popupWindow.dismiss();
    }

    private void replyAllMail(PopupWindow popupWindow, View v) {
        Intent intent = new Intent(this, ReplyMailActivity.class);
        intent.putExtra("mailbox", appComponent.gson().toJson(mailBox));
        intent.putExtra("mailAccount", mailAccount);
        intent.putExtra("type", 16);
        ArtUtils.startActivity(intent);
        popupWindow.dismiss();
    }

    private void forwardMail(PopupWindow popupWindow, View v) {
        Intent intent = new Intent(this, ReplyMailActivity.class);
        intent.putExtra("mailbox", appComponent.gson().toJson(mailBox));
        intent.putExtra("mailAccount", mailAccount);
        intent.putExtra("type", 17);
        ArtUtils.startActivity(intent);
        popupWindow.dismiss();
    }

    /**
     * The options depend on where the mail is. For a deleted mail whose origin is the inbox, junk
     * or archive, all three targets stay available. With origin sent or draft, the first item is
     * relabelled as that folder and restores the type, and the other two are hidden. For any other
     * mail, the item for its current folder is hidden and the rest move it there.
     */
    private void showRemoveMenu(View anchor) {
        backgroundAlpha(0.5f);
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_remove, null);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView receiveTextView = popupView.findViewById(R.id.item_remove_tv_receive);
        TextView rachTextView = popupView.findViewById(R.id.item_remove_tv_rach);
        TextView junkTextView = popupView.findViewById(R.id.item_remove_tv_junk);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, ArtUtils.dip2px(getApplicationContext(), 0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // The popup is already showing at this point, so when no mail is loaded its items remain
        // without listeners.
        if (mailBox == null) return;
        int currentType = mailBox.type;
        if (MailType.DELETE.getValue().intValue() == currentType) {
            int originType = mailBox.originType;
            if (MailType.RECEIVE.getValue().intValue() == originType || MailType.DUSTBIN.getValue().intValue() == originType || MailType.ARCHIVE.getValue().intValue() == originType) {
                receiveTextView.setOnClickListener(v -> moveDeletedToInbox(popupWindow, v));
                rachTextView.setOnClickListener(v -> archiveDeletedMail(popupWindow, v));
                junkTextView.setOnClickListener(v -> moveDeletedToJunk(popupWindow, v));
            } else {
                if (MailType.SEND.getValue().intValue() == originType) {
                    receiveTextView.setText("已发送");
                    receiveTextView.setOnClickListener(v -> restoreMailAsSent(popupWindow, v));
                    rachTextView.setVisibility(View.GONE);
                    junkTextView.setVisibility(View.GONE);
                } else {
                    // A deleted mail whose origin matches none of these cases gets no listeners at
                    // all.
                    if (MailType.DRAFT.getValue().intValue() == originType) {
                        receiveTextView.setText("草稿箱");
                        receiveTextView.setOnClickListener(v -> restoreMailAsDraft(popupWindow, v));
                        rachTextView.setVisibility(View.GONE);
                        junkTextView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (MailType.RECEIVE.getValue().intValue() == currentType) {
                receiveTextView.setVisibility(View.GONE);
            }
            if (MailType.DUSTBIN.getValue().intValue() == currentType) {
                junkTextView.setVisibility(View.GONE);
            }
            if (MailType.ARCHIVE.getValue().intValue() == currentType) {
                rachTextView.setVisibility(View.GONE);
            }
            receiveTextView.setOnClickListener(v -> moveMailToInbox(popupWindow, v));
            rachTextView.setOnClickListener(v -> archiveMail(popupWindow, v));
            junkTextView.setOnClickListener(v -> moveMailToJunk(popupWindow, v));
        }
    }

    /**
     * moveMailToInbox, archiveMail and moveMailToJunk call the same presenter methods as their
     * deleted-mail counterparts below, and both sets pass only the mail id.
     */
    private void moveMailToInbox(PopupWindow popupWindow, View v) {
        mPresenter.setMailReceive(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    private void archiveMail(PopupWindow popupWindow, View v) {
        mPresenter.setMailArchive(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    private void moveMailToJunk(PopupWindow popupWindow, View v) {
        mPresenter.setMailJunk(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    /**
     * Restoring sets the mail type explicitly instead of using a folder-specific presenter call.
     */
    private void restoreMailAsSent(PopupWindow popupWindow, View v) {
        mPresenter.setMailType(Message.obtain(this), mailBox.id, MailType.SEND.getValue());
        popupWindow.dismiss();
    }

    private void restoreMailAsDraft(PopupWindow popupWindow, View v) {
        mPresenter.setMailType(Message.obtain(this), mailBox.id, MailType.DRAFT.getValue());
        popupWindow.dismiss();
    }

    private void moveDeletedToInbox(PopupWindow popupWindow, View v) {
        mPresenter.setMailReceive(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    private void archiveDeletedMail(PopupWindow popupWindow, View v) {
        mPresenter.setMailArchive(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    private void moveDeletedToJunk(PopupWindow popupWindow, View v) {
        mPresenter.setMailJunk(Message.obtain(this), mailBox.id);
        popupWindow.dismiss();
    }

    /**
     * The more menu offers a reminder, a screenshot share and a move. In the draft or sent folder
     * the move item is greyed out and has no listener, so tapping it does nothing.
     */
    private void showMoreMenu(View anchor) {
        backgroundAlpha(0.5f);
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_rep, null);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView removeTextView = popupView.findViewById(R.id.item_rep_tv_remove);
        TextView shareTextView = popupView.findViewById(R.id.item_rep_tv_share);
        TextView remindTextView = popupView.findViewById(R.id.item_rep_tv_sh);
        TextView cancelTextView = popupView.findViewById(R.id.tvCancel);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, ArtUtils.dip2px(getApplicationContext(), 0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        cancelTextView.setOnClickListener((View v) -> {
            popupWindow.dismiss();
        });
        remindTextView.setOnClickListener(v -> dismissAndShowReminderPicker(popupWindow, v));
        shareTextView.setOnClickListener(v -> shareScreenshot(popupWindow, v));
        if (String.valueOf(MailType.DRAFT.getValue()).equals(CacheMemoryUtils.getInstance().get("mType")) || String.valueOf(MailType.SEND.getValue()).equals(CacheMemoryUtils.getInstance().get("mType"))) {
            removeTextView.setTextColor(getResources().getColor(R.color.text_ser_bg));
        } else {
            removeTextView.setOnClickListener(v -> dismissAndShowRemoveMenu(popupWindow, v));
        }
    }

    private void dismissAndShowReminderPicker(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showReminderPicker();
    }

    /**
     * Renders the whole page to a bitmap. Measuring with UNSPECIFIED lets the WebView take its
     * full content size, which relies on enableSlowWholeDocumentDraw in onCreate. RGB_565 uses 2
     * bytes per pixel, so 1080×6000 needs about 13 MB. The bitmap is saved to MediaStore and its
     * file path is shared; a null result from insertImage means saving failed.
     */
    private void shareScreenshot(PopupWindow popupWindow, View v) {
        contentWebView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        contentWebView.layout(0, 0, contentWebView.getMeasuredWidth(), contentWebView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(contentWebView.getMeasuredWidth(), contentWebView.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        contentWebView.draw(canvas);
        String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        if (uriString == null) {
            ArtUtils.makeText(this, "分享失败");
            popupWindow.dismiss();
            return;
        }
        Uri uri = Uri.parse(uriString);
        FileUtils.shareImage(FileUtils.getFile(this, uri).toString(), this);
        popupWindow.dismiss();
    }

    /**
     * Opens the move menu at the shared anchor once the more menu has closed.
     */
    private void dismissAndShowRemoveMenu(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        showRemoveMenu(anchorView);
    }

}
