/*
 * Fills in the settings screen through overrides of SettingsActivityBase. applyProfile sets the
 * verification row, contest nickname, social rows and trading app row from a UserProfile. The
 * other overrides update the subtitle badge, the title margin, the enabled state of the social
 * rows and the auto-apply bonus value. Rows open dialogs or fragments, and social rows that are
 * not marked as linked fall back to the presenter. The two social click listeners are fields, so
 * updateProviderItem can detach them and later reattach the same instances.
 */
package com.lanrevex.screens.settings

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.SystemClock
import android.transition.TransitionManager
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.core.SocialProvider
import app.dialogs.BonusDialog
import app.dialogs.EmptyState
import com.lanrevex.databinding.ActivitySettingsBinding
import app.util2.AppConfig2
import app.util2.ContactField
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringIds
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.GetAutoApplyBonusAnswer
import verification.VerificationDocumentsFragment
import androidx.core.content.ContextCompat

class SettingsActivity : SettingsActivityBase() {

    override val avatarSize: Int get() {
        return StringIds.settingsLayout
    }

    /**
     * A null profile counts as unverified and leaves the nickname row editable.
     */
    override fun applyProfile(profile: UserProfile?) {
        val isVerified = profile?.isVerified == true
        // Verified: the status container is hidden, the icon gets the verified tint and the row
        // takes no taps.
        if (isVerified) {
            binding.included.verifyStatusContainer.isVisible = false
            binding.included.verifyStatusText.text = getString(ResourceIds.verified)
            binding.included.verifyStatusIcon.setColorFilter(
                ContextCompat.getColor(applicationContext, DimenIds.verifiedColor),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.included.verifyRow.isClickable = false
        } else {
            // The throttle timestamp is a local captured by the listener, so every applyProfile
            // call starts it over at zero.
            var lastClickVerificationTime = 0L
            binding.included.verifyStatusContainer.isVisible = true
            binding.included.verifyStatusText.text =
                getString(ResourceIds.notVerified)
            binding.included.verifyStatusIcon.setColorFilter(
                ContextCompat.getColor(applicationContext, DimenIds.inactiveColor),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.included.verifyRow.isClickable = true
            binding.included.verifyRow.setOnClickListener {
                // Ignore taps within one second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickVerificationTime < 1000L) {
                    return@setOnClickListener
                }
                lastClickVerificationTime = SystemClock.elapsedRealtime()

                showDialog(
                    VerificationDocumentsFragment(),
                    resources.getString(ResourceIds.verificationDocumentsTitle)
                )

                // Only the alpha changes, so the banner still takes up its layout space after
                // fading out.
                this.binding.included.verifyBanner.animate().alpha(0f).start()
            }
        }

        binding.included.nicknameRow.let { row ->
            val nicknameRow = binding.included.nicknameText
            // Animates the visibility and tint changes made below inside this row.
            TransitionManager.beginDelayedTransition(row)

            // Set on every call, so the nickname editor stays reachable until the branch below
            // locks the row.
            row.setOnClickListener { view ->
                EmptyState.EmptyStateDefault.newInstance(
                    ContactField.ContestNickField,
                    this@SettingsActivity
                ).show(supportFragmentManager, "")
            }
            val contestNickname = profile?.contestNickname

            // Only a non-empty nickname shows the text and locks the row. A null or empty one
            // changes nothing here, so the row keeps its previous state.
            if (profile != null && !contestNickname.isNullOrEmpty()) {
                    nicknameRow.visibility = View.VISIBLE
                    nicknameRow.text = contestNickname
                    binding.included.nicknameIcon.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(nicknameRow.context, DimenIds.nicknameIconColor))

                // Must come after setOnClickListener above, which marks the row clickable again.
                row.isClickable = false
                binding.included.nicknameArrow.visibility = View.GONE
            }
        }

        // Reattached on every profile update, which undoes an earlier updateProviderItem call that
        // disabled a row.
        binding.included.googleRow.setOnClickListener(googleClickListener)
        binding.included.facebookRow.setOnClickListener(facebookClickListener)

        binding.included.let { it ->
            TransitionManager.beginDelayedTransition(it.tradingAppContainer)
            it.tradingAppRow.setOnClickListener {
                showDialog(TradingAppChooserFragment.newInstance(), "Default trading app choose screen")
            }
        }
    }
    /**
     * A visible googleLinked marker means Google is linked. In that case the tap opens its
     * SocialProfileFragment, reporting back to this activity, and shows contentFrame. Otherwise it
     * starts the presenter's Google sign-in intent with the request code from
     * AppConfig2.getSignInRequestCode().
     */
    private val googleClickListener = View.OnClickListener { view: View ->
        binding.let { binding ->
            if (binding.included.googleLinked.isVisible) {
                val fragment =
                    SocialProfileFragment.newInstance(SocialProvider.GOOGLE).apply {
                            setListener(this@SettingsActivity)
                    }
                showDialog(fragment, resources.getString(ResourceIds.googleProfileTitle))
                this@SettingsActivity.binding.contentFrame.isVisible = true
            } else {
                startActivityForResult(presenter.getGoogleSignInIntent(), AppConfig2.getSignInRequestCode())
            }
        }
    }

    /**
     * Linked Facebook opens its SocialProfileFragment. Otherwise the tap calls
     * presenter.logOutFacebook().
     */
    private val facebookClickListener = View.OnClickListener { view: View ->
        binding.let { binding ->
            if (binding.included.facebookLinked.isVisible) {
                val fragment =
                    SocialProfileFragment.newInstance(SocialProvider.FACEBOOK)
                fragment.setListener(this@SettingsActivity)
                showDialog(fragment, resources.getString(ResourceIds.facebookProfileTitle))
            } else {
                presenter.logOutFacebook()
            }
        }
    }

    /**
     * The subtitle shows only when isVerified is true and show is set; a null isVerified counts as
     * false. The first character of the verified string is uppercased, so a string starting with
     * "v" starts with "V".
     */
    override fun setVerifiedBadge(isVerified: Boolean?, show: Boolean) {
        if (isVerified == true && show) {
            val text = getString(ResourceIds.verified)
                .replaceFirstChar { it.uppercase() }

            binding.subtitleText.text = text
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            // Cleared as well as hidden, so no stale text remains.
            binding.subtitleText.text = ""
            binding.subtitleText.visibility = View.GONE
        }
    }

    /**
     * The cast requires titleText's parent to be a LinearLayout. When isSettings is true, the
     * dimension is truncated by toInt, so 16.7 px becomes a 16 px end margin; otherwise the margin
     * is 0.
     */
    override fun updateSettingsLayout(isSettings: Boolean) {
        binding.let { binding ->
            val titleText = binding.titleText
            val layoutParams = titleText.layoutParams as LinearLayout.LayoutParams

            layoutParams.marginEnd = if (isSettings) {
                val margin = resources.getDimension(DrawableIds.titleMarginEnd).toInt()
                margin
            } else {
                0
            }
            // Reassigning layoutParams makes the view lay itself out again with the new margin.
            titleText.layoutParams = layoutParams
        }
    }

    companion object {}

    /**
     * Providers are matched on their code string; any code other than "google" or "facebook" is
     * ignored. Disabling removes the row's listener, greys the text and halves the icon alpha.
     * Enabling restores the field listener and full colour.
     */
    override fun updateProviderItem(provider: SocialProvider, disabled: Boolean) {
        binding.let { binding ->
            when (provider.code) {
                "google" -> {
                    if (disabled) {
                        binding.included.googleRow.setOnClickListener(null)
                        binding.included.googleText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                DimenIds.inactiveColor
                            )
                        )
                        binding.included.googleIcon.alpha = 0.5f
                    } else {
                        binding.included.googleRow.setOnClickListener(googleClickListener)
                        binding.included.googleIcon.alpha = 1f
                        binding.included.googleText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                DimenIds.activeTextColor
                            )
                        )
                    }
                }
                "facebook" -> {
                    if (disabled) {
                        binding.included.facebookRow.setOnClickListener(null)
                        binding.included.facebookText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                DimenIds.inactiveColor
                            )
                        )
                        binding.included.facebookIcon.alpha = 0.5f
                    } else {
                        binding.included.facebookRow.setOnClickListener(facebookClickListener)
                        binding.included.facebookIcon.alpha = 1f
                        binding.included.facebookText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                DimenIds.activeTextColor
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Lint is suppressed for the percentage text, which is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun showAutoApplyBonus(answer: GetAutoApplyBonusAnswer?) {
        binding.let { binding ->
            TransitionManager.beginDelayedTransition(binding.included.autoApplyContainer)

            // A null answer or a null percent leaves the value view as it was. A value of 0 hides
            // it, and for example 15 shows "15%".
            answer?.let {
                it.autoapplyPercent?.let { autoApplyPercent ->
                    if (autoApplyPercent == 0) {
                        binding.included.autoApplyValue.text = ""
                        binding.included.autoApplyValue.visibility = View.GONE
                    } else {
                        binding.included.autoApplyValue.text = "$autoApplyPercent%"
                        binding.included.autoApplyValue.visibility = View.VISIBLE
                    }
                }
            }

            // The listener is bound even when answer is null; a tap then returns without opening
            // the bonus dialog.
            binding.included.autoApplyRow.setOnClickListener { view ->
                BonusDialog.Factory.newInstance(answer ?: return@setOnClickListener, this@SettingsActivity)
                    .show(supportFragmentManager, BonusDialog::class.java.simpleName)
            }
        }
    }
}
