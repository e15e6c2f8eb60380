/*
 * Identifies a session by key plus userName; equals and hashCode both use exactly these two
 * fields, so instances work as map keys.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

/**
 * 会议主键,使用会议Key和用户Name来唯一确定一个会话ID
 */
class MeetingKey(var key:String, var userName: String) {

   override fun equals(other: Any?): Boolean {
       if(this === other){
           return true
       }else{
           if(MeetingKey::class.java != other?.javaClass){
               return false
           }
           val meetingKey=other as MeetingKey
           if(key!=meetingKey.key){
               return false
           }
           if(userName!=meetingKey.userName){
               return false
           }
           return  true
       }
    }
    override fun hashCode(): Int {
        // Fields are var; changing one while the key is stored in a hash collection breaks lookup.
        return key.hashCode()*31+userName.hashCode()
    }
}
