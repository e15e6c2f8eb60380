/*
 * Shows one bound Powerone account in a WebView, chosen from the user's account list, or a
 * promotional page when no account is selected. Each onResume reloads the list through
 * loadAccounts, which reads from SiteAccountService over the network when connected and from its
 * cache otherwise. reloadAccounts then shows or hides the title dropdown and runs a follow-up: the
 * first resume shows the first account, and later resumes keep the earlier selection if it is
 * still in the list. selectAccount and showAdvertising share selectedAccount, the title text and
 * the options menu; unbinding clears the selection and reloads. The root view is inflated once and
 * returned again by later onCreateView calls.
 */
package zenmeto.cn.xiaohui.powerone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.PoweroneInfoActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class PoweroneFragment extends AbstractMainActivityFragment {
    /**
     * Latest loaded list, replaced on every load; the popup menu, selection restore and
     * first-account display all read it.
     */
    private List<SiteAccount> accounts;
    private View dropdownView;
    private TextView titleView;
    /**
     * Account whose page is in the WebView; null while the promotional page shows or right after
     * an unbind.
     */
    private SiteAccount selectedAccount;
    private WebView webView;
    private View rootView;
    /**
     * Shown at each page start and dismissed at page finish by the WebView client.
     */
    private ProgressDialog progressDialog;
    private SiteAccountService siteAccountService = SiteAccountService.getInstance();
    /**
     * Separates the first onResume, which shows the first account, from later ones, which try to
     * keep the current selection.
     */
    private boolean firstResume = true;

    /**
     * 是否包含选择的帐号
     */
    private boolean containsSelectedAccount() {
        // Compares poids, not references, so a selection taken from an earlier list still matches
        // its entry in a newly loaded one.
        for (SiteAccount account : this.accounts) {
            if (TextUtils.equals(account.getPoid(), this.selectedAccount.getPoid())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 当列表加载完成
     */
    private void onListLoaded(SiteAccountService.ListListener listener, List list) {
        // Stores the list before the callback so the follow-up reads the fresh data from
        // this.accounts.
        this.accounts = list;
        listener.callback(list);
    }

    /**
     * 当击装载出错
     */
    private void onListLoadError(SiteAccountService.ListListener listener, int code, String errorMessage) {
        // On a load error the cached list takes the place of the result, the callback still runs,
        // and only then is the error reported.
        this.accounts = this.siteAccountService.getPoweroneRootCacheList();
        listener.callback(this.accounts);
        handleBizError(code, errorMessage);
    }

    /**
     * 更新下拉按钮视图
     */
    private void updateDropdownVisibility(BizIgnoreResultListener listener, List list) {
        // A null or empty list hides the title dropdown; the follow-up callback runs in both
        // cases.
        if (null != list && list.size() > 0) {
            dropdownView.setVisibility(View.VISIBLE);
        } else {
            dropdownView.setVisibility(View.GONE);
        }

        listener.callback();
    }

    /**
     * 当点击加号按钮
     */
    private void onAddClick(View view) {
        onScanClick();
    }

    /**
     * 首页显示第一条帐号信息
     */
    private void showFirstAccount() {
        this.showAccounts(this.accounts);
    }

    /**
     * 恢复显示选取的帐号
     */
    private void restoreSelection() {
        // With nothing selected, the page currently shown is left as it is.
        if (null == this.selectedAccount) {
            return;
        }

        if (this.containsSelectedAccount()) {
            selectAccount(this.selectedAccount);
        } else {
            // The selected poid is missing from the reloaded list, so the selection is dropped and
            // the first account, or the promotional page if the list is empty, is shown.
            this.selectedAccount = null;
            this.showAccounts(accounts);
        }
    }

    /**
     * 当点击帐号列表菜单项
     */
    private boolean onAccountMenuItemClick(MenuItem item) {
        // Id -1 is the promotional entry added by showAccountMenu; any other id is a list index,
        // so id 2 selects accounts.get(2).
        if (item.getItemId() == -1) {
            showAdvertising();
        } else {
            selectAccount(this.selectedAccount = this.accounts.get(item.getItemId()));
        }

        return true;
    }

    /**
     * 当解除绑定成功
     */
    private void onUnbindSuccess(DialogInterface d) {
        d.dismiss();
        // Cleared before the reload so showAccountsAfterLoad starts from the first remaining
        // account, or the promotional page if none is left.
        this.selectedAccount = null;
        this.reloadAccounts(() -> {
            showAccountsAfterLoad();
        });
    }

    /**
     * 当解除绑定错误
     */
    private void onUnbindError(DialogInterface d, int code, String errorMessage) {
        d.dismiss();
        handleBizError(code, errorMessage);
    }

    /**
     * 解除账号绑定
     */
    private void onUnbindConfirmed(DialogInterface d, int which) {
        // The confirm dialog stays open until the unbind call returns; both outcomes dismiss it.
        SiteAccountService.getInstance().unbind(this.selectedAccount, () -> {
            this.onUnbindSuccess(d);
        }, (code, errorMessage) -> {
            this.onUnbindError(d, code, errorMessage);
        });
    }

    /**
     * 加载行云账号列表
     */
    private void loadAccounts(SiteAccountService.ListListener listListener) {
        // Offline, the cached list is used directly and no error is reported.
        if (XiaohuiApp.getApp().isConnected()) {
            this.siteAccountService.listPoweroneRoot((list) -> {
                this.onListLoaded(listListener, list);
            }, (code, msg) -> {
                this.onListLoadError(listListener, code, msg);
            });
        } else {
            this.accounts = this.siteAccountService.getPoweroneRootCacheList();
            listListener.callback(this.accounts);
        }
    }

    /**
     * 重新加载行云账号列表
     */
    private void reloadAccounts(BizIgnoreResultListener callback) {
        // Runs the load, then the dropdown update, then the caller's follow-up, so every follow-up
        // sees the refreshed accounts.
        this.loadAccounts((list) -> {
            updateDropdownVisibility(callback, list);
        });
    }

    /**
     * 显示帐号列表菜单
     */
    private void showAccountMenu(View view) {
        // No popup opens without accounts, so the promotional entry is only offered once at least
        // one account exists.
        if (null == this.accounts || this.accounts.isEmpty()) {
            return;
        }

        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view, Gravity.CENTER);
        Menu menu = popupMenu.getMenu();
        // Item ids equal list positions, which onAccountMenuItemClick uses to index back into
        // accounts.
        for (int i = 0; i < this.accounts.size(); i++) {
            menu.add(0, i, 0, this.accounts.get(i).getPoid());
        }
        menu.add(0, -1, 0, R.string.powerone_advertising);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener((item -> {
            return this.onAccountMenuItemClick(item);
        }));
    }

    /**
     * 提示确认解除账号绑定
     */
    private void confirmUnbind() {
        if (null == this.selectedAccount) {
            return;
        }

        // The message is the formatted confirmation text followed by userName@poid of the selected
        // account; confirming runs onUnbindConfirmed with the dialog.
        DialogAlertUtil.confirm(
                PoweroneFragment.this.getActivity(),
                R.string.alert,
                getString(R.string.site_account_delete_confirm, this.selectedAccount.getThirdPartyName())
                        + this.selectedAccount.getUserName() + "@" + this.selectedAccount.getPoid(),
                this::onUnbindConfirmed);
    }

    /**
     * 显示帐号列表
     */
    private void showAccounts(List<SiteAccount> list) {
        // The first list entry is always the one shown; a null or empty list falls back to the
        // promotional page with the dropdown hidden.
        if (null != list && list.size() > 0) {
            SiteAccount account = list.get(0);
            selectAccount(account);
            dropdownView.setVisibility(View.VISIBLE);
        } else {
            showAdvertising();
            dropdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示帐号列表
     */
    private void showAccountsAfterLoad() {
        showAccounts(this.accounts);
    }

    /**
     * 选择帐号显示
     */
    private void selectAccount(SiteAccount cloudAccount) {
        if (cloudAccount == null) {
            return;
        }

        // Turns on the unbind options menu, which showAdvertising and onCreateView turn off.
        setHasOptionsMenu(true);
        Activity activity = getActivity();
        // With no attached activity the method returns here, leaving selectedAccount and the page
        // unchanged.
        if (activity == null) {
            return;
        }

        activity.findViewById(R.id.toolbar_more_blank).setVisibility(View.GONE);
        this.selectedAccount = cloudAccount;
        this.titleView.setText(cloudAccount.getPoid());
        // The page is loaded with a JS interface that gives it this account's poid and the API
        // host.
        PoweroneInfoActivity.loadPowerONEInfoWebView(this.webView, new PoweroneJSInterface(cloudAccount.getPoid(), "https://api.vendor.example"));
    }

    /**
     * Undoes selectAccount: hides the options menu, shows the blank toolbar view, clears the
     * selection and loads the fixed promotional URL.
     */
    private void showAdvertising() {
        setHasOptionsMenu(false);
        rootView.findViewById(R.id.toolbar_more_blank).setVisibility(View.VISIBLE);
        this.selectedAccount = null;
        this.titleView.setText(R.string.powerone_advertising);
        this.webView.loadUrl("http://www.vendor.example/mobile.html");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.powerone_fragment_title_options, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the root view built the first time, keeping the WebView and its
        // loaded page; only the toolbar is set again as the action bar.
        if (null != rootView) {
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            // The action bar is set only while the host activity is neither finishing nor
            // destroyed.
            if (null != this.getActivity() && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed())
                ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
            // The menu starts hidden; selectAccount turns it on once an account is shown.
            setHasOptionsMenu(false);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_powerone, container, false);
        setHasOptionsMenu(false);
        webView = rootView.findViewById(R.id.webview);
        ImageView loadErrorAd = rootView.findViewById(R.id.powerone_load_error_ad);
        // Cancelable, so the user can close it while a page is still loading.
        progressDialog = new ProgressDialog(rootView.getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.loading));

        WebViewUtil.initWebView(webView, new WebViewClient() {

            private void hideProgressDialog() {
                progressDialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissal is posted to the UI thread.
                HandlerThreadUtils.runOnUIThread(this::hideProgressDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load hides the error image left by an earlier failed load.
                loadErrorAd.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
                // Any exception from showing the dialog is printed, and the page keeps loading.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error image stays visible until the next page start hides it.
                loadErrorAd.setVisibility(View.VISIBLE);
            }
        });

        dropdownView = rootView.findViewById(R.id.toolbar_dropdown);
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(R.string.tab_name_powerone);

        View addView = rootView.findViewById(R.id.toolbar_add);
        // The add button appears only when the current user may bind Powerone accounts; otherwise
        // it is INVISIBLE and still takes up its layout space.
        if (UserService.getInstance().getCurrentUser().isThirdPartyPowerOneBindEnable()) {
            addView.setVisibility(View.VISIBLE);
            addView.setOnClickListener(this::onAddClick);
        } else {
            addView.setVisibility(View.INVISIBLE);
        }
        // Tapping anywhere on the title bar opens the account popup.
        rootView.findViewById(R.id.title_bar).setOnClickListener(this::showAccountMenu);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (null != this.getActivity() && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed())
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The unbind item comes from the menu inflated in onCreateOptionsMenu, which is shown only
        // while an account is selected.
        if (item.getItemId() == R.id.unbind_site_account) {
            confirmUnbind();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, and only the follow-up differs.
        if (this.firstResume) {
            this.firstResume = false;
            reloadAccounts(this::showFirstAccount);
        } else {
            Logger.i("Powerone", "on resume second run");
            reloadAccounts(this::restoreSelection);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView that was kept across onCreateView calls once the fragment itself is
        // destroyed.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
