package qa

import com.lanrevex.R

/** Icons of the stories' basket sheet: the content icon above the text and the action row's icon. */
object DrawableIds {
    @JvmField
    val contentIcon = R.drawable.basket_content_icon

    @JvmField
    val actionIcon = R.drawable.basket_action_icon
}
