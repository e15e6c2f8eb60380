package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * <P>
 * 刷新id对应的扫码图片链接的结果pojo。
 * </P>
 *
 */
data class RefreshQrCodeResultPojo(
        @SerializedName("qrid") var qrId: String ?= null,
        @SerializedName("qrcode_url") var qrCodeUrl: String ?= null) : BasePojo()
