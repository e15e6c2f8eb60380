/*
 * Drives an EditText from an on-screen KeyboardView instead of the system input method.
 * attachEditTextView binds the field and attachKeyboard binds the view; both are needed before
 * typing works. Key presses reach actionListener.onKey, which either hands the raw code to
 * allKeyCallback or edits the bound field through inputKey at its cursor. When inputKey meets a
 * code it cannot type, it passes it to keyCallback. Touching the focused field brings the keyboard
 * view back through getToVisible.
 */
package com.lanvalor.xhcommonlib.helper

import android.annotation.SuppressLint
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.lanvalor.xhcommonlib.utils.getToVisible
import com.lanvalor.xhcommonlib.utils.hideKeyboard
import com.lanvalor.xhcommonlib.utils.isVisibility

class KeyboardHelper {
    private var keyboardView: KeyboardView? = null
    private var editText: EditText? = null
    /**
     * When set, receives every key code, and inputKey is skipped entirely, so keyCallback is never
     * reached.
     */
    var allKeyCallback: ((Int) -> Unit)? = null
    /**
     * Receives only codes of zero or below, other than KEYCODE_DELETE, while allKeyCallback is
     * null.
     */
    var keyCallback: ((Int) -> Unit)? = null

    var actionListener: KeyboardView.OnKeyboardActionListener = object : KeyboardView.OnKeyboardActionListener {
            override fun onPress(primaryCode: Int) {

            }

            override fun onRelease(primaryCode: Int) {

            }

            // Only onKey does anything; press, release, text and swipe events are ignored.
            override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
                if (allKeyCallback == null) {
                    inputKey(primaryCode)
                } else {
                    allKeyCallback?.invoke(primaryCode)
                }
            }

            override fun onText(text: CharSequence?) {
            }

            override fun swipeUp() {
            }

            override fun swipeDown() {
            }

            override fun swipeRight() {
            }

            override fun swipeLeft() {
            }

        }

    private fun handleEditTextTouch(
        editText: EditText,
        helper: KeyboardHelper,
        view: View,
        event: MotionEvent
    ): Boolean {
        // Reacts only to ACTION_DOWN, so a single tap makes one getToVisible call rather than one
        // per move event.
        if (editText.hasFocus() && editText.isVisibility() && event.action == MotionEvent.ACTION_DOWN) {
            helper.keyboardView.getToVisible()
        }
        // Returning false lets the EditText go on with its own touch handling, so cursor placement
        // and focus still work.
        return false
    }

    /**
     * Does nothing while no EditText is attached.
     */
    private fun inputKey(keyCode: Int) {
        editText?.let { et ->
            if (et.requestFocus().not()) {
                et.requestFocus()
            }
            val et_text_input: Editable = et.text
            val start: Int = et.selectionStart
            val end: Int = et.selectionEnd

            when (keyCode) {
                //回退删除
                Keyboard.KEYCODE_DELETE -> {
                    // A collapsed cursor removes the character before it, so text "abc" with the
                    // cursor at 2 becomes "ac"; a selection from 1 to 3 is removed whole.
                    if (et_text_input.isNotEmpty() && start > 0) {
                        if (start == end) {
                            et_text_input.delete(start - 1, start)
                        } else {
                            et_text_input.delete(start, end)
                        }
                    }

                }
                //其它键
                else -> {
                    // Positive codes are inserted as the matching character at the cursor, so 65
                    // inserts "A"; a selection is not replaced.
                    if (keyCode > 0) {
                        et_text_input.insert(et.selectionStart, Character.toString(keyCode.toChar()))
                    } else {
                        keyCallback?.invoke(keyCode)
                    }
                }
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachEditTextView(editText: EditText) {
        this.editText = editText
        // Stops the system soft keyboard from opening when the field gains focus.
        editText.showSoftInputOnFocus = false
        editText.hideKeyboard()

        editText.setOnTouchListener { view, event ->
            handleEditTextTouch(editText, this, view, event)
        }
    }

    fun attachKeyboard(keyboardView: KeyboardView, kb: Keyboard) {
        this.keyboardView = keyboardView
        keyboardView.apply {
            keyboard = kb
            setOnKeyboardActionListener(actionListener)
            isEnabled = true
            // Turns off the popup that enlarges a key while it is pressed.
            isPreviewEnabled = false
        }
    }

}
