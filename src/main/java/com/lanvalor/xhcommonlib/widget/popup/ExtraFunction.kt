package com.lanvalor.xhcommonlib.widget.popup

import androidx.annotation.DrawableRes

/**
 * 特殊操作
 */
open class ExtraFunction(
    /**
     * 按钮图标
     */
    @DrawableRes
    var resId: Int,
    /**
     * 文字
     */
    var functionName: String,
    /**
     * 点击后的回调
     */
    var functionCallBack: (() ->Unit )
)
