/*
 * Holds a private image downloader and a private HTML tag handler built like those in
 * HtmlFromUtils, with two differences: the downloaded stream is closed only in finally, and the
 * click span shows a long toast through the stored application context.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlTextUtils {

    /**
     * Returns the decoded Drawable of the response body, or null when any step throws or the data
     * cannot be decoded; the stream and connection are released in finally whichever way the try
     * ends, and a failed close is printed rather than thrown.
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
            Drawable drawable = Drawable.createFromStream(inputStream,null);

            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    private static class URLTagHandler implements Html.TagHandler{

        private Context context;
        public URLTagHandler(Context context){
            // Stores the application context, which the click span later uses to show its toast.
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
            public ClickableImage(Context context,String url) {
                super();
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
                // Uses the application context handed down from the handler, which is enough for a
                // toast.
                Toast.makeText(context, "点击了"+url,Toast.LENGTH_LONG).show();
            }
        }
    }
}
