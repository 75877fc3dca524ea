/*
 * Dismisses the product sheet, stores an expiry timestamp for the current group and story, marks
 * that story state as saved, and slides the content up from below the root.
 */
package peltedor.player

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import peltedor.StorySheetBinding

/**
 * Dismisses the product bottom sheet and slides the story content back in.
 */
internal class DismissProductSheet(
    private val player: StoryPlayer,
    private val binding: StorySheetBinding,
) : () -> Unit {
    /**
     * A null group item or story state puts the text "null" into the key, and the stored value is
     * 90,000,000 ms past the current time.
     */
    override fun invoke() {
        // save ttl
        player.storyAnalytics.save(
            "ttl_${player.peltedorGroupItem?.id}_${player.currentStoryState?.id}",
            System.currentTimeMillis() + (1000 * 60 * 25 * 60),
        )
        player.currentStoryState?.ttlSaved = true

        binding.root.setBackgroundColor(Color.TRANSPARENT)

        binding.bottomSheetDialog.dismiss()
        with(binding) {
            container.apply {
                visibility = View.VISIBLE
            }

            content.apply {
                visibility = View.VISIBLE
                // Starting at root.height places the content just below the root, and the animator
                // ends at root.height - content.height, so its bottom edge meets the root's
                // bottom.
                y = root.height.toFloat()
            }

            val translation = ObjectAnimator.ofFloat(
                content, "y", root.height.toFloat() - content.height,
            )
            translation.duration = 300
            translation.start()
            hide()
        }
    }
}
