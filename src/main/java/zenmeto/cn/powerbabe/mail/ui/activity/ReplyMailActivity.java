/*
 * Builds a reply, reply-all or forward draft from a MailBox passed as JSON in the launching
 * intent, then passes the finished SendMailReq to SendMailActivity and closes. initData binds the
 * views, setupViews wires the token fields and the attachment grid, and populateFromIntent fills
 * recipients and subject and shows the original mail in a WebView. It must run after setupViews,
 * because the tokens it adds should reach the token listener and forwarded files go through
 * fjAdapter. Clicks go to onViewClicked, picker results to onActivityResult, and sendMail gathers
 * everything. The To field's state lives in recipientQuery and recipientEmails, and the attachment
 * list is shared with the adapter.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.databinding.ActivityReplymailBinding;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.MailList;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.FjRvAdapter;
import zenmeto.cn.powerbabe.mail.utils.ChooserUtils;
import zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView;
import zenmeto.cn.powerbabe.mail.utils.EmailUtils;
import zenmeto.cn.powerbabe.mail.utils.KeyboardUtils;
import zenmeto.cn.powerbabe.mail.utils.Person;
import zenmeto.cn.powerbabe.mail.utils.keyboard.GlobalLayoutListener;
import zenmeto.cn.powerbabe.mail.utils.keyboard.OnKeyboardChangedListener;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.simple.eventbus.Subscriber;

/**
 * 回复邮件
 */
public class ReplyMailActivity extends BaseMyActivity<MailPresenter> implements TokenCompleteTextView.TokenListener<Person>, OnKeyboardChangedListener {

    public final static String ACTIVITY_TYPE = "ACTIVITY_TYPE";

    private ActivityReplymailBinding binding;

    /**
     * Each screen builds its own MailPresenter from the app-wide component held by the application
     * context.
     */
    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_replymail;
    }

    View rootLayout;
    ImageView sendIcon;
    TextView settingText;
    TextView toolbarTitle;
    TextView senderEdit;
    TextView headerTitle;
    EditText subjectEdit;
    EditText contentEdit;
    TextView senderText;
    TextView sendTimeText;
    TextView recipientText;
    TextView copyText;
    TextView subjectText;
    WebView contentWebView;
    ContactsCompletionView copyView;
    LinearLayout copyLayout;
    View copyDivider;

    ContactsCompletionView darkCopyView;
    LinearLayout darkCopyLayout;
    View dcopyDivider;

    LinearLayout fjLayout;

    RecyclerView fjRecycler;
    FjRvAdapter fjAdapter;
    boolean ready = false;

    ContactsCompletionView toView;
    /**
     * Set at the end of populateFromIntent to the url of the first entry in the original mail's
     * fileList; it stays empty when the mail has no files.
     */
    String attachmentUrl = "";
    AppComponent appComponent;
    MailBox mailBox;
    List<MailBox.FileListBean> attachments = new ArrayList<>();

    /**
     * Tracks whether the attachment panel fjLayout is shown. The attachment button toggles it, and
     * onChange clears it when the soft keyboard opens.
     */
    boolean attachmentsVisible = false;
    String draftText = "";

    List<MailList> mailLists;

    String[] extraLabels;

    /**
     * Raw text typed into the To field while it holds no tokens. If non-empty, sendMail sends it
     * as the receive address instead of the token emails, and every token add or remove clears it.
     */
    String recipientQuery = "";
    /**
     * Emails of the To tokens in the order they were added. onTokenRemoved drops the first equal
     * entry, so duplicates are removed one at a time.
     */
    List<String> recipientEmails = new ArrayList<>();
    private int offset = 0;

    /**
     * Sets up the attachment grid and the three token fields. It needs the view fields already
     * assigned by initData.
     */
    private void setupViews() {
        ArtUtils.configRecyclerView(fjRecycler, new GridLayoutManager(getApplicationContext(), 4));
        fjAdapter = new FjRvAdapter(attachments);
        // attachments is re-pointed at the list getInfos returns. The rest of the class adds to
        // and removes from attachments and then calls the adapter's notify methods.
        attachments = fjAdapter.getInfos();
        fjRecycler.setAdapter(fjAdapter);

        // A threshold of 1 lets completion suggestions appear after a single typed character.
        toView.setThreshold(1);
        // Only the To field gets this activity as its token listener, so only To tokens are
        // tracked in recipientEmails.
        toView.setTokenListener(this);
        toView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        toView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (recipientEmails.size() == 0) {
                    recipientQuery = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This fires on every loss of focus, so a ';' is appended each time the user
                // leaves the field. The copy and blind-copy fields below follow the same pattern.
                if (!hasFocus) {
                    toView.append(";");
                }
            }
        });

        copyView.setThreshold(1);
        copyView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        copyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    copyView.append(";");
                }
            }
        });

        darkCopyView.setThreshold(1);
        darkCopyView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        darkCopyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    darkCopyView.append(";");
                }
            }
        });
        // Watches layout changes of the root view and reports keyboard show or hide to onChange.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rootLayout, this));
    }

    /**
     * The view fields must be assigned from the binding before setupViews and populateFromIntent
     * run, since both read them.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_replymail);
        rootLayout = binding.llRoot;
        sendIcon = binding.includeTitle.findViewById(R.id.toolbar_settingimg);
        settingText = binding.includeTitle.findViewById(R.id.toolbar_setting);
        toolbarTitle = binding.includeTitle.findViewById(R.id.toolbar_title);
        senderEdit = binding.rmailEtSendname;
        headerTitle = binding.rmailTvTitle;
        subjectEdit = binding.rmailEtObj;
        contentEdit = binding.rmailEtContent;
        senderText = binding.rmailTvSendname;
        sendTimeText = binding.rmailTvSendtime;
        recipientText = binding.rmailTvRecname;
        copyText = binding.rmailTvCopyname;
        subjectText = binding.rmailTvCopyobj;
        contentWebView = binding.rmailTvContent;
        copyView = binding.wmailEtCopyname;
        copyLayout = binding.wmailClCopy;
        copyDivider = binding.wmailVCopy;
        darkCopyView = binding.wmailEtDcopy;
        darkCopyLayout = binding.wmailClDcopy;
        dcopyDivider = binding.wmailVDcopy;
        fjLayout = binding.wLlAddfj;
        fjRecycler = binding.demoListRvName;
        toView = binding.searchView;
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        sendIcon.setImageDrawable(getDrawable(R.drawable.ic_send));
        setupViews();
        populateFromIntent();

        // Every button routes to onViewClicked, which dispatches on the view id.
        binding.wmailIvAddc.setOnClickListener(this::onViewClicked);
        binding.wmailIvCopyAddc.setOnClickListener(this::onViewClicked);
        binding.wmailIvDcopyAddc.setOnClickListener(this::onViewClicked);
        binding.wIvAddimg.setOnClickListener(this::onViewClicked);
        binding.wIvAddfj.setOnClickListener(this::onViewClicked);
        binding.includeTitle.findViewById(R.id.toolbar_back).setOnClickListener(this::onViewClicked);
        toolbarTitle.setOnClickListener(this::onViewClicked);
        sendIcon.setOnClickListener(this::onViewClicked);
        binding.wmailTvCs.setOnClickListener(this::onViewClicked);
        binding.wmailTvMs.setOnClickListener(this::onViewClicked);
        binding.wmailIvAddfj.setOnClickListener(this::onViewClicked);
    }

    /**
     * The action comes from the "type" extra and defaults to ACTION_REPLY. With a blank
     * "mailAccount" extra the method returns before mailBox is parsed, so nothing is prefilled.
     */
    private void populateFromIntent() {
        Intent intent = getIntent();
        int action = intent.getIntExtra(ACTION_NAME, ACTION_REPLY);
        String mailAccount = getIntent().getStringExtra("mailAccount");
        if (StringUtils.isBlank(mailAccount)) {
            return;
        }
        appComponent = ArtUtils.obtainAppComponentFromContext(getApplicationContext());
        // The "mailbox" extra is JSON and is parsed with the app component's Gson.
        mailBox = appComponent.gson().fromJson(getIntent().getStringExtra("mailbox"), MailBox.class);
        // A plain reply picks one side of the original by substring match on the account. If the
        // account is among the receivers, it replies to the sender; if it is the sender, to the
        // original receivers; otherwise to the sender. Example: account me@x, sendFrom a@x,
        // receiveAddress "me@x,b@x" puts a@x in To.
        if (action == ACTION_REPLY) {
            List<Person> recipient = new ArrayList<>();
            if (mailBox.receiveAddress.contains(mailAccount)) {
                recipient = EmailUtils.getMails(mailBox.sendFrom);
            } else if (mailBox.sendFrom.contains(mailAccount)) {
                recipient = EmailUtils.getMails(mailBox.receiveAddress);
            } else {
                recipient = EmailUtils.getMails(mailBox.sendFrom);
            }
            for (Person person : recipient) {
                // The user's own address is skipped so it is not added as a recipient.
                if (mailAccount.equals(person.getEmail())) {
                    continue;
                }
                toView.addObjectAsync(person);
            }
            senderEdit.setText(mailAccount);
            subjectEdit.setText("回复：" + mailBox.subject);
        } else if (action == ACTION_SHARE) {
            setTitle("转发邮件");
            toolbarTitle.setText("转发邮件");
            subjectEdit.setText("转发：" + mailBox.subject);
            senderEdit.setText(mailAccount);
        } else if (action == ACTION_REPLY_ALL) {
            if (!TextUtils.isEmpty(mailBox.receiveAddress) && mailBox.receiveAddress.contains(mailAccount)) {
                List<Person> recipient = EmailUtils.getMails(mailBox.sendFrom);
                // addAll is called on the list getMails returns, which is then used as the
                // combined To list.
                recipient.addAll(EmailUtils.getMails(mailBox.receiveAddress));
                for (Person person : recipient) {
                    if (mailAccount.equals(person.getEmail())) {
                        continue;
                    }
                    toView.addObjectAsync(person);
                }
                if (!TextUtils.isEmpty(mailBox.copy)) {
                    // The Cc row is shown only when the original had copy addresses, so sendMail
                    // will include them.
                    copyLayout.setVisibility(View.VISIBLE);
                    copyDivider.setVisibility(View.VISIBLE);
                    for (Person person : EmailUtils.getMails(mailBox.copy)) {
                        copyView.addObjectAsync(person);
                    }
                }
            } else if (!TextUtils.isEmpty(mailBox.copy) && mailBox.copy.contains(mailAccount)) {
                List<Person> recipient = EmailUtils.getMails(mailBox.sendFrom);
                recipient.addAll(EmailUtils.getMails(mailBox.receiveAddress));
                for (Person person : recipient) {
                    toView.addObjectAsync(person);
                }
                if (!TextUtils.isEmpty(mailBox.copy)) {
                    copyLayout.setVisibility(View.VISIBLE);
                    copyDivider.setVisibility(View.VISIBLE);
                    for (Person person : EmailUtils.getMails(mailBox.copy)) {
                        if (mailAccount.equals(person.getEmail())) {
                            continue;
                        }
                        copyView.addObjectAsync(person);
                    }
                }
            } else {
                List<Person> recipient = EmailUtils.getMails(mailBox.sendFrom);
                recipient.addAll(EmailUtils.getMails(mailBox.receiveAddress));
                for (Person person : recipient) {
                    toView.addObjectAsync(person);
                }
                if (!TextUtils.isEmpty(mailBox.copy)) {
                    copyLayout.setVisibility(View.VISIBLE);
                    copyDivider.setVisibility(View.VISIBLE);
                    for (Person person : EmailUtils.getMails(mailBox.copy)) {
                        copyView.addObjectAsync(person);
                    }
                }
            }
            senderEdit.setText(mailAccount);
            subjectEdit.setText("回复：" + mailBox.subject);
        }
        // The second chain fills the quoted header and renders the original content. The three
        // branches show the same fields, and only the forward branch also brings over attachments.
        if (action == ACTION_REPLY) {
            senderText.setText(mailBox.sendFrom);
            sendTimeText.setText(mailBox.createTime);
            recipientText.setText(mailBox.receiveAddress);
            subjectText.setText(mailBox.subject);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            // Content counts as HTML if its lowercase form contains any of a few tags. "<br" has
            // no closing bracket, so both "<br>" and "<br/>" match. Example: "Hi<br/>there" loads
            // as text/html, while "Hi there" loads as text/plain.
            boolean isHtmlString = mailBox.content.toLowerCase().contains("<html>")
                    || mailBox.content.toLowerCase().contains("<div>") || mailBox.content.toLowerCase().contains("<xmp>")
                    || mailBox.content.toLowerCase().contains("<a>") || mailBox.content.toLowerCase().contains("<br");
            // For HTML, a prefix is added whose script sets every img to width 100% and auto
            // height on load, and whose style removes blockquote side margins. Plain text is
            // loaded as is. No base URL is given.
            contentWebView.loadDataWithBaseURL(null, isHtmlString ? "<header><script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script><style type=\"text/css\">  blockquote{   margin-left:0px;   margin-right:0px;}</style></header>" + mailBox.content : mailBox.content, isHtmlString ? "text/html" : "text/plain", "utf-8", null);
            copyText.setText(mailBox.copy);
        } else if (action == ACTION_REPLY_ALL) {
            senderText.setText(mailBox.sendFrom);
            sendTimeText.setText(mailBox.createTime);
            recipientText.setText(mailBox.receiveAddress);
            subjectText.setText(mailBox.subject);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            boolean isHtmlString = mailBox.content.toLowerCase().contains("<html>")
                    || mailBox.content.toLowerCase().contains("<div>") || mailBox.content.toLowerCase().contains("<xmp>")
                    || mailBox.content.toLowerCase().contains("<a>") || mailBox.content.toLowerCase().contains("<br");
            contentWebView.loadDataWithBaseURL(null, isHtmlString ? "<header><script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script><style type=\"text/css\">  blockquote{   margin-left:0px;   margin-right:0px;}</style></header>" + mailBox.content : mailBox.content, isHtmlString ? "text/html" : "text/plain", "utf-8", null);
            copyText.setText(mailBox.copy);
        } else if (action == ACTION_SHARE) {
            senderText.setText(mailBox.sendFrom);
            sendTimeText.setText(mailBox.createTime);
            recipientText.setText(mailBox.receiveAddress);
            subjectText.setText(mailBox.subject);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            boolean isHtmlString = mailBox.content.toLowerCase().contains("<html>")
                    || mailBox.content.toLowerCase().contains("<div>") || mailBox.content.toLowerCase().contains("<xmp>")
                    || mailBox.content.toLowerCase().contains("<a>") || mailBox.content.toLowerCase().contains("<br");
            contentWebView.loadDataWithBaseURL(null, isHtmlString ? "<header><script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script><style type=\"text/css\">  blockquote{   margin-left:0px;   margin-right:0px;}</style></header>" + mailBox.content : mailBox.content, isHtmlString ? "text/html" : "text/plain", "utf-8", null);
            copyText.setText(mailBox.copy);
            // A forward copies the original's files into the shared attachment list and opens the
            // panel when there is at least one.
            if(mailBox.fileList != null) {
                attachments.addAll(mailBox.fileList);
                fjAdapter.notifyDataSetChanged();
            }
            if (attachments.size() > 0) {
                attachmentsVisible = true;
                fjLayout.setVisibility(View.VISIBLE);
            }
            fjLayout.findFocus();
        }

        // Only the first file's url is kept, and only when the list is non-null and non-empty.
        if (mailBox.fileList != null && mailBox.fileList.size() != 0) {
            attachmentUrl = mailBox.fileList.get(0).url;
        }

    }

    /**
     * Message what 1 shows message.str as a toast; what 0 does nothing.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:

                break;
            case 1:
                //展示从presenter 中传过来的数据
                ArtUtils.makeText(getApplicationContext(), message.str);
                break;

        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * The three contact buttons open AddCActivity with different request codes. onActivityResult
     * uses those codes to decide which field receives the chosen address.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.wmail_iv_addc) {
            AddCActivity.startAction(this, mailBox.confId, REQUEST_RECEIVE_EMAIL);
        } else if (id == R.id.wmail_iv_copy_addc) {
            AddCActivity.startAction(this, mailBox.confId, REQUEST_COPY_EMAIL);
        } else if (id == R.id.wmail_iv_dcopy_addc) {
            AddCActivity.startAction(this, mailBox.confId, REQUEST_DCOPY_EMAIL);
        } else if (id == R.id.w_iv_addimg) {
            ChooserUtils.startChooseImg(this, true, REQUEST_CHOOSE_IMAGE);
        } else if (id == R.id.w_iv_addfj) {
            ChooserUtils.startChooseFile(this, REQUEST_CHOOSE_FILE);
        } else if (id == R.id.wmail_tv_cs) {
            // The Cc row and its divider toggle together, and the button label changes to say what
            // the next tap will do. sendMail reads this visibility, so a hidden Cc row sends an
            // empty copy list even if it holds tokens.
            if (copyLayout.getVisibility() == View.VISIBLE) {
                copyLayout.setVisibility(View.GONE);
                copyDivider.setVisibility(View.GONE);
                ((TextView) view).setText("抄送");
            } else {
                copyLayout.setVisibility(View.VISIBLE);
                copyDivider.setVisibility(View.VISIBLE);
                ((TextView) view).setText("取消抄送");
            }
        } else if (id == R.id.wmail_tv_ms) {
            // The blind-copy toggle works the same way as the Cc toggle and controls whether
            // sendMail fills darkCopy.
            if (darkCopyLayout.getVisibility() == View.VISIBLE) {
                darkCopyLayout.setVisibility(View.GONE);
                dcopyDivider.setVisibility(View.GONE);
                ((TextView) view).setText("密送");
            } else {
                darkCopyLayout.setVisibility(View.VISIBLE);
                dcopyDivider.setVisibility(View.VISIBLE);
                ((TextView) view).setText("取消密送");
            }
        } else if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.wmail_iv_addfj) {
            // Hiding the panel is immediate. Showing it first hides the keyboard and waits 100 ms
            // before making the panel visible, so the panel appears after the keyboard has been
            // asked to close.
            if (attachmentsVisible) {
                fjLayout.setVisibility(View.GONE);
            } else {
                KeyboardUtils.hideKeyboard(this);
                fjLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fjLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
            // The flag flips in both branches, so it follows the panel state the tap asked for.
            attachmentsVisible = !attachmentsVisible;
        } else if (id == R.id.toolbar_settingimg) {
            sendMail();
        }
    }

    /**
     * Request codes shared by the picker launches in onViewClicked and the dispatch in
     * onActivityResult. The ACTION_ values are read from the intent extra named by ACTION_NAME.
     */
    public static final int REQUEST_CHOOSE_IMAGE = 513;
    public static final int REQUEST_CHOOSE_FILE = 514;
    public static final int REQUEST_RECEIVE_EMAIL = 257;
    public static final int REQUEST_COPY_EMAIL = 258;
    public static final int REQUEST_DCOPY_EMAIL = 259;
    public static final int ACTION_REPLY = 1;
    public static final int ACTION_REPLY_ALL = 16;
    public static final int ACTION_SHARE = 17;
    public static final String ACTION_NAME = "type";


    /**
     * Wraps a local path in a FileListBean with only file set, appends it, and refreshes the grid.
     */
    private void addAttachment(String path) {
        MailBox.FileListBean fileListBean = new MailBox.FileListBean();
        fileListBean.file = new File(path);
        attachments.add(fileListBean);
        fjAdapter.notifyDataSetChanged();
    }

    /**
     * Assembles the SendMailReq from the form and the original mail, then passes it to
     * SendMailActivity.
     */
    private void sendMail() {
        SendMailReq sendMailReq = new SendMailReq();
        sendMailReq.confId = mailBox.confId;
        // Tokens are used only when no raw text is pending. Example: tokens ["a@x","b@x"] give
        // "a@x,b@x"; no tokens give "".
        if (recipientQuery.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < recipientEmails.size(); i++) {
                if (i == recipientEmails.size() - 1) {
                    builder.append(recipientEmails.get(i));
                } else {
                    builder.append(recipientEmails.get(i));
                    builder.append(",");
                }
            }
            sendMailReq.receiveAddress = builder.toString();
        } else {
            sendMailReq.receiveAddress = recipientQuery;
        }
        sendMailReq.sendFrom = senderEdit.getText().toString();
        // Copy addresses are taken from tokens only while the Cc row is visible. The last trailing
        // comma is removed, so two tokens give "c@x,d@x" and zero tokens give "".
        if (copyLayout.getVisibility() == View.VISIBLE) {
            StringBuilder builder = new StringBuilder();
            List<Person> persons = copyView.getObjects();
            for (Person person : persons) {
                builder.append(person.getEmail());
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            sendMailReq.copy = builder.toString();
        } else {
            sendMailReq.copy = "";
        }
        if (darkCopyLayout.getVisibility() == View.VISIBLE) {
            StringBuilder builder = new StringBuilder();
            List<Person> persons = darkCopyView.getObjects();
            for (Person person : persons) {
                builder.append(person.getEmail());
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            sendMailReq.darkCopy = builder.toString();
        } else {
            sendMailReq.darkCopy = "";
        }
        sendMailReq.subject = subjectEdit.getText().toString();
        // The typed reply sits inside <xmp> so it shows literally. Below it comes a header box
        // with sender, time, receivers, copy and subject of the original, each also inside <xmp>,
        // and then the original content inside a blockquote.
        String content = "<div>"
                + "<xmp>"
                + contentEdit.getText()
                + "</xmp>"
                + "<div style=\"margin-top:20px\">"
                + "<div style=\"font-size:12px;padding:2px 0;\">" + "---" + "原始邮件" + "---" + "</div>"
                + "<div style=\"font-size:12px;background:#f0f0f0;color:#212121;padding:8px!important;border-radius:4px;line-height:1.5;\">"
                + "<div>" + "<b>" + "发件人:" + "</b>" + "<xmp style=\"display: contents; white-space: normal;\">" + mailBox.sendFrom + "</xmp>" + "</div>"
                + "<div>" + "<b>" + "发送时间:" + "</b>" + "<xmp style=\"display: contents; white-space: normal;\">" + mailBox.createTime + "</xmp>" + "</div>"
                + "<div>" + "<b>" + "收件人:" + "</b>" + "<xmp style=\"display: contents; white-space: normal;\">" + mailBox.receiveAddress + "</xmp>" + "</div>"
                + "<div>" + "<b>" + "抄送:" + "</b>" + "<xmp style=\"display: contents; white-space: normal;\">" + mailBox.copy + "</xmp>" + "</div>"
                + "<div>" + "<b>" + "主题:" + "</b>" + "<xmp style=\"display: contents; white-space: normal;\">" + mailBox.subject + "</xmp>" + "</div>"
                + "</div>"
                + "</div>"
                + "<blockquote>"
                + mailBox.content
                + "</blockquote>"
                + "</div>";
        sendMailReq.content = content;
        // The request gets the same list object as attachments, including forwarded files that
        // carry a url and newly picked local files.
        sendMailReq.files = attachments;
        SendMailActivity.startAction(this, sendMailReq);
        // This screen closes once the request has been passed on.
        this.finish();
    }

    /**
     * Receives FloatAction events from the event bus. Type 10 carries the position of an
     * attachment to delete. After removal, the remaining range is rebound so items below refresh
     * their positions. Example: with 3 items, removing 1 notifies removal at 1 and then rebinds
     * positions 0 to 1.
     */
    @Subscriber
    public void getType(FloatAction floatAction) {
        if (floatAction.getType() == 10) {
            final int position = (int) floatAction.getObject();
            attachments.remove(position);
            fjAdapter.notifyItemRemoved(position);
            fjAdapter.notifyItemRangeChanged(0, attachments.size());
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, cleared and destroyed before the activity's own teardown.
        contentWebView.stopLoading();
        contentWebView.clearHistory();
        contentWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results are handled whatever resultCode is, as long as data is present, and
        // resultCode goes to the parser. The later branches run only on RESULT_OK.
        if (requestCode == REQUEST_CHOOSE_IMAGE && data != null) {
            List<ImageItem> imageItems = ChooserUtils.parserImgsResult(resultCode, data);
            if (imageItems != null) {
                for (ImageItem imageItem : imageItems) {
                    addAttachment(imageItem.path);
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHOOSE_FILE && data != null) {
                List<File> files = ChooserUtils.parserFileResult(resultCode, data);
                for (File file : files) {
                    MailBox.FileListBean fileInfo = new MailBox.FileListBean();
                    fileInfo.file = file;
                    attachments.add(fileInfo);
                }
                fjAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_RECEIVE_EMAIL) {
                // The "CMail" extra from AddCActivity is passed as both Person constructor
                // arguments and added to the field matching the request code.
                toView.addObjectAsync(new Person(data.getStringExtra("CMail"), data.getStringExtra("CMail")));
            } else if (requestCode == REQUEST_COPY_EMAIL) {
                copyView.addObjectAsync(new Person(data.getStringExtra("CMail"), data.getStringExtra("CMail")));
            } else if (requestCode == REQUEST_DCOPY_EMAIL) {
                darkCopyView.addObjectAsync(new Person(data.getStringExtra("CMail"), data.getStringExtra("CMail")));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onTokenAdded(Person token) {
        // A new token replaces any pending raw text, so sendMail switches to the token list.
        recipientQuery = "";
        recipientEmails.add(token.getEmail());
    }

    @Override
    public void onTokenRemoved(Person token) {
        recipientQuery = "";
        // List.remove(Object) drops only the first matching email.
        recipientEmails.remove(token.getEmail());
    }

    @Override
    public void onTokenIgnored(Person token) {
        // An ignored token is handled the same way as an added one: raw text is cleared and its
        // email appended.
        recipientQuery = "";
        recipientEmails.add(token.getEmail());
    }

    @Override
    public void onChange(boolean showKeyBoard, int changeValue, int currentContentHeight, int screenUseHeight) {
        if (showKeyBoard) {
            fjLayout.setVisibility(View.GONE);
            attachmentsVisible = false;
        }
    }
}
