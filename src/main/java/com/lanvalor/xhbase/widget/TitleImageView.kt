/*
 * A titled single-image picker. Tapping the select icon opens an image chooser from the current
 * activity, and the chosen path goes to selectedListener and is shown in the preview. loadPath and
 * handleDelete switch between two states, keeping localPath in step. In one state ivSelect is
 * shown and selectedGroup is hidden; in the other the reverse holds. The title and the divider
 * line come from XML attributes.
 */
package com.lanvalor.xhbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.lanvalor.xhbase.R
import com.lanvalor.xhbase.ext.forResultOne
import com.lanvalor.xhbase.ext.loadImg
import com.lanvalor.xhbase.ext.matisseImage
import com.lanvalor.xhbase.ext.scopeMain
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.toVisible
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import kotlinx.coroutines.launch
import me.jessyan.art.integration.AppManager

class TitleImageView constructor(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {
    private lateinit var tvTitle: TextView
    private lateinit var ivSelect: ImageView
    private lateinit var ivImg: ImageView
    private lateinit var ivDelete: ImageView
    private lateinit var selectedGroup: Group
    private lateinit var line: View
    private var selectedListenerFn: ((String) -> Unit)? = null
    var url: String = ""
    /**
     * The path of the image on display; an empty string means none is selected.
     */
    var localPath: String = ""

    var selectedListener: ((String) -> Unit)?
        get() = selectedListenerFn
        set(value) {
            selectedListenerFn = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_title_imageview, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        ivSelect = findViewById(R.id.ivSelect)
        ivImg = findViewById(R.id.ivImg)
        ivDelete = findViewById(R.id.ivDelete)
        selectedGroup = findViewById(R.id.selectedGroup)
        line = findViewById(R.id.line)
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.TitleImageView)
        setTitle(typedArray.getString(R.styleable.TitleImageView_tiTitle) ?: "")
        showLine(typedArray.getBoolean(R.styleable.TitleImageView_tiShowLine, true))

        // Pick one image from the current activity and show it
        ivSelect.setOnClickThrottleFirst {
            // This uses AppManager's current activity rather than the view's own context. When
            // there is no current activity, the click does nothing.
            AppManager.getAppManager().currentActivity?.run {
                // The picker result is awaited inside a coroutine launched on scopeMain.
                scopeMain.launch {
                    matisseImage()
                        .forResultOne()?.let {
                            // The listener gets the path before the preview is updated with the
                            // same path.
                            selectedListener?.invoke(it)
                            loadPath(it)
                        }
                }
            }
        }
        ivDelete.setOnClickListener { handleDelete(it) }

        typedArray.recycle()
    }

    private fun handleDelete(view: View) {
        // Only localPath is cleared. url and the image already loaded into ivImg stay as they
        // were, and selectedListener is not called.
        localPath = ""
        ivSelect.toVisible
        selectedGroup.toGone
    }

    fun getIvImage(): ImageView = ivImg

    fun getTextTitle(): TextView = tvTitle

    fun loadPath(path: String?) {
        // A null path is ignored, so this cannot clear the image. Callers can also use it to show
        // an existing path, in which case selectedListener is not invoked.
        if (path != null) {
            localPath = path
            getIvImage().loadImg(path)
            ivSelect.toGone
            selectedGroup.toVisible
        }
    }

    fun setTitle(title: String) {
        tvTitle.setText(title)
    }

    fun showLine(show: Boolean) {
        line.visibleOrGone(show)
    }

}
