/*
 * Wraps a button and a loading frame in one view, so callers can swap the button for a progress
 * indicator while a request runs and restore it afterwards.
 */
package com.lanrevex.screens.platform

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ButtonWithProgressBinding

class ButtonWithProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonWithProgressBinding.inflate(LayoutInflater.from(context), this)

    var buttonText: CharSequence
        get() = binding.btnSet.text
        set(value) {
            binding.btnSet.text = value
        }

    /**
     * Forwards the listener to the inner button, so taps are not delivered while the button is
     * hidden by setProgress(true).
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.btnSet.setOnClickListener(listener)
    }

    fun setProgress(isProgress: Boolean) {
        binding.btnSet.visibility = if (isProgress) View.GONE else View.VISIBLE
        binding.flSetLoading.visibility = if (isProgress) View.VISIBLE else View.GONE
    }

}
