/*
 * Builds deposit instruction views in code and adds them to a container. renderInstructions clears
 * the container and then picks a layout: a collapsible list when there are two or more
 * instructions, or a flat title-and-steps layout otherwise. Both paths send their step strings
 * through renderSteps, which builds each line with createTextView and styleStepText. In the
 * collapsible layout, tapping an entry's header row toggles its CollapsingLayout and turns the
 * arrow through animateArrow, and only the first entry starts expanded.
 */
package app.deposit.payments

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resources2.AttrIds
import app.resources2.DimenIds
import app.resources2.StringIds
import app.resources2.StyleRes
import app.util2.adjustMargins
import app.util2.dpToPx
import app.util2.floatDpToPx
import app.util2.setLinkifiedText
import app.util2.themeColorStateList
import app.util2.viewThemeColorStateList
import app.util2.withMarginParams
import com.google.android.material.textview.MaterialTextView
import com.lanrevex.customs.CollapsingLayout
import com.lanrevex.model.ComboBankInstructions

/**
 * Renders deposit instructions into the provided container view.
 */
class DepositInstructionsRenderer(
    private val context: Context,
) {

    /**
     * Call this again to re-render, because the container's children are replaced rather than
     * added to.
     */
    fun renderInstructions(
        instructionsView: ViewGroup,
        comboBankInstructions: ComboBankInstructions,
        showTitle: Boolean = true,
    ) {
        instructionsView.removeAllViews()
        // An instruction list of one or zero goes to the single path, and with zero instructions
        // its loop adds nothing, so the container stays empty.
        if (comboBankInstructions.instructions.size > 1) {
            renderMultipleInstructions(instructionsView, comboBankInstructions)
        } else {
            renderSingleInstruction(instructionsView, comboBankInstructions, showTitle)
        }
    }

    fun renderMultipleInstructions(
        instructionsView: ViewGroup,
        comboBankInstructions: ComboBankInstructions,
    ) {
        // Every instruction on this path must have a title, because the non-null assertion on the
        // title throws otherwise. Each instruction adds two children to the container: a header
        // row, then its collapsible body.
        comboBankInstructions.instructions.forEachIndexed { index, instruction ->

            val instructionTitle = createTextView(instruction.title!!).apply {
                TextViewCompat.setTextAppearance(this, StyleRes.instructionHeader)
                setTextColor(viewThemeColorStateList(DimenIds.headerColor))
            }

            val collapsingLayout = CollapsingLayout(context).apply {
                setDuration(100)
            }

            val instructionBlock = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Only the top padding changes, to 8dp, so the steps sit a little below the header
                // row.
                setPadding(paddingLeft, dpToPx(8), paddingRight, paddingBottom)
                orientation = LinearLayout.VERTICAL
            }

            // The steps are filled into the block before the block goes inside the collapsing
            // layout.
            renderSteps(instructionBlock, instruction.steps)

            val arrow = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    setMargins(dpToPx(5), 0, 0, 0)
                }
                setImageResource(StringIds.arrowIcon)
                imageTintList = context.themeColorStateList(DimenIds.headerColor)
            }

            // The first entry sits flush at the top, and each later header is placed 24dp below
            // the collapsible body before it.
            val instructionMargin = if (index == 0) 0 else dpToPx(24)
            collapsingLayout.apply {
                // The arrow is animated straight to the starting state, so its direction matches
                // whether the entry is expanded or collapsed.
                isExpanded = index == 0
                animateArrow(arrow, isExpanded)
                addView(instructionBlock)
            }

            val instructionEntry = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    setMargins(0, instructionMargin, 0, 0)
                }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

                // Add click listener for toggling instruction
                setOnClickListener {
                    // The arrow is animated toward the opposite of the current state before
                    // toggle() flips isExpanded. Reading the state after the toggle would point
                    // the arrow the wrong way.
                    animateArrow(arrow, !collapsingLayout.isExpanded)
                    collapsingLayout.toggle()
                }
            }

            instructionEntry.addView(instructionTitle)
            instructionEntry.addView(arrow)

            // The header is added before its body, so the collapsible content opens under the row
            // that controls it.
            instructionsView.addView(instructionEntry)
            instructionsView.addView(collapsingLayout)
        }
    }

    /**
     * Unlike the collapsible path, instructions without a title are skipped here quietly, and
     * titles are left out entirely when showTitle is false.
     */
    fun renderSingleInstruction(
        instructionsView: ViewGroup,
        comboBankInstructions: ComboBankInstructions,
        showTitle: Boolean,
    ) {
        comboBankInstructions.instructions.forEach { instruction ->
            if (showTitle) {
                instruction.title?.let { title ->
                    createTextView(title)
                        .apply {
                            withMarginParams {
                                // The 24dp bottom margin is scaled with the system display density
                                // instead of dpToPx. For example, at density 2.0 it comes to 48px.
                                adjustMargins(
                                    bottom = (24 * Resources.getSystem().displayMetrics.density).toInt(),
                                )
                            }
                            TextViewCompat.setTextAppearance(this, StyleRes.instructionTitle)
                            setTextColor(viewThemeColorStateList(DimenIds.textColor))
                            // The title is added inside apply, so it comes before the steps that
                            // renderSteps adds next.
                            instructionsView.addView(this)
                        }
                }
            }
            renderSteps(instructionsView, instruction.steps)
        }
    }

    fun renderSteps(
        instructionsView: ViewGroup,
        steps: List<String>,
    ) {
        // Several steps are numbered from 1. For example, ["Open app", "Pay"] becomes "1. Open
        // app" and "2. Pay", and every step after the first gets a 5dp top margin.
        if (steps.size > 1) {
            steps.forEachIndexed { stepIndex, stepText ->
                val instructionEntry = "${stepIndex + 1}. $stepText"
                val instructionStepText = createTextView(instructionEntry).apply {
                    styleStepText(this)
                    if (stepIndex == 0) return@apply
                    withMarginParams {
                        setMargins(leftMargin, dpToPx(5), rightMargin, bottomMargin)
                    }
                }
                instructionsView.addView(instructionStepText)
            }
        } else {
            // A single step is shown without a number. The steps list must not be empty, because
            // first() throws on an empty list.
            val instructionStepText = createTextView(steps.first())
                .apply { styleStepText(this) }
            instructionsView.addView(instructionStepText)
        }
    }

    /**
     * Text views start with the theme text colour and linkified text, and callers then apply their
     * own appearance and colour on top.
     */
    fun createTextView(
        source: String,
    ): TextView {
        return MaterialTextView(context).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            setLinkifiedText(source)
            setTextColor(context.themeColorStateList(DimenIds.textColor))
        }
    }

    fun styleStepText(textView: TextView) {
        TextViewCompat.setTextAppearance(textView, StyleRes.instructionStep)
        // Adds 5dp of extra space between lines and keeps the multiplier at 1, so line height
        // grows by a fixed amount.
        textView.setLineSpacing(
            floatDpToPx(5f),
            1f,
        )
    }

    /**
     * Pass the state the entry is moving to, because that state alone picks the expanded or the
     * collapsed animation resource.
     */
    fun animateArrow(
        arrow: ImageView,
        isExpanded: Boolean,
    ) {
        arrow.startAnimation(
            AnimationUtils.loadAnimation(
                /* context = */ context,
                /* id = */ if (isExpanded) AttrIds.expandedArrow else AttrIds.collapsedArrow
            ),
        )
    }
}
