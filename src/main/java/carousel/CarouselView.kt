package carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.squareup.picasso.Picasso

/** A row of the product's images that scrolls sideways, each image as tall as the view. */
internal class CarouselView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows one image per URL, in order, replacing those shown before. */
    fun setup(imageUrls: List<String>) {
        row.removeAllViews()
        val size = layoutParams?.height?.takeIf { it > 0 } ?: LinearLayout.LayoutParams.MATCH_PARENT
        for (url in imageUrls) {
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            row.addView(image, LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT))
            Picasso.get().load(url).into(image)
        }
    }
}
