// Stand-in for the EasyFloat library (not served by Maven): tells the phone maker's ROM from the build.
package com.lzf.easyfloat.permission.rom

import android.os.Build

object RomUtils {
    fun checkIsMiuiRom(): Boolean = Build.MANUFACTURER.equals("Xiaomi", true)
    fun checkIsVivoRom(): Boolean = Build.MANUFACTURER.equals("vivo", true)
}
