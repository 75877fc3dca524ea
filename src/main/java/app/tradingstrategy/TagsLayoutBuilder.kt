/*
 * Renders a list of text labels as tag views inside a ConstraintLayout and wraps them into rows
 * with a Flow helper. renderTags drives the process: it empties the container, creates a Flow with
 * createFlow, builds and applies its constraints with buildTagsConstraints, then adds one
 * createTagView per shown tag plus an optional "+N" overflow tag. The Flow only positions views
 * whose ids it references, so each tag view gets a generated id that is collected and handed to
 * the Flow last. showTags and showTagsLimited differ only in how many tags they allow.
 */
package app.tradingstrategy

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import kotlin.math.min
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.resources2.StyleRes
import app.util2.UiUtils
import app.util2.getColorStateListCompat as getColorStateList
import app.util2.getDimensionPixelSize as getDimensionPixelSize3
import app.util2.setBackgroundWithTint

/**
 * Helper to build and manage a tags layout made of a flow of tag views
 */
object TagsLayoutBuilder {

    /**
     * Starts from a clone of the container's current constraints so other children keep theirs. It
     * then clears any start, end and bottom constraints the flow id already has and pins those
     * three sides to the parent. The top constraint is left as it was.
     */
    fun buildTagsConstraints(tagsContainer: ConstraintLayout, flow: Flow): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(tagsContainer)

        //clear end
        constraintSet.clear(flow.id, ConstraintSet.END)
        //clear start
        constraintSet.clear(flow.id, ConstraintSet.START)
        //clear bottom
        constraintSet.clear(flow.id, ConstraintSet.BOTTOM)

        constraintSet.connect(
            flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        constraintSet.connect(
            flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
        )
        constraintSet.connect(
            flow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
        return constraintSet
    }

    fun createFlow(context: Context): Flow {
        val flow = Flow(context).apply {
            id = View.generateViewId()
            // WRAP_CHAIN moves tags that do not fit the width onto a new row. Packed chains with
            // start alignment and zero bias keep each row flush to the start edge.
            setWrapMode(Flow.WRAP_CHAIN)
            setHorizontalStyle(Flow.CHAIN_PACKED)
            setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
            setHorizontalBias(0.0f)
            setVerticalGap(getDimensionPixelSize3(DrawableIds.tagsVerticalGap))
            setHorizontalGap(getDimensionPixelSize3(DrawableIds.tagSpacing))
            setOrientation(Flow.HORIZONTAL)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        return flow
    }

    fun createTagView(labelText: String, context: Context): MaterialTextView {

        return MaterialTextView(context).apply {
            id = View.generateViewId()
            // Height is 16 dp converted with the system display density, so it is 32 px at density
            // 2.0. The width follows the text.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (16 * Resources.getSystem().displayMetrics.density).toInt()
            )

            setBackgroundWithTint(StringIds.tagBackground, android.R.attr.colorBackground)

            TextViewCompat.setTextAppearance(this, StyleRes.tagTextAppearance)

            setTextColor(
                getColorStateList(DimenIds.tagText)
            )

            // Horizontal padding reuses the same spacing value as the flow's horizontal gap.
            setPadding(
                getDimensionPixelSize3(DrawableIds.tagSpacing), 0,
                getDimensionPixelSize3(DrawableIds.tagSpacing), 0
            )

            gravity = Gravity.CENTER
            text = labelText
        }
    }

    /**
     * Shows all tags in the container.
     */
    fun showTags(context: Context, tagsContainer: ConstraintLayout, tags: List<String>) {

        renderTags(
            context,
            tagsContainer,
            tags,
            tagsToDisplay = tags.size
        )
    }

    /**
     * Shows up to 2 tags on small screens and up to 3 otherwise.
     * If there are more tags, adds a +N tag where
     * N is the remaining number of tags
     */
    fun showTagsLimited(context: Context, tagsContainer: ConstraintLayout, tags: List<String>) {

        // With 5 tags on a small screen, two tags are drawn, followed by a "+3" tag.
        val displayedTagsCount = if (UiUtils.isSmallScreen(context)) {
            2
        } else {
            3
        }
        renderTags(
            context,
            tagsContainer,
            tags,
            tagsToDisplay = displayedTagsCount
        )
    }

    fun renderTags(
        context: Context,
        tagsContainer: ConstraintLayout,
        tags: List<String>,
        tagsToDisplay: Int,
    ) {
        //Clear the tags container
        tagsContainer.removeAllViews()

        //Create a flow layout for the tags
        val flow = createFlow(context)

        //Add the flow to the container
        tagsContainer.apply {
            buildTagsConstraints(this, flow).applyTo(this)
            addView(flow)
        }

        val tagViewIds = mutableListOf<Int>()

        //Add individual tag views
        val tagsToRender = min(tagsToDisplay, tags.size)
        // The count is capped at the list size, so a limit larger than the list, or an empty list,
        // never indexes past the end.
        for (i in 0..<tagsToRender) {
            val tag = tags[i]
            val tagView = createTagView(tag, context)
            tagsContainer.addView(tagView)
            tagViewIds.add(tagView.id)
        }

        // This compares the requested limit, not the rendered count. showTags passes tags.size, so
        // it never adds this tag.
        if (tagsToDisplay < tags.size) {
            val moreTagsText = "+${tags.size - tagsToDisplay}"
            val moreTagView = createTagView(moreTagsText, context)
            tagsContainer.addView(moreTagView)
            tagViewIds.add(moreTagView.id)
        }

        //Set the referenced IDs for the flow
        flow.setReferencedIds(tagViewIds.toIntArray())
    }

}
