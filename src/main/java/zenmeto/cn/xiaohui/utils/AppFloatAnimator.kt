/*
 * Supplies the exit animation for an app-level floating window. It animates params.x from its
 * current value to a point just past the nearer screen edge and pushes each new x to the
 * WindowManager. No enter animation is provided, since enterAnim returns null.
 */
package zenmeto.cn.xiaohui.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager

import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator

class AppFloatAnimator :OnAppFloatAnimator{

    private fun onAnimationUpdate(params: WindowManager.LayoutParams, view: View, windowManager: WindowManager, animation: ValueAnimator){
        params.x = animation.animatedValue as Int
        // The layout update is posted to the view's message queue rather than applied inside the
        // animator callback.
        view.post { updateLayout(windowManager,view,params) }
    }

    private fun updateLayout(windowManager: WindowManager, view: View, params: WindowManager.LayoutParams){
        windowManager.updateViewLayout(view, params)
    }

    private fun calculateExitX(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager) : Int{
        val rect = Rect()
        windowManager.defaultDisplay.getRectSize(rect)
        // Compares the gap on the left (params.x) with the gap on the right. With a width of 1080,
        // x of 100 and view.right of 200, the check is 100 < 780, so the end x is -200.
        val animEndX: Int = if (params.x < rect.right - (params.x + view.right)) -view.right else rect.right
        return animEndX
    }



    override fun exitAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern): Animator? {
        val animator = ValueAnimator.ofInt(params.x, calculateExitX(view, params, windowManager))
        animator.addUpdateListener { onAnimationUpdate(params,view,windowManager,it) }
        return animator
    }

    override fun enterAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern): Animator?{
        return null
    }

}
