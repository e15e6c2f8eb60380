package com.lanvalor.xhcommonlib.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 分转元
 *
 * @receiver Double
 * @return String?
 */
fun Double.fen2yuan(): String? = BigDecimal.valueOf(this).divide(BigDecimal(100)).toString()

/**
 * 分转元，保留两位小数
 *
 * @receiver Double
 * @return String?
 */
fun Double.fen2yuanWithDot(): String? = DecimalFormat("0.00").format(BigDecimal.valueOf(this).divide(BigDecimal(100)))

/**
 * 格式化元
 *
 * @receiver Double
 * @return String?
 */
fun Double.yuanWithDot(): String? = DecimalFormat("0.00").format(BigDecimal.valueOf(this).divide(BigDecimal(1)))
