/*
 * Headless fragment that launches one activity when it attaches and forwards that activity's
 * result to a stored callback. Callers set the intent, request code, filter flag and callback
 * through an init overload before adding the fragment. onAttach starts the activity,
 * onActivityResult filters results and invokes the callback, and onDetach drops the references.
 */
package com.lanvalor.xhbase.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class GhostFragment : Fragment() {
    private var intent: Intent? = null
    private var callback: ((Intent?) -> Unit)? = null
    private var launched = false
    private var acceptAnyResult = false
    /**
     * Stays -1 when the two-argument init overload is used.
     */
    private var requestCode = -1

    fun init(intent: Intent, callback: (Intent?) -> Unit) {
        this.intent = intent
        this.callback = callback
    }

    fun init(requestCode: Int, intent: Intent, callback: (Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.callback = callback
    }

    fun init(
        requestCode: Int,
        intent: Intent,
        acceptAnyResult: Boolean,
        callback: (Intent?) -> Unit
    ) {
        this.requestCode = requestCode
        this.intent = intent
        this.callback = callback
        this.acceptAnyResult = acceptAnyResult
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both onAttach overrides can run during a single attach, because the Context version
        // forwards to the Activity version when the host is an activity. The launched flag keeps
        // the activity from starting twice.
        if (!launched) {
            launched = true
            intent?.let { startActivityForResult(it, requestCode) }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        if (!launched) {
            launched = true
            intent?.let { startActivityForResult(it, requestCode) }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // After detach, a late result finds callback null and is dropped.
        this.intent = null
        callback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Unless acceptAnyResult is set, only RESULT_OK results reach the callback
        if (acceptAnyResult) {
            // Example: with request code 42, a RESULT_CANCELED result for 42 reaches the callback
            // in this branch but is dropped in the else branch.
            if (requestCode == this.requestCode) callback?.invoke(data)
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
                callback?.invoke(data)
            }
        }
    }
}
