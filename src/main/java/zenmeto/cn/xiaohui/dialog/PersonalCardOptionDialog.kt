/*
 * Shows a bottom sheet of four personal-card actions (edit, save QR code to phone, share, reset QR
 * code) and passes each tap to the listener given at construction, so the dialog itself carries
 * out none of the actions.
 */
package zenmeto.cn.xiaohui.dialog

import android.annotation.SuppressLint
import android.view.View

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import kotlinx.android.synthetic.main.dialog_personal_card_option.*

import zenmeto.cn.xiaohui.R

@SuppressLint("ValidFragment")
class PersonalCardOptionDialog : BaseBottomDialog {
    
    /**
     * Set only through the constructor; the static build factory is the Java-friendly entry point
     * that passes it in.
     */
    var listener : PersonalCardOptionDialogListener
    
    constructor(listener: PersonalCardOptionDialogListener) :super(){
        this.listener = listener
    }
    
    companion object {
        @JvmStatic
        fun build(listener: PersonalCardOptionDialogListener): PersonalCardOptionDialog {
            return PersonalCardOptionDialog(listener)
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_personal_card_option
    }
    
    override fun initViews(view: View?) {
        tvEditPersonalCard.setOnClickListener {
            listener.onEditPersonalCardClicked()
        }
        
        tvSaveInMobile.setOnClickListener {
            listener.onSaveQrCodeClicked()
        }
        
        tvShareCard.setOnClickListener {
            listener.onShareCardClicked()
        }
        
        tvResetQrCode.setOnClickListener {
            listener.onResetQrCodeClicked()
        }
    }
}
