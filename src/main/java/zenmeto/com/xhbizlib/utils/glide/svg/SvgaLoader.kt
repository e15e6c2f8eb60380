/*
 * Decides by file suffix whether a URL is an animation, and plays one from a URL in an
 * SVGAImageView once asynchronous decoding completes.
 */
package zenmeto.com.xhbizlib.utils.glide.svg

import android.content.Context
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class SvgaLoader {

    companion object {
        @JvmStatic
        fun isSvga(url:String):Boolean{
            // Case-sensitive suffix check on the whole string, so a URL ending in a query string
            // returns false.
            return  url.endsWith("svg")
        }
        @Throws(MalformedURLException::class)
        @JvmStatic
        fun load(context: Context,imageView: SVGAImageView, count: Int, url: String) {
            imageView.setLoops(count)
            imageView.clearsAfterStop = false//动画暂停。也就是播放时当前帧就是最后一帧
            val mSVGAParser = SVGAParser(context)
            // URL(url) throws before any parsing starts; decoding failures reach onError and leave
            // the view as it was.
            mSVGAParser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    imageView.setVideoItem(videoItem, SVGADynamicEntity())
                    imageView.startAnimation()
                }

                override fun onError() {

                }
            })

        }
    }

}
