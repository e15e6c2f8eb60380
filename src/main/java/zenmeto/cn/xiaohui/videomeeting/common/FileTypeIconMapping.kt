/*
 * Maps a file name to an icon drawable by checking its ending against nine private extension
 * tables. The two icon lookups walk the tables in the same fixed order (image, archive, Word,
 * Excel, PDF, PPT, text, video, audio) and return on the first match, so wherever endings could
 * overlap, the earlier table wins. The two lookups differ only in which set of drawables they
 * return. The boolean helpers reuse the Word, video and audio tables to classify names or paths.
 * The object holds no mutable state.
 */
package zenmeto.cn.xiaohui.videomeeting.common

import android.text.TextUtils
import java.util.Locale
import zenmeto.cn.xiaohui.videomeeting.R

/**
 * 文件类型图标映射工具类
 */
object FileTypeIconMapping {
    // 图片文件扩展名
    private val imageExtensions = arrayOf(
        ".bmp", ".jpg", ".png", ".jpeg", ".webp", ".gif"
    )

    // 压缩文件扩展名
    private val archiveExtensions = arrayOf(
        ".7z", ".arj", ".deb", ".pkg", ".rar", ".rpm", ".tar.gz", ".z", ".zip"
    )

    // Word文档扩展名
    private val docExtensions = arrayOf(
        ".doc", ".docx"
    )

    // Excel文档扩展名
    private val excelExtensions = arrayOf(
        ".xlr", ".xls", ".xlsx"
    )

    // PDF文件扩展名
    private val pdfExtensions = arrayOf(
        ".pdf"
    )

    // PPT文件扩展名
    private val pptExtensions = arrayOf(
        ".ppt", ".pps", ".pptx"
    )

    // 文本文件扩展名
    private val textExtensions = arrayOf(
        ".txt", ".java", ".jsp", ".cs", ".h", ".cpp", ".php", ".js", ".aspx", ".py", ".sh", ".sql", ".go", ".rb", ".pl", ".css", ".bat", ".cmd", ".json", ".lua", ".yml"
    )

    // 视频文件扩展名
    private val videoExtensions = arrayOf(
        ".3g2", ".3gp", ".avi", ".flv", ".h264", ".m4v", ".mkv", ".mov", ".mp4", ".mpg", ".rm", ".swf", ".vob", ".wmv"
    )

    // 音频文件扩展名
    private val audioExtensions = arrayOf(
        ".aif", ".cda", ".mid", ".mp3", ".mpa", ".ogg", ".wav", ".wma", ".wpl"
    )


    /**
     * An empty name returns icon_other early. Otherwise the name is lowercased once, so
     * "Report.DOCX" becomes "report.docx". It passes the image and archive tables and matches
     * ".docx" in the Word table, giving icon_word. Matching uses endsWith on the full suffix, so
     * ".doc" alone does not match that name.
     */
    fun getFileTypeIconResIdByMaterial(fileName: String): Int {
        if (TextUtils.isEmpty(fileName)) {
            return R.drawable.icon_other
        }
        val lowerName = fileName.lowercase()
        for (ext in imageExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_image
            }
        }
        for (ext in archiveExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_rar
            }
        }
        for (ext in docExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_word
            }
        }
        for (ext in excelExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_excel
            }
        }
        for (ext in pdfExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_pdf
            }
        }
        for (ext in pptExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_ppt
            }
        }
        for(ext in textExtensions){
            if(lowerName.endsWith(ext)){
                return R.drawable.icon_txt
            }
        }
        for (ext in videoExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_mp4
            }
        }
        for (ext in audioExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.icon_mp3
            }
        }
        return R.drawable.icon_other
    }


    /**
     * Uses the same table order and matching as getFileTypeIconResIdByMaterial, but returns the
     * alternate drawable set, with qita as the result for empty or unmatched names.
     */
    fun getFileTypeIconResIdBySwitcher(fileName: String): Int {
        if (TextUtils.isEmpty(fileName)) {
            return R.drawable.qita
        }
        val lowerName = fileName.lowercase()
        for (ext in imageExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.image
            }
        }
        for (ext in archiveExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.rar
            }
        }
        for (ext in docExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.word
            }
        }
        for (ext in excelExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.excel
            }
        }
        for (ext in pdfExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.pdf
            }
        }
        for (ext in pptExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.ppt
            }
        }
        for(ext in textExtensions){
            if(lowerName.endsWith(ext)){
                return R.drawable.txt
            }
        }
        for (ext in videoExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.mp4
            }
        }
        for (ext in audioExtensions) {
            if (lowerName.endsWith(ext)) {
                return R.drawable.mp3
            }
        }
        return R.drawable.qita
    }

    /**
     * Compares without lowercasing and without an empty check. "a.doc" gives true, "A.DOC" gives
     * false, and an empty name gives false because no entry matches.
     */
    fun getFileTypeIsDoc(fileName: String): Boolean {
        for (ext in docExtensions) {
            if (fileName.endsWith(ext)) {
                return true
            }
        }
        return false
    }

    fun isVideo(path:String?):Boolean{
       videoExtensions.forEach {
            // A null path ends the whole call with false through the elvis return. Otherwise the
            // path is lowercased with the default locale on each pass, and the call returns true
            // on the first video extension the path ends with.
            if(path?.lowercase(Locale.getDefault())?.endsWith(it) ?: return false){
                return true
            }
        }
        return false
    }

    fun isAudio(path:String?):Boolean{
        audioExtensions.forEach {
            if(path?.lowercase(Locale.getDefault())?.endsWith(it) ?: return false){
                return true
            }
        }
        return false
    }

    /**
     * Video is checked before audio, and a null path makes both checks return false.
     */
    fun isMedia(path: String?):Boolean{
        return isVideo(path) || isAudio(path)
    }
}
