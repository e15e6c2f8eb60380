// What the Kotlin Android Extensions compiler plugin (not available under Maven) generates for layout widget_audio_record.
package kotlinx.android.synthetic.main.widget_audio_record.view

import zenmeto.cn.xiaohui.R

/**
 * These extend any View and search that view and its descendants. Call them on the inflated
 * widget_audio_record root or on a parent of it. The search reruns on every read.
 */
val android.view.View.clController: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clController)
val android.view.View.clSendSound: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clSendSound)
val android.view.View.clSound: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clSound)
/**
 * Declared as AppCompatImageView, so the view with this id must be that class or a subclass, or
 * the cast fails at access.
 */
val android.view.View.ivArrow: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivArrow)
val android.view.View.ivCancel: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivCancel)
val android.view.View.ivCancelBack: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivCancelBack)
val android.view.View.ivPlay: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivPlay)
val android.view.View.ivSend: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivSend)
val android.view.View.ivSendBack: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivSendBack)
val android.view.View.ivSendSound: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivSendSound)
val android.view.View.ivSound: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivSound)
val android.view.View.tvCancel: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvCancel)
val android.view.View.tvSend: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvSend)
val android.view.View.tvSendHint: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvSendHint)
/**
 * Code that updates this text repeatedly can keep the returned view to avoid a tree search on each
 * update.
 */
val android.view.View.tvTimer: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvTimer)
/**
 * Typed as the app's WaveView, so the layout must use that class for voiceLineView.
 */
val android.view.View.voiceLineView: zenmeto.cn.xiaohui.im.widget.audio_record.WaveView get() = findViewById(R.id.voiceLineView)
