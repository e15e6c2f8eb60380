/*
 * Models one authorization record and turns it into short display text. appendAuthContentCount
 * totals the granted items, and appendAuthContentDes calls it to build a comma-separated summary
 * that names at most two categories, then an ellipsis if more exist, then the total in
 * parentheses. Both read the grant_chat and grant_space flags and the desktops, desktop_groups,
 * thirdparties, desktop_files, desktop_plays, sshs, vncs and meetings lists, which this class uses
 * but does not declare. appendPds reads only pds and joins its names.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.bean

import com.lanvalor.xhcommonlib.utils.CommonUtils

import zenmeto.cn.xiaohui.bean.CloudItemsInfo
import zenmeto.com.xhbizlib.model.Login

/**
 * Most fields are nullable; tele_token and uuid are the only non-null strings, and subject and
 * allow_share have defaults.
 */
class PowerDeviceDetailPojo(var id : Int, var type : Int,    var subject : String? = null ,
                            var expired :Long?,   var sub_type:Int, var remark:String?,
                            var host :Boolean? , var host_nick_name :String?, var login: Login?
                            ,var desktop_ids :String?, var desktop_group_ids :String?,
                            var thirdparty_ids :String?,  var desktop_file_ids:String?, var desktop_play_ids:String?,
                            var ssh_ids:String?, var vnc_ids:String?, var meeting_ids:String?, var grant_chat:Boolean?,
                            var grant_gift:Boolean?, var grant_space:Boolean?,var pds : List<PdPojo>? , var users : List<LoginUserPojo>?
                            , var account :String?,  var password :String?, var tele_im_user_name :String? ,  var tele_token: String ,
                            var login_count :String?, var login_link:String?, var login_pc_ip:String?, var allow_share:Boolean? = false
, var uuid:String) : CloudItemsInfo(){


    /**
     * 获取授权内容个数
     */
    fun appendAuthContentCount() : Int{
        // Chat and space each add one, every non-empty list adds its size; e.g. chat on, space
        // off, two desktops and one VNC gives 1+2+1 = 4.
        var count = 0
        // grant_chat and grant_space must be non-null before calling, because !! throws
        // NullPointerException otherwise.
        if(grant_chat!!){
            count++
        }
        if (grant_space!!){
            count++
        }
        if ( !CommonUtils.isListEmpty(desktops))
            count +=desktops.size
        if ( !CommonUtils.isListEmpty(desktop_groups))
            count +=desktop_groups.size
        if ( !CommonUtils.isListEmpty(thirdparties))
            count +=thirdparties.size
        if ( !CommonUtils.isListEmpty(desktop_files))
            count +=desktop_files.size
        if ( !CommonUtils.isListEmpty(desktop_plays))
            count +=desktop_plays.size
        if ( !CommonUtils.isListEmpty(sshs))
            count +=sshs.size
        if ( !CommonUtils.isListEmpty(vncs))
            count +=vncs.size
        if ( !CommonUtils.isListEmpty(meetings))
            count +=meetings.size
        return count
    }




    /**
     * 拼接授权内容描述
     */
    fun appendAuthContentDes() : String{
        var s = StringBuilder()
        // Total suffix is built once up front, e.g. （共4个） when the count is 4.
        val append = "（" + "共" + appendAuthContentCount() + "个" + "）"
        // Counts the segments already written; it decides when the summary is cut off.
        var number = 0
        if(grant_chat!!) {
            s.append("聊天,")
            number ++
        }
        if(grant_space!!) {
            s.append("智慧空间,")
            number ++
        }
        if ( !CommonUtils.isListEmpty(desktops)) {
            // With two segments written, a third non-empty category ends the text: the trailing
            // comma goes and an ellipsis plus the total follow. E.g. chat and space on with three
            // desktops gives 聊天,智慧空间…（共5个）.
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("云桌面")
            s.append(desktops.size)
            s.append("个,")
            number ++
        }
        if ( !CommonUtils.isListEmpty(desktop_groups)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("云桌面组")
            s.append(desktop_groups.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(thirdparties)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("网站账号")
            s.append(thirdparties.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(desktop_files)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("云桌面文件")
            s.append(desktop_files.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(desktop_plays)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("同屏桌面")
            s.append(desktop_plays.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(sshs)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("SSH账号")
            s.append(sshs.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(vncs)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("VNC账号")
            s.append(vncs.size)
            s.append("个,")
            number ++
        }
        if (!CommonUtils.isListEmpty(meetings)) {
            if(dojudge(number)){
                s.deleteCharAt(s.length - 1)
                return s.append("…").append(append).toString()
            }
            s.append("视频会议")
            s.append(meetings.size)
            s.append("个,")
            number ++
        }
        // drop the trailing comma, if anything was appended
        if (s.isNotEmpty()) {
            s.deleteCharAt(s.length - 1)
        }
        if(number > 2){
            s.append("…")
        }
        // With only chat on and three desktops the result is 聊天,云桌面3个（共4个）; with nothing granted
        // it is just （共0个）.
        return s.append(append).toString()
    }

    /**
     * True once two segments are in the builder, capping the summary at two named categories.
     */
    private fun dojudge(number:Int) : Boolean{
        return number >= 2
    }

    /**
     * 拼接设备组
     */
    fun appendPds():String{
        var s = StringBuilder()
        // A null pds is replaced by an empty list in the field itself, so after this call pds is
        // non-null and the result is "".
        if(pds==null){
            pds = ArrayList()
        }
        for(pd in pds!!){
            // Names are joined with commas, e.g. A and B give A,B; a null name is appended as the
            // text null.
            s.append(pd.name).append(",")
        }
        // drop the trailing comma, if any name was appended
        if (s.isNotEmpty()) {
            s.deleteCharAt(s.length-1)
        }
        return s.toString()
    }

}
