/*
 * Lets the user send a chat file to a printer. It reads the file's details from the launching
 * intent, shows its icon, name and size, and gets a File either from the local path or by
 * downloading the URL through Glide. It asks the presenter for the current user's printer list,
 * and the presenter answers through the View callbacks with printers, whether approval is needed,
 * and the approver list. The user picks a copy count, paper options, a printer and an approver
 * through cached dialogs. submitPrint checks the inputs and passes the file to
 * presenter.uploadFile, and success or a printer error ends the screen.
 */
package zenmeto.cn.xiaohui.im.print

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.utils.CommonUtils

import java.io.File

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseTitleMvpActivity
import zenmeto.cn.xiaohui.bean.print.ApprovalBean
import zenmeto.cn.xiaohui.bean.print.PublicPrinterBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.FileSizeUnitDisplay
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.dialog.PrintApprovalDialog
import zenmeto.cn.xiaohui.im.dialog.PrinterErrorDialog
import zenmeto.cn.xiaohui.im.dialog.SelectPrinterDialog
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.SegmentedGroup

class PrintActivity : BaseTitleMvpActivity<PrintProtocol.Presenter>(), PrintProtocol.View {

    companion object {
        const val PRINT_MAX_NUM = 100
        const val PRINT_MIN_NUM = 1
        const val SIMFILECONTENT = "simFileContent"

        @JvmStatic
        fun toActivity(activity: Activity, simFileContent: SIMFileContent) {
            val more = Intent(activity, PrintActivity::class.java)
            more.putExtra(SIMFILECONTENT, simFileContent)
            activity.startActivityForResult(more, 311)
        }
    }

    private lateinit var ivFile: ImageView
    private lateinit var tvFileName: TextView
    private lateinit var tvFileSize: TextView
    private lateinit var ivReduce: ImageView
    private lateinit var etNum: EditText
    private lateinit var ivAdd: ImageView
    private lateinit var ivArrowDown: ImageView
    private lateinit var segmentedSize: SegmentedGroup
    private lateinit var segmentedPage: SegmentedGroup
    private lateinit var segmentedColor: SegmentedGroup
    private lateinit var clApproval: ConstraintLayout
    private lateinit var clApprovalChoose: ConstraintLayout
    private lateinit var tvChoose: TextView
    private lateinit var tvSure: TextView
    private lateinit var tvPrinterName: TextView
    private lateinit var tvPrinterNumber: TextView

    /**
     * Null when the extra is missing; initView then shows nothing, and the download is attempted
     * with a null URL.
     */
    private var fileContent: SIMFileContent? = null
    /**
     * Identity sent with the print request; set by default from the first listed printer or by the
     * printer dialog.
     */
    var printerIdentity: String? = null
    /**
     * Stays null until the local file is resolved or the Glide download finishes; submitPrint
     * refuses to submit while it is null.
     */
    var uploadFile: File? = null
    var xhNumber: String? = null
    var approvalUserXhNumber: String? = null
    /**
     * Becomes true only through showApprovalStatus(true) and is never reset, so once set, an
     * approver must be chosen before submitting.
     */
    var approvalStatus = false
    var selectPrinterDialog: SelectPrinterDialog? = null
    var printApprovalDialog: PrintApprovalDialog? = null
    var printerErrorDialog: PrinterErrorDialog? = null

    //审批人列表
    var approvalBeanList: List<ApprovalBean>? = null
    var printerBeanList: List<PublicPrinterBean>? = null

    /**
     * Copy count kept in sync with etNum; the text watcher clamps it to
     * PRINT_MIN_NUM..PRINT_MAX_NUM.
     */
    var num: Int = PRINT_MIN_NUM
    /**
     * Defaults for the paper segments, replaced with string resources when a segment is checked.
     */
    var fileSize = "A4"
    var filePage = "双面"
    var fileColor = "黑白"


    /**
     * Builds the titled layout on every access.
     */
    override val contentView: View get() {
        return initContentView(getString(R.string.print_title), R.layout.activity_print)
    }

    override fun initData() {
        ivFile = findViewById(R.id.ivFile)
        tvFileName = findViewById(R.id.tvFileName)
        tvFileSize = findViewById(R.id.tvFileSize)
        ivReduce = findViewById(R.id.ivReduce)
        etNum = findViewById(R.id.etNum)
        ivAdd = findViewById(R.id.ivAdd)
        ivArrowDown = findViewById(R.id.ivArrowDown)
        segmentedSize = findViewById(R.id.segmentedSize)
        segmentedPage = findViewById(R.id.segmentedPage)
        segmentedColor = findViewById(R.id.segmentedColor)
        clApproval = findViewById(R.id.clApproval)
        clApprovalChoose = findViewById(R.id.clApprovalChoose)
        tvChoose = findViewById(R.id.tvChoose)
        tvSure = findViewById(R.id.tvSure)
        tvPrinterName = findViewById(R.id.tvPrinterName)
        tvPrinterNumber = findViewById(R.id.tvPrinterNumber)
        // Listeners are attached before the file details are read, so they exist before any text
        // is set on the views.
        setViewTopRoundWhite()
        initEvent()
        fileContent = intent.getSerializableExtra(SIMFILECONTENT) as SIMFileContent?
        initView()
        xhNumber = UserService.getInstance().currentUser.imUser
        // The approver defaults to the user's own IM id, so this value is submitted unless another
        // approver is chosen.
        approvalUserXhNumber = xhNumber
        presenter.printerList(xhNumber)
        // A blank or missing local path falls back to downloading fileUrl; otherwise the local
        // path is wrapped directly.
        if (fileContent?.localPath.isNullOrBlank()) {
            loadFileFromUrl(fileContent?.fileUrl)
        } else
            uploadFile = File(fileContent?.localPath)
    }

    /**
     * Asynchronous: uploadFile is set only when Glide delivers the file, and nothing is reported
     * if the load fails.
     */
    private fun loadFileFromUrl(url: String?) {
        GlideApp.with(this)
                .asFile()
                .load(url)
                .into(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        uploadFile = resource
                    }
                })
    }

    fun initEvent() {
        ivReduce.setOnClickListener {
            // Blocks going below one copy with a toast instead of changing the count.
            if (num == 1) {
                ToastUtil.getInstance().showToast("最少数量为1")
                return@setOnClickListener
            }
            num--
            etNum.setText(num.toString())
            etNum.setSelection(num.toString().length)
            // Swaps to the disabled-looking minus icon once the minimum is reached.
            if (num == 1) {
                ivReduce.setImageResource(R.drawable.icon_printer_reduce)
            }
        }

        ivAdd.setOnClickListener {
            // There is no upper check here, but the watcher catches it. From 100, num becomes 101,
            // setText("101") runs the watcher, and the watcher rewrites the text to "100" and sets
            // num back to 100.
            num++
            etNum.setText(num.toString())
            etNum.setSelection(num.toString().length)
            // Any increase leaves the count above one, so the minus icon is shown as enabled.
            ivReduce.setImageResource(R.drawable.icon_printer_reduce_able)
        }

        ivArrowDown.setOnClickListener {
            showSelectPrinterDialog()
        }

        clApprovalChoose.setOnClickListener {
            onApprovalChooseClick()
        }

        tvSure.setOnClickListener {
            submitPrint()
        }

        segmentedSize.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbSizeA4 -> fileSize = getString(R.string.print_A4)
                R.id.rbSizeA5 -> fileSize = getString(R.string.print_A5)
            }
        }

        segmentedPage.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbPageOne -> filePage = getString(R.string.print_page_one)
                R.id.rbPageTwo -> filePage = getString(R.string.print_page_one)
            }
        }

        segmentedColor.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbColorBlack -> fileColor = getString(R.string.print_color_black)
                R.id.rbColorColour -> fileColor = getString(R.string.print_color_colour)
            }
        }

        etNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text returns early, so num keeps its previous value; submitPrint rejects
                // blank text separately.
                if (s != null && s.isEmpty()) {
                    return
                } else {
                    val trim = s?.trim()
                    // Values outside the range are rewritten into the field, which runs this
                    // watcher again with the in-range text before num is assigned below.
                    var trimNum = trim.toString().toInt()
                    if (trimNum < PRINT_MIN_NUM) {
                        trimNum = PRINT_MIN_NUM
                        etNum.setText(trimNum.toString())
                        etNum.setSelection(trimNum.toString().length)
                    } else if (trimNum > PRINT_MAX_NUM) {
                        trimNum = PRINT_MAX_NUM
                        etNum.setText(trimNum.toString())
                        etNum.setSelection(trimNum.toString().length)
                    }
                    num = trimNum
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun initView() {
        if (fileContent != null) {
            val builder = SkinService.getSkinEntity()
            // The icon resource is chosen from the file name under the current skin and loaded as
            // a bitmap.
            GlideApp.with(this).asBitmap().load(FileTypeIconMapping.getFileTypeIconResId(builder, fileContent?.fileName)).into(ivFile)
            if (fileContent?.fileName != null) {
                tvFileName.text = fileContent?.fileName
            }

            if (fileContent?.fileName != null) {
                tvFileSize.text = fileContent?.fileName
                // The size is formatted with two decimal digits into the size string resource, and
                // only when the file name is present.
                tvFileSize.text = getString(R.string.print_file_szie, fileContent?.size?.let {
                    FileSizeUnitDisplay.getPrintFileSizeTwoDigits(it)
                })
            }
        }
    }

    /**
     * 选择审批人
     */
    private fun onApprovalChooseClick() {
        showApprovalDialog()
    }

    private fun showApprovalDialog() {
        // A null list means showApprovalView has not been called yet, so the dialog cannot be
        // built.
        if (approvalBeanList == null) {
            ToastUtil.getInstance().showToast(getString(R.string.print_approval_tip))
            return
        }
        // The dialog is built once and keeps the list it was given; a later showApprovalView does
        // not update an existing dialog.
        if (printApprovalDialog == null) {
            printApprovalDialog = PrintApprovalDialog(approvalBeanList)
            printApprovalDialog?.setPrinterClickListener {
                // Picking an entry updates the label checked by submitPrint and the approver id
                // sent with the print.
                tvChoose.text = it.name
                approvalUserXhNumber = it.xhNumber
            }
        }
        printApprovalDialog?.show(supportFragmentManager, "showPrintApprovalDialog")
    }

    private fun showPrinterErrorDialog() {
        if (printerErrorDialog == null) {
            printerErrorDialog = PrinterErrorDialog()
            printerErrorDialog!!.setPrintClickListener(object : PrinterErrorDialog.ErrorDialogClickListener {
                override fun close() {
                    // Closing the printer-error dialog ends the whole screen, not just the dialog.
                    finish()
                }
            })
        }
        printerErrorDialog?.show(supportFragmentManager, "showPrinterErrorDialog")
    }

    private fun showSelectPrinterDialog() {
        // Reused across opens; showPrinterList clears it so the next open rebuilds it with the new
        // list.
        if (selectPrinterDialog == null) {
            selectPrinterDialog = SelectPrinterDialog(this, printerBeanList)
            selectPrinterDialog?.setSelectPrinterClickListener {
                tvPrinterName.text = it.name
                tvPrinterNumber.text = it.identity
                printerIdentity = it.identity
            }
        }
        selectPrinterDialog?.show(supportFragmentManager, "showSelectPrinterDialog")
    }

    private fun submitPrint() {
        // The printer is judged chosen by its label text, which showPrinterList or the printer
        // dialog fills.
        if (tvPrinterName.text.isNullOrBlank()) {
            showPrintTip(getString(R.string.print_printer_please))
            return
        }
        if (etNum.text.isNullOrBlank()) {
            showPrintTip(getString(R.string.print_copies_please))
            return
        }
        // An approver is required only when approval is on, and is detected by the label still
        // showing the please_choose text.
        if (approvalStatus && tvChoose.text.toString() == getString(R.string.please_choose)) {
            showPrintTip(getString(R.string.print_approval_please))
            return
        }
        if (uploadFile == null) {
            showPrintTip(getString(R.string.print_file_null))
            return
        }
        // The copy count is parsed from the field, which the watcher keeps between 1 and 100.
        presenter.uploadFile(uploadFile, printerIdentity, xhNumber, approvalUserXhNumber, fileContent?.fileName, etNum.text.toString().toInt())
    }

    override fun printSuccess() {
        showToastMsg("添加成功")
        // Closes the screen after the success toast.
        finish()
    }

    override fun printerError() {
        showPrinterErrorDialog()
    }

    override fun showApprovalStatus(status: Boolean) {
        // A false status changes nothing, so the approval section stays in whatever state it was
        // already in.
        if (status) {
            approvalStatus = status
            clApproval.visibility = View.VISIBLE
        }
    }

    override fun showApprovalView(list: List<ApprovalBean>) {
        approvalBeanList = list
    }

    override fun showPrintTip(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    override fun showPrinterList(list: List<PublicPrinterBean>) {
        // An empty list leaves the previous printer, or none, selected.
        if (CommonUtils.isListNotEmpty(list)) {
            this.printerBeanList = list
            // Drops the cached dialog so it is rebuilt with this list.
            selectPrinterDialog = null
            //默认选中第一个
            tvPrinterName.text = list[0].name
            tvPrinterNumber.text = list[0].identity
            printerIdentity = list[0].identity
        }
    }

    override fun initPresenter(): PrintProtocol.Presenter {
        return PrintPresenter(this)
    }
}
