/*
 * Second step of the password reset: it takes the phone and code from its arguments, reads a new
 * password, and calls UserApiService.resetPassword with all three. Success or failure is only
 * reported by a toast. The back button asks the host, which must implement
 * OnFragmentBackactionListener, to return to the first step.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ResetNewPwdFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String ARG_MOBILE = "mobile";
    private static final String ARG_CODE = "code";

    private String mobile;
    private String code;

    //返回按钮
    LinearLayout toolbarBack;
    EditText etNewPwd;
    ImageView ivShowPwd;
    Button finishButton;
    RelativeLayout rlNewPwd;
    private OnFragmentBackactionListener listener;

    public ResetNewPwdFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the values through arguments so they survive fragment recreation.
     */
    public static ResetNewPwdFragment newInstance(String mobile, String code) {
        ResetNewPwdFragment fragment = new ResetNewPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mobile and code stay null and are sent to resetPassword as null.
        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_MOBILE);
            code = getArguments().getString(ARG_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_reset_new_pwd, container, false);
        etNewPwd=view.findViewById(R.id.et_newPwd);
        ivShowPwd=view.findViewById(R.id.iv_showPwd);
        finishButton=view.findViewById(R.id.btn_finish);
        toolbarBack= view.findViewById(R.id.toolbar_back);
        rlNewPwd = view.findViewById(R.id.rl_newPwd);
        toolbarBack.setOnClickListener(this::onClicks);
        finishButton.setOnClickListener(this::onClicks);
        // Gives the finish button the skin's title-bar color.
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        finishButton.setBackgroundColor(color);
        return view;
    }

    public void onClicks(View view) {
        switch (view.getId()){
            case R.id.toolbar_back:
                // Delegates to the host, which replaces this fragment with a fresh first step.
                listener.onFragmentBack();
                break;
            case R.id.btn_finish:
                String newPwd = etNewPwd.getText().toString();
                // Only a blank password is rejected. No other rule is checked here.
                if (StringUtils.isBlank(newPwd)){
                    showMessage(getStr(R.string.reset_newpwd));
                    return;
                }
                // The fragment stays open after success; the result is shown only as a toast.
                UserApiService.getInstance().resetPassword(mobile,code,newPwd,()->{
                    onResetSuccess();
                },(errCode,errMsg)->{
                    onResetFailed(errCode,errMsg);
                });
                break;
        }
    }

    private void onResetFailed(int errCode, String errMsg) {
        // Formats resetpwd_fail with the server message.
        showMessage(getStr(R.string.resetpwd_fail,errMsg));
    }

    private void onResetSuccess() {
        showMessage(getStr(R.string.resetpwd_success));
    }

    private static void showToastMessage(String message){
        ToastUtils.showShort(message);
    }
    protected void showMessage(String message) {
        // Posted to the main looper because the reset callbacks may run off the main thread.
        new Handler(Looper.getMainLooper()).post(()->{
            showToastMessage(message);
        });
    }
    public String getStr(int resId, Object... parameter) {
        // Returns an empty string when the activity is finishing or destroyed, so a late callback
        // shows an empty toast.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            return getActivity().getString(resId, parameter);
        }
        return "";
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the back listener, otherwise attaching fails with a
        // RuntimeException.
        if (!(context instanceof OnFragmentBackactionListener)){
            throw new RuntimeException(context.toString()+" must implement OnFragmentBackactionListener");
        }
        this.listener= (OnFragmentBackactionListener) context;
    }
    public interface OnFragmentBackactionListener {
        void onFragmentBack();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
