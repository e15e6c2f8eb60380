/*
 * Defines the contract every meeting action handler implements, taking the message JSON plus an
 * optional body map.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Description :发送消息处理接口
 *
 */
interface IActionProcessor {
    /**
     * The nullable Disposable lets handlers that start no Rx work simply return null.
     */
    fun process(jsonMessage: JSONObject?, body: Map<Any, Any>?): Disposable?
}
