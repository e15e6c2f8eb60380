/*
 * Bottom dialog that offers to save or forward one image supplied as a URL or a base64 string.
 * Both actions first resolve the source to a local file through FileDownloadUtils. Saving then
 * copies that file into the gallery and registers it with MediaStore and the media scanner.
 * Forwarding opens ShareConversationListActivity with the local path. The gallerySaved flag
 * carries the outcome of saveImageToGallery back to the click handler. setImage separately decodes
 * a data URI and writes it to a timestamped PNG under the app's external files directory.
 */
package zenmeto.cn.xiaohui.cloudaccount.dialog;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.FileDownloadUtils;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.XiaohuiFolder;

public class CommonWebViewShareImageDialog extends BaseBottomDialog {

    ImageView savePhotoView;
    ImageView  transferPhotoView;
    TextView cancelView;
    String imageSource;
    /**
     * Set to true before each save attempt and cleared by saveImageToGallery only when the file
     * copy fails, so the success toast is skipped in that case.
     */
    private boolean gallerySaved;

    public CommonWebViewShareImageDialog(String imageSource){
        super(Gravity.BOTTOM,false);
        this.imageSource = imageSource;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_webview_share_image;
    }

    @Override
    protected void initView(View view) {
        savePhotoView = view.findViewById(R.id.ivSavePhoto);
        transferPhotoView = view.findViewById(R.id.ivTransferPhoto);
        cancelView = view.findViewById(R.id.tvCancel);

        savePhotoView.setOnClickListener(new View.OnClickListener() {
            // Runs once the source has been resolved to a local path; the dialog closes whether or
            // not the copy succeeded.
            private void saveImageAndNotify(String path) {
                gallerySaved = true;
                saveImageToGallery(path);
                if (gallerySaved) {
                    ToastUtils.showShort("成功保存到相册");
                }
                dismiss();
            }

            @Override
            public void onClick(View v) {
                downloadImage(imageSource, path -> saveImageAndNotify(path));
            }
        });
        transferPhotoView.setOnClickListener(this::onTransferClicked);
        cancelView.setOnClickListener(this::onCancelClicked);
    }


    private void downloadImage(String imagePath, FileDownloadUtils.FilePathListener listener) {
        // Any string starting with http, which includes https, is downloaded, and everything else
        // is decoded as base64. Errors from either path only show a toast and leave the dialog
        // open.
        if (imagePath.startsWith("http")) {
            FileDownloadUtils.getInstance().getImageFileLocalPath(imagePath, listener, (errorCode, errorMsg) -> onHttpDownloadError(errorCode, errorMsg));
        } else {
            FileDownloadUtils.getInstance().getBase64FileLocalPath(imagePath, listener, (errorCode, errorMsg) -> onBase64DownloadError(errorCode, errorMsg));
        }
    }

    private String getDemoDirectory(Context context) {
        String dir = "";
        try {
            dir = context.getExternalCacheDir().getCanonicalPath() + "/" + context.getResources().getString(R.string.app_name) + "/demo/";
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            dir = null;
        }
        return dir;
    }

    private void onTransferClicked(View view){
        downloadImage(imageSource,path -> shareToConversation(path));
    }

    private void shareToConversation(String filePath) {
        Intent intent = new Intent(getActivity(), ShareConversationListActivity.class);
        // Passes operation code 11 and the local image path as extras, starts the activity with
        // request code 1 and then closes the dialog.
        intent.putExtra("extra_operation_code", 11);
        intent.putExtra("OPERATION_SEND_IMG_KEY",filePath);
        startActivityForResult(intent,1);
        dismiss();
    }

    private void onCancelClicked(View view){
        dismiss();
    }

    private static void onHttpDownloadError(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    private static void onBase64DownloadError(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Expects a data URI such as data:image/png;base64,AAAA: splitting on commas gives [header,
     * payload], and index 1 is decoded. Input with no comma throws ArrayIndexOutOfBoundsException,
     * and IO errors from the write are ignored.
     */
    public void setImage(String dataUri) {
        String base64 = dataUri.split(",")[1];
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            writeBytesToFile(bytes);
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies the bytes in 1024-byte chunks into a new file from createImageFile, and the finally
     * block closes the output even if a write fails. For example, 2500 bytes are written as 1024,
     * 1024 and 452.
     */
    public File writeBytesToFile(byte[] bytes) throws IOException {
        File imageFile = createImageFile();
        OutputStream output = new FileOutputStream(imageFile);
        try {
            InputStream input = new ByteArrayInputStream(bytes);
            byte[] buf = new byte[1024];
            int numBytesRead;
            while ((numBytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, numBytesRead);
            }
            input.close();
        } finally {
            output.close();
        }
        return imageFile;
    }

    /**
     * Builds a path of the form external files dir / IMAGE folder / folder_millis.png and creates
     * the subfolder if it is missing. Two calls in the same millisecond would produce the same
     * name.
     */
    private File createImageFile() {
        File baseDir = Utils.getApp().getExternalFilesDir(null);
        String folderName = XiaohuiFolder.IMAGE.getName();
        File subDir = new File(baseDir, folderName);
        if (!subDir.exists() || !subDir.isDirectory()) {
            subDir.mkdirs();
        }
        return new File(subDir, folderName + "_" + System.currentTimeMillis() + ".png");
    }

    private void saveImageToGallery(String sourceFilePath) {
        if (!TextUtils.isEmpty(sourceFilePath)) {
            File sourceFile = new File(sourceFilePath);
            if (sourceFile.exists()) {
                String absolutePath = sourceFile.getAbsolutePath();
                String fileName = sourceFile.getName();
                // Requiring idx > 0 keeps a name that starts with a dot from being read as all
                // extension. For example, a.png yields .png, while photo falls back to .jpg.
                int idx = fileName.lastIndexOf(".");
                String extName;
                if (idx > 0) {
                    extName = fileName.substring(idx);
                } else {
                    extName = ".jpg";
                }
                String galleryDir = FileUtil.getGalleryPath();
                // The gallery copy is named by the current milliseconds plus the source extension,
                // giving a name like millis.png, so the original file name is not kept.
                File destFile = new File(galleryDir, System.currentTimeMillis() + extName);
                if (!FileUtils.copy(absolutePath, destFile.getAbsolutePath())) {
                    gallerySaved = false;
                    return;
                }
                // create content values for the copied image
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, destFile.getAbsolutePath());
                // The MIME type is chosen from the extension suffix, and any other extension, such
                // as .webp, gets no MIME_TYPE entry.
                if (extName.endsWith("png")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                } else if (extName.endsWith("jpg")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                } else if (extName.endsWith("gif")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                }
                // insert the entry into the media content resolver
                Application context = XiaohuiApp.getApp();
                ContentResolver resolver = context.getContentResolver();
                // Registers the copied file with MediaStore under its DATA path.
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // ask the media scanner to pick up the new file
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileContentUri = Uri.parse("file://" + destFile.getAbsolutePath());
                intent.setData(fileContentUri);
                context.sendBroadcast(intent);
                MediaScannerConnection.scanFile(XiaohuiApp.getApp().getApplicationContext(), new String[]{destFile.getAbsolutePath()}, null, null);
            }
        }
    }

}
