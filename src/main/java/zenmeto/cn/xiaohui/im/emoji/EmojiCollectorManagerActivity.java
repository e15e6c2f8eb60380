/*
 * Lets a logged-in user view and grow a personal collection of emoji images, shown in a
 * five-column grid whose first tile is a fixed add button. Tapping that tile opens a single-image
 * picker with GIFs allowed and passes the pick to EmojiImageShowActivity for preview. On
 * confirmation a GIF is uploaded as is, while a still image is compressed and redrawn into a
 * thumbnail before it is uploaded through EmojiApiHelper. Each successful load or upload rebuilds
 * the shared itemList from the server's full list, then refreshes the adapter and the count tip.
 * The list is fetched again on every onResume, so changes made in EmojiCollectorSortActivity show
 * up on return.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ImageTextToast;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.giftool.GifUtil;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.EmojiGridItemDecoration;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EmojiCollectorManagerActivity extends BaseNeedLoginBizActivity implements EmojiItemAdapter.onItemClickLinstener {
    // 缩略图宽度
    private static final int THUMBNAIL_SIZE = 200;
    /**
     * Used twice: as Luban's ignoreBy threshold and as the length in pixels of the longer side of
     * the redrawn thumbnail.
     */
    private static final int COMPRESS_SIZE = 200;
    /**
     * Compared with the adapter's data size, which includes the add tile, so 600 emojis give a
     * size of 601 and the picker is blocked.
     */
    private static final int MAX_EMOJI_COUNT = 600;

    LinearLayout backLayout;
    TextView titleView;
    SlideRecyclerView recyclerView;
    RelativeLayout tipLayout;
    TextView tipTextView;
    ImageView tipCloseView;
    ImageView subActionView;
    private EmojiItemAdapter adapter;
    /**
     * Handed to the adapter; index 0 is always addItem and the rest are server emojis, rebuilt in
     * place by showEmojiList.
     */
    private List<EmojiItemInfo> itemList;
    /**
     * Built from a mipmap resource; clicks at position 0 are treated as taps on it.
     */
    private EmojiItemInfo addItem;
    private EmojiApiHelper apiHelper;

    /**
     * Needs the adapter created in initView, so onCreate must call initView first; until the first
     * load arrives, only the add tile is shown.
     */
    private void initData() {
        apiHelper = EmojiApiHelper.getInstance();
        itemList = new ArrayList<>();
        addItem = new EmojiItemInfo();
        addItem.setResId(R.mipmap.emoji_collect_add);

        itemList.add(addItem);
        adapter.setData(itemList);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (SlideRecyclerView) findViewById(R.id.rv_upcoming);
        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        tipTextView = (TextView) findViewById(R.id.tip_textView);
        tipCloseView = (ImageView) findViewById(R.id.tip_close);
        subActionView = (ImageView) findViewById(R.id.ivSubAction);
        backLayout.setOnClickListener(this::ClickBackIv);
        tipCloseView.setOnClickListener(this::OnTipIvClick);
        subActionView.setOnClickListener(this::rightClick);
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setImageResource(R.mipmap.emoji_collect_maanger);
        titleView.setText(Cxt.getStr(R.string.emoji_mime));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        EmojiGridItemDecoration decoration = new EmojiGridItemDecoration(this, 1, R.color.color_f5f5f5);
        recyclerView.addItemDecoration(decoration);
        adapter = new EmojiItemAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLinstener(this);

    }

    /**
     * Compresses the picked still image with Luban into the cache directory, redraws the result
     * into a bitmap no larger than COMPRESS_SIZE on its longer side, writes it as PNG or JPEG and
     * uploads it with addEmoji. Each failure path shows the same failure toast and dismisses the
     * loading dialog.
     */
    private void compressImage(ImageItem imageItem) {
        Luban.with(this)
                .ignoreBy(COMPRESS_SIZE)
                .setTargetDir(FileUtil.getCacheDir(this))
                .load(imageItem.path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(Throwable e) {
                        ImageTextToast.showFail(EmojiCollectorManagerActivity.this, getResources().getString(R.string.user_im_group_add_to_board_failed));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        //获取原始图片的宽高
                        int width = imageItem.width;
                        int height = imageItem.height;
                        Bitmap newBit = BitmapFactory.decodeFile(file.getPath());
                        // When the picker reported no dimensions, the size of the decoded bitmap
                        // is used instead.
                        if (width == 0 || height == 0) {
                            width = newBit.getWidth();
                            height = newBit.getHeight();
                        }
                        int newWidth;
                        int newHeight;
                        float ratio;
                        float maxLenght = COMPRESS_SIZE;
                        // Scales the longer side to COMPRESS_SIZE and keeps the aspect ratio:
                        // 400x200 gives ratio 2 and a 200x100 target, 300x600 gives ratio 0.5 and
                        // 100x200, and a square takes the else branch and gives 200x200.
                        ratio = width * 1.0f / height;
                        if (ratio > 1) {
                            newWidth = (int) maxLenght;
                            newHeight = (int) (maxLenght / ratio);
                        } else {
                            newWidth = (int) (maxLenght * ratio);
                            newHeight = (int) maxLenght;
                        }
                        // 根据缩略图大小为BItmap画布创建画布
                        if (0 != newWidth && 0 != newHeight) {
                            // Reached only when both target sides are nonzero; a thin image such
                            // as 1x500 gives ratio 0.002 and a width of (int) 0.4 = 0, which takes
                            // the failure branch instead.
                            Bitmap bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                            Canvas cas = new Canvas(bmp);
                            Paint pas = new Paint();
                            Rect rect = new Rect(0, 0, newWidth, newHeight);
                            //将原图画在缩略图画布上，此时的bmp就是小缩略图了。
                            cas.drawBitmap(newBit, null, rect, pas);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            File imageFile = null;
                            // Writes PNG unless the mime type contains JPEG in upper or lower
                            // case, so an empty or unknown type also ends up as PNG; PNG is
                            // lossless, so the quality of 100 only matters for JPEG.
                            if (TextUtils.isEmpty(imageItem.mimeType) || !(imageItem.mimeType.contains("JPEG") || imageItem.mimeType.contains("jpeg"))) {
                                // The output name is the Luban file's name followed by a _compress
                                // suffix and the chosen extension.
                                imageFile = new File(FileUtil.getCacheDir(EmojiCollectorManagerActivity.this) + file.getName() + "_compress" + ".png");
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            } else {
                                imageFile = new File(FileUtil.getCacheDir(EmojiCollectorManagerActivity.this) + file.getName() + "_compress" + ".jpeg");
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            }
                            // Removes any leftover file of the same name so that createNewFile
                            // starts from an empty file.
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                            // The finally block recycles both bitmaps whether the write succeeds
                            // or fails, so neither bitmap may be used after this try.
                            try {
                                imageFile.createNewFile();
                                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                    fos.write(bos.toByteArray());
                                    fos.flush();
                                }
                            } catch (Exception e) {
                                LogUtils.e("ImageCompress", e.getMessage());
                                HandlerThreadUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageTextToast.showFail(EmojiCollectorManagerActivity.this, getResources().getString(R.string.user_im_group_add_to_board_failed));
                                        dismissLoadingDialog();
                                    }
                                });
                                // Leaves without uploading; the finally block still runs before
                                // the return.
                                return;
                            } finally {
                                newBit.recycle();
                                bmp.recycle();
                            }
                            // Uploads the redrawn file, not the Luban output.
                            addEmoji(imageFile.getPath());
                        } else {
                            HandlerThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageTextToast.showFail(EmojiCollectorManagerActivity.this, getResources().getString(R.string.user_im_group_add_to_board_failed));
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }
                }).launch();
    }


    /**
     * GIFs are uploaded from their original path without any compression, and everything else goes
     * through compressImage. The loading dialog shown here is dismissed by whichever callback ends
     * the flow.
     */
    private void handleSelectedImage(ImageItem imageItem) {
        boolean isGif = GifUtil.isGif(imageItem.path);
        showLoadingDialog();
        if (!isGif) {
            compressImage(imageItem);
        } else {
            addEmoji(imageItem.path);
        }
    }

    /**
     * Uploads the file at filePath through EmojiApiHelper; on success the callback returns the
     * whole updated list, which replaces the grid.
     */
    private void addEmoji(String filePath) {
        apiHelper.addEmojiWithEmojiData(this, filePath, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiData) {
                // The success toast is posted to the UI thread, while showEmojiList posts its own
                // dialog dismissal and tip update.
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageTextToast.showSuccess(EmojiCollectorManagerActivity.this, getResources().getString(R.string.user_im_group_add_to_board_successfully));
                    }
                });
                showEmojiList(emojiData);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                // An error message of exactly 502 is treated as the collection limit and gets the
                // limit toast; any other message gets the generic failure toast.
                if("502".equals(msg)){
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.emoji_add_limit_tx));
                }else{
                    ImageTextToast.showFail(EmojiCollectorManagerActivity.this, getResources().getString(R.string.user_im_group_add_to_board_failed));
                }
            }

        });
    }

    /**
     * reload is passed straight to getEmojiList; onResume always passes false.
     */
    private void loadEmojiList(boolean reload) {
        apiHelper.getEmojiList(this,reload, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiData) {
                // Drops the result once the activity is finishing, so a late response does not
                // touch its views.
                if(isFinishing()){
                    return;
                }
                showEmojiList(emojiData);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                dismissLoadingDialog();
            }


        });
    }

    private void openImagePicker() {
        if (adapter.getData().size() > MAX_EMOJI_COUNT){
            ToastUtil.getInstance().showToast(getResources().getString(R.string.emoji_add_limit_tx));
            return;
        }
        // Sets up the shared ImagePicker instance for one image at a time with GIFs shown and no
        // camera, video or crop.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setShowVideo(false);
        ImagePicker.getInstance().setShowGif(true);
        ImagePicker.getInstance().setCrop(false);//设置单选模式时，如果点击拍照按钮是否开启拍照后裁剪
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 1 is matched in onActivityResult together with
        // ImagePicker.RESULT_CODE_ITEMS.
        ImageGridActivity.start(this, intent, 1);
    }

    /**
     * Rebuilds itemList in place: the add tile first, then one type-1 item per bean in server
     * order. The adapter is notified at once, while the dialog dismissal and the tip text, filled
     * with the emoji count without the add tile, are posted to the UI thread.
     */
    private void showEmojiList(List<EmojiBean> emojiBeans) {
        itemList.clear();
        itemList.add(addItem);
        for (EmojiBean bean : emojiBeans) {
            EmojiItemInfo item = new EmojiItemInfo();
            item.setId(bean.getId());
            item.setRemark(bean.getRemark());
            item.setUrl(bean.getUrl());
            item.setItemType(1);
            itemList.add(item);
        }
        adapter.setData(itemList);
        adapter.notifyDataSetChanged();
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                tipTextView.setText(String.format(getString(R.string.emoji_collect_tip_tx),emojiBeans.size()+""));
            }
        });
    }

    public void ClickBackIv(View view) {
        finish();
    }

    public void OnTipIvClick(View view) {
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 serves two steps, told apart by the result code: the picker returns
        // RESULT_CODE_ITEMS with the picked list, and the preview screen returns RESULT_OK with
        // the confirmed item under the image key.
        if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images == null || images.size() == 0) {
                return;
            }
            Intent intent = new Intent(this, EmojiImageShowActivity.class);
            // Only the first picked image is previewed, matching the picker's single mode.
            intent.putExtra("image", (Serializable) images.get(0));
            // Reuses request code 1 so that the confirmed image comes back to the RESULT_OK branch
            // below.
            startActivityForResult(intent, 1);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ImageItem imageItem = (ImageItem) data.getSerializableExtra("image");
            // An empty path stops here with the failure toast, before any loading dialog is shown.
            if (TextUtils.isEmpty(imageItem.path)) {
                ImageTextToast.showFail(this, getResources().getString(R.string.user_im_group_add_to_board_failed));
                return;
            }
            handleSelectedImage(imageItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_collector_manager);
        initView();
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the add tile at position 0 reacts; taps on emoji tiles are ignored.
        switch (position) {
            case 0:
                openImagePicker();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again here picks up deletions and reorders made in the sort screen.
        loadEmojiList(false);
    }

    public void rightClick(View view) {
        Intent intent = new Intent(this, EmojiCollectorSortActivity.class);
        startActivity(intent);
    }
}
