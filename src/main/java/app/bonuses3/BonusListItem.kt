/*
 * Models the rows of the bonus list, which are a risk entry, a title or a footer, each giving an
 * Int id for diffing.
 */
package app.bonuses3

import com.lanrevex.network.api.models.bonuses.response.Risk

sealed class BonusListItem {
    data class RisksItem(val risk: Risk) : BonusListItem() {
        /**
         * An account without a login gets id 0.
         */
        override fun itemId(): Int = (risk.account?.login ?: 0).toInt()
    }

    data class TitleItem(val title: Int) : BonusListItem() {
        override fun itemId(): Int = title
    }

    data class FooterItem(val footerItem: Int) : BonusListItem() {
        override fun itemId(): Int = Int.MAX_VALUE
    }

    abstract fun itemId(): Int
}
