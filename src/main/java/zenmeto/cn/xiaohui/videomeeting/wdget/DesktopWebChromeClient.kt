/*
 * A chrome client for the embedded WebView library that logs page console messages and load
 * progress, shared as one instance.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import com.lanvalor.xhcommonlib.utils.Log
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import zenmeto.cn.xiaohui.log.LogUtils

class DesktopWebChromeClient: WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        LogUtils.v("--->","onConsoleMessage: ${consoleMessage!!.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d("--->","onProgressChanged...${newProgress}")
    }
  companion object{
      /**
       * Created together with the companion, so getInstance and instanze return the same object;
       * it has no fields, so sharing it shares only the logging.
       */
      private val instance =DesktopWebChromeClient()

      @JvmStatic
      fun getInstance() = instanze
      val instanze get() = instance
  }


}
