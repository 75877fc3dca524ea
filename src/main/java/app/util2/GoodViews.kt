/*
 * LinearLayout helpers. bindGood inflates a cart product row for a Good, fills in its title,
 * price, selected variant, discount, rating and image, then appends the row. addTextView appends a
 * styled TextView. setRatingStars sets every child of the layout to a full or empty star image.
 * bindGood uses setRatingStars on the row's rating bar, so all of that bar's children must be
 * ImageViews.
 */
package app.util2

import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ItemCartProductBinding
import com.lanrevex.app.R
import com.lanrevex.model.shop.Good

@SuppressLint("SetTextI18n")
fun LinearLayout.bindGood(
    selectedGood: Good,
    action: ((View) -> Unit)? = null,
) {
    // Inflated without a parent and added to this layout at the end, so each call appends another
    // row.
    val binding =
        ItemCartProductBinding.inflate(LayoutInflater.from(context))
    val good = selectedGood.good
    binding.titleText.text = good?.shopTitle
    binding.priceText.text = "${(good?.price ?: 0.0).formatAmountSmart()} ${context?.getString(R.string.currency)}"

    // All variant views start hidden. They are shown only when selected options exist and a
    // matching variant has a color or size.
    with(binding) {
        llColorContainer.visibility = View.GONE
        llSizeContainer.visibility = View.GONE
        llSelectedVariant.visibility = View.GONE
    }

    selectedGood.good.let { good ->
        selectedGood.selectedOptions?.let { selectedOptions ->
            binding.llSelectedVariant.visibility = View.VISIBLE
            // Only a variant whose goodId equals selectedGoodId is shown. If several match, the
            // last one's color and size win.
            good.variants.forEach { variant ->
                if (variant.goodId == selectedGood.selectedGoodId) {
                    variant.color?.let { color ->
                        binding.llColorContainer.visibility = View.VISIBLE
                        // Color.parseColor throws IllegalArgumentException for a malformed color
                        // code.
                        binding.colorView.setBackgroundColor(Color.parseColor(color.code))
                    }
                    variant.size?.let { size ->
                        binding.llSizeContainer.visibility = View.VISIBLE
                        binding.sizeText.text = size.name
                    }
                }
            }
        }
    }

    // The regular price is shown struck through, beside the discount percentage, only for
    // discounted goods that have a regular price.
    if (good.isDiscounted == true && good.regularPrice != null) {
        binding.llRegularPrice.visibility = View.VISIBLE
        binding.regularPriceText.text =
            "${(good.regularPrice ?: 0.0).formatAmountSmart()} ${
                context?.getString(R.string.currency)
            }"
        binding.regularPriceText.paintFlags =
            binding.regularPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.discountText.text = "-${good.discountPercent}%"
    } else {
        binding.llRegularPrice.visibility = View.GONE
    }

    binding.llDetailsRatingBar.setRatingStars(good.rating)

    // The action receives the row's root view, so the caller can remove that row. Without an
    // action, the remove button stays hidden.
    if (action != null) {
        binding.removeButton.setOnClickListener {
            action(binding.root)
        }
        binding.removeButton.visibility = View.VISIBLE
    } else {
        binding.removeButton.visibility = View.GONE
    }

    Picasso.get()
        .load(good.mainImage?.shopImage.prependApiUrl())
        .into(binding.productImage)

    this@bindGood.addView(binding.root)
}

fun LinearLayout.addTextView(
    size: Int = 14,
    color: Int = R.color.colorPrimaryText,
    myText: String, marginTop: Int = 8
) {
    val textView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // marginTop is in dp and is converted to pixels for the layout params.
            setMargins(0, DimensionUtils2.dpToPx(marginTop), 0, 0)
        }
        typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.main_font)
        setTextColor(ContextCompat.getColor(context, color))
        textSize = size.toFloat()
        text = myText
    }
    this@addTextView.addView(textView) // Add the TextView to the LinearLayout
}

/**
 * Star i is full only when rating is greater than i and greater than 3. With five children, rating
 * 4 gives four full stars and one empty, while rating 3 or null gives all empty. The cast throws
 * if a child is not an ImageView.
 */
fun LinearLayout.setRatingStars(rating: Int?) = repeat(childCount) { i ->
    if (rating != null && rating > i && rating > 3) {
        getChildAt(i).let { it as ImageView }.setImageResource(com.lanrevex.app.R.drawable.ic_star_full)
    } else {
        getChildAt(i).let { it as ImageView }.setImageResource(com.lanrevex.app.R.drawable.ic_star_empty)
    }
}
