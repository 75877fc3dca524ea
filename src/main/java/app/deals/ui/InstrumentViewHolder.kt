/*
 * Renders one instrument row: bid and ask prices, spread, quote time, symbol, icon, an open-deals
 * marker, a price-alert marker and an optional favourite toggle. Until the symbol has a
 * timestamped quote, bind hides the info layout and runs a shimmer placeholder; after that it
 * stops the shimmer and fills the row. Price text is formatted with the symbol's digits (default
 * 5), coloured by the ask or bid movement direction and has its trailing pips shrunk by
 * formatPrice. The favourite state is kept in the icon view's tag so that clicks can toggle it.
 */
package app.deals.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chart7.Direction
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.ui.binding.ShimmerPlaceholderBinding
import app.util2.AppConfig2
import app.util2.formatWithDigits
import app.util2.getColor
import app.util2.getColorStateListCompat
import app.util2.getDimensionPixelSize
import app.util2.getDrawableCompat
import coil.load
import com.lanrevex.App
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * hasPriceAlert is asked about the symbol name on every bind, and isFavouriteEnabled only sets
 * whether the favourite icon is visible.
 */
class InstrumentViewHolder(
    private val binding: ShimmerPlaceholderBinding,
    private val hasPriceAlert: (symbolName: String) -> Boolean,
    private val isFavouriteEnabled: Boolean = false
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder has its own formatter because SimpleDateFormat keeps mutable state. Times show
     * on a 24-hour clock in the device's default time zone.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these values must first be read on a single
     * thread. Each one is looked up once from the root view's resources and then reused by every
     * bind.
     */
    private val textSize by lazy(LazyThreadSafetyMode.NONE) {
        binding.root.getDimensionPixelSize(
            DimenIds.pipTextSize
        )
    }
    private val upTextColors: ColorStateList by lazy(LazyThreadSafetyMode.NONE) {
        binding.root.getColorStateListCompat(ColorIds.priceUp)
    }
    private val downTextColors: ColorStateList by lazy(LazyThreadSafetyMode.NONE) {
        binding.root.getColorStateListCompat(ColorIds.priceDown)
    }
    private val favouriteDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        binding.root.getDrawableCompat(DrawableIds.icFavourite)
    }
    private val notFavouriteDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        binding.root.getDrawableCompat(DrawableIds.icNotFavourite)
    }

    /**
     * There are two price paths. When the ask movement is known, prices go through updatePrices
     * (coloured and pip-shrunk, and skipped when the direction is Zero), and the spread is
     * computed from the last quote at pipPosition. Otherwise bid and ask are plain strings at
     * digits or 5, and the spread and symbol come from the instrument itself.
     */
    fun bind(instrument: Symbol) {
        if (instrument.hasLastQuote()) {
            binding.avatar.visibility = if (instrument.hasOpenDeals) View.VISIBLE else View.GONE
            binding.iconView.visibility = if (isFavouriteEnabled) View.VISIBLE else View.GONE
            binding.image.load(getInstrumentIconUrl(instrument))
            if (instrument.typeMovementsAsk != null) {
                updatePrices(instrument)
                binding.dateText.text = formatSpread(instrument.last.getSpread(instrument.pipPosition))
                binding.amountText.text = instrument.last.symbol
            } else {
                binding.subtitleText.text = instrument.last.bid.formatWithDigits(instrument.digits ?: 5)
                binding.titleText.text = instrument.last.ask.formatWithDigits(instrument.digits ?: 5)
                binding.dateText.text = formatSpread(instrument.spread)
                binding.amountText.text = instrument.symbol
            }
            binding.statusText.text = formatTime(instrument.last.timeInMillis)
            // The alert marker shows only when the symbol is non-null and the predicate returns
            // true; a null symbol hides it.
            binding.placeholderIcon.visibility =
                if (instrument.symbol?.let { hasPriceAlert.invoke(it) } == true) View.VISIBLE else View.GONE
            // The shimmer is stopped only if it is running, and then the row switches from the
            // placeholder to the info layout.
            if (binding.shimmer.isShimmerStarted) {
                binding.shimmer.stopShimmer()
            }
            binding.shimmer.visibility = View.GONE
            binding.infoLayout.visibility = View.VISIBLE
        } else {
            binding.infoLayout.visibility = View.GONE
            binding.shimmer.visibility = View.VISIBLE
            binding.shimmer.startShimmer()
        }
    }

    fun bindFavourite(
        isFav: Boolean,
        symbol: String?,
        onUpdateFavourite: (isFavourite: Boolean, symbol: String?) -> Unit
    ) {
        updateFavouriteIcon(isFav)
        // A click reads the current state back from the icon's tag. A missing or non-Boolean tag
        // counts as false, so the first click marks the symbol as favourite. The callback runs
        // before the icon is redrawn.
        binding.iconView.setOnClickListener {
            val isFavourite = !(it.tag as? Boolean ?: false)
            onUpdateFavourite(isFavourite, symbol)
            updateFavouriteIcon(isFavourite)
        }
    }

    /**
     * Applies a single quote without a full rebind. A side whose direction is Zero keeps its
     * previous text and colour. A null direction still rewrites the text but leaves the colour as
     * it was. The spread is refreshed only when the ask movement is known.
     */
    fun updateQuote(instrument: Symbol, quote: Quote) {
        if (instrument.typeMovementsAsk != Direction.Zero) {
            applyMovementColor(binding.titleText, instrument.typeMovementsAsk)
            binding.titleText.text =
                quote.ask.formatWithDigits(instrument.getPrecision()).formatPrice()
        }
        if (instrument.typeMovementsBid != Direction.Zero) {
            applyMovementColor(binding.subtitleText, instrument.typeMovementsBid)
            binding.subtitleText.text =
                quote.bid.formatWithDigits(instrument.getPrecision()).formatPrice()
        }
        if (instrument.typeMovementsAsk != null) {
            binding.dateText.text = formatSpread(quote.getSpread(instrument.pipPosition))
        }
        binding.statusText.text = formatTime(quote.timeInMillis)
    }

    /**
     * Only Up and Down change the colour; Zero or null leave the view's current colour in place.
     */
    private fun applyMovementColor(tvView: TextView, type: Direction?) {
        if (type == Direction.Up) {
            tvView.setTextColor(upTextColors)
        } else if (type == Direction.Down) {
            tvView.setTextColor(downTextColors)
        }
    }

    private fun updatePrices(symbol: Symbol) {
        if (symbol.typeMovementsAsk != Direction.Zero) {
            applyMovementColor(binding.titleText, symbol.typeMovementsAsk)
            binding.titleText.text =
                symbol.last.ask.formatWithDigits(symbol.getPrecision()).formatPrice()
        }
        if (symbol.typeMovementsBid != Direction.Zero) {
            applyMovementColor(binding.subtitleText, symbol.typeMovementsBid)
            binding.subtitleText.text =
                symbol.last.bid.formatWithDigits(symbol.getPrecision()).formatPrice()
        }
    }

    /**
     * A null time gives an empty string instead of a formatted clock.
     */
    private fun formatTime(time: Long?): String {
        return time?.let { timeFormat.format(Date(it)) } ?: ""
    }

    // Shrinks the trailing digits (3, or 4 when the last three aren't all digits) and tints the rest.
    private fun String.formatPrice(): SpannableString {
        val price = this
        val isFlowPips = price.takeLast(3).isNumeric().not()
        // Example: "1.23456" ends in digits, so pos = 7 - 3 = 4; "456" is shrunk and "1.23" turns
        // grey. For "12.5" the tail "2.5" contains a dot, so pos = max(0, 4 - 4) = 0: the whole
        // price is shrunk and the grey span is empty.
        val pos = Math.max(0, price.length - if (isFlowPips) 4 else 3)
        return SpannableString(price).apply {
            // textSize is a pixel size, which matches the pixel-based AbsoluteSizeSpan
            // constructor.
            setSpan(AbsoluteSizeSpan(textSize), pos, price.length, 0)
            setSpan(
                ForegroundColorSpan(
                    getColor(App.appContext, ColorIds.grey)
                ), 0, pos, 0
            )
        }
    }

    private fun formatSpread(
        spread: Double?
    ): CharSequence {
        // A null spread becomes an empty string; otherwise the Double is printed with no rounding.
        return spread?.toString() ?: ""
    }

    private fun Symbol.getPrecision() = this.digits ?: 5

    private fun getInstrumentIconUrl(
        symbol: Symbol
    ): String? {
        // There is no URL when the symbol is null; otherwise the symbol name is placed into the
        // instrument asset path on the configured host.
        return symbol.symbol?.let {
            "${AppConfig2.myWebviewHost}/octatrader/_assets/instruments/$it.svg"
        }
    }

    /**
     * Removes every digit and checks that nothing is left, so an empty string counts as numeric.
     */
    private fun String.isNumeric() = this.replace("[0-9]".toRegex(), "").isEmpty()

    /**
     * The tag mirrors the drawn state so that the click handler in bindFavourite can read it back.
     */
    private fun updateFavouriteIcon(isFavourite: Boolean) {
        binding.iconView.setImageDrawable(if (isFavourite) favouriteDrawable else notFavouriteDrawable)
        binding.iconView.tag = isFavourite
    }
}
