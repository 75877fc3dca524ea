/*
 * Shows the preview bitmaps from a fixed ImageData list in a RecyclerView, with every image view
 * sharing one click listener.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PreviewAdapter(val items: List<ImageData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener is read only when a holder is created, so set it before the list lays out.
     * Holders created earlier keep the old value.
     */
    var itemClickListener: View.OnClickListener? = null
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PreviewViewHolder).imageView.setImageBitmap(items[position].preview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return PreviewViewHolder(binding)
    }

    inner class PreviewViewHolder(
        binding: ImageBinding
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        val imageView: ImageView = binding.imageView

        init {
            binding.imageView.setOnClickListener(itemClickListener)
        }
    }
}
