/*
 * Shows image URIs from RecentImagesLoader in a RecyclerView and lets the user pick images, with
 * picks and the items list together capped at exactly three. imageUris holds what is shown, and
 * selectedPositions holds picked adapter positions in pick order. Each holder reads both when
 * binding, and a click edits selectedPositions and then asks for the rebinds it needs. The
 * listener gets the pick count after each change and the decoded bitmaps when emitSelectedBitmaps
 * runs. imageUris starts empty, so reloadImages must run before anything appears.
 */
package app.campaign

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.aldemex.pub.sdk.YoHeTheme

import com.squareup.picasso.Picasso

class ImagePickerAdapter(private val items: List<ImageData>, private val context: Context, private val imageFinder: RecentImagesLoader, private val design: YoHeTheme) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val imageUris = ArrayList<Uri>()
    /**
     * Adapter positions in the order they were picked; that order gives the number shown on each
     * badge.
     */
    val selectedPositions = ArrayList<Int>()

    /**
     * Filled 20dp circle in the button colour, created once and shared by every selected holder.
     */
    private val selectedBadge: LayerDrawable by lazy {
        LayerBuilder().addLayer(
            ShapeBuilder().ovl().apply { shape.solidColor = design.btnBgColor.intValue }.setSize(dpToPxInt(20)).build()
        ).build()
    }

    /**
     * Hollow 20dp ring with a 2dp stroke in the icon colour, shown on unpicked images.
     */
    private val unselectedBadge: LayerDrawable by lazy {
        LayerBuilder().addLayer(
            ShapeBuilder().ovl().apply { shape.solidColor = Color.TRANSPARENT }.setSize(dpToPxInt(20)).apply {
                shape.strokeWidth = dpToPxInt(2)
                shape.strokeColor = design.iconColor.intValue
            }.build()
        ).build()
    }

    var listener: ListCallback? = null

    /**
     * Uses equality, not at-least: one item plus two picks gives 2 + 1 = 3, which counts as full.
     */
    fun isSelectionFull(): Boolean {
        return 3 == selectedPositions.size + items.size
    }

    // True if the selection was full before the last item was removed.
    fun isFullOnRemove(): Boolean {
        // Example: a removal that leaves one pick and one item gives 1 + 1 + 1 = 3, so the list
        // had been full and every item must be enabled again.
        return 3 == (selectedPositions.size + items.size + Int.one())
    }

    fun reloadImages() {
        // Picks are cleared first because they index into imageUris, which is replaced here; old
        // positions would point at other images.
        selectedPositions.clear()
        imageUris.clear()
        imageUris.addAll(imageFinder.loadRecentImageUris())
        notifyDataSetChanged()
        // Reports the new count, which is zero.
        listener?.onIndex(selectedPositions.size)
    }

    fun emitSelectedBitmaps() {
        // Bitmaps come out in pick order. If a stream can't be opened or read, either the read
        // throws or checkNotNull does on the null result; the error is printed, and mapNotNull
        // drops that image.
        val bitmaps = selectedPositions.mapNotNull { position ->
            val uri = imageUris[position]
            try {
                checkNotNull(context.contentResolver.openInputStream(uri).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        listener?.onList(ArrayList(bitmaps))
    }

    /**
     * The count follows imageUris, not items, so only loaded URIs are shown.
     */
    override fun getItemCount(): Int = imageUris.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRowBinding.inflate(inflater, parent)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageViewHolder).bind()
    }

    inner class ImageViewHolder(private val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.layout), View.OnClickListener {

        /**
         * Background, click handling and text colour are set once per holder, not on every bind.
         */
        init {
            binding.layout.background = createItemBackground()
            binding.layout.setOnClickListener(this)
            binding.titleView.setTextColor(design.btnTextColor.intValue)
        }

        fun bind() {
            Picasso.get().load(imageUris[adapterPosition]).fit().centerCrop().noFade().into(binding.actionView)

            if (selectedPositions.contains(adapterPosition)) {
                binding.iconView.setImageDrawable(selectedBadge)
                // The badge shows the 1-based pick order: the second image picked shows 2.
                binding.titleView.text = (selectedPositions.indexOf(adapterPosition) + 1).toString()
                binding.titleView.visibility = View.VISIBLE
                binding.actionView.scaleX = 0.9f
                binding.actionView.scaleY = 0.9f
                binding.layout.isEnabled = true
                binding.layout.alpha = 1f
            } else {
                // Once the cap is reached, unpicked images are disabled and shown at half opacity;
                // picked ones stay enabled so they can be unpicked.
                if (isSelectionFull()) {
                    binding.layout.isEnabled = false
                    binding.layout.alpha = 0.5f
                } else {
                    binding.layout.isEnabled = true
                    binding.layout.alpha = 1f
                }
                binding.iconView.setImageDrawable(unselectedBadge)
                binding.titleView.visibility = View.INVISIBLE
                binding.actionView.scaleX = 1f
                binding.actionView.scaleY = 1f
            }


        }
        /**
         * Rebinds the other picked items, whose numbers can shift: removing 2 from picks 5, 2, 8
         * turns the badge on 8 from 3 into 2.
         */
        fun refreshOtherItems() {
            for (position in selectedPositions) {
                if (position != adapterPosition) {
                    notifyItemChanged(position, Unit)
                }
            }
        }

        override fun onClick(v: View) {
            // Ignores clicks while the holder has no adapter position, since that value can't
            // index the lists.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (selectedPositions.contains(adapterPosition)) {
                // The argument is an Int on a list of Int, so this removes that position by value,
                // not the element at that index.
                selectedPositions.remove(adapterPosition)
                // Leaving the full state re-enables every unpicked item, so the whole list is
                // rebound; otherwise only this item and the other picks change.
                if (isFullOnRemove()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemChanged(adapterPosition, Unit)
                    refreshOtherItems()
                }
            } else {
                selectedPositions.add(adapterPosition)
                // Reaching the cap disables every unpicked item, which is why the whole list is
                // rebound.
                if (isSelectionFull()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemChanged(adapterPosition, Unit)
                    refreshOtherItems()
                }
            }
            listener?.onIndex(selectedPositions.size)
        }
    }

    /**
     * Builds a state list from a pressed rectangle in the active control colour and a normal one
     * in the input colour; each holder gets its own.
     */
    private fun createItemBackground(): StateListDrawable {
        val normalDrawable = ShapeBuilder().rectangle().apply { shape.solidColor = design.inputBgColor.intValue }.build()
        val pressedDrawable = ShapeBuilder().rectangle().apply { shape.solidColor = design.controlBgColorActive.intValue }.build()

        val stateDrawableBuilder = StateDrawableBuilder()
        stateDrawableBuilder.setPressedDrawable(pressedDrawable)
        return stateDrawableBuilder
            .setNormalDrawable(normalDrawable)
            .buildStateList()
    }
}
