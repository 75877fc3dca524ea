/*
 * Shows a bottom-placed alert dialog where the user picks an auto-apply bonus percent from options
 * passed in its arguments, and saves the choice to the server only when it changed. newInstance
 * puts the answer under "bonus" and stores the listener. onCreateDialog reads the answer lazily,
 * seeds selectedPercent, fills the radio group through bindBonus, and keeps selectedPercent in
 * step with the checked button. The positive button runs the request through launchIO and then
 * uses launchInScope to log, pass an updated copy to the listener and dismiss, or to call onError.
 * Any pause also dismisses the dialog.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import app.base.BaseDialog
import app.base.DialogResultListener
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import com.lanrevex.databinding.DialogGetBonusBinding
import com.lanrevex.model.GetAutoApplyBonusAnswer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class BonusDialog : BaseDialog(), CoroutineLauncher {

    /**
     * Read on first use from the fragment arguments, with the typed getParcelable on API 33 and
     * later and a deprecated call plus safe cast below that; a missing or wrongly typed "bonus"
     * entry throws IllegalStateException.
     */
    private val bonusAnswer: GetAutoApplyBonusAnswer by lazy {
        requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("bonus", GetAutoApplyBonusAnswer::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("bonus") as? GetAutoApplyBonusAnswer
            }
        } ?: throw IllegalStateException("Extra bonuses have not passed")
    }

    /**
     * Current choice, where 0 means auto-apply off; the enabled flag sent to the server is derived
     * as selectedPercent != 0.
     */
    private var selectedPercent: Int = 0

    /**
     * Single delegate behind every CoroutineLauncher method in the coroutines region.
     */
    private val scopeDelegate: DefaultCoroutineSupport = DefaultCoroutineSupport()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Example for the positive button: stored percent 10 with auto-apply enabled and choice 10
        // just dismisses, while stored 10 with auto-apply disabled and choice 10 sends (true, 10).
        val builder = AlertDialog.Builder(requireContext(), StyleRes.dialogTheme)
            .setTitle(ResourceIds2.resId2131951752)
            .setPositiveButton(ResourceIds2.resId2131953651) { _, _ ->
                if (bonusAnswer.autoapplyPercent == null || bonusAnswer.autoapplyPercent != selectedPercent || bonusAnswer.autoapplyEnabled != (selectedPercent != 0)) {
                    // The request is sent only when no percent is stored yet, the choice differs
                    // from the stored one, or the stored enabled state differs from the choice.
                    // Otherwise the dialog just closes. The enabled flag is
                    // derived from the percent, so choosing 0 turns auto-apply off.
                    launchIO {
                        val result = apiHelper.setAutoApplyBonus(
                            selectedPercent != 0,
                            selectedPercent
                        )

                        // onSuccess and onFailure each run only for their own outcome, and both
                        // switch to launchInScope before touching the listener or the dialog.
                        result.onSuccess {
                            launchInScope {
                                Analytics.logEvent("edit_account_settings", HashMap(mapOf("edit_param" to "AutoApplyBonus")))
                                // Only autoapplyPercent is replaced; every other field comes from
                                // the original arguments.
                                val clone = bonusAnswer.copy(autoapplyPercent = selectedPercent)
                                listener?.onResult(clone)
                                dismissDialog()
                            }
                        }
                        result.onFailure {
                            launchInScope {
                                onError(it)
                            }
                        }
                    }
                } else {
                    dismissDialog()
                }
            }
            .setNegativeButton(ResourceIds2.resId2131951964) { _, _ -> dismissDialog() }

        attachBinding(DialogGetBonusBinding.inflate(layoutInflater))
        // Seeding with the stored percent lets an unchanged confirm match it; when the stored
        // percent is null the value stays 0.
        bonusAnswer.autoapplyPercent?.let { selectedPercent = it }

        bindBonus(bonusAnswer)

        // The tag of every checkable button must parse as an Int. bindBonus sets tags only for
        // percent buttons, so the first child's tag has to already hold a number.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            selectedPercent = button.tag.toString().toInt()
        }

        builder.setView(binding.root)

        return builder.create()
    }

    /**
     * Reveals the first child, then reveals one more child for each possible percent, giving it
     * the label "N%" and the tag "N". The radio group needs at least one more child than there are
     * possible percents. The bonus and its autoapplyEnabled must be non-null, or the !! throws.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    fun bindBonus(bonus: GetAutoApplyBonusAnswer?) {
        // On the first call no change listener is attached while buttons are checked, so
        // selectedPercent keeps the value seeded in onCreateDialog.
        var index = 0
        binding.radioGroup.getChildAt(index).visibility = View.VISIBLE
        if (!bonus?.autoapplyEnabled!!) {
            (binding.radioGroup.getChildAt(index) as RadioButton).isChecked = true
        }

        // The first child is the "off" option; percent options follow it in order.
        bonus?.possibleAutoapplyPercents?.forEach {
            ++index
            binding.radioGroup.getChildAt(index).visibility = View.VISIBLE
            (binding.radioGroup.getChildAt(index) as RadioButton).text = "$it%"
            (binding.radioGroup.getChildAt(index) as RadioButton).tag = it.toString()

            // Example: with possible percents [5, 10, 15] and stored percent 10, the button at
            // child index 2 starts checked.
            if (it == bonus.autoapplyPercent) {
                (binding.radioGroup.getChildAt(index) as RadioButton).isChecked = true
            }
        }

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            // Example: checking the button labelled "15%" reads the tag "15" and sets
            // selectedPercent to 15.
            selectedPercent = button.tag.toString().toInt()
        }
    }

    /**
     * Any pause closes the dialog, so it is never shown again on resume.
     */
    override fun onPause() {
        super.onPause()
        dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Lets a tap outside the dialog cancel it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    // region coroutines
    override fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return scopeDelegate.postDelayed(delayMillis, dispatcher, block)
    }

    override fun launchIO(taskName: String?, block: suspend CoroutineScope.() -> Unit): Job {
        return scopeDelegate.launchIO(taskName, block)
    }

    override fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scopeDelegate.postDelayedOnScope(scope, delayMillis, dispatcher, block)
    }

    override fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        scopeDelegate.launchInScope(block)
    }
    // endregion

    private fun attachBinding(value: DialogGetBonusBinding) {
        viewBinding = value
    }

    /**
     * Valid only after attachBinding in onCreateDialog; before that, the cast fails.
     */
    private val binding: DialogGetBonusBinding get() = viewBinding as DialogGetBonusBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.logEvent("af_content_view", HashMap(mapOf("af_content_type" to "bonus", "af_content_id" to "bonus_settings")))

        dialog?.window?.attributes?.gravity = Gravity.BOTTOM
        // The offset is taken from the truncated density, so a density of 2.75 gives 2 × 24 = 48
        // pixels.
        dialog?.window?.attributes?.y = requireContext().resources.displayMetrics.density.toInt() * 24

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object Factory {
        fun newInstance(
            bonus: GetAutoApplyBonusAnswer,
            listener: DialogResultListener? = null,
        ): BonusDialog {
            return BonusDialog().apply {
                arguments = Bundle().apply {
                    // Stored under "bonus", the same key the lazy bonusAnswer reads.
                    putParcelable("bonus", bonus)
                }
                assignListener(listener)
            }
        }
    }
}
