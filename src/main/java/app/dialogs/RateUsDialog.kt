/*
 * Shows a star-rating prompt in an AlertDialog and routes the user by score. The rating bar
 * enables the submit area. Pressing it logs the rating, then either turns the dialog into a
 * feedback form sent through an e-mail chooser (below 4 stars) or, at 4 and above, asks for an
 * in-app review or opens the store page, depending on the "show_google_form" argument that
 * newInstance sets. Any submit turns the prompt off in UserPreferences, and the dialog closes
 * whenever the host pauses.
 */
package app.dialogs

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.ui.binding.DialogRateUsBinding
import app.util2.InAppReviewHelper
import com.lanrevex.domain.auth.model.UserProfile
import androidx.core.app.ShareCompat

class RateUsDialog : BaseDialog() {

    /**
     * Backed by the base class's viewBinding, and the getter casts it, so read it only after
     * onCreateDialog has assigned it.
     */
    var binding: DialogRateUsBinding
        get() = viewBinding as DialogRateUsBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogRateUsBinding.inflate(layoutInflater)

        // The prompt is no longer wanted, so leave right away
        if (!UserPreferences.showRateUs) {
            dismissDialog()
        }

        Analytics.logEvent("screen_app_rating", null)

        // Zero stars keeps submit disabled and the subtitle dimmed; any nonzero rating enables and
        // brightens them.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            binding.layout1.isClickable = rating != 0f
            binding.subtitleView.alpha = if (rating == 0f) 0.3f else 1f
        }

        binding.layout1.setOnClickListener {
            val rating = binding.ratingBar.rating
            val isGoodRating = isGoodRating(rating)

            Analytics.logEvent(
                "app_rating",
                mapOf(
                    "rating" to rating,
                    "went_to_google_play" to isGoodRating
                )
            )

            // For example, 3.5 stars fails isGoodRating, so the same dialog is rebuilt in place as
            // a text feedback form.
            if (!isGoodRating) {
                binding.ratingBar.visibility = View.GONE
                binding.label2.visibility = View.GONE
                binding.inputLayout.visibility = View.VISIBLE

                binding.label1.text = getString(ResourceIds2.rate_us_label2)
                binding.subtitleView.text = getString(ResourceIds2.rate_us_subtitle1)
                binding.titleView.text = getString(ResourceIds2.rate_us_title1)

                // A low rating is sent as feedback by e-mail instead
                it.setOnClickListener {
                    val activity = this@RateUsDialog.activity as Activity
                    val builder = ShareCompat.IntentBuilder(activity).setType("message/rfc822").addEmailTo("feedback@mail.example")
                    val profile: UserProfile? = eventHub.getCachedUserProfile()
                    builder.setSubject("Review Android app v.2.8.16 (${profile?.countryCode})")
                        .setText(binding.editText.text.toString())
                        .startChooser()
                }

            } else {
                val showGoogleFormDialog = arguments?.getBoolean("show_google_form", false) ?: false
                if (showGoogleFormDialog) {
                    requestInAppReview()
                } else {
                    openPlayStore()
                }
            }

            // Runs for both outcomes right after the first press, so the prompt stays off even if
            // no feedback is ever sent.
            UserPreferences.showRateUs = false
        }

        binding.layout.setOnClickListener { dismissDialog() }

        // Submit starts disabled until the rating listener sees a nonzero value.
        binding.layout1.isClickable = false

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    /**
     * The threshold is inclusive: 4.0 counts as good, 3.5 does not.
     */
    fun isGoodRating(rating: Float): Boolean = rating >= 4f

    /**
     * Success and error both just dismiss, so the review outcome is not acted on.
     */
    fun requestInAppReview() {
        InAppReviewHelper.requestReview(requireContext(), requireActivity(),
            success = { dismissDialog() },
            error = { dismissDialog() }
        )
    }

    /**
     * The market: scheme needs a store app to handle it; if none does, the catch opens the web
     * store page for the same package.
     */
    fun openPlayStore() {
        val uri = Uri.parse("market://details?id=${context?.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${context?.packageName}")
                )
            )
        }
    }


    /**
     * Leaving for the store, review flow or e-mail chooser pauses the host, which also ends this
     * dialog.
     */
    override fun onPause() {
        super.onPause()
        dismissDialog()
    }

    companion object {
        /**
         * The flag goes in the arguments bundle so it survives the fragment being recreated.
         */
        fun newInstance(showGoogleForm: Boolean): RateUsDialog {
            val dialog = RateUsDialog()
            val bundle = Bundle()
            bundle.putBoolean("show_google_form", showGoogleForm)
            dialog.arguments = bundle
            return dialog
        }
    }
}
