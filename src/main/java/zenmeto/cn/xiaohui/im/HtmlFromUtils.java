/*
 * Shows HTML in a TextView in two passes. setTextFromHtml first sets the parsed HTML without
 * images on the calling thread, then on a pool thread parses it again with an image getter that
 * downloads each image synchronously through downloadDrawable, and posts the result to the
 * TextView on the activity's UI thread. URLTagHandler lays a ClickableImage over the last output
 * character for img and href tags, and a click shows a short toast with the URL. The method is
 * synchronized on the class but returns once the work is scheduled, so the lock covers only the
 * first pass, not the downloads.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlFromUtils {

    /**
     * Shared by all calls; not written by the image getter, which keeps each image in a local.
     */
    private static Drawable imageDrawable;

    /**
     * Opens a URL connection, decodes the whole response into a Drawable and returns it; any
     * exception, such as a malformed URL or an error status, is printed and gives null. The stream
     * is closed in the try and again in finally, where errors from that second close are ignored,
     * and the connection is disconnected whenever it was opened.
     */
    private static Drawable downloadDrawable(String url){
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            URL httpUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            // createFromStream can itself give null for data it cannot decode, which the getter
            // treats like a failed download.
            Drawable drawable = Drawable.createFromStream(inputStream,null);
            inputStream.close();

            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public synchronized static void setTextFromHtml(final Activity activity, final TextView tv, final String html){
        // Empty or null HTML, or a null activity or view, leaves the view untouched.
        if(TextUtils.isEmpty(html)){
            return;
        }
        if(activity == null || tv==null){
            return;
        }

        // Link movement is set before either pass so both the first text and the later spanned
        // text respond to clicks.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(Html.fromHtml(html));
        ThreadExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Called from inside Html.fromHtml on the pool thread, once per img
                        // source, so images are fetched one after another and the wait grows with
                        // their count.
                        Drawable imageDrawable = downloadDrawable(source);
                        if(imageDrawable != null){
                            imageDrawable.getIntrinsicWidth();
                            imageDrawable.getIntrinsicHeight();
                            // Every image is drawn at 40 by 40 pixels whatever its own size.
                            imageDrawable.setBounds(0,0,40,40);
                        }else if(imageDrawable == null){
                            return null;
                        }
                        return imageDrawable;
                    }
                };

                final Spanned spanned = Html.fromHtml(html,imageGetter,new URLTagHandler(activity));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread and overwrites whatever the view shows by then.
                        tv.setText(spanned);
                    }
                });

            }
        });
    }

    private static class URLTagHandler implements Html.TagHandler{

        private Context context;
        public URLTagHandler(Context context){
            // Keeps the application context rather than the activity, so the spans it creates do
            // not hold the activity.
            this.context = context.getApplicationContext();
        }


        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if(tag.toLowerCase(Locale.getDefault()).equals("img")){
                int len = output.length();
                ImageSpan[] images = output.getSpans(len-1,len,ImageSpan.class);
                if(images.length == 0) return;
                String imgUrl = images[0].getSource();
                output.setSpan(new ClickableImage(context,imgUrl),len-1,len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if("href".equals(tag.toLowerCase())){
                int listStart = output.length();
                int listEnd = output.length()-1;
                URLSpan[] urlSpans = output.getSpans(listEnd,listStart,URLSpan.class);
                if(urlSpans.length == 0) return;
                String url = urlSpans[0].getURL();
                output.setSpan(new ClickableImage(context,url),listEnd,listStart,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        private class ClickableImage extends ClickableSpan{
            private String url;
            private Context context;
            public ClickableImage(Context context, String url) {
                super();
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
                // The toast text is a fixed prefix followed by the stored URL.
                ToastUtils.showShort("点击了"+url);
            }
        }
    }
}
