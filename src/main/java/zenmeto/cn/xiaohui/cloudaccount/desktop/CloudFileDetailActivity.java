/*
 * Shows the details of one cloud desktop file passed in the deskFile extra. onCreate binds the
 * views and fills the file and desktop names. For a shared file it also fills the sharer, end
 * time, remark and whether resharing is allowed. All clickable views route to onclicks, which
 * closes the screen, shows or hides the hint panel, or opens ScanActivity for the visit button.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import zenmeto.cn.xiaohui.databinding.ActivityCloudFileDetailBinding;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

/**
 * Details of a cloud desktop file (extra "deskFile"); "visit" scans the code shown by the desktop
 * client to open the file there.
 */
public class CloudFileDetailActivity extends BaseNeedLoginBizActivity {
    LinearLayout toolbarBack;
    TextView titleTxt;
    TextView fileName;
    TextView desktopName;
    TextView desktopNameShare;
    TextView desktopSharedFrom;
    TextView desktopValidUntil;
    TextView desktopShareRemark;
    TextView tvIsSecondShare;
    TextView tvHint;
    TextView tvConfirm;
    ImageView ivHint;
    Button visitBtn;
    LinearLayout liFileDetail;
    LinearLayout liHint;
    LinearLayout liUntil;
    RelativeLayout rlShareFileDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCloudFileDetailBinding b = ActivityCloudFileDetailBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        toolbarBack = b.includeBar.toolbarBack;
        titleTxt = b.includeBar.titleTxt;
        fileName = b.fileName;
        desktopName = b.desktopName;
        desktopNameShare = b.desktopNameShare;
        desktopSharedFrom = b.desktopSharedFrom;
        desktopValidUntil = b.desktopValidUntil;
        desktopShareRemark = b.desktopShareRemark;
        tvIsSecondShare = b.tvIsSecondShare;
        tvHint = b.tvHint;
        tvConfirm = b.tvConfirm;
        ivHint = b.ivHint;
        visitBtn = b.visitBtn;
        liFileDetail = b.liFileDetail;
        liHint = b.liHint;
        liUntil = b.liUntil;
        rlShareFileDetail = b.rlShareFileDetail;
        // The four clickable views share one handler, which tells them apart by identity.
        for (View v : new View[]{toolbarBack, ivHint, tvConfirm, visitBtn}) {
            v.setOnClickListener(this::onclicks);
        }
        // The extra is required, because its fields are read at once.
        DeskFile file = (DeskFile) getIntent().getSerializableExtra("deskFile");
        titleTxt.setText(file.getFileName());
        fileName.setText(file.getFileName());
        desktopName.setText(file.getDesktopName());
        desktopNameShare.setText(file.getDesktopName());
        rlShareFileDetail.setVisibility(file.isShared() ? View.VISIBLE : View.GONE);
        // The hint panel starts hidden and is opened by the hint icon.
        liHint.setVisibility(View.GONE);
        if (file.isShared()) {
            desktopSharedFrom.setText(file.getFrom() == null ? "" : file.getFrom().getNickname());
            // A null or zero end time means no limit. In that case the end-time row is hidden and
            // its text left blank.
            Long until = file.getValidUntil();
            boolean limited = until != null && until != 0;
            liUntil.setVisibility(limited ? View.VISIBLE : View.GONE);
            desktopValidUntil.setText(limited ? TimeFormatUtil.formatTimeHumanly(new Date(until), false) : "");
            desktopShareRemark.setText(file.getRemark());
            // Shows the allowed or not-allowed label depending on the reshare flag.
            tvIsSecondShare.setText(file.isAllowShare() ? "允许" : "不允许");
        }
    }

    void onclicks(View view) {
        if (view == toolbarBack) {
            finish();
        } else if (view == ivHint) {
            liHint.setVisibility(View.VISIBLE);
        } else if (view == tvConfirm) {
            liHint.setVisibility(View.GONE);
        } else if (view == visitBtn) {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }
}
