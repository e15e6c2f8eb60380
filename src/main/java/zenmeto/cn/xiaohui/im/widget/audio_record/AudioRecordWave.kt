/*
 * Holds a wave sample array and a time difference, empty and zero by default.
 */
package zenmeto.cn.xiaohui.im.widget.audio_record

class AudioRecordWave(var timeDiff: Int = 0, var waveData: ShortArray? = ShortArray(0)) {

}
