/*
 * Records a voice clip in a bottom dialog and lets the user cancel it, preview it or send it to
 * the chat on top. initViews starts recording and connects the record view's actions to
 * AudioRecordUtils. A send stops the recorder and uploads the file through FileUploaderService.
 * sendVoiceMessage then builds a JSON voice payload and passes it to the top chat activity's
 * message service. The flags isDismissBefore and isSendFromStop are shared by dismiss, onStop and
 * onResume, so a dialog stopped mid-recording cancels, ends playback or sends, and is closed once
 * it resumes.
 */
package zenmeto.cn.xiaohui.im.widget.audio_record

import android.app.Activity
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ImageTextToast
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import java.io.File
import java.io.Serializable
import java.util.HashMap

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService
import zenmeto.cn.xiaohui.im.audio.AudioRecordUtils
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService
import zenmeto.cn.xiaohui.im.smack.FileUploaderService
import zenmeto.cn.xiaohui.log.LogUtils

import org.jivesoftware.smack.packet.id.StanzaIdUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * The recorder belongs to this dialog instance. The record view is only found in initViews, so
 * every use of it is null-safe.
 */
class AudioInputDialog : BaseBottomDialog(80, true, -1, -1) {
    private val audioRecorderUtils = AudioRecordUtils()
    private var recordCallBack: AudioRecordUtils.AudioRecordCallBack? = null
    private var audioRecordView: AudioRecordView? = null
    /**
     * Set when onStop sends the clip itself, so later onStop calls skip their branches and
     * onResume closes the dialog.
     */
    private var isSendFromStop: Boolean = false
    /**
     * True once dismiss has run or onStop has taken the animState 2 path. It blocks the onStop
     * branches and makes onResume close the dialog.
     */
    private var isDismissBefore: Boolean = false

    /**
     * Shared failure path for a failed recorderStop: stop playback, drop the recording, show an
     * error toast and close.
     */
    private fun handleRecordError() {
        audioRecorderUtils.playStopAndRelease()
        audioRecorderUtils.recorderCancel()
        ToastUtils.showShort(Cxt.getStr(R.string.voice_input_error_hint))
        dismiss()
    }

    private fun startRecording() {
        // The callback is built once and cached in recordCallBack, so any later call reuses the
        // same object.
        val audioRecordCallBack = recordCallBack ?: object : AudioRecordUtils.AudioRecordCallBack {
            override fun onRecordStop(duration: Long, filePath: String?) {
                audioRecordView?.playTotalDuration = duration
                LogUtils.i(TAG, "record stop:${duration}--filePath:${filePath}")
            }

            override fun onRecordStart() {
                audioRecordView?.updateRecordDuration(0L)
                LogUtils.i(TAG, "record started:"+System.currentTimeMillis())
            }

            override fun onRecordData(data: ShortArray?, length: Int) {
                LogUtils.v(TAG, "record data:$data\nlength:$length")
                audioRecordView?.updateVoiceRate(data, length)
            }

            override fun onRecordDuration(duration: Long) {
                LogUtils.v(TAG, "record duration:$duration")
                audioRecordView?.updateRecordDuration(duration)
            }

            override fun onPlayData(data: ShortArray?, length: Int) {
                audioRecordView?.updateVoiceRate(data, length)
            }

            override fun onPlayDuration(duration: Long) {
                LogUtils.v(TAG, "play duration:$duration")
                audioRecordView?.updateDurationText(duration)
            }

            override fun onPlayEnd() {
                audioRecordView?.playEnd()
            }


            // When the recorder reports the end, the clip is stopped, sent and the dialog closed,
            // without the length check that onActionSend applies.
            override fun onRecordEnd(duration: Long) {
                LogUtils.v(TAG, "record End:$duration")
                audioRecorderUtils.recorderStop { res ->
                    if (res) {
                        sendRecordedAudio()
                        dismiss()
                    } else {
                        handleRecordError()
                    }
                }
            }
        }.also { recordCallBack = it }
        audioRecorderUtils.setCallBack(audioRecordCallBack)
        audioRecorderUtils.recorderStart()
    }

    private fun sendRecordedAudio() {
        val audioFile = audioRecorderUtils.audioFile
        uploadAudio(audioFile)
    }

    override fun initViews(v: View?) {
        audioRecordView = v?.findViewById(R.id.recordView)
        // Neither a touch outside nor a cancel closes the dialog, so it only ends through the
        // actions below or the lifecycle handling.
        canceledOnTouchOutside(false)
        setCancelable(false)
        startRecording()
        audioRecordView?.actionCallBack = object : AudioInputActionCallBack {
            override fun onActionCancel() {
                audioRecorderUtils.recorderCancel()
                dismiss()
            }

            override fun onActionSend() {
                // Playback of a previewed clip is stopped before the recorder is stopped and the
                // file is sent.
                audioRecorderUtils.playStopAndRelease()
                audioRecorderUtils.recorderStop { res ->
                    if (res) {
                        LogUtils.v(TAG, "onAction send..getDuration:${audioRecorderUtils.getRecordDuration()}")
                        // Clips of 1000 or less get the short-clip toast and are not sent, and the
                        // dialog closes either way. For example, 1000 is rejected, while 1500 is
                        // sent and reported as 1 second by uploadAudio's integer division.
                        if (audioRecorderUtils.getRecordDuration() <= 1000L) {
                            context?.let {
                                ImageTextToast.showFail(it, Cxt.getStr(R.string.voice_input_short_hint))
                            }

                        } else {
                            sendRecordedAudio()
                        }
                        dismiss()
                    } else {
                        handleRecordError()
                    }
                }
            }

            // The recorder is stopped before preview, and playback starts only if that stop
            // succeeded.
            override fun onAudioPlay() {
                audioRecorderUtils.recorderStop { res ->
                    if (res) {
                        audioRecorderUtils.playStart()
                    } else {
                        handleRecordError()
                    }
                }
            }

            // Pressing starts playback and releasing calls playStop, not playStopAndRelease.
            override fun onAudioResume(isPressing: Boolean) {
                if (isPressing) {
                    audioRecorderUtils.playStart()
                } else {
                    audioRecorderUtils.playStop()
                }
            }

            override fun onAudioCancel() {
                audioRecorderUtils.playStopAndRelease()
                audioRecorderUtils.recorderCancel()
                dismiss()
            }

        }
    }

    override fun dismiss() {
        // The flag is set before release and super.dismiss, so an onStop or onResume that comes
        // during or after closing treats the dialog as finished.
        isDismissBefore = true
        release()
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.v(TAG, "onResume--isDismissBefore:$isDismissBefore--isSendFromStop:$isSendFromStop")
        // Closes a dialog that was dismissed, or that onStop already sent, while it was stopped,
        // so it does not stay open on return.
        if (isDismissBefore || isSendFromStop) {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.v(TAG, "onStop---animState:${audioRecordView?.animState}---isDismissBefore:$isDismissBefore---isSendFromStop:$isSendFromStop")

        // Only acts if neither flag is set, so after a cancel, dismiss or send it does nothing. A
        // stop during preview (uiMode 1025) leaves both flags clear, so a later stop acts again.
        if (!isDismissBefore && !isSendFromStop) {
            // With animState 2 the recorder is stopped with no result handler and the dialog is
            // marked finished, so nothing is sent and onResume closes it.
            if (audioRecordView?.animState == 2) {
                //cancel audio
                if (!isDismissBefore) {
                    isDismissBefore = true
                    audioRecorderUtils.recorderStop(null)
                }
            } else if (audioRecordView?.uiMode == 1025) {


                // With uiMode 1025 the recorder and player are stopped and the view is set back to
                // its play-ended state. The dialog stays open.
                audioRecorderUtils.recorderStop(null)
                audioRecorderUtils.playStop()
                //default play end
                audioRecordView?.playEnd()
            } else {
                audioRecorderUtils.recorderStop(null)
                audioRecorderUtils.playStop()
                //sending
                isSendFromStop = true
                sendRecordedAudio()
            }
        }

    }

    /**
     * Forwards touch events from the caller to the record view.
     */
    fun updateEvent(event: MotionEvent) {
        audioRecordView?.updateEvent(event)
    }

    /**
     * The payload nests content (voiceUrl, sizeInSeconds) in display with status and type. display
     * goes into extraMap beside a localized text.
     */
    @Throws(JSONException::class)
    private fun sendVoiceMessage(audioUrl: String, size: Int) {
        val display = JSONObject()
        val content = JSONObject()
        content.put("voiceUrl", audioUrl)
        content.put("sizeInSeconds", size)
        display.put("content", content)
        display.put("status", "Normal")
        display.put("type", "voice")
        val extraMap: MutableMap<String, Any> = HashMap<String, Any>()
        extraMap["text"] = Cxt.getStr(R.string.user_im_media_type_voice)
        extraMap["display"] = display
        // A new stanza id is made for each send.
        val stanzaId = StanzaIdUtil.newStanzaId()
        // The message goes through whichever chat activity is on top. Any other top activity only
        // logs an error, and nothing is sent.
        val activity: Activity? = TopActivityUtils.getTopActivity()
        if (activity is AbstractChatActivity) {
            val chatActivity = activity
            val service: AbstractIMMessageService = chatActivity.getMessageService()
            val anonymityInfoMap: MutableMap<String, Serializable?> = HashMap()
            // In group chats the room's current anonymity entries, if any, are copied into the map
            // sent with the message.
            if (activity is ChatGroupActivity) {
                val toSubJID = activity.getChattingTargetAtDomain()
                if (toSubJID != null) {
                    val groupChatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(toSubJID);
                    val anonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(groupChatRoomEntity.getImRoomId());
                    if (anonymityInfo != null) {
                        anonymityInfoMap.putAll(anonymityInfo.anonymityMap)
                    }
                }

            }
            if (activity is CoupleChatActivity) {
                // A couple chat not converted from a group gets isMultiChat only when its room
                // exists with roomType 4 or 5. A converted chat always gets it, as 1 or 0.
                if (!chatActivity.isGroupConvertCoupleFromConversation) {
                    val m2oChatRoom = chatActivity.m2oChatRoom;
                    if (m2oChatRoom != null && (m2oChatRoom.roomType == 4 || chatActivity.m2oChatRoom.roomType == 5)) {
                        val isMultiChat = activity.messageService.isMultiChat
                        anonymityInfoMap["isMultiChat"] = if (isMultiChat) 1 else 0
                    }
                } else {
                    val isMultiChat = activity.messageService.isMultiChat
                    anonymityInfoMap["isMultiChat"] = if (isMultiChat) 1 else 0
                }
            }
            // The success callback only logs, and nothing in the dialog waits for it.
            service.sendVoiceMsg(stanzaId, extraMap, anonymityInfoMap) { i, iMMessage ->

                LogUtils.i(TAG, "sendMessageSuccess---isSendFromStop:${isSendFromStop}")

            }
        } else {
            LogUtils.e(TAG, "access descriptor not found")
        }
    }

    /**
     * An upload failure is logged and an error toast is shown. Nothing is retried and no message is sent.
     */
    private fun uploadAudio(file: File) {
        FileUploaderService.getInstance().uploadFile(file, false, 0,
                { info ->
                    run {
                        try {
                            LogUtils.e(TAG, "upload file successfully:${info.url}")
                            val url = info.url
                            // The duration is divided by 1000 with integer division, so 2999
                            // becomes 2 seconds.
                            sendVoiceMessage(url, (audioRecorderUtils.getRecordDuration() / 1000).toInt())
                        } catch (e: JSONException) {
                            LogUtils.e(TAG, "convert to json object error:" + e.message)
                            e.printStackTrace()
                        }
                    }
                },
                { i, s ->
                    LogUtils.e(TAG, "upload file fail, $i, $s")
                    ToastUtils.showShort(Cxt.getStr(R.string.voice_input_error_hint))
                },
                null
        )
    }

    /**
     * Called only from dismiss; frees both the recorder utilities and the view's resources.
     */
    private fun release() {
        audioRecorderUtils.release()
        audioRecordView?.release()
    }

    override fun getLayoutId(): Int = R.layout.dialog_audio_input

    companion object {
        const val TAG = "AudioInputDialog"
    }
}
