/*
 * Lays out one mail (subject, sender and body in a WebView) at full screen width, and can turn the
 * whole view into a shareable image. The image is made by measuring and laying out the view at its
 * full content height, drawing it into an RGB_565 bitmap, inserting that into the MediaStore image
 * collection and passing the resulting Uri to a `CallBack`. `getBitmapUri` captures at once if the
 * page has finished loading. Otherwise it stores the callback, and the first of the WebView
 * progress-100 and page-finished events to fire captures the image and clears the callback so it
 * runs once.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;

public class ShareView extends LinearLayout {
    private MailBox mailBox;
    private TextView titleView;
    private TextView userView;
    private WebView webView;
    private WebView contentWebView;
    /**
     * Starts true; only `onPageFinished` sets it to false, and `getBitmapUri` uses it to choose
     * between capturing now and waiting.
     */
    private boolean loading = true;
    private  CallBack callback;
    public ShareView(final  Context context, MailBox mailBox) {
        super(context);
        // Makes WebViews draw the whole document rather than only the visible part, so the
        // snapshot includes content that is off screen. It runs before `inflate` creates the
        // WebView.
        WebView.enableSlowWholeDocumentDraw();
        this.mailBox = mailBox;
        inflate(context, R.layout.view_share,this);
        titleView = findViewById(R.id.look_tv_title);
        userView = findViewById(R.id.look_tv_user);
        webView = findViewById(R.id.look_wv_web);
        contentWebView = webView;
        titleView.setText(mailBox.subject);
        userView.setText(mailBox.sendFrom);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // One of the two capture triggers; clearing `callback` afterwards stops the other
                // trigger from inserting a second image.
                if (newProgress >= 100&&callback!=null){
                    // Height is UNSPECIFIED so the layout grows to the full content height; the
                    // width is replaced by the screen width in `onMeasure`.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    measure(widthMeasureSpec,heightMeasureSpec);
                    layout(0,0,getMeasuredWidth(),getMeasuredHeight());
                    // RGB_565 uses 2 bytes per pixel with no alpha, so a 1080 × 5000 capture takes
                    // about 10.8 MB.
                    Bitmap bitmap = Bitmap.createBitmap(ShareView.this.getMeasuredWidth(), ShareView.this.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(bitmap);
                    ShareView.this.draw(c);
                    // `insertImage` returns null when the insert fails, and the callback then
                    // receives a null Uri.
                    String imageUrl = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null);
                    Uri uri = imageUrl == null ? null : Uri.parse(imageUrl);
                    callback.onUriReceive(uri);
                    callback = null;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After this point `getBitmapUri` captures synchronously instead of queueing.
                loading = false;
                if (callback!=null){
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    measure(widthMeasureSpec,heightMeasureSpec);
                    layout(0,0,getMeasuredWidth(),getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(ShareView.this.getMeasuredWidth(), ShareView.this.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(bitmap);
                    ShareView.this.draw(c);
                    String imageUrl = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null);
                    Uri uri = imageUrl == null ? null : Uri.parse(imageUrl);
                    callback.onUriReceive(uri);
                    callback = null;
                }

            }
        });
        // The body is treated as HTML if it contains any of these tags, ignoring case. `<br` has
        // no closing bracket so that `<br>`, `<br/>` and `<br />` all match, while a tag with
        // attributes such as `<div class=...>` does not. `content` must be non-null.
        boolean isHtml = mailBox.content.toLowerCase().contains("<html>");
        isHtml = isHtml || mailBox.content.toLowerCase().contains("<div>");
        isHtml = isHtml || mailBox.content.toLowerCase().contains("<xmp>");
        isHtml = isHtml || mailBox.content.toLowerCase().contains("<a>");
        isHtml = isHtml || mailBox.content.toLowerCase().contains("<br");

        // For HTML only, a prefix is added: a script that stretches every image to 100% width with
        // automatic height once the page loads, and a style that removes blockquote side margins.
        String head= isHtml ?  "<header>" +
                "<script type='text/javascript'>" +
                " window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){" +
                "$img[p].style.width = '100%'; $img[p].style.height ='auto'}}" +
                "</script>"+
                "<style type=\"text/css\">  " +
                "blockquote{ " +
                "  margin-left:0px; " +
                "  margin-right:0px;" +
                "}" +
                "</style>" +
                "</header>" :"";

        String html = head + mailBox.content ;

        String mimeType = isHtml ? "text/html" : "text/plain";

        // Plain text is loaded as text/plain without the header, so any markup in it shows
        // literally.
        contentWebView.loadDataWithBaseURL(null, mimeType.equals("text/html") ? html : mailBox.content,
                mimeType, "utf-8" , null);
    }

    /**
     * While loading, the callback is stored and any earlier pending one is replaced. After
     * loading, the image is made right away on the calling thread and the callback is not kept.
     */
    public void getBitmapUri(CallBack callback){
        if (loading){
            this.callback = callback;
        }else{
            if (callback!=null){
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                measure(widthMeasureSpec,heightMeasureSpec);
                layout(0,0,getMeasuredWidth(),getMeasuredHeight());
                Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bitmap);
                draw(c);
                String imageUrl = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null);
                Uri uri = imageUrl == null ? null : Uri.parse(imageUrl);
                callback.onUriReceive(uri);
            }
        }

    }

    public interface CallBack{
        void onUriReceive(Uri uri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to the screen width, whatever the parent asks for; the height spec
        // passes through, which lets the capture code above grow to full content height.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ArtUtils.getScreenWidth(getContext()), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
