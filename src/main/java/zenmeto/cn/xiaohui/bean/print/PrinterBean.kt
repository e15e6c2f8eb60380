/*
 * Groups printers into two lists, public and shared, both holding PublicPrinterBean entries.
 * Either list stays null until it is assigned.
 */
package zenmeto.cn.xiaohui.bean.print

/**
 * 类描述：打印机
 */
class PrinterBean {
    var publicPrinter: List<PublicPrinterBean>? = null
    var sharedPrinter: List<PublicPrinterBean>? = null

    override fun toString(): String {
        return "PrinterBean(publicPrinter=$publicPrinter, sharedPrinter=$sharedPrinter)"
    }
}
