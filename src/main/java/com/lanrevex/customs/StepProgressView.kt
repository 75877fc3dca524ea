package com.lanrevex.customs

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The registration wizard's progress: a horizontal bar filled up to the current step of max. */
class StepProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setStep(step: Int) {
        progress = step
    }
}
