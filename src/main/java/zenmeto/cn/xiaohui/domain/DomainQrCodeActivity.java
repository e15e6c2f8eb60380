/*
 * Shows a QR code that invites others into the current chat server's domain. onCreate binds views
 * and, depending on whether the current user supports auto-register, shows either the code area
 * with a hint naming the domain or an error image with a notice. onResume repeats that check,
 * builds an /h5 URL from the server API, the URL-encoded domain, the server id and the user's IM
 * name, and renders it as a QR code. It then loads the company logo over the code.
 */
package zenmeto.cn.xiaohui.domain;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class DomainQrCodeActivity extends BaseNeedLoginBizActivity {
  private static String TAG = DomainQrCodeActivity.class.getSimpleName();
  private String domain;
  TextView hintText;
  ImageView qrCodeImage;
  ImageView avatarImage;
  FrameLayout qrCodeContainer;
  ImageView forbiddenErrorImage;

  /**
   * The logo image is shown only for a non-blank URL; otherwise it is hidden so no empty image
   * takes up space.
   */
  private void loadCompanyLogo() {
    String logo72Url = ChatServerService.getInstance().getCurrentChatServer().getCompanyLogoUrl();
    if(StringUtils.isNotBlank(logo72Url)){
      avatarImage.setVisibility(View.VISIBLE);
      Glide.with(this).load(logo72Url).into(avatarImage);
    }else{
      avatarImage.setVisibility(View.GONE);
    }

  }


  private void showQrCode(String content) {
    show(content, qrCodeImage);
  }

  /**
   * Only the toolbar back button is wired to this handler; it closes the screen.
   */
  public void onClicks(View view) {
    if (view.getId() == R.id.toolbar_back) this.finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_domain_qrcode);
    hintText = findViewById(R.id.share_qrcode_hint);
    qrCodeImage = findViewById(R.id.domain_qr_code);
    avatarImage = findViewById(R.id.domain_avatar);
    qrCodeContainer = findViewById(R.id.fl_qr_code);
    forbiddenErrorImage = findViewById(R.id.iv_forbid_apply_err);
    findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
    // Read once here and reused by onResume when the URL is built.
    domain =ChatServerService.getInstance().getCurrentChatServer().getDomain();
    if(UserService.getInstance().getCurrentUser().isSupportAutoRegister()){
      qrCodeContainer.setVisibility(View.VISIBLE);
      forbiddenErrorImage.setVisibility(View.GONE);
      hintText.setText(getString(R.string.user_domain_add_friend_tip, domain));
    }else{
      qrCodeContainer.setVisibility(View.GONE);
      forbiddenErrorImage.setVisibility(View.VISIBLE);
      hintText.setText("企业已关闭对外开放注册登录,请联系管理员!");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This repeats the onCreate check, so no code is drawn while the code area is hidden.
    if(UserService.getInstance().getCurrentUser().isSupportAutoRegister()) {
      ChatServerInfo chatServerInfo = ChatServerService.getInstance().getCurrentChatServer();
      long chatServerId = chatServerInfo.getChatServerId();
      String fromImUser = UserService.getInstance().getCurrentUser().getImUser();
      // The query carries fixed T=33 and s=1 plus the encoded domain, the server id as "c" and the
      // current IM user as "m".
      String apiUrl = chatServerInfo.getChatServerApi() + "/h5?T=33&d=" + StringUtils.encodeURLToUTF8(domain) + "&c=" + chatServerId + "&m=" + fromImUser+"&s=1";
      showQrCode(apiUrl);
      loadCompanyLogo();
    }
  }



  /**
   * Encodes with zero margin and a requested size of 0, so ZXing returns its minimum matrix with
   * one pixel per module. Dark modules take the black_overlay color and light modules white; the
   * bitmap is then scaled to the view's layout width and height without filtering. Any failure,
   * including non-positive layout sizes, is only logged.
   */
  public void show(String content, ImageView img) {
    ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
    try {
      Map<EncodeHintType, Object> hints = new HashMap<>();
      hints.put(EncodeHintType.MARGIN, 0);
      QRCodeWriter qrCodeWriter = new QRCodeWriter();
      int w = 0;
      int h = 0;
      BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, w,h, hints);
      int width = bitMatrix.getWidth();
      int height = bitMatrix.getHeight();
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      for (int x = 0; x < width; x++) {
        for (int y = 0; y < height; y++) {
          int pixel = bitMatrix.get(x, y)? getResources().getColor(R.color.black_overlay): 0xFFFFFFFF;
          bitmap.setPixel(x, y, pixel);
        }
      }
      Bitmap bitmapCon = Bitmap.createScaledBitmap(bitmap, layoutParams.width, layoutParams.height,false);
      img.setImageBitmap(bitmapCon);
    } catch (Exception e) {
      Log.e(TAG, "generate sharing qrcode fail! ", e);
    }
  }
}
