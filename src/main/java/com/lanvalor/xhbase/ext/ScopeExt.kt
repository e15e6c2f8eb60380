/*
 * App-wide coroutine scopes and shortcuts to singleton services and Glide. Both scopes use a
 * SupervisorJob, so one failing child cancels neither its siblings nor the scope.
 */
package com.lanvalor.xhbase.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService

val scopeIO: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

val scopeMain: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun launchIO(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launchIO(block)

val userService: UserService
    get() = UserService.getInstance()

fun getChatServer(): ChatServerService = ChatServerService.getInstance()

val chatServer: ChatServerService
    @JvmName("chatServerInstance") get() = getChatServer()

fun ImageView.loadImg(path: String?) {
    Glide.with(this).load(path).into(this)
}
