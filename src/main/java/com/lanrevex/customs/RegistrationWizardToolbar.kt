/*
 * Inflates a HeaderBinding into this FrameLayout and exposes setters for the step progress bar's
 * maximum, current step and step title.
 */
package com.lanrevex.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.HeaderBinding

class RegistrationWizardToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Attached to this layout at construction; inflater is a getter with no backing field.
     */
    private var binding: HeaderBinding = HeaderBinding.inflate(inflater, this, true)
    
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(context)
    
    fun setMaxStepNumber(maxStep: Int) {
        // The progress update is posted through the view and runs later, while
        // setStepName applies immediately.
        post { binding.stepProgress.setMax(maxStep) }
    }
    
    /**
     * Posted like setMaxStepNumber, so calls keep their relative order.
     */
    fun setStepIndex(step: Int) {
        post { binding.stepProgress.setStep(step) }
    }
    
    fun setStepName(title: String) {
        binding.stepTitle.text = title
    }
}
