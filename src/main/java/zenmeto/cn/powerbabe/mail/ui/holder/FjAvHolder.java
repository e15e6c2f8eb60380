/*
 * Binds one attachment entry of a mail into a list row that has a thumbnail, a file name and a
 * delete button. When the entry holds a local file, its path drives both the thumbnail and the
 * name, and image types are decoded at reduced size. Otherwise the placeholder icon is shown and
 * the entry's url supplies the name. The delete button removes nothing itself: it posts an event
 * carrying the row position on the shared event bus, so the subscriber there must map that
 * position back to its own list.
 */
package zenmeto.cn.powerbabe.mail.ui.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;

import java.net.URLDecoder;
import java.text.DecimalFormat;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.utils.MediaFile;

public class FjAvHolder extends BaseHolder<MailBox.FileListBean>{
    private ImageView thumbImage;
    private TextView nameText;
    private AppComponent appComponent;
    private ImageView deleteButton;

    public FjAvHolder(View itemView) {
        super(itemView);
        thumbImage = itemView.findViewById(R.id.item_stv_fjavimg);
        deleteButton = itemView.findViewById(R.id.item_iv_del);
        nameText = itemView.findViewById(R.id.item_tv_name);
    }

    @Override
    protected void a() {
        this.appComponent = null;
    }

    /**
     * Builds decode options that shrink the bitmap by the given factor on each side; with 2, a
     * 4000x3000 photo decodes as 2000x1500, a quarter of the pixels.
     */
    private BitmapFactory.Options createSampleOptions(int sampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Scales by powers of 1024 and keeps two decimals, e.g. 1536 becomes 1.50KB and 3145728
     * becomes 3.00MB.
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

    private static void postFloatAction(int position, View view) {
        // Posts a FloatAction built from 10 and the row position; the clicked view is not passed
        // on.
        EventBusManager.getInstance().post(new FloatAction<>(10, position));
    }

    @Override
    public void setData(MailBox.FileListBean chatObjec, int position) {
        String fileName ;
        if(chatObjec.file!=null){
            fileName = chatObjec.file.getPath();
            if (MediaFile.isImageFileType(fileName)){
                Bitmap bm = BitmapFactory.decodeFile(fileName,createSampleOptions(2));
                thumbImage.setImageDrawable(ImageUtils.bitmap2Drawable(bm));
            } else {
                thumbImage.setImageDrawable(ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_addfj));
            }
        }else {
            thumbImage.setImageDrawable(ArtUtils.getResources(itemView.getContext()).getDrawable(R.drawable.ic_addfj));
            fileName = chatObjec.url;
        }
        try {
            // Only the last path segment is shown, percent-decoded as UTF-8, e.g.
            // /a/b/my%20file.pdf shows as my file.pdf; if decoding throws, the raw segment is
            // shown instead.
            nameText.setText(URLDecoder.decode(fileName.substring(fileName.lastIndexOf("/") + 1), "utf-8"));
        }catch (Exception e){
            nameText.setText(fileName.substring(fileName.lastIndexOf("/") + 1));
        }
        deleteButton.setOnClickListener(v->postFloatAction(position,v));
    }

}
