/*
 * Carries whether a participant is speaking; the sender string may be null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

class SomeoneSpeakingData(var speaking:Boolean, var from:String?)
