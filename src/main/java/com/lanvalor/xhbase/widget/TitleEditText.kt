/*
 * A labelled text input built from an inflated layout holding a title TextView, an EditText and a
 * divider line. Each attribute read in init is applied through the same public setters that
 * callers use later, so XML values and runtime changes follow one path. getContent returns the
 * text trimmed, while getTextContent and getTextTitle expose the inner views for anything the
 * setters do not cover. setIDCardMode and setNumberMode each replace the whole filter array and
 * the input type.
 */
package com.lanvalor.xhbase.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvalor.xhbase.R
import com.lanvalor.xhcommonlib.utils.intSp2Px
import com.lanvalor.xhcommonlib.utils.visibleOrGone

class TitleEditText constructor(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {
    private lateinit var tvTitle: TextView
    private lateinit var etContent: EditText
    private lateinit var line: View

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_title_edittext, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        etContent = findViewById(R.id.etContent)
        line = findViewById(R.id.line)
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.TitleEditText)
        setTitle(typedArray.getString(R.styleable.TitleEditText_teTitle) ?: "")
        setHint(typedArray.getString(R.styleable.TitleEditText_teHint) ?: "")
        setContent(typedArray.getString(R.styleable.TitleEditText_teContent) ?: "")
        // The attribute size comes back in pixels, so setContentSize applies it as
        // COMPLEX_UNIT_PX. The fallback is 16 converted with intSp2Px.
        setContentSize(
            typedArray.getDimensionPixelSize(
                R.styleable.TitleEditText_teContentSize,
                16.intSp2Px.toInt()
            )
        )
        // The defaults are editable, with the line shown and single-line content.
        setEditAble(typedArray.getBoolean(R.styleable.TitleEditText_teEditAble, true))
        showLine(typedArray.getBoolean(R.styleable.TitleEditText_teShowLine, true))
        setContentLines(typedArray.getBoolean(R.styleable.TitleEditText_teContentSingleLine, true))
        typedArray.recycle()
    }

    private fun setContentLines(singleLine: Boolean) {
        etContent.setSingleLine(singleLine)
    }

    /**
     * The text is trimmed, so input made only of spaces returns an empty string.
     */
    fun getContent(): String = etContent.text.toString().trim()

    fun getTextContent(): EditText = etContent

    fun getTextTitle(): TextView = tvTitle
    fun setTitle(title: String) {
        tvTitle.setText(title)
    }

    fun setContent(content: String?) {
        // Null or empty input leaves the existing text unchanged, so this cannot clear the field.
        if (!content.isNullOrEmpty())
            etContent.setText(content)
    }

    fun setContentSize(size: Int) {
        this.etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setEditAble(editAble: Boolean) {
        this.etContent.isEnabled = editAble
    }

    fun setHint(hint: String) {
        this.etContent.hint = hint
    }

    fun setIDCardMode() {
        // Input is capped at 18 characters, and the key listener below limits the characters to
        // digits and X.
        this.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        etContent.inputType = (InputType.TYPE_CLASS_PHONE)
        // Order matters here: setting inputType afterwards would install its own key listener and
        // replace this one.
        etContent.keyListener = (DigitsKeyListener.getInstance("0123456789X"))
    }

    fun setNumberMode(length: Int = Int.MAX_VALUE) {
        // The default of Int.MAX_VALUE leaves the length effectively unlimited. Assigning filters
        // replaces any earlier array, such as the 18-character one from setIDCardMode.
        this.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        etContent.inputType = (InputType.TYPE_CLASS_NUMBER)
    }

    fun showLine(show: Boolean) {
        line.visibleOrGone(show)
    }


}
