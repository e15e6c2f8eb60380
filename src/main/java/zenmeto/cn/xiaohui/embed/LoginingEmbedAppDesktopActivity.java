/*
 * Shows a waiting screen while an embed login started from a scanned QR code completes. onCreate
 * reads the SysEmbedment and key extras, shows the embedment's description and icon, and asks the
 * service to create the embed. The result callback always closes the screen: a loginResult of 4
 * shows a failure toast, and any other value refreshes all the user's embedments and shows a
 * success toast. Service errors go to handleBizError before finishing. Without the sysEmbedment
 * extra the screen stays open and no login is started.
 */
package zenmeto.cn.xiaohui.embed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class LoginingEmbedAppDesktopActivity extends BaseNeedLoginBizActivity {

    private void finishActivity(){
        displayToast(R.string.embedapp_login_success);
        this.finish();
    }

    private void onLoginError(int code, String message){
        this.handleBizError(code,message);
        this.finish();
    }
    private void onLoginResult(EmbedAppService embedAppService,long sysEmbedmentId,int loginResult){
        // Only the value 4 counts as a failed login; every other value takes the success path.
        if(4 == loginResult){
            displayToast(R.string.embedapp_login_failed);
            this.finish();
        }else{
            embedAppService.tryInitAllUserEmbedments();
            finishActivity();
        }
    }

    /**
     * Cancel and back both just finish the screen.
     */
    public void onClicks(View v) {
        if (v.getId() == R.id.cancel||v.getId()==R.id.toolbar_back)
            this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embedment_logining);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        findViewById(R.id.cancel).setOnClickListener(this::onClicks);
        Intent intent = getIntent();
        SysEmbedment sysEmbedment =
                (SysEmbedment) intent.getSerializableExtra("sysEmbedment");
        if(sysEmbedment == null) {
            return;
        }
        TextView tv_logining_embed_desktop_tip = findViewById(R.id.tv_logining_embed_desktop_tip);
        tv_logining_embed_desktop_tip.setText(getString(R.string.embedapp_logining_embed_desktop_tip,sysEmbedment.getDescription()));
        ImageView embedapp_icon = findViewById(R.id.embedapp_icon);
        Glide.with(this).load(sysEmbedment.getIcon()).into(embedapp_icon);

        // The scanned QR code key, passed unchanged to createHardnessEmbed.
        String qrcodeKey = intent.getStringExtra("key");

        EmbedAppService embedAppService = EmbedAppService.getInstance();
        embedAppService.createHardnessEmbed(qrcodeKey,sysEmbedment.getId(),
                (sysEmbId,loginResult)->onLoginResult(embedAppService,sysEmbId,loginResult),
                this::onLoginError);
    }

}
