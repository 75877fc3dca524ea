/*
 * Shows a bottom sheet with the subtitle and description of one Bonuses object, which is handed in
 * through newInstance as a serializable argument and read lazily when the view is built. Both
 * texts are parsed as HTML. The description goes through ListTagHandler so that list items get
 * markers, and devices below API 24 take a separate parsing path. The close button only dismisses
 * the sheet.
 */
package app.webinar

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.resources.R
import app.screens.base.BaseMvvmBottomSheet
import app.util2.getDimensionPixelSize as getDimenPixelSize
import app.wrapper.WrapperFragment
import com.lanrevex.databinding.DialogBottomWebinarsBonusesInfoBinding
import com.lanrevex.network.api.models.education.Bonuses

class BonusesInfoFragment :
    BaseMvvmBottomSheet<WrapperFragment, DialogBottomWebinarsBonusesInfoBinding>(
        WrapperFragment::class,
        DialogBottomWebinarsBonusesInfoBinding::inflate,
    ) {

    /**
     * Throws IllegalArgumentException when the argument is missing or is not a Bonuses; with no
     * arguments at all, requireArguments throws first
     */
    val bonuses: Bonuses by lazy {
        requireArguments().run {
            // API 33 added the typed getSerializable, so older versions use the untyped call with
            // a safe cast
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(BUNDLE_TAG, Bonuses::class.java)
            } else {
                getSerializable(BUNDLE_TAG) as? Bonuses
            }
            data ?: throw IllegalArgumentException("No bonuses was passed")
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            closeButton.setOnClickListener { onCloseClicked(it) }
            subtitleText.text = bonuses.subtitle?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            // The four-argument Html.fromHtml used by fromHtmlWithBullets exists only from API 24,
            // so older devices use HtmlCompat with the handler and trim only trailing newlines
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.text = ListTagHandler.fromHtmlWithBullets(
                    bonuses.description.orEmpty(),
                    getDimenPixelSize(R.dimen.margin_standard),
                ).trimEnd()
            } else {
                descriptionText.text = bonuses.description
                    ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, ListTagHandler()) }
                    ?.trimEnd('\n')
            }
        }
    }

    companion object {
        private const val BUNDLE_TAG = "webinar_bonus"

        fun newInstance(bonus: Bonuses): BonusesInfoFragment =
            BonusesInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_TAG, bonus)
                }
            }
    }
}
