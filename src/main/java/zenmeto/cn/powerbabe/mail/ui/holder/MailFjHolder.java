/*
 * Shows one attachment of a received mail with a type icon, a decoded file name, a formatted size
 * and, when a download entity is attached, its download state. The type string picks the icon, the
 * url supplies the name, and the size field is scaled to B, KB, MB or GB. Download requests leave
 * the holder through DownloadClickListener with both a server url from MailApp and the url as
 * stored. An options sheet offers the file, and choosing its second entry either hands off at once
 * when the file already exists locally or first asks for confirmation in a dialog.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.aria.core.common.AbsEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.net.URLDecoder;
import java.text.DecimalFormat;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.utils.FileUtils;

public class MailFjHolder extends BaseHolder<MailBox.FileListBean>{
    /**
     * 附件部分
     */
    private ImageView typeIcon;
    private TextView fileNameText;
    private TextView fileSizeText;
    private ImageView moreIcon;
    private TextView stateText;
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private MailBox.FileListBean currentFile;
    private DownloadClickListener downloadListener;

    public MailFjHolder(View itemView) {
        super(itemView);
        typeIcon = itemView.findViewById(R.id.look_iv_img);
        fileNameText = itemView.findViewById(R.id.look_tv_filename);
        fileSizeText = itemView.findViewById(R.id.look_tv_filenamesize);
        moreIcon = itemView.findViewById(R.id.look_tv_more);
        stateText = itemView.findViewById(R.id.look_tv_state);
    }

    /**
     * Receives the attachment, its server address as resolved by MailApp.getServerUrl, and the url
     * as given on the entry.
     */
    public interface DownloadClickListener {
        void onDownload(MailBox.FileListBean fileBean, String fileServerUrl, String fileLocalUrl);
    }

    /**
     * The confirm button calls notifyDownload with the entry and url; the cancel action has no
     * handler, so cancelling starts no download.
     */
    private void showDownloadConfirm(MailBox.FileListBean fileData, String filename) {
        new XPopup.Builder(itemView.getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).asConfirm("下载附件", "", "取消", "确定下载",
                () -> notifyDownload(fileData, filename), null, false).show();
    }

    private void showFileOptions(MailBox.FileListBean fileData, String fileUrl) {
        // The sheet title is the url's last path segment without decoding, and the middle entry
        // reads as open or save depending on whether FileUtils finds the file already downloaded.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        new XPopup.Builder(itemView.getContext())
                .asBottomList(fileName,
                        new String[]{"邮件发送", FileUtils.downloadFileExist(fileUrl) ? "打开文件" : "保存文件", "分享文件"},
                        (position, text) -> onFileOptionSelected(fileUrl, fileData, position, text))
                .show();
    }

    /**
     * Does nothing until a listener has been set through setOnDownloadClickListener.
     */
    private void notifyDownload(MailBox.FileListBean fileData, String fileUrl) {
        if (downloadListener != null) {
            downloadListener.onDownload(fileData, MailApp.getServerUrl(fileUrl), fileUrl);
        }
    }

    private void onFileOptionSelected(String fileUrl, MailBox.FileListBean fileData , int position, String option) {
        // Only index 1, the open or save entry, is acted on. An existing file goes straight to the
        // listener without a dialog; a missing one first goes through showDownloadConfirm.
        switch (position) {
            case 1:
                if (FileUtils.downloadFileExist(fileUrl)) {
                    if (downloadListener != null) downloadListener.onDownload(fileData,
                            MailApp.getServerUrl(fileUrl), fileUrl);
                } else {
                    showDownloadConfirm(fileData, fileUrl);
                }
                break;
        }
    }

    @Override
    protected void a() {
        this.appComponent = null;
        this.imageLoader = null;
    }

    /**
     * Uses 1024-based units with two decimals: 2048 gives 2.00KB and 1610612736 gives 1.50GB.
     */
    public String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    public void setOnDownloadClickListener(DownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setData(MailBox.FileListBean chatObjec, int position) {
        currentFile = chatObjec;
        // Matching is exact and case-sensitive: png, jpg, gif and jpeg share the image icon, xls
        // and xlsx the sheet icon, and word, docx and doc the document icon, while pdf has its
        // own. An empty type or any other value, such as PNG, gets the generic icon.
        typeIcon.setImageDrawable(TextUtils.isEmpty(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_other)
                : "png".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_jpg)
                : "jpg".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_jpg)
                : "gif".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_jpg)
                : "jpeg".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_jpg)
                : "pdf".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_pdf)
                : "xls".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_xls)
                : "xlsx".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_xls)
                : "word".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_word)
                : "docx".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_word)
                : "doc".equals(chatObjec.type) ? ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_word)
                : ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_other));
        try {
            // Shows the url's last segment percent-decoded as UTF-8, e.g. files/report%202.pdf
            // shows as report 2.pdf; if decoding throws, the undecoded segment is shown.
            fileNameText.setText(URLDecoder.decode(chatObjec.url.substring(chatObjec.url.lastIndexOf("/") + 1), "utf-8"));
        }catch (Exception e){
            fileNameText.setText(chatObjec.url.substring(chatObjec.url.lastIndexOf("/") + 1));
        }
        fileSizeText.setText(""+formetFileSize(chatObjec.size));
        // The state label appears only while a download entity is attached; a state outside 0 to 3
        // shows the current percent, for example 45 gives a progress label ending in 45%.
        AbsEntity entity = chatObjec.downloadEntity;
        if (entity != null) {
            stateText.setVisibility(View.VISIBLE);
            // 0: failed, 1: complete, 2: stopped (shown as failed), 3: waiting, others: in progress
            switch (entity.getState()) {
                case 3: {
                    stateText.setText("等待中...");
                    break;
                }
                case 0:
                case 2: {
                    stateText.setText("下载失败！");
                    break;
                }
                case 1: {
                    stateText.setText("下载完成！");
                    break;
                }
                default: {
                    stateText.setText("下载中：" + entity.getPercent() + "%");
                }
            }
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

}
