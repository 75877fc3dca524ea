/*
 * Binds one fundamental-analysis item into a text card: a header with either relative publish time
 * or a short date, the title, and a row of symbol chips. A tap reports the item's slug through
 * onClick. Holders are recycled, so each bind resets the chip row and the listeners, and
 * createSymbolLabel builds each chip in code.
 */
package app.fundamentalanalysis

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import app.ui.binding.TextCardBinding
import extensions.dimenPx
import app.util2.formatTimeAgo
import extensions.obtainColorStateList
import app.util2.parseIsoDate
import app.util2.setBackgroundWithTint
import app.resources.ColorAttrs
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StyleRes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class FundamentalAnalysisViewHolder(
    private val binding: TextCardBinding,
    private val onClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read by the listener set once in init; null until the first bind, so an earlier tap does
     * nothing.
     */
    private var slug: String? = null

    init {
        itemView.setOnClickListener {
            slug?.let { onClick(it) }
        }
    }

    fun bind(fundamentalAnalysis: FundamentalAnalysis) {
        val context = binding.root.context
        slug = fundamentalAnalysis.slug
        val date = Date()
        val parseDate = fundamentalAnalysis.publishedAt.parseIsoDate()
        // Less than 22 hours ago: relative time, otherwise a short date
        if (date.time - parseDate.time < 79200000L) {
            binding.titleText.text = parseDate.formatTimeAgo()
        } else {
            // Locale.ENGLISH keeps weekday and month abbreviations in English whatever the device
            // language.
            val dateFormat = SimpleDateFormat("EE, MMM dd", Locale.ENGLISH)
            binding.titleText.text = dateFormat.format(parseDate.time)
        }
        binding.textViewSecond.text = fundamentalAnalysis.title
        // binding.root is itemView, so this replaces the init listener with one that captures this
        // item's slug directly.
        binding.root.setOnClickListener {
            onClick.invoke(fundamentalAnalysis.slug)
        }
        binding.textViewFirst.setOnClickListener {
            onClick.invoke(fundamentalAnalysis.slug)
        }
        // Clears chips left from the item this recycled holder last showed; without it they would
        // pile up.
        binding.layout.removeAllViews()

        val symbols =  fundamentalAnalysis.symbolNames

        // With 0 to 3 symbols each gets a chip; with more, two are shown and a count chip stands
        // for the rest, e.g. 5 symbols give two chips and +3.
        if (symbols.isNotEmpty()) {
            binding.layout.addView(createSymbolLabel(symbols[0], context, true))
        }
        if (symbols.size > 1) {
            binding.layout.addView(createSymbolLabel(symbols[1], context, false))
        }
        if (symbols.size == 3) {
            binding.layout.addView(createSymbolLabel(symbols[2], context, false))
        }
        if (symbols.size > 3) {
            binding.layout.addView(createSymbolLabel("+${symbols.size - 2}", context, false))
        }
    }


    /**
     * Height is 16 dp scaled by the system display density; the first chip has no start margin and
     * later ones are spaced by labelSpacing.
     */
    @SuppressLint("ResourceAsColor")
    private fun createSymbolLabel(labelText: String, context: Context, isFirst: Boolean): MaterialTextView {
        val materialTextView = MaterialTextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            (16 * Resources.getSystem().displayMetrics.density).toInt()
        ).apply {
            marginStart = if (isFirst) {
                (0 * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                materialTextView.dimenPx(DimenIds.labelSpacing)
            }
        }
        materialTextView.layoutParams = layoutParams
        materialTextView.setBackgroundWithTint(DrawableIds.labelBackground, android.R.attr.colorBackground)
        TextViewCompat.setTextAppearance(materialTextView, StyleRes.labelTextAppearance)
        materialTextView.setTextColor(materialTextView.obtainColorStateList(ColorAttrs.labelTextColor))
        // Padding is horizontal only, since the fixed height and centre gravity place the text
        // vertically.
        materialTextView.setPadding(
            materialTextView.dimenPx(DimenIds.labelHorizontalPadding),
            0,
            materialTextView.dimenPx(DimenIds.labelHorizontalPadding),
            0
        )
        materialTextView.gravity = Gravity.CENTER
        materialTextView.text = labelText
        return materialTextView
    }
}
