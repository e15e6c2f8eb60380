/*
 * A status panel that shows either a loading state or a network error state with refresh and
 * back-to-login buttons, tinted by the skin's title bar color. Host code sets a
 * MainItemOnClickListener and calls setLoadingView or setNetErrorView to switch states, and both
 * setters also make the panel visible. A refresh click flips the panel back to loading before
 * asking the listener to reload.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;

public class MainLoadView extends LinearLayout implements View.OnClickListener {

    private MainItemOnClickListener listener;
    private TextView refreshButton;
    private TextView statusText;
    private ImageView statusIcon;
    private TextView backToLoginButton;
    private TextView titleText;
    private LinearLayout prepareLayout;

    public interface MainItemOnClickListener {
        void onReload();

        void onBack();
    }

    public MainLoadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    public MainLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout as children, so the returned view is
        // this panel and the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_load, this);
        prepareLayout = view.findViewById(R.id.ll_prepare);
        refreshButton = view.findViewById(R.id.btnRefresh);
        statusText = view.findViewById(R.id.tvStatus);
        statusIcon = view.findViewById(R.id.ivStatus);
        backToLoginButton = view.findViewById(R.id.tvBackToLogin);
        titleText = view.findViewById(R.id.tvTitle);
        refreshButton.setOnClickListener(this);
        backToLoginButton.setOnClickListener(this);
        applyTitleBarColor();
    }

    private void applyTitleBarColor() {
        // Re-read on every state change, so a skin changed after construction is picked up the
        // next time a state is shown.
        String color = SkinService.getSkinEntity().getTitleBarColor();
        int tcolor = CommonUtils.parseColor(color);
        prepareLayout.setBackground(new ColorDrawable(tcolor));
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btnRefresh:
                    setLoadingView();
                    listener.onReload();
                    break;
                // Clearing the listener after onBack makes later clicks do nothing until
                // setListener is called again, so back fires once per setListener call.
                case R.id.tvBackToLogin:
                    listener.onBack();
                    listener = null;
                    break;
            }
        }
    }

    public void setListener(MainItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置为加载中样式
     */
    public void setLoadingView() {
        setLoadingView(true);
    }

    /**
     * 设置为网络错误样式
     */
    public void setNetErrorView() {
        // The title's visibility is left as the last loading call set it.
        setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.icon_loading_init_error);
        statusText.setText(R.string.main_init_net_error);
        refreshButton.setVisibility(VISIBLE);
        backToLoginButton.setVisibility(VISIBLE);
        applyTitleBarColor();
    }

    /**
     * 设置为加载中样式
     *
     * @param isShowHeadTitle 是否显示表头标题
     */
    public void setLoadingView(boolean isShowHeadTitle) {
        applyTitleBarColor();
        if (isShowHeadTitle) {
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.icon_loading_init);
        statusText.setText(R.string.main_init_loading);
        refreshButton.setVisibility(GONE);
        backToLoginButton.setVisibility(GONE);
    }
}
