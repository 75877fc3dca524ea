/*
 * Shows one page of a deposit instruction slider, built from the slide, index and slider size that
 * newInstance stores in the arguments. The first and last pages show a fixed drawable with the
 * title text in the info area. Middle pages show the title and description, with optional icons,
 * in the header area, and show the progress indicator. Every page then has Picasso load the
 * slide's mobile image into the badge, and the callback hides the progress indicator.
 */
package app.deposit3

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ui.binding.ItemCardBinding2
import resources.R
import util.getDrawable

class DepositInstructionFragment : BaseFragment() {
    /**
     * These lazy reads call requireArguments, so they only work on instances whose arguments were
     * set, as newInstance does.
     */
    private val slideIndex by lazy { requireArguments().getInt(SLIDE_INDEX) }
    private val slide: DepositCheckoutInstructionSlide? by lazy {
        val bundle = requireArguments()
        // On API 33 and up the typed getParcelable is used; older versions use the untyped call
        // with a safe cast, so a value of another type yields null.
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(EXTRA_SLIDER, DepositCheckoutInstructionSlide::class.java)
        } else {
            bundle.getParcelable<Parcelable>(EXTRA_SLIDER) as? DepositCheckoutInstructionSlide
        }
    }
    private val sliderSize by lazy { requireArguments().getInt(SLIDER_SIZE) }

    // Typed view over the binding held by the base fragment
    private var binding: ItemCardBinding2
        get() = viewBinding as ItemCardBinding2
        set(value) {
            viewBinding = value
        }

    companion object {
        private const val EXTRA_SLIDER = "extra_slider"
        private const val SLIDER_SIZE = "slider_size"
        private const val SLIDE_INDEX = "slide_index"
        fun newInstance(
            depositCheckoutInstructionSlide: DepositCheckoutInstructionSlide,
            slideIndex: Int,
            sliderSize: Int
        ): DepositInstructionFragment {
            val result = DepositInstructionFragment()
            result.arguments =
                bundleOf(
                    EXTRA_SLIDER to depositCheckoutInstructionSlide,
                    SLIDER_SIZE to sliderSize,
                    SLIDE_INDEX to slideIndex
                )
            return result
        }
    }

    /**
     * Progress is hidden on both success and error, so the indicator stops either way.
     */
    class DepositImageCallback(private val binding: ItemCardBinding2) : Callback {
        override fun onSuccess() {
            binding.progress.visibility = View.GONE
        }

        override fun onError(exception: Exception) {
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * This function maps icon to a resource used in the app
     */
    private fun mapIconToResource(iconId: String?): Int? {
        // A null or unknown icon id gives null, so callers leave the icon view unchanged and
        // hidden.
        return when (iconId) {
            "question" -> R.drawable.ic_question
            "attention" -> R.drawable.ic_attention
            "eye" -> R.drawable.ic_eye
            "key" -> R.drawable.ic_key
            "bell" -> R.drawable.ic_bell
            "okay" -> R.drawable.ic_okay
            "alarm" -> R.drawable.ic_alarm
            "check" -> R.drawable.ic_check
            "cross" -> R.drawable.ic_cross
            "phone" -> R.drawable.ic_phone
            "pointing_up" -> R.drawable.ic_pointing_up
            "pointing_right" -> R.drawable.ic_pointing_right
            else -> null
        }
    }

    /**
     * The first page calls this with the default false and the last page calls it with true, so
     * only the thumbnail drawable differs between them.
     */
    private fun bindLastSlide(isLastSlide: Boolean = false) {
        binding.thumbnail.setImageDrawable(
            getDrawable(
                if (isLastSlide) {
                    R.drawable.deposit_instruction_last
                } else {
                    R.drawable.deposit_instruction_first
                }
            )
        )
        // With no slide or no title this sets null text.
        binding.caption.text = slide?.title?.text
        binding.header.visibility = View.GONE
        binding.info.visibility = View.VISIBLE
    }

    private fun bindSlideContent() {
        // The summary is shown whenever a title exists, even with no icon, and the cover image
        // appears only when the icon id maps to a drawable.
        slide?.let { slide ->
            slide.title?.let { title ->
                val icon = title.icon?.let {
                    mapIconToResource(it)
                }
                icon?.let {
                    binding.cover.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), it)
                    )
                    binding.cover.visibility = View.VISIBLE
                }
                binding.summary.text = title.text
                binding.summary.visibility = View.VISIBLE
            }
        }
        slide?.let { slide ->
            slide.description?.let { description ->
                val icon = description.icon?.let {
                    mapIconToResource(it)
                }
                icon?.let {
                    binding.avatar.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), it)
                    )
                    binding.avatar.visibility = View.VISIBLE
                }
                binding.name.text = description.text
                binding.name.visibility = View.VISIBLE
            }
        }
        // This swaps the areas that bindLastSlide shows: info is hidden and header is shown.
        binding.info.visibility = View.GONE
        binding.header.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The setter stores the binding in the base fragment's viewBinding.
        binding = ItemCardBinding2.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            slideIndex == 0 -> {
                bindLastSlide()
            }
            // For example, with sliderSize 5, index 4 is the last page. With sliderSize 1, index 0
            // matches the first branch, so the single page gets the first drawable.
            slideIndex == sliderSize - 1 -> {
                bindLastSlide(true)
            }
            else -> {
                binding.progress.visibility = View.VISIBLE
                bindSlideContent()
            }
        }
        val loader = Picasso.get()
        loader.load(slide?.image?.mobile)
            .into(binding.badge, DepositImageCallback(binding))
        // When the slide has no mobile image URL, progress is hidden here rather than waiting on
        // the Picasso callback.
        slide?.image?.mobile ?: run { binding.progress.visibility = View.GONE }
    }
}
