/*
 * Shows deposit instructions in a bottom sheet: the slides and an optional video link are kept in
 * the arguments, turned into one child fragment per slide and paged by a ViewPager. A row of
 * indicator segments mirrors the current page, and a page-change listener drives both the
 * indicator and which buttons are shown. currentPage is the state these share, and only
 * updateIndicator writes it. Video taps and the first backward swipe are logged to Analytics.
 */
package app.dialogs

import analytics.Analytics

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import app.base.BaseBottomSheetFragment
import app.base.BaseFragment

import com.lanrevex.model.DepositCheckoutInstructionSlide

import databinding.DialogDepositInstructionBinding

import app.deposit3.DepositInstructionFragment

import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf

import app.resources2.DimenIds
import app.resources2.StyleRes

import tradingaccounts.AccountsPagerAdapter

import app.util2.TradingAppLauncher
import app.util2.dpToPx
import app.util2.getColorCompat

/**
 * Bottom sheet that pages through the instruction slides, with one indicator segment per slide.
 * Every dismissal calls showButtonOnDismissCallback (a sheet the system recreated has none).
 */
class DepositInstructionDialog(
    slides: List<DepositCheckoutInstructionSlide> = emptyList(),
    video: String? = null,
    private val showButtonOnDismissCallback: () -> Unit = {}
) : BaseBottomSheetFragment() {

    // The slides and video are kept in the arguments, which a sheet the system recreates (after
    // a rotation) gets back, as its constructor then takes none.
    init {
        arguments = bundleOf("extra_video_url" to video).apply { putParcelableArrayList("extra_slides", ArrayList(slides)) }
    }

    // Read lazily from the arguments, so a freshly built sheet and a recreated one get the same
    // list; a missing list becomes empty.
    private val instructions: List<DepositCheckoutInstructionSlide> by lazy {
        requireArguments().getParcelableArrayList<DepositCheckoutInstructionSlide>("extra_slides").orEmpty()
    }
    private val videoUrl: String? by lazy { requireArguments().getString("extra_video_url") }

    private var binding: DialogDepositInstructionBinding
        get() = viewBinding as DialogDepositInstructionBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the sheet's dialog is created, so the dialog picks up this
        // style.
        setStyle(STYLE_NORMAL, StyleRes.dialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDepositInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showButtonOnDismissCallback.invoke()
    }

    // Each slide fragment is given its own index and the total, e.g. the second of four slides
    // gets 1 and 4.
    private val slideItems: List<BaseFragment> by lazy {
        instructions.mapIndexed { index, instruction: DepositCheckoutInstructionSlide ->
            DepositInstructionFragment.newInstance(
                instruction,
                index,
                instructions.count()
            )
        }
    }

    // Built on childFragmentManager so the slide fragments belong to this sheet rather than to the
    // activity.
    private val pagerAdapter by lazy { AccountsPagerAdapter(childFragmentManager, slideItems) }

    private val highlightColor by lazy { requireContext().getColorCompat(DimenIds.activeIndicatorColor) }

    private val dimmedColor by lazy {
        // Alpha 128 out of 255 draws inactive segments at about half opacity.
        ColorUtils.setAlphaComponent(requireContext().getColorCompat(DimenIds.inactiveIndicatorColor), 128)
    }

    private var currentPage = 0
    private var hasTrackedSwipe = false

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.setAdapter(pagerAdapter)
        // The segments are built after the adapter is set, one per slide, with segment 0 lit to
        // match the pager's first page.
        setupIndicators(instructions.count())

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateIndicator(position)
                updateButtons(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.imageView.setOnClickListener {
            dismiss()
        }

        binding.continueButtonView.setOnClickListener {
            if (currentPage + 1 <= instructions.count())
                // Changing the page fires onPageSelected, which moves currentPage forward and
                // lights the next segment.
                binding.viewPager.setCurrentItem(currentPage + 1)
        }

        // With no video, the video buttons and the continue button are hidden up front, and
        // updateButtons keeps them hidden afterwards because hasVideo is false.
        videoUrl?.let { url ->
            binding.videoButtonView.setOnClickListener { openVideo(url) }
            binding.mbVideo.setOnClickListener { openVideo(url) }
        } ?: run {
            binding.videoButtonView.visibility = View.GONE
            binding.mbVideo.visibility = View.GONE
            binding.continueButtonView.visibility = View.GONE
        }

        binding.mbGotIt.setOnClickListener {
            dismiss()
        }
    }

    private fun openVideo(videoUrl: String) {
        Analytics.logEvent2(
            "af_content_view",
            HashMap(mapOf("af_content_type" to "deposit", "af_content_id" to "deposit_video_instruction_btn_clicked"))
        )
        TradingAppLauncher.openUrl(videoUrl)
    }

    // Moving forward highlights the new page's segment, moving back dims the one that was left
    private fun updateIndicator(currentPosition: Int) {
        val color: Int
        val index: Int

        // Example: moving from page 1 to page 2 lights segment 2; moving back from 2 to 1 dims
        // segment 2 (currentPosition + 1) and leaves segment 1 lit.
        if (currentPosition >= currentPage) {
            color = highlightColor
            index = currentPosition
        } else {
            color = dimmedColor
            index = currentPosition + 1
            // The swipe event is logged only on the first backward move within this sheet
            // instance.
            if (!hasTrackedSwipe) {
                Analytics.logEvent2(
                    "af_content_view",
                    HashMap(mapOf("af_content_type" to "deposit", "af_content_id" to "deposit_instruction_start_swiping"))
                )
                hasTrackedSwipe = true
            }
        }

        binding.secondLayout.getChildAt(index).setBackgroundColor(color)
        // Stored last, so the comparison above always sees the page from before the change.
        currentPage = currentPosition
    }

    private fun setupIndicators(count: Int) {
        // Cleared first so that building the segments again does not add a second set.
        binding.secondLayout.removeAllViews()
        for (i in 0 until count) {
            val view = LinearLayout(requireContext()).apply {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                // 2 dp converted to pixels, e.g. 6 px at a density of 3.
                val height = (2 * Resources.getSystem().displayMetrics.density).toInt()
                // Weight 1 gives every segment an equal share of the parent's length.
                layoutParams = LinearLayout.LayoutParams(width, height, 1f).apply {
                    leftMargin = 4.dpToPx()
                    rightMargin = 4.dpToPx()
                }
                id = View.generateViewId()
                setBackgroundColor(dimmedColor)
            }
            binding.secondLayout.addView(view)
        }
        binding.secondLayout.getChildAt(0).setBackgroundColor(highlightColor)
    }

    @SuppressLint("ResourceType")
    private fun updateButtons(position: Int) {
        val isFirst = position == 0
        // With a single slide, isFirst and isLast are both true, so both the first-page and
        // last-page buttons can show.
        val isLast = position == instructions.size - 1
        val hasVideo = videoUrl != null

        binding.apply {
            // The button container appears only on the first and last pages; middle pages show no
            // buttons.
            dialogButtonsContainer.visibility = if (isFirst || isLast) View.VISIBLE else View.GONE

            videoButtonView.visibility =
                if (isFirst && hasVideo) View.VISIBLE else View.GONE

            continueButtonView.visibility =
                if (isFirst && hasVideo) View.VISIBLE else View.GONE

            mbGotIt.visibility =
                if (isLast) View.VISIBLE else View.GONE

            mbVideo.visibility =
                if (isLast && hasVideo) View.VISIBLE else View.GONE
        }
    }
}
