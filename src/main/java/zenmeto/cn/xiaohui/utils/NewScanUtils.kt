/*
 * Checks scan input: a type must match an entry in ScanTypeVersion.versionList, the scope must be
 * above 56, and the version must be above 3.
 */
package zenmeto.cn.xiaohui.utils

import zenmeto.cn.xiaohui.scan.newscan.ScanTypeVersion

class NewScanUtils {
    companion object{
        fun checkScanType(scanType:String?):Boolean{
            for (index in 0 until  ScanTypeVersion.versionList.size){
                println("index=${index}")
                if(scanType==ScanTypeVersion.versionList[index]){
                    return true
                }
            }
            return false
        }

        fun checkScanScope(scope:String):Boolean{

                return scope.toInt()>56

        }

        fun checkScanVersion(version:String):Boolean{
            // The parsed Int is compared with 3.0, so "4" passes and "3" fails. Text such as "3.5"
            // makes toInt throw.
            return version.toInt()>3.0
        }
    }
}
