/*
 * Screen where the user types or picks a chat server domain. It shows up to three recommended
 * domains in a grid, filters the cached servers as the user types a search, offers a dropdown of
 * past domains, and turns the agreement title into a tappable link. onCreate binds the views,
 * wires the listeners and starts loading recommendations. When the domain field loses focus, the
 * base class's checkDomain runs. Subclasses supply the DomainAction, which is also passed to the
 * search screen. Successful results for request codes 12, 13 and 14 are handed back to the caller,
 * and back press returns RESULT_OK with a false login result.
 */
package zenmeto.cn.xiaohui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.DomainInfo;
import zenmeto.cn.xiaohui.common.ThreadUtils;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow;

public abstract class AbstractNoDomainActivity extends BaseDomainActivity {
    private static String TAG = "AbstractNoDomainActivity";
    public static String lastDomainNameKey = "lastDomainNameKey";
    public static String lastAccountKey = "lastAccountKey";
    public static String lastPwdKey = "lastPwdKey";
    /**
     * Compiled as a regex when highlighting. It has no regex metacharacters, so it matches
     * literally.
     */
    private static final String agreementLinkText = "《用户协议及隐私声明》";
    /**
     * Caps both how many recommended domains the grid shows and its column count.
     */
    private static final int maxRecommendCount = 3;
    @BindView(R.id.gv_recommend)
    public GridView gvRecommend;
    @BindView(R.id.li_pop_recommend)
    public LinearLayout liPopRecommend;
    @BindView(R.id.li_search_domain)
    public LinearLayout liSearchDomain;
    @BindView(R.id.search_content)
    public EditText etSearchContent;
    @BindView(R.id.tv_search_hit)
    public TextView tvSearchHit;
    @BindView(R.id.list_background)
    public LinearLayout liNoResult;
    @BindView(R.id.tv_search_or_recommend_domain)
    public TextView tvSearchRecommendDomain;
    @BindView(R.id.iv_domains)
    ImageView ivDomains;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cb_isSelected)
    CheckBox mCheckBox;
    @BindView(R.id.tv_protocal_content)
    TextView tvProtoContent;
    /**
     * Created on the first list update and reused after that, so later updates only swap its list.
     */
    RecommendLoginAdapter recommendAdapter;

    /**
     * Built on the first tap of the history arrow and reused, so later taps only pass it fresh
     * data.
     */
    InputDropsPopupWindow<DomainInfo> domainDropsPopup;
    /**
     * Intent extra saying whether login finished. It is read on results for codes 12 and 13, and
     * set to false on back press.
     */
    public static final String loginResultKey = "LOGIN_RESULT";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_domain);
        // Must run after setContentView so the ids resolve, and before any bound field is used
        // below.
        ButterKnife.bind(this);
        DomainAction action = getDomainAction();
        initDomainAction(action);
        initSearchListeners();
        setupFocusListener();
        loadRecommendDomains();
        domainInput.setHorizontallyScrolling(true);
        // A view holds one focus listener, so this replaces the one set by setupFocusListener. It
        // both toggles the clear icon and runs the focus-loss domain check.
        domainInput.setOnFocusChangeListener((v, hasFocus) -> {
            onDomainFocusChanged(v, hasFocus);
            onDomainFocusLost(v, hasFocus);
        });
        // Every occurrence of the agreement title in the prompt becomes a blue, tappable link.
        highlightAgreement(tvProtoContent.getText(),tvProtoContent);
    }

    private void onDomainFocusChanged(View v, boolean hasFocus) {
        String domainText = domainInput.getText().toString();
        // The clear icon shows only while the field has focus and holds text.
        ivClear.setVisibility(hasFocus&&!TextUtils.isEmpty(domainText)?View.VISIBLE:View.GONE);
    }

    /**
     * The domain field's text keeps the clear icon in step, and each edit of the search field
     * refilters the server list.
     */
    private void initSearchListeners() {
        domainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility((domainInput.isFocused()&&s!=null&&!TextUtils.isEmpty(s))?View.VISIBLE:View.GONE);
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterDomains(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Consumes every Enter key event so the search field gets no newline. Other keys pass
        // through, and filtering already happens on each edit.
        etSearchContent.setOnKeyListener(AbstractNoDomainActivity::isEnterKey);
    }

    private static boolean isEnterKey(View view, int i, KeyEvent event) {
        if (i == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    /**
     * Matches the trimmed query case-insensitively as a substring of each cached domain. For
     * example, the query " AB " keeps a server whose domain is "xaby". Servers with a null domain
     * are skipped, and a null or blank query shows the whole cache.
     */
    private void filterDomains(CharSequence s) {
        List<ChatServerInfo> cacheChatServerInfos = ChatServerService.getInstance().getCacheChatServerInfos(false, true);
        if (s != null && s.toString().trim().length() > 0) {
            LinkedList<ChatServerInfo> filterList = new LinkedList<>();
            for (ChatServerInfo info : cacheChatServerInfos) {
                String domain = info.getDomain();
                if (domain != null && domain.toLowerCase().contains(s.toString().trim().toLowerCase())) {
                    filterList.add(info);
                }
            }
            showSearchResult(filterList);
        } else {
            showSearchResult(cacheChatServerInfos);
        }
    }

    /**
     * Fills the login_search_hit template with the count and colors its first occurrence red. For
     * example, size 12 colors the two characters where "12" first appears. A zero count shows the
     * empty view instead of the grid.
     */
    private void showSearchResult(List<ChatServerInfo> list) {
        tvSearchHit.setVisibility(View.VISIBLE);
        int size = list.size();
        String all = getString(R.string.login_search_hit, size);
        int startIndex = all.indexOf(String.valueOf(size));
        Spannable span = new SpannableString(all);
        //直接设置颜色
        span.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + String.valueOf(size).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSearchHit.setText(span);
        if (size == 0) {
            liNoResult.setVisibility(View.VISIBLE);
            gvRecommend.setVisibility(View.GONE);
        } else {
            liNoResult.setVisibility(View.GONE);
            gvRecommend.setVisibility(View.VISIBLE);
            // The grid itself still shows at most three entries, because updateRecommendList trims
            // the list.
            updateRecommendList(list);
        }
    }

    private void setupFocusListener() {
        domainInput.setOnFocusChangeListener(this::onDomainFocusLost);
    }

    /**
     * Acts only when focus leaves the field. A blank domain shows a toast and skips the check.
     * Otherwise checkDomain runs with Nil::doNothing for both callbacks.
     */
    private void onDomainFocusLost(View v, boolean hasFocus) {
        if (hasFocus) return;
        String domain = domainInput != null ? domainInput.getText().toString() : "";
        if (StringUtils.isBlank(domain)) {
            showMessage(getString(R.string.login_error_no_domain));
            return;
        }
        checkDomain(domain, Nil::doNothing, Nil::doNothing);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void showMessage(String message) {
        // Sends the toast through ThreadUtils.runInUIThread, so callers off the main thread can
        // still report messages.
        ThreadUtils.runInUIThread(() -> showToast(message));
    }

    /**
     * Handles the search-more, history-arrow and clear taps here. The two login buttons and any
     * other id go to the base class.
     */
    @OnClick({R.id.account_login_btn, R.id.login_submit_btn, R.id.tv_search_more_domain, R.id.iv_domains, R.id.iv_clear})
    @Override
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_search_more_domain:
                // Opens the search screen with request code 12 and this screen's DomainAction. Its
                // result returns through onActivityResult.
                ARouter.getInstance().build("/main/searchRecommendActivity")
                        .withSerializable(domainActionKey, getDomainAction())
                        .navigation(this, 12);
                break;
            case R.id.iv_domains:
                SoftInputUtils.closeSoftInput(this, v);
                List<DomainInfo> domainHistorys = IMChatDataDao.getInstance().getDomainHistorys();
                // With no history the popup never opens and the arrow stays unrotated.
                if (CommonUtils.isListEmpty(domainHistorys)) {
                    return;
                }
                if (domainDropsPopup == null) {
                    // The item listener reads the popup's current data, so a tap fills the domain
                    // and phone number from that history entry and empties the captcha.
                    domainDropsPopup = new InputDropsPopupWindow<>(this, new BaseRecyclerAdapter.AbstractOnItemClickListener() {
                        @Override
                        public void onItemClick(BaseRecViewHolder holder, int position) {
                            DomainInfo info = domainDropsPopup.getDatas().get(position);
                            domainInput.setText(info.getName());
                            domainInput.setSelection(info.getName().length());
                            etMobile.setText(info.phoneNum);
                            captchaInput.setText("");
                        }
                    }, this::deleteDomainHistory, () -> resetArrow(v));
                }
                // Flips the arrow while the popup is open. The dismiss callback resetArrow turns
                // it back to 0.
                v.setRotation(180f);
                domainDropsPopup.showAtLocation(liInputDomain, this, domainHistorys);
                break;
            case R.id.iv_clear:
                domainInput.setText("");
                etMobile.setText("");
                captchaInput.setText("");
                break;
            default:
                super.onClicks(v);
        }
    }
    /**
     * Runs the delete on the io scheduler and handles the result on the main thread. The item
     * leaves the popup only when the delete returned true. The subscription is kept in
     * disposables.
     */
    private void deleteDomainHistory(InputDropsPopupWindow.DropBean bean) {
        this.disposables.add(Observable.unsafeCreate(observer -> {
            boolean deleted = IMChatDataDao.getInstance().deleteDomainHistoryByDomain(bean.getName());
            observer.onNext(deleted);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> onDeleteHistoryResult(bean, (Boolean) deleted),AbstractNoDomainActivity::handleError));
    }

    private static void handleError(Throwable throwable) throws Exception {
    }

    private void onDeleteHistoryResult(InputDropsPopupWindow.DropBean bean,Boolean deleted) throws Exception {
        if(deleted){
            domainDropsPopup.removeItem(bean);
        }
    }

    private static void resetArrow(View v) {
        v.setRotation(0);
    }

    /**
     * Codes 12 and 13 close this screen with the child's data only on RESULT_OK with a true login
     * result. Code 14 passes on any RESULT_OK data. Other codes go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 13:
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra(loginResultKey, false)) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
                break;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK,data);
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * The same method handles both success callbacks, and the error callback only logs the code
     * and message.
     */
    private void loadRecommendDomains() {
        ChatServerService.getInstance().getRecommandDomain(1, 1,
                this::updateRecommendList,
                this::updateRecommendList,
                AbstractNoDomainActivity::logError);
    }

    private static void logError(int code, String msg) {
        Log.e(TAG, "code:" + code + " msg:" + msg);
    }

    /**
     * Toggles between the empty view and the grid, then keeps at most three entries, so a list of
     * 5 becomes its first 3. The column count is set only when the adapter is first built, so
     * later lists keep that count.
     */
    private void updateRecommendList(List<ChatServerInfo> list) {
        if (CommonUtils.isListEmpty(list)) {
            liNoResult.setVisibility(View.VISIBLE);
            gvRecommend.setVisibility(View.GONE);
        } else {
            liNoResult.setVisibility(View.GONE);
            gvRecommend.setVisibility(View.VISIBLE);
        }
        int size = list.size();
        if (size > maxRecommendCount) {
            list = list.subList(0, maxRecommendCount);
        }
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendLoginAdapter(this, recommendHandler);
            // The list is already trimmed here, so this always equals list.size().
            gvRecommend.setNumColumns(list.size() > maxRecommendCount ? maxRecommendCount : list.size());
            gvRecommend.setAdapter(recommendAdapter);
            recommendAdapter.setList(list);
        } else {
            recommendAdapter.setList(list);
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra(loginResultKey, false);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Supplied by each subclass and must not be null. It is used in onCreate and forwarded to the
     * search screen.
     */
    @NonNull
    public abstract DomainAction getDomainAction();


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 高亮协议文字
     */
    private void highlightAgreement(CharSequence text, TextView tv) {
        // Each match gets both a click span and a blue color span.
        String pattern = agreementLinkText;
        Pattern pat = Pattern.compile(pattern);
        Matcher matcher = pat.matcher(text);

        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // Apply a clickable span to the matched text
            styledText.setSpan(createAgreementSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Apply the highlight color span
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1f96f2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod, taps on the clickable span do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(styledText);
    }

    /**
     * A tap opens the agreement page in the in-app web view with the more menu disabled.
     * updateDrawState sets only the color without calling super, so the link is not underlined.
     */
    private ClickableSpan createAgreementSpan(){
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "http://docs.vendor.example/html/help/agreement.html";
                ARouter.getInstance().build("/h5/webview")
                        .withString("url", url)
                        .withBoolean("disableMore", true)
                        .navigation();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.blueLink)); // set the desired color here
            }
        };
    }

}
