/*
 * Runs the compose-mail screen for both a new mail and an existing draft. A draft arrives as a
 * serialized MailBox under "data" and pre-fills every field; a new mail takes only the sender
 * account and mailId from intent extras. Recipients are collected as tokens in three token views,
 * with receiverAddresses and pendingReceiverText tracking the main receiver field, and attachments
 * are listed in a grid whose adapter shares the attachments list. Sending packs everything into a
 * SendMailReq for SendMailActivity and closes at once. Leaving with changes opens a
 * save-or-discard popup, and a save goes through the presenter, whose reply (message 20) closes
 * the screen.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.imagepicker.bean.ImageItem;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.databinding.ActivityWritemailBinding;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.FjRvAdapter;
import zenmeto.cn.powerbabe.mail.utils.ChooserUtils;
import zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView;
import zenmeto.cn.powerbabe.mail.utils.KeyboardUtils;
import zenmeto.cn.powerbabe.mail.utils.Person;
import zenmeto.cn.powerbabe.mail.utils.keyboard.GlobalLayoutListener;
import zenmeto.cn.powerbabe.mail.utils.keyboard.OnKeyboardChangedListener;
import zenmeto.com.xhbizlib.route.IntegralInfo;

import org.simple.eventbus.Subscriber;

/**
 * 创建邮件界面
 */
public class WriteMailActivity extends BaseMyActivity<MailPresenter> implements TokenCompleteTextView.TokenListener<Person>, OnKeyboardChangedListener {

    /**
     * Request codes handed to the pickers and to AddCActivity; onActivityResult uses them to route
     * each result to the right branch, so they must stay distinct.
     */
    public static final int REQUEST_CHOOSE_FILE = 514;
    public static final int REQUEST_CHOOSE_IMAGE = 513;
    public static final int REQUEST_COPY_EMAIL = 258;
    public static final int REQUEST_DCOPY_EMAIL = 259;
    public static final int REQUEST_RECEIVE_EMAIL = 257;

    TextView sendButton;
    TextView titleView;
    Toolbar toolbar;

    private int themeColor;
    private LoadingPopupView loadingPopup3;
    private MailBox mailBox;
    private ActivityWritemailBinding binding;

    TextView senderView;

    EditText subjectEdit;
    EditText contentEdit;
    ContactsCompletionView copyView;
    View rootView;

    LinearLayout copyContainer;
    View copyDivider;

    ContactsCompletionView darkCopyView;
    LinearLayout darkCopyContainer;
    View darkCopyDivider;

    FjRvAdapter attachmentAdapter;
    LinearLayout attachContainer;
    RecyclerView attachRecycler;

    ContactsCompletionView receiverView;
    TextView copyToggle;
    TextView darkCopyToggle;

    boolean flagX = false;
    /**
     * True while the attachment panel is shown; flipped by the attachment button and cleared in
     * onChange when the keyboard opens.
     */
    boolean attachmentsVisible = false;
    /**
     * Set to true when the sender view is tapped, just before the account list is requested.
     */
    boolean accountPickerRequested = false;
    String placeholderText = "";
    /**
     * Reassigned in setupRecipientViews to the list returned by the adapter's getInfos, so later
     * adds and removes act on the list the adapter reports.
     */
    List<MailBox.FileListBean> attachments = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        // The result code is passed to parserImgsResult, which receives it along with the Intent;
        // each returned path becomes one attachment through addAttachment.
        if((requestCode == REQUEST_CHOOSE_IMAGE) && data != null){
            List<ImageItem> imgList = ChooserUtils.parserImgsResult(resultCode,data);
            if(imgList != null){
                for (ImageItem imageItem : imgList) {
                    addAttachment(imageItem.path);
                }
            }
        }
        if(RESULT_OK == resultCode){
            if((requestCode == REQUEST_CHOOSE_FILE) && data != null){
                // Picked files are appended and the adapter is refreshed once after the loop,
                // whereas the image path refreshes once per image through addAttachment.
                List<File> chooseFiles = ChooserUtils.parserFileResult(resultCode,data);
                for (File chooseFile : chooseFiles) {
                    MailBox.FileListBean fileListBean = new MailBox.FileListBean();
                    fileListBean.file = chooseFile;
                    attachments.add(fileListBean);
                }
                attachmentAdapter.notifyDataSetChanged();
            }else if(requestCode == REQUEST_RECEIVE_EMAIL){
                // The returned address fills both Person fields. Because receiverView has this
                // activity as its token listener, the new token is recorded in receiverAddresses
                // through onTokenAdded.
                receiverView.addObjectAsync(new Person(data.getStringExtra("CMail"),data.getStringExtra("CMail")));
            }else if(requestCode == REQUEST_COPY_EMAIL){
                // The copy and blind-copy views have no token listener set here, so their
                // addresses are read from getObjects when the mail is saved, sent or compared.
                copyView.addObjectAsync(new Person(data.getStringExtra("CMail"),data.getStringExtra("CMail")));
            }else if(requestCode == REQUEST_DCOPY_EMAIL){
                darkCopyView.addObjectAsync(new Person(data.getStringExtra("CMail"),data.getStringExtra("CMail")));
            }
        }
        // The base class sees every result after this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource; initData then binds the same layout through
        // DataBindingUtil, and every view field is taken from that binding.
        return R.layout.activity_writemail;
    }


    /**
     * Mail configuration id, sent as confId. It comes from the draft's confId, from the "mailId"
     * extra, or from the account chosen in selectAccount.
     */
    String mailId = "";
    /**
     * Id of the draft being edited; it stays "" for a new mail and is passed to saveMail.
     */
    String draftId = "";
    /**
     * 获取到数据之后 显示 并根据数据来设置界面元素
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The view fields below must be assigned from the binding before any of them is touched
        // later in this method.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_writemail);
        rootView = binding.llRoot;
        sendButton = binding.tvSendMail;
        titleView = binding.tvTitle;
        toolbar = binding.toolbar;
        senderView = binding.wmailTvSendname;
        subjectEdit = binding.wmailEtObj;
        contentEdit = binding.wmailEtContent;
        copyView = binding.wmailEtCopyname;
        copyContainer = binding.wmailClCopy;
        copyDivider = binding.wmailVCopy;
        darkCopyView = binding.wmailEtDcopy;
        darkCopyContainer = binding.wmailClDcopy;
        darkCopyDivider = binding.wmailVDcopy;
        attachContainer = binding.wLlAddfj;
        attachRecycler = binding.demoListRvName;
        receiverView = binding.searchView;
        copyToggle = binding.wmailTvCs;
        darkCopyToggle = binding.wmailTvMs;
        //进入时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        themeColor = MailApp.getAppThemeColor();
        sendButton.setTextColor(themeColor);
        titleView.setText("写邮件");

        sendButton.setText(getString(R.string.ip_complete));

        // A null result means a new mail; anything else is a draft to edit.
        final MailBox parcelable = (MailBox) getIntent().getSerializableExtra("data");
        mailBox = parcelable;
        if(mailBox != null){//显示草稿详情
            mailId = mailBox.confId;
            draftId = mailBox.id;

            if(!TextUtils.isEmpty(mailBox.sendFrom)){
                senderView.setText(mailBox.sendFrom);
            }
            if(!TextUtils.isEmpty(mailBox.receiveAddress)){
                // Each comma-separated address is recorded by hand and added as a token. The token
                // listener is attached later in setupRecipientViews, so these prefilled tokens are
                // not reported through onTokenAdded.
                if(mailBox.receiveAddress.contains(",")){
                    String[] rs = mailBox.receiveAddress.split(",");
                    for (String r : rs) {
                        receiverAddresses.add(r);
                        receiverView.addObjectSync(new Person("",r));
                    }
                }else {
                    receiverAddresses.add(mailBox.receiveAddress);
                    receiverView.addObjectSync(new Person("",mailBox.receiveAddress));
                }
            }
            // A draft with copy addresses shows the copy area in its "remove" state. This matters
            // because finish, saveDraft and sendMail only read copy tokens while this container is
            // visible.
            if(!TextUtils.isEmpty(mailBox.copy)){
                copyContainer.setVisibility(View.VISIBLE);
                copyDivider.setVisibility(View.VISIBLE);
                copyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_remove_black,0,0,0);
                copyToggle.setText("取消抄送");
               String[] copys = mailBox.copy.split(",");
                for (String copy:copys){
                    copyView.addObjectSync(new Person("",copy));
                }
            }
            // Same handling for the blind-copy addresses and their container.
            if(!TextUtils.isEmpty(mailBox.darkCopy)){
                darkCopyContainer.setVisibility(View.VISIBLE);
                darkCopyDivider.setVisibility(View.VISIBLE);
                darkCopyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_remove_black,0,0,0);
                darkCopyToggle.setText("取消密送");
                String[] dcopys = mailBox.darkCopy.split(",");
                for (String copy:dcopys){
                    darkCopyView.addObjectSync(new Person("",copy));
                }
            }
            if(!TextUtils.isEmpty(mailBox.subject)){
                subjectEdit.setText(mailBox.subject);
            }
            if(!TextUtils.isEmpty(mailBox.contentText)){
                contentEdit.setText(mailBox.contentText);
            }

            // The draft's files are added before setupRecipientViews builds the adapter, so the
            // grid starts with them.
            if(mailBox.fileList != null){
                attachments.addAll(mailBox.fileList);
            }
            if(attachments.size() > 0){
                attachmentsVisible = true;
                attachContainer.setVisibility(View.VISIBLE);
            }

        }else {
            // New mail: the sender text and mailId come from intent extras, and draftId stays "".
            senderView.setText(getIntent().getStringExtra("mailAccount"));
            mailId = getIntent().getStringExtra("mailId");
        }



        // When the receiver field loses focus, a ";" is appended to its text; the copy and
        // blind-copy fields below do the same.
        receiverView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    receiverView.append(";");
                }
            }
        });
        // A threshold of 1 lets suggestions start after a single typed character.
        copyView.setThreshold(1);
        copyView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        copyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    copyView.append(";");
                }
            }
        });

        darkCopyView.setThreshold(1);
        darkCopyView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        darkCopyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    darkCopyView.append(";");
                }
            }
        });
        // Must run after the draft is loaded, so the adapter receives the draft's attachments and
        // the token listener misses the prefilled receivers.
        setupRecipientViews();

        // Keyboard show and hide events from the root layout arrive in onChange.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rootView,this));

        // Every clickable view goes to onViewClicked, which dispatches on the view id.
        binding.wmailTvSendname.setOnClickListener(this::onViewClicked);
        binding.wmailIvAddc.setOnClickListener(this::onViewClicked);
        binding.wmailIvCopyAddc.setOnClickListener(this::onViewClicked);
        binding.wmailIvDcopyAddc.setOnClickListener(this::onViewClicked);
        binding.llBack.setOnClickListener(this::onViewClicked);
        binding.tvSendMail.setOnClickListener(this::onViewClicked);
        binding.wmailTvCs.setOnClickListener(this::onViewClicked);
        binding.wmailTvMs.setOnClickListener(this::onViewClicked);
        binding.wmailIvAddfj.setOnClickListener(this::onViewClicked);
        binding.wIvAddimg.setOnClickListener(this::onViewClicked);
        binding.wIvAddfj.setOnClickListener(this::onViewClicked);
    }
    /**
     * Account names in the same order as mailList, so a picker index also indexes mailList in
     * selectAccount.
     */
    String[] accountNames;
    List<Mail> mailList;
    /**
     * 处理信息
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        // Message codes handled here: 1 and 21 show the text as a toast, 10 delivers the account
        // list, 20 reports a successful save, and 0 or unknown codes do nothing.
        switch (message.what){
            case 0 :
                break;
            case 1:
                ArtUtils.makeText(getApplicationContext(),message.str);
                break;
            case 10://获取邮箱列表成功

                // The presenter is expected to put a List of Mail in obj for code 10; the names
                // are copied out by index for the picker.
                mailList = (List<Mail>) message.obj;
                accountNames = new String[mailList.size()];
                for (int i = 0; i < mailList.size(); i++) {
                    accountNames[i] = mailList.get(i).mailAccount;
                }
                showAccountPicker();
                break;
            case 20:
                ArtUtils.makeText(getApplicationContext(),message.str);
                setResult(RESULT_OK);
                // super.finish skips this class's finish, which would otherwise compare fields
                // again and reopen the save popup. The event is posted after the screen starts
                // closing.
                super.finish();
                EventBusManager.getInstance().post(new FloatAction<>(FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED));
                break;
            case 21:
                ArtUtils.makeText(getApplicationContext(),message.str);
                break;

        }
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        // The loading popup is built once and reused, and touching outside it does not dismiss it.
        if(loadingPopup3 == null){
            loadingPopup3 = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asLoading("保存中...");
        }
        loadingPopup3.show();

    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // The null check covers hideLoading being called before any showLoading.
        if(loadingPopup3 != null){
            loadingPopup3.dismiss();
        }
    }

    /**
     * 显示信息
     *
     * @param message 消息
     */
    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(getApplicationContext(),message);
    }

    /**
     * 创建Presenter
     */
    @Override
    @Nullable
    public MailPresenter obtainPresenter() {
        // The presenter is built from the app component held by the application context.
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    @Override
    public void onTokenAdded(Person token) {
        pendingReceiverText="";
        receiverAddresses.add(token.getEmail());
    }
    /**
     * Receiver emails in token order, kept in step with receiverView by the three token callbacks
     * plus the draft prefill in initData.
     */
    List<String> receiverAddresses = new ArrayList<>();
    /**
     * Raw receiver text captured while no token is recorded. When it is non-empty, saveDraft and
     * sendMail use it as the whole receiver string instead of joining receiverAddresses.
     */
    String pendingReceiverText = "";
    @Override
    public void onTokenIgnored(Person token) {
        pendingReceiverText="";
        receiverAddresses.add(token.getEmail());
    }

    @Override
    public void onTokenRemoved(Person token) {
        pendingReceiverText="";
        receiverAddresses.remove(token.getEmail());
    }
    @Override
    public void onChange(boolean isUp, int keyboardHeight, int oldBottom, int newBottom) {

        if (isUp){
            attachContainer.setVisibility(View.GONE);
            attachmentsVisible = false;
        }
    }
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.wmail_iv_addc) {
            // Each recipient picker gets its own request code, so the chosen address lands in the
            // matching field in onActivityResult.
            AddCActivity.startAction(this, mailId,REQUEST_RECEIVE_EMAIL);
        } else if (viewId == R.id.wmail_iv_copy_addc) {
            AddCActivity.startAction(this, mailId,REQUEST_COPY_EMAIL);
        }else if (viewId == R.id.wmail_iv_dcopy_addc) {
            AddCActivity.startAction(this, mailId,REQUEST_DCOPY_EMAIL);

        } else if (viewId == R.id.wmail_tv_sendname) {//发件人
            accountPickerRequested  =true;
            // Tapping the sender loads the user's mail accounts. The reply arrives as message 10,
            // which fills accountNames and opens the picker.
            mPresenter.getMailConfListByUserId(Message.obtain(this),userInfo.getImUserName());
        } else if (viewId == R.id.w_iv_addimg) {

            // The chooser opens only after the storage permission callback runs.
            this.requestStoragePermission(() -> WriteMailActivity.this.chooseImage());
        } else if (viewId == R.id.w_iv_addfj) {

            this.requestStorageFilePermission(() -> WriteMailActivity.this.chooseFile());
        }else if (viewId == R.id.wmail_tv_cs) {//显示抄送区域
            // Hiding the copy area keeps its tokens but leaves them out of the compare, save and
            // send, since those read copy tokens only while the container is visible.
            if(copyContainer.getVisibility() == View.VISIBLE){
                copyContainer.setVisibility(View.GONE);
                copyDivider.setVisibility(View.GONE);
                copyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_add_black,0,0,0);
                ((TextView) view).setText("抄送");
            }else {
                copyContainer.setVisibility(View.VISIBLE);
                copyDivider.setVisibility(View.VISIBLE);
                copyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_remove_black,0,0,0);
                ((TextView) view).setText("取消抄送");
            }
        }else if (viewId == R.id.wmail_tv_ms) {//显示密送区域
            if( darkCopyContainer.getVisibility() == View.VISIBLE){
                darkCopyContainer.setVisibility(View.GONE);
                darkCopyDivider.setVisibility(View.GONE);
                darkCopyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_add_black,0,0,0);
                ((TextView) view).setText("密送");
            }else {
                darkCopyContainer.setVisibility(View.VISIBLE);
                darkCopyDivider.setVisibility(View.VISIBLE);
                darkCopyToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mail_remove_black,0,0,0);
                ((TextView) view).setText("取消密送");
            }
        } else if (viewId == R.id.llBack) {
            // Goes through the overridden finish, so unsaved input triggers the save popup.
            this.finish();
        } else if (viewId == R.id.wmail_iv_addfj) {
            if(attachmentsVisible){
                attachContainer.setVisibility(View.GONE);
            }else {

                // The keyboard is hidden before the panel is shown.
                KeyboardUtils.hideKeyboard(this);
                attachContainer.setVisibility(View.VISIBLE);
            }
            // Flipped after both branches, so the flag always matches the panel's new state.
            attachmentsVisible = !attachmentsVisible;
        } else if (viewId == R.id.tvSendMail) {
            // Sending skips the presenter; sendMail hands off to SendMailActivity.
            sendMail();
        }
    }
    private void showAccountPicker() {
        // The list callback passes the chosen index and its text on to selectAccount.
        new XPopup.Builder(this).asCenterList("请选择一个发送邮箱", accountNames,
                (position, team) -> {
                    selectAccount(position,team);
                }).show();

    }
    private void setupRecipientViews() {
        // Attachments are shown four per row.
        ArtUtils.configRecyclerView(attachRecycler, new GridLayoutManager(getApplicationContext(),4));
        attachmentAdapter = new FjRvAdapter(attachments);
        // From here the activity edits the adapter's list directly, and each change must be
        // followed by a notify call.
        attachments = attachmentAdapter.getInfos();
        attachRecycler.setAdapter(attachmentAdapter);
        receiverView.setThreshold(1);
        // Only the receiver view reports token events to this activity.
        receiverView.setTokenListener(this);
        receiverView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        receiverView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(receiverAddresses.size() == 0){
                    pendingReceiverText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void selectAccount(int index,String position) {
        // The index matches accountNames, which was built in mailList order, so this picks the
        // chosen account's id.
        mailId = mailList.get(index).id;
        // The sender view shows the chosen account text.
        senderView.setText(""+position);


    }



    private void chooseImage() {
        ChooserUtils.startChooseImg(this,true,REQUEST_CHOOSE_IMAGE);
    }
    private void chooseFile() {
        ChooserUtils.startChooseFile(this,REQUEST_CHOOSE_FILE);

    }

    /**
     * Saving starts the presenter request and closes the popup; the screen itself closes only when
     * message 20 arrives.
     */
    private void onSaveConfirmed(PopupWindow popupWindow, View v) {
        saveDraft();
        popupWindow.dismiss();
    }

    private void onDiscardConfirmed(PopupWindow popupWindow, View v) {
        // Discarding calls super.finish directly, so the change check is not run again.
        super.finish();
        popupWindow.dismiss();
    }

    private void resetBackgroundAlpha() {
        backgroundAlpha(1.0f);
    }

    private void showSaveDraftDialog(View v) {
        // The window is dimmed while the popup is open; the dismiss listener set below restores
        // full opacity.
        backgroundAlpha(0.5f);
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_save, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvCancel = view.findViewById(R.id.tvCancel);


        tvConfirm.setOnClickListener(widget -> onSaveConfirmed(popupWindow, widget));
        tvCancel.setOnClickListener(widget -> onDiscardConfirmed(popupWindow, widget));

        // A touch outside dismisses the popup, which also runs resetBackgroundAlpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, ArtUtils.dip2px(getApplicationContext(),0));
        popupWindow.setOnDismissListener(this::resetBackgroundAlpha);
    }
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0 for transparent to 1.0 for opaque.
        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);

    }
    @Override
    public void finish() {
        if(mailBox != null){
            StringBuilder rb = new StringBuilder();
            for (String receiverAddress : receiverAddresses) {
                rb.append(receiverAddress);
                rb.append(",");
            }
            if(rb.length() > 0){
                // Drops the trailing comma, so the entries "a" and "b" give "a,b".
                rb.deleteCharAt(rb.length()-1);
            }
            String receiver = rb.toString();
            String copyStr = "";
            if(copyContainer.getVisibility() == View.VISIBLE){
                StringBuilder cb = new StringBuilder();
                for (Person cc : copyView.getObjects()) {
                    cb.append(cc.getEmail());
                    cb.append(",");
                }
                if(cb.length() > 0){
                    cb.deleteCharAt(cb.length()-1);
                }
                copyStr = cb.toString();
            }
            String darkCopyStr = "";
            if(darkCopyContainer.getVisibility() == View.VISIBLE){
                StringBuilder dcb = new StringBuilder();
                for (Person dc : darkCopyView.getObjects()) {
                    dcb.append(dc.getEmail());
                    dcb.append(",");
                }
                if(dcb.length() > 0){
                    dcb.deleteCharAt(dcb.length()-1);
                }
                darkCopyStr = dcb.toString();
            }
            if(subjectEdit.getText().toString().equals(mailBox.subject)&&contentEdit.getText().toString().equals(mailBox.contentText)&&receiver.equals(mailBox.receiveAddress)&&copyStr.equals(mailBox.copy)&&darkCopyStr.equals(mailBox.darkCopy)){
                super.finish();
            }else {
                showSaveDraftDialog(getWindow().getDecorView());
            }
        }else {
            // Trimming makes whitespace-only subject or content count as empty.
            boolean hasContent = !TextUtils.isEmpty(contentEdit.getText().toString().trim());
            boolean hasReceiver = receiverAddresses.size()>0;
            // Copy and blind-copy tokens count only while their areas are visible.
            boolean hasCopy= copyContainer.getVisibility() == View.VISIBLE && copyView.getObjects().size()>0;
            boolean hasDarkCopy= darkCopyContainer.getVisibility() == View.VISIBLE && darkCopyView.getObjects().size()>0;
            boolean hasSub = subjectEdit.getText().toString().trim().length() > 0;
            if(!hasContent&&!hasReceiver&&!hasCopy&&!hasDarkCopy&&!hasSub){
                super.finish();
            }else {
                showSaveDraftDialog(getWindow().getDecorView());
            }
        }

    }

    /**
     * Builds the draft fields the same way sendMail does and passes them to the presenter's
     * saveMail; the outcome comes back through handleMessage.
     */
    private void saveDraft() {
        String receivers = "";
        if(pendingReceiverText.isEmpty()){
            StringBuilder rb = new StringBuilder();
            for (int i = 0; i < receiverAddresses.size(); i++) {
                // The last address is written without a comma, so the entries "a" and "b" give
                // "a,b".
                if(i == receiverAddresses.size()-1){
                    rb.append(receiverAddresses.get(i));
                }else {
                    rb.append(receiverAddresses.get(i));
                    rb.append(",");
                }
            }
            receivers = rb.toString();
        }else {
            receivers = pendingReceiverText.toString();
        }
        // The body is wrapped in xmp tags, which HTML shows as literal, unformatted text; sendMail
        // wraps its content the same way.
        String content = "<xmp>"+contentEdit.getText()+"</xmp>";
        String copyStr = "";
        if(copyContainer.getVisibility() == View.VISIBLE){
            StringBuilder cb = new StringBuilder();
            for (Person cc : copyView.getObjects()) {
                cb.append(cc.getEmail());
                cb.append(",");
            }
            if(cb.length() > 0){
                cb.deleteCharAt(cb.length()-1);
            }
            copyStr = cb.toString();
        }
        String darkCopyStr = "";
        if(darkCopyContainer.getVisibility() == View.VISIBLE){
            StringBuilder dcb = new StringBuilder();
            for (Person dc : darkCopyView.getObjects()) {
                dcb.append(dc.getEmail());
                dcb.append(",");
            }
            if(dcb.length() > 0){
                dcb.deleteCharAt(dcb.length()-1);
            }
            darkCopyStr = dcb.toString();
        }
        mPresenter.saveMail(Message.obtain(this),mailId,draftId,"1",null,senderView.getText().toString(),receivers,copyStr,darkCopyStr,subjectEdit.getText().toString(),content,attachments);

    }

    /**
     * Turns a picked image path into a File attachment and refreshes the whole grid.
     */
    private void addAttachment(String path) {
        MailBox.FileListBean fileListBean= new MailBox.FileListBean();
        fileListBean.file = new File(path);
        attachments.add(fileListBean);
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the send request from the current screen and hands it to SendMailActivity. The
     * request is not checked for empty fields first.
     */
    private void sendMail() {
        SendMailReq sr = new SendMailReq();
        sr.confId = mailId;
        if(mailBox != null){
            // Only a draft carries an id; a new mail leaves it unset.
            sr.id = mailBox.id;
        }
        if(pendingReceiverText.isEmpty()){
            StringBuilder rb = new StringBuilder();
            for (int i = 0; i < receiverAddresses.size(); i++) {
                if(i == receiverAddresses.size()-1){
                    rb.append(receiverAddresses.get(i));
                }else {
                    rb.append(receiverAddresses.get(i));
                    rb.append(",");
                }
            }
            sr.receiveAddress = rb.toString();
        }else {
            sr.receiveAddress = pendingReceiverText;
        }
        sr.sendFrom = senderView.getText().toString();
        if(copyContainer.getVisibility() == View.VISIBLE){
            StringBuilder cb = new StringBuilder();
            for (Person cc : copyView.getObjects()) {
                cb.append(cc.getEmail());
                cb.append(",");
            }
            if(cb.length() > 0){
                cb.deleteCharAt(cb.length()-1);
            }
            sr.copy = cb.toString();
        }else {
            sr.copy = "";
        }
        if(darkCopyContainer.getVisibility() == View.VISIBLE){
            StringBuilder dcb = new StringBuilder();
            for (Person dc : darkCopyView.getObjects()) {
                dcb.append(dc.getEmail());
                dcb.append(",");
            }
            if(dcb.length() > 0){
                dcb.deleteCharAt(dcb.length()-1);
            }
            sr.darkCopy = dcb.toString();
        }else {
            sr.darkCopy = "";
        }
        sr.subject = subjectEdit.getText().toString();
        sr.content = "<xmp>"+contentEdit.getText()+"</xmp>";
        sr.files = attachments;
        SendMailActivity.startAction(this,sr);
        // The result is set before closing so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        // Reports an IntegralInfo event with fixed codes.
        IntegralInfo.Companion.go("P1500","T1519");
        // super.finish closes without the unsaved-changes popup, since the mail has been handed
        // off.
        super.finish();
    }
    @Subscriber
    public void getType(FloatAction floatAction) {
        switch (floatAction.getType()) {
            case 10:
                // Casting to int picks List.remove(int), so the item is removed by index and not
                // by value.
                int position = (int) floatAction.getObject();
                attachments.remove(position);

                attachmentAdapter.notifyItemRemoved(position);

                // Rebinds the items that remain so their positions are current. With three items,
                // removing index 1 leaves two, and positions 0 and 1 are refreshed.
                attachmentAdapter.notifyItemRangeChanged(0, attachments.size());

                break;
            default:
                break;
        }
    }

}
