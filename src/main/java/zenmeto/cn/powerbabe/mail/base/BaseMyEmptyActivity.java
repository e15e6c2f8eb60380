/*
 * Lighter activity base with no presenter and no login check. obtainPresenter returns null, the
 * loading calls do nothing, messages go to a snackbar, and onCreate tints the status bar and
 * toolbar in the app theme color when the layout has a toolbar.
 */
package zenmeto.cn.powerbabe.mail.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.utils.StatusBarUtil;

public abstract class BaseMyEmptyActivity<P extends IPresenter>  extends BaseActivity<P> implements IView {

    @Override
    public void handleMessage(@NonNull Message message) {
        // Rejects a null message but acts on no message codes; subclasses override this to switch
        // on message.what.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    @Nullable
    @Override
    public P obtainPresenter() {
        // Returning null leaves the activity without a presenter, so P is only a type parameter
        // here.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Shown as a snackbar rather than a toast; the message must be non-null or checkNotNull
        // throws.
        ArtUtils.snackbarText(message);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate so the layout exists; layouts without this id skip the
        // theming.
        View toorbar = findViewById(R.id.toolbar);
        if(toorbar != null){
            int themeColor = MailApp.getAppThemeColor();
            StatusBarUtil.setColor(this, themeColor, 0);
            toorbar.setBackgroundColor(themeColor);
        }
    }

}
