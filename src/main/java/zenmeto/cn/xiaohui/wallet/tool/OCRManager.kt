/*
 * Reads a transfer or trade number from a receipt image with the Baidu OCR SDK. The companion's
 * initBaiduOCR requests the SDK's access token from a key pair and only logs the outcome.
 * identifyImage sends the image file for accurate basic recognition. In the SDK callback it scans
 * the returned text blocks in order with three precompiled patterns, joining digit runs that
 * follow a label into one string passed to the caller.
 */
package zenmeto.cn.xiaohui.wallet.tool

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.lanvalor.xhcommonlib.utils.Log
import zenmeto.cn.xiaohui.system.XiaohuiApp
import java.io.File
import java.util.regex.Pattern

class OCRManager:IOCRManager{

    companion object{
        const val TAG = "OCRManager"
        private const val DEBUG_API_KEY = "YOUR_DEBUG_API_KEY"
        private const val DEBUG_SECRET_KEY = "YOUR_DEBUG_SECRET_KEY"

        private const val RELEASE_API_KEY = "YOUR_RELEASE_API_KEY"
        private const val RELEASE_SECRET_KEY = "YOUR_RELEASE_SECRET_KEY"
        /**
         * BUILD_TYPE is a constant equal to "release", so initBaiduOCR always picks the release
         * key pair.
         */
        private const val BUILD_TYPE = "release"
        const val CHINESE_PREFIXED_NUMBER_REGEX = "[\\u4e00-\\u9fa5]+[0-9]+"
        const val DIGITS_REGEX = "([0-9])+"
        /**
         * The brackets make this one character class: it matches runs of any of the quote,
         * whitespace, | and label characters, so find() succeeds when a block holds even one of
         * them.
         */
        const val TRADE_NUMBER_LABEL_REGEX = "[\"交易单号\"\\s|\"转账单号\"\\s]+"
        @JvmStatic
        fun initBaiduOCR(){
            val apiKey: String
            val secretKey: String
            if (BUILD_TYPE == "release"){
                apiKey = RELEASE_API_KEY
                secretKey = RELEASE_SECRET_KEY
            }else {
                apiKey = DEBUG_API_KEY
                secretKey = DEBUG_SECRET_KEY
            }
            // Success and failure are only logged; a failed token request is not reported to any
            // caller.
            OCR.getInstance(XiaohuiApp.getApp())
                .initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                    override fun onResult(accessToken: AccessToken) {
                        Log.e(TAG, "OCR 初始化成功")
                    }

                    override fun onError(error: OCRError?) {
                        Log.e(TAG, "OCR 初始化失败：" + error?.message)
                    }
                }, XiaohuiApp.getApp(), apiKey, secretKey)
        }
    }

    /**
     * Compiled once per instance and reused for every block of every recognition.
     */
    private val chinesePrefixedNumberPattern:Pattern = Pattern.compile(CHINESE_PREFIXED_NUMBER_REGEX)
    private val digitsPattern:Pattern = Pattern.compile(DIGITS_REGEX)
    private val tradeNumberLabelPattern:Pattern = Pattern.compile(TRADE_NUMBER_LABEL_REGEX)

    //识别图片中的转账单号，识别出错时回调空字符串
    override fun identifyImage(path:String, function: ((String) -> Unit)?) {
        var param = GeneralBasicParams()
        param.detectDirection = true
        param.imageFile = File(path)
        OCR.getInstance(XiaohuiApp.getApp()).recognizeAccurateBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult?) {
                var stringBuilder = StringBuilder()
                //上一个属于转账单号的文字块下标，-1 表示未找到
                var transIdIndex = -1
                // A null result or word list gives size 0 and skips the loop, so the callback gets
                // an empty string.
                val size = result?.wordList?.size ?: 0
                // For blocks "转账单号", "4200", "17": the first is made only of label characters, so
                // the last branch marks index 0; "4200" is the next index and all digits, so it is
                // appended, then "17" likewise, giving "420017".
                result?.wordList?.forEachIndexed { index, simple ->
                    if (tradeNumberLabelPattern.matcher(simple.words).find() &&
                        chinesePrefixedNumberPattern.matcher(simple.words).matches()) {
                        // Here the whole block is Chinese characters followed by digits, such as
                        // "交易单号123", so the loop appends just the trailing digit run "123".
                        val matcher = digitsPattern.matcher(simple.words)
                        while (matcher.find()) {
                            stringBuilder.append(simple.words.subSequence(matcher.start(), matcher.end()))
                        }
                        transIdIndex = index
                    } else if (!tradeNumberLabelPattern.matcher(simple.words).matches()){
                        // -1 means no number is being continued.
                        if (transIdIndex != -1) {
                            //紧跟在转账单号后面的纯数字文字块也属于单号
                            if (++transIdIndex < size && index == transIdIndex && digitsPattern.matcher(simple.words).matches()) {
                                stringBuilder.append(simple.words)
                            }else {
                                // Resetting stops later digit blocks from joining, though a new
                                // label block can start another run appended to the same builder.
                                transIdIndex = -1
                            }
                        }
                    } else {
                        // A block made only of label characters carries no digits itself but lets
                        // the next all-digit block be appended.
                        transIdIndex = index
                    }
                }
                function?.invoke(stringBuilder.toString())
            }

            override fun onError(error: OCRError?) {
                // The callback runs before the log line, with an empty string, the same value as a
                // result with no number.
                function?.invoke("")
                Log.e(TAG, "Ocr Error:" + "LogId:" + error?.logId + "\n--ErrorCode:" + error?.errorCode
                    +"\n--ErrorMsg:" + error?.message)
            }
        })
    }

    private fun runIdentifyImage(path:String,function: ((String) -> Unit)?){
        identifyImage(path, function)
    }

    private fun runIdentifyImageAgain(path: String, function: ((String) -> Unit)?) {
        identifyImage(path, function)
    }

    private fun reset() {}
}
