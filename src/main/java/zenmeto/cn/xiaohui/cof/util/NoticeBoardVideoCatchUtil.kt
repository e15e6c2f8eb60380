/*
 * Maps a remote file URL to the local path of its cached copy. The map is stored in a KeyValueDao
 * named after this class's simple name. saveCatchSuccessFile records a path under its URL.
 * getCatchFile and getCatchString read that path back, and both return null for a URL that was
 * never saved.
 */
package zenmeto.cn.xiaohui.cof.util

import java.io.File
import zenmeto.cn.xiaohui.system.KeyValueDao

class NoticeBoardVideoCatchUtil{

    companion object{
        private val keyValueDao = KeyValueDao(NoticeBoardVideoCatchUtil::class.java.simpleName)

        /**
         * 获取本地缓存文件
         */
        @JvmStatic
        fun  getCatchFile(fileUrl:String): File? {
            // has() is checked first so that an unsaved URL yields null. The !! assumes that get
            // returns a value whenever has is true.
            return if (keyValueDao.has(fileUrl)){
                 File(keyValueDao.get(fileUrl)!!)
            }else{
                null
            }
        }

        /**
         * 获取本地缓存路径
         */
        @JvmStatic
        fun  getCatchString(fileUrl:String): String? {
            return if (keyValueDao.has(fileUrl)){
                keyValueDao.get(fileUrl)
            }else{
                null
            }
        }

        @JvmStatic
        fun saveCatchSuccessFile(fileUrl:String,filePath:String){
            keyValueDao.save(fileUrl,filePath)

        }

    }

}
