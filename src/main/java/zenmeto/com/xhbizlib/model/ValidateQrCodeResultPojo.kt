package zenmeto.com.xhbizlib.model

/**
 * <P>
 * 验证二维码的结果的Pojo。
 * </P>
 *
 */
data class ValidateQrCodeResultPojo(
        var result: Boolean) : BasePojo()
