/*
 * Shows a bottom-to-top animated dialog where the user types a new nickname, and passes a checked
 * value to a listener. onCreate inflates the layout, stretches the window to full width, filters
 * input through a username filter and a 10-character cap, wires the save, cancel and touch
 * handlers, and paints the save button in the skin's title bar color. Save trims the text and
 * rejects an empty value or either of two reserved names with a toast through the owning activity;
 * otherwise it calls the listener set by setSaveListener. The dialog does not dismiss itself after
 * a successful save.
 */
package zenmeto.cn.xiaohui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.HashSet;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.filter.UserNameInputFilter;

public class SaveNickNameDialog extends Dialog {

  /**
   * The owning activity supplies string lookups and toasts; it is typed as the concrete activity,
   * so only that screen can construct this dialog.
   */
  private final EditUserNicknameActivity activity;
  /**
   * Optional; while it is null a valid save has no visible effect.
   */
  private NickNameListener nickNameListener;


  public SaveNickNameDialog(@NonNull EditUserNicknameActivity context) {
    super(context, R.style.DialogWindowAnimBottomToTop);
    this.activity = context;
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View contentView =
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_nickname, null);
    setContentView(contentView);
    Window window = getWindow();
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.CENTER);
    }
    View view = contentView.findViewById(R.id.btn_save);
    ((EditText) findViewById(R.id.user_nickname)).setFilters(new InputFilter[] {new UserNameInputFilter(),new InputFilter.LengthFilter(10)});
    view.setOnClickListener(v->onSaveClicked(v));
    contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClicked(v));
    // Touching the background dismisses the dialog, and the content view's listener consumes
    // touches on itself.
    contentView.findViewById(R.id.bg)
        .setOnTouchListener((v, event) -> onBackgroundTouched(v, event));
    contentView.findViewById(R.id.rl_content)
        .setOnTouchListener((v, event) -> onContentTouched(v, event));
    int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
    GradientDrawable shapeDrawable = new GradientDrawable();
    // Rounded 8dp corners, converted to pixels for the drawable.
    shapeDrawable.setCornerRadius(ConvertUtils.dp2px(8));
    shapeDrawable.setColor(titleBarColor);
    view.setBackground(shapeDrawable);
  }

  private static boolean onContentTouched(View v, MotionEvent event) {
    return true;
  }

  /**
   * Returns false after dismissing, so the touch is not consumed here.
   */
  private boolean onBackgroundTouched(View v, MotionEvent event) {
    dismiss();
    return false;
  }

  private void onCancelClicked(View v) {
    dismiss();
  }

  private void onSaveClicked(View v) {
    // Trimming makes an input of only spaces count as empty.
    String nickName = ((EditText)findViewById(R.id.user_nickname)).getText().toString().trim();
    if (TextUtils.isEmpty(nickName)){
      this.activity.displayToast(this.activity.getString(R.string.user_nickname_update_input_hint));
      return;
    }
    // Rebuilt from resources on every click, so comparison uses the current locale's strings;
    // matching is exact and case-sensitive, so a variant with extra inner spaces passes.
    Set<String> errorName = new HashSet<>();
    errorName.add(activity.getString(R.string.user_nickname_all_person1));
    errorName.add(activity.getString(R.string.user_nickname_all_person2));
    if (errorName.contains(nickName)){
      this.activity.displayToast(this.activity.getString(R.string.user_nickname_input_error));
      return;
    }
    if (nickNameListener!=null){
      this.nickNameListener.callback(nickName);
    }
  }

  public void setSaveListener(NickNameListener nickNameListener) {
    this.nickNameListener = nickNameListener;
  }

  public interface NickNameListener {
    void callback(String nickName);
  }

}
