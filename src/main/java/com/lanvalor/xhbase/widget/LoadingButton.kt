/*
 * A FrameLayout button that swaps its label for a loading text and shows a spinning icon while
 * work runs. The normal label and the loading text come from XML attributes when the view is
 * inflated. startLoading and stopLoading set the loading flag, and handleClick checks that flag so
 * the onClick callback does not fire during loading. autoLoading flips between the two states.
 */
package com.lanvalor.xhbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvalor.xhbase.R
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.toVisible

class LoadingButton constructor(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {
    private lateinit var tvText: TextView
    private lateinit var ivLoading: ImageView
    /**
     * The normal label. setText updates it, and stopLoading restores it from here.
     */
    var btnText: String = ""
    /**
     * Shown while loading; when null, startLoading shows btnText instead.
     */
    var loadingText: String? = null
    private var onClickListener: (() -> Unit)? = null
    private var loading = false
    private var loadingAnimation: Animation? = null
    var onClick: (() -> Unit)?
        get() = onClickListener
        set(value) {
            onClickListener = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_btn_loading, this, true)
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.LoadingButton)
        btnText = typedArray.getString(R.styleable.LoadingButton_lbText) ?: ""
        loadingText = typedArray.getString(R.styleable.LoadingButton_lbLoadingText)
        tvText = findViewById(R.id.tvText)
        ivLoading = findViewById(R.id.ivLoading)

        setText(btnText)
        // Clicks go through handleClick instead of calling onClick directly, so the loading gate
        // applies.
        setOnClickListener { handleClick(it) }


        typedArray.recycle()
    }



    // Clicks are ignored while loading
    private fun handleClick(view: View) {
        if (!loading) onClick?.invoke()
    }

    fun autoLoading(){
        if (loading)stopLoading()
        else startLoading()
    }

    fun setText(text: String) {
        this.btnText = text
        tvText.text = text
    }

    fun startLoading() {
        // This guard keeps a second call from restarting the animation partway through a spin.
        if (loading) return
        tvText.text = loadingText ?: btnText
        ivLoading.toVisible
        // The animation is loaded on the first start and reused on later ones.
        if (loadingAnimation == null)
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.center_rotation)?.apply {
                interpolator = LinearInterpolator()
            }
        ivLoading.startAnimation(loadingAnimation)
        loading = true
    }

    fun stopLoading() {
        // There is no loading guard here, so calling it while idle just resets the label and hides
        // the icon.
        tvText.text = btnText
        ivLoading.clearAnimation()
        loading = false
        ivLoading.toGone
    }


}
