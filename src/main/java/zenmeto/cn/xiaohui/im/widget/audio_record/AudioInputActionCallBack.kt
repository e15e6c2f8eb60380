/*
 * Callbacks for the cancel, send, play, resume and discard actions of voice input.
 */
package zenmeto.cn.xiaohui.im.widget.audio_record

interface AudioInputActionCallBack {
    fun onActionCancel()

    fun onActionSend()

    fun onAudioPlay()

    fun onAudioResume(isPressing: Boolean)

    fun onAudioCancel()
}
