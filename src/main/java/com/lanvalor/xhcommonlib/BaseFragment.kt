/*
 * Gives subclasses a CompositeDisposable that lives from onAttach to onDetach, and cancels pending
 * toasts on detach.
 */
package com.lanvalor.xhcommonlib

import android.content.Context
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {
    /**
     * This is null before the first onAttach. After onDetach it is disposed but not nulled.
     */
    protected var compositeDisposable:CompositeDisposable?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new instance is created on each attach, because the previous one was disposed in
        // onDetach.
        compositeDisposable= CompositeDisposable()
    }

    override fun onDetach() {
        super.onDetach()
        compositeDisposable?.dispose()
        ToastUtils.cancel()
    }
}
