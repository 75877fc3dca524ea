/*
 * Builds one swipeable card per account type for a ViewPager. Each card is inflated fresh when the
 * pager asks for a page and removed when the pager drops it. A card shows the type's name, an
 * optional coloured feature badge, an icon per supported platform and a row per advantage, with
 * commission rows shown only when premium is enabled. The card's action button calls the onClick
 * callback given to the constructor, while help buttons open a help dialog over the current
 * activity. The list is fixed at construction, and isSameData lets callers compare another list
 * against it.
 */
package app.accounts.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.dialogs.AdvantageHelpDialog
import app.resources2.R
import app.ui.binding.AdvantageItemBinding
import app.ui.binding.CardDetailBinding2
import app.util2.AppConfig2
import app.util2.PlatformResources
import app.util2.prependApiUrl
import util.showDialog
import com.lanrevex.App
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlin.math.roundToInt

/**
 * The list is held as given and never changed here, so page positions stay the same for the
 * adapter's lifetime.
 */
class AccountTypePagerAdapter(
    private val data: List<TradingAccountInfo.Type>,
    private val onClick: (TradingAccountInfo.Type) -> Unit
) : PagerAdapter() {

    /**
     * Returns -1 when no type matches, as List.indexOfFirst does.
     */
    fun indexOfFirstType(predicate: (TradingAccountInfo.Type) -> Boolean): Int {
        return data.indexOfFirst(predicate)
    }

    /**
     * Returns null instead of throwing for an index outside 0 until getCount().
     */
    fun getAccountType(index: Int): TradingAccountInfo.Type? {
        return data.getOrNull(index)
    }

    /**
     * The object returned to the pager is the inflated view itself, which is what the identity
     * check in isViewFromObject relies on. The tag records the page position on that view.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = data[position]
        val view = inflateAccount(item, container)
        view.tag = position
        container.addView(view)
        return view
    }

    /**
     * The only objects handed to the pager come from instantiateItem and are Views, so this cast
     * holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int = data.size

    private fun onHelpClick(help: TradingAccountInfo.Advantage.Help, view: View) {
        showHelp(help)
    }

    private fun onActionClick(account: TradingAccountInfo.Type, view: View) {
        onClick(account)
    }

    /**
     * The row is inflated without attaching, and the caller adds it to the list. A null
     * description hides its text. A null value still sets the value text, but it hides the dots.
     */
    private fun inflateAdvantage(advantage: TradingAccountInfo.Advantage, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdvantageItemBinding.inflate(inflater, parent, false)

        binding.titleText.text = advantage.title

        if (advantage.description != null) {
            binding.descriptionText.text = advantage.description
        } else {
            binding.descriptionText.visibility = View.GONE
        }

        binding.valueText.text = advantage.value
        binding.dots.visibility = if (advantage.value == null) View.GONE else View.VISIBLE

        val btnHelp = binding.btnHelp
        val help = advantage.help
        // The listener is attached only when help exists. Otherwise the button is hidden, so it
        // can never be tapped with no help to show.
        if (help != null) {
            btnHelp.setOnClickListener { view -> onHelpClick(help, view) }
        }
        btnHelp.visibility = if (help == null) View.GONE else View.VISIBLE

        return binding.root
    }

    /**
     * The icon resource comes from PlatformResources. The iconSize dimension is truncated to whole
     * pixels and used for both width and height, so every icon is square.
     */
    private fun createPlatformIcon(context: Context, platform: Platform): ImageView {
        val iconRes = with(PlatformResources) { platform.getPlatformTitleRes() }

        val platformIcon = ImageView(context)
        platformIcon.setImageResource(iconRes)

        val iconSize = context.resources.getDimension(R.dimen.iconSize).toInt()
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        platformIcon.layoutParams = layoutParams

        return platformIcon
    }

    private fun inflateAccount(account: TradingAccountInfo.Type, parent: ViewGroup): View {
        val context = parent.context
        val binding =
            CardDetailBinding2.inflate(LayoutInflater.from(context), parent, false)

        binding.root.contentDescription = account.name
        binding.titleText.text = account.name

        val feature = account.feature
        if (feature != null) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, which fails the whole page's inflation.
            val color = Color.parseColor(feature.color)
            binding.lFeature.backgroundTintList = ColorStateList.valueOf(color)
            binding.subtitleText.text = feature.text
        }
        binding.lFeature.visibility = if (feature == null) View.GONE else View.VISIBLE

        // One icon is added per platform, in the order the settings list them.
        for (platform in account.settings.platforms) {
            val platformIcon = createPlatformIcon(context, platform)
            binding.detailTable.addView(platformIcon)
        }

        for (advantage in account.advantages) {
            // Commission advantages are skipped unless AppConfig2.premiumEnabled is set; every
            // other advantage type is always shown.
            if (advantage.type == TradingAccountInfo.Advantage.Type.COMMISSION && !AppConfig2.premiumEnabled) {
                continue
            }
            binding.llAdvantages.addView(inflateAdvantage(advantage, binding.llAdvantages))
        }
        binding.actionButton.setOnClickListener { view -> onActionClick(account, view) }

        val padding = context.resources.getDimension(R.dimen.cardPadding)

        // Equal side padding so the card sits in the middle of the pager
        val width = (parent.width - padding) / 2
        // For example, a 1000 px wide container with 40 px cardPadding gives (1000 - 40) / 2 = 480
        // px on each side. The container's padding is set again on every page inflation.
        val widthPx = width.roundToInt()

        parent.setPadding(widthPx, 0, widthPx, 0)
        return binding.root
    }

    /**
     * Uses List equality, so this is true for any list holding equal elements in the same order,
     * not only for the same instance.
     */
    fun isSameData(data: List<TradingAccountInfo.Type>): Boolean {
        return this.data == data
    }

    private fun showHelp(help: TradingAccountInfo.Advantage.Help) {
        // Does nothing when no activity is current. Otherwise the dialog gets the help item and
        // the URL that prependApiUrl builds from the fixed path.
        val activity = App.currentActivity() ?: return
        val url = "ecn-conditions".prependApiUrl()
        showDialog(activity, AdvantageHelpDialog(help, url))
    }

}
