package utils

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Shows the image at [url] in [view], with the drawable [placeholderRes] until it loads; with no URL, the drawable alone. */
fun loadImage(view: ImageView, placeholderRes: Int, url: String?) {
    if (url.isNullOrEmpty()) {
        Picasso.get().cancelRequest(view)
        view.setImageResource(placeholderRes)
    } else {
        Picasso.get().load(url).placeholder(placeholderRes).into(view)
    }
}
