/*
 * Shows the percent options of one deposit bonus as radio rows, lets the user accept the terms,
 * and requests the chosen bonus from the server. The bonus item comes in through the arguments set
 * by newInstance. onViewCreated builds the rows, wires the submit button and starts a fetch of the
 * auto-apply setting. The selection fields are shared by the row listeners, applyAutoApply and
 * updateSubmitState, and the button is enabled only when the checkbox is checked and an option has
 * been selected. Network results are handed to addTask, failures go through onError, and
 * BonusDialog results come back through onResult.
 */
package app.bonuses2

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import analytics.Analytics
import app.base.BaseFragment
import app.base.DialogResultListener
import androidx.core.content.ContextCompat
import app.dialogs.BonusDialog
import app.dialogs.ButtonConfig
import app.dialogs.MessageDialog
import app.resources2.DimenIds
import app.resources2.R
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.ui.binding.RadioItemBinding
import app.util2.UiUtils
import app.util2.showChildFragment
import com.lanrevex.databinding.FragmentGetBonusBinding
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.AvailableBonusesListItem
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.model.GetBonusAnswer
import com.lanrevex.model.PercentOptionsItem
import com.lanrevex.network.api.models.bonuses.response.BonusInfoShowState
import com.lanrevex.utils.network.DeviceNotValidatedException
import com.lanrevex.utils.network.NoConnectivityException
import com.lanrevex.utils.network.TokenDeadException

class GetBonusFragment : BaseFragment(), DialogResultListener {

    /**
     * Holds the radio tag of the chosen row and is sent to getBonus, or an empty string if nothing
     * was chosen.
     */
    private var selectedSlug: String? = null
    private var selectedPercent: Int? = null
    /**
     * Set to true only by selectOption and never reset.
     */
    private var optionSelected: Boolean = false

    /**
     * Read on first access: API 33+ uses the typed getParcelable, and older versions use a safe
     * cast, so a value of the wrong type becomes null; a missing item throws on first use, for
     * example in onViewCreated.
     */
    private val bonusItem: AvailableBonusesListItem by lazy {
        val bundle = requireArguments()
        val item = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(ARGUMENTS_BONUS, AvailableBonusesListItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(ARGUMENTS_BONUS) as? AvailableBonusesListItem
        }
        item ?: throw IllegalStateException("Extra bonuses have not passed")
    }

    /**
     * Casts the base class's viewBinding, so it is valid only after onCreateView has assigned it.
     */
    private val binding: FragmentGetBonusBinding
        get() = viewBinding as FragmentGetBonusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the container attaches the returned root.
        viewBinding = FragmentGetBonusBinding.inflate(inflater, container, false)
        toolbar?.apply {
            setTitle(getString(ResourceIds2.get_bonus_title))
            changeToLightVariant()
            setOutlineEnabled(true)
        }
        return binding.root
    }

    /**
     * NoConnectivityException, TokenDeadException and DeviceNotValidatedException go to the
     * activity. Anything else is parsed as a server error response, and only entries under the key
     * "_" produce a dialog; other keys are ignored.
     */
    override fun onError(throwable: Throwable?) {
        when (throwable) {
            is NoConnectivityException, is TokenDeadException, is DeviceNotValidatedException -> {
                appActivity?.onError(throwable)
            }

            else -> {
                val serverError = throwable?.let { UiUtils.parseErrorResponse(it) }
                serverError?.errors?.entries?.forEach {
                    when (it.key) {
                        "_" -> {
                            val profile: UserProfile? = router.profile
                            // A null profile or a null flag also counts as unverified, so the user
                            // gets the verification prompt.
                            if (profile?.isVerified != true) {
                                MessageDialog(
                                    getString(ResourceIds2.verification_required_title),
                                    getString(ResourceIds2.verification_required_message),
                                    null,
                                    arrayOf(
                                        ButtonConfig(
                                            getString(ResourceIds2.dialog_cancel),
                                            {},
                                        ),
                                        ButtonConfig(
                                            getString(ResourceIds2.go_to_verification),
                                            {
                                                selectMenuItem(R.id.verification)
                                            },
                                            ContextCompat.getColor(requireContext(), DimenIds.accent)
                                        )
                                    )
                                ).show(childFragmentManager, "")
                            } else {
                                // The message is the first string of the "_" entry, and no dialog
                                // is shown when fragmentManager is null.
                                fragmentManager?.let { manager ->
                                    MessageDialog(
                                        context?.getString(ResourceIds2.error_title),
                                        it.value[0],
                                        StringIds.dialog_error_icon,
                                        arrayOf(
                                            ButtonConfig(
                                                "${context?.getString(ResourceIds2.dialog_ok)}",
                                                {},
                                            )
                                        )
                                    ).show(manager, "")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent2(
            "af_content_view",
            HashMap(
                hashMapOf(
                    "af_content_type" to "bonus",
                    "af_content_id" to "bonuses_get_bonuses"
                )
            )
        )

        // Clears old rows first, so a recreated view does not add a second set.
        binding.layout.removeAllViews()
        // isLast example: with 3 options, index 2 gives 3, which equals the size, so only the last
        // row hides its divider.
        bonusItem.percentOptions?.forEachIndexed { index, percentOptionsItem ->
            binding.layout.run {
                addView(
                    createOptionView(
                        option = percentOptionsItem,
                        isLast = index.inc() == bonusItem.percentOptions?.size
                    )
                )
            }
        }
        binding.button.setOnClickListener {
            // Sends depositId, or 0 if it is null, along with the selected slug.
            launchIO {
                apiHelper.getBonus(
                    bonusItem.depositId ?: 0L,
                    selectedSlug.orEmpty()
                ).onSuccess { response: GetBonusAnswer ->
                    addTask {
                        Analytics.logEvent2("get_bonus", null)
                        // The tutorial flag is true only when the response's getBonus equals
                        // SHOW_NEEDED.
                        setContentFragment(this@GetBonusFragment)
                        openFragment(
                            BonusesFragment.newInstance(
                                value = 1,
                                showTutorialFirst = response.getBonus == BonusInfoShowState.SHOW_NEEDED,
                            ),
                        )
                    }
                }.onFailure {
                    addTask {
                        onError(it)
                    }
                }
            }
        }

        // Runs while the user can already pick a row; applyAutoApply keeps any selection made in
        // the meantime.
        launchIO {
            apiHelper.getAutoApplyBonus().onSuccess { response: GetAutoApplyBonusAnswer ->
                addTask {
                    applyAutoApply(response)
                }
            }.onFailure {
                addTask {
                    onError(it)
                }
            }
        }

        binding.checkBox.run checkBox@{
            // Either checkbox state re-evaluates the button.
            setOnCheckedChangeListener { _, _ ->
                updateSubmitState()
            }
        }

        binding.button.run button@{
            // Starts disabled until a checkbox tick and a selection both exist.
            isEnabled = false
        }

        val terms = getText(ResourceIds2.bonus_terms_text)
        val rules = getText(ResourceIds2.bonus_rules_link)
        val echo = "$terms $rules"
        val spannable = SpannableString(echo).apply {
            // The span starts at the total length minus the rules length. Example: terms "A" and
            // rules "B" give "A B", of length 3, so the span runs from 2 to 3 and colours only the
            // trailing rules text.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), DimenIds.accent)),
                echo.length - getText(ResourceIds2.bonus_rules_link).length,
                echo.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.subtitle.text = spannable
        // The whole subtitle opens the rules, not just the coloured part.
        binding.subtitle.setOnClickListener {
            openFragment(
                BonusRulesFragment.newInstance(),
                BonusRulesFragment::class.java.simpleName
            )
        }
    }

    private fun updateSubmitState() {
        binding.button.isEnabled = binding.checkBox.isChecked && optionSelected
    }

    /**
     * The row is inflated against the layout without attaching; the caller adds it.
     */
    private fun createOptionView(option: PercentOptionsItem, isLast: Boolean): View {
        return RadioItemBinding.inflate(
            LayoutInflater.from(context),
            binding.layout,
            false
        ).apply {
            // The subtitle is shown only for slugs containing "promo-bonus"; otherwise it keeps
            // its layout default.
            if (option.slug?.contains("promo-bonus") == true) {
                subtitleText.visibility = View.VISIBLE
            }
            // Example: amount 50 and percent 25 give "50 (25%)"; "%%" prints a literal percent
            // sign.
            badgeText.text = String.format("%s (%s%%)", option.bonusAmount, option.percent)
            // Joins the prefix, lots count and suffix with spaces; a null appActivity prints
            // "null" for the missing words.
            titleText.text = String.format(
                "%s %s %s",
                appActivity?.getString(ResourceIds2.lots_prefix),
                option.lotsToComplete,
                appActivity?.getString(ResourceIds2.lots_suffix)
            )
            // selectOption matches this tag to decide which radio stays checked.
            radioButton.tag = option.slug
            // Tapping anywhere on the row checks its radio, which then fires the listener below.
            contentLayout.setOnClickListener {
                radioButton.isChecked = true
            }
            // Only a transition to checked selects the option, so unchecks done by selectOption
            // cause no further calls.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // A missing percent is stored as 0.
                    selectOption(option.slug, option.percent ?: 0)
                }
            }
            divider.visibility = if (isLast) View.GONE else View.VISIBLE
        }.root
    }

    private fun applyAutoApply(answer: GetAutoApplyBonusAnswer) {
        // Animates the label's visibility and text change.
        TransitionManager.beginDelayedTransition(binding.container)
        // A zero percent hides the label; a missing percent clears the text only
        binding.title.text =
            answer.autoapplyPercent?.let {
                if (it == 0) {
                    binding.title.visibility = View.GONE
                    ""
                } else {
                    binding.title.visibility = View.VISIBLE
                    "$it%"
                }
            }
        // Opens BonusDialog with this fragment as listener; its result comes back through
        // onResult.
        binding.container.setOnClickListener {
            showChildFragment(
                BonusDialog.newInstance(answer, this),
                BonusDialog::class.java.simpleName
            )
        }

        // Keep the user's choice; otherwise preselect the option matching the auto-applied percent
        selectedSlug?.let {
            // Re-applies the user's earlier choice so the radios and the button match it again.
            selectOption(it, selectedPercent ?: 0)
        } ?: run {
            // Example: auto percent 10 with options 5, 10 and 15 selects the row with 10; with no
            // match nothing is selected and the button stays disabled.
            bonusItem.percentOptions?.filter {
                it.percent == answer.autoapplyPercent
            }?.getOrNull(0)?.let {
                selectOption(it.slug, answer.autoapplyPercent ?: 0)
            }
        }
    }

    /**
     * Records the choice, re-checks the button, then checks the row whose tag equals slug and
     * unchecks every other row, because the rows are separate layouts rather than one radio group.
     */
    private fun selectOption(slug: String, percent: Int) {
        optionSelected = true
        selectedSlug = slug
        selectedPercent = percent
        updateSubmitState()
        binding.layout.run {
            for (index in 0 until childCount) {
                // Each row's radio is found by its id inside the child view.
                getChildAt(index)?.let { view ->
                    view.findViewById<RadioButton>(R.id.radio_item_button)?.let { radiobutton ->
                        radiobutton.isChecked = ((radiobutton.tag as? String?) == slug)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the label and the dialog click handler in the same way as applyAutoApply, but
     * leaves the selection unchanged; cancel is ignored.
     */
    override fun onResult(
        value: Any?,
        cancel: Any?,
    ) {
        TransitionManager.beginDelayedTransition(binding.container)
        // A value of any other type throws ClassCastException.
        val answer = value as GetAutoApplyBonusAnswer
        binding.title.text =
            answer.autoapplyPercent?.let {
                if (it == 0) {
                    binding.title.visibility = View.GONE
                    ""
                } else {
                    binding.title.visibility = View.VISIBLE
                    "$it%"
                }
            }
        binding.container.setOnClickListener {
            showChildFragment(
                BonusDialog.newInstance(answer, this),
                BonusDialog::class.java.simpleName
            )
        }
    }

    companion object {

        /**
         * The argument key under which newInstance stores the item and bonusItem reads it back.
         */
        private const val ARGUMENTS_BONUS = "bonuses"

        /**
         * Stores the item as a Parcelable in a new arguments bundle.
         */
        fun newInstance(bonuses: AvailableBonusesListItem): GetBonusFragment =
            GetBonusFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(ARGUMENTS_BONUS, bonuses)
                }
            }
    }
}
