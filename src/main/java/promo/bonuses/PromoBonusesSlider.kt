/*
 * Builds a horizontal strip of bonus cards (plus a promo-code card when there are fewer than two
 * bonuses), sized so that two cards and one gap fill the screen width between side paddings. It
 * also shows an expandable info block; whether that block starts open is stored in
 * UserPreferences. bonusViews maps each item to its card, so a selection change can refresh the
 * affected switches. Card dialog results go through one shared listener: it forwards to
 * promoBonusUsageListener and then calls applySelectedBonus, which selects the bonuses that
 * contain the slug and clears every other selection. When the strip is built, selectBonusByName
 * preselects a bonus from the last entered code.
 */
package promo.bonuses

import androidx.viewbinding.ViewBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.lanrevex.App
import com.lanrevex.databinding.ViewPromoBonusesSliderBinding
import app.prefs.UserPreferences
import app.promo.promocode.Callback
import app.resources2.AttrIds
import resources.DrawableIds
import app.resources2.StringIds

/**
 * Layout for promobonuses slider
 * Contains promobonuses and promocode card (in case there are less than 2 promobonuses)
 * @param spaceWidth horizontal space between promobonuses
 * @param paddingWidth horizontal space around promobonuses
 */
@SuppressLint("ViewConstructor")
internal class PromoBonusesSlider(
    context: Context,
    val bonuses: ArrayList<PromoBonusItem>,
    private val promoBonusUsageListener: PromoBonusListener?,
    private val promoCodeUsageListener: Callback?,
    private val lastEnteredPromCode: String? = null,
    spaceWidth: Int = 8,
    paddingWidth: Int = 24
) : View(context) {

    /**
     * Null until getRootView inflates it; the viewBinding getter casts it and must only be read
     * after that.
     */
    private var _viewBinding: ViewBinding? = null
    /**
     * Cleared and refilled on every getRootView, so only cards from the latest build get switch
     * refreshes.
     */
    private val bonusViews = mutableMapOf<PromoBonusItem, PromoBonusView>()
    /**
     * dp converted to px with the system density and truncated, e.g. 8 dp at density 2.75 gives 22
     * px.
     */
    private val spaceWidthPx = (spaceWidth * Resources.getSystem().displayMetrics.density).toInt()
    private val paddingWidthPx =
        (paddingWidth * Resources.getSystem().displayMetrics.density).toInt()

    private var viewBinding: ViewPromoBonusesSliderBinding
        get() = _viewBinding as ViewPromoBonusesSliderBinding
        set(value) {
            _viewBinding = value
        }

    private fun onPromoCodeClicked(view: View) {
        promoCodeUsageListener?.execute()
    }

    override fun getRootView(): View {
        _viewBinding = ViewPromoBonusesSliderBinding.inflate(LayoutInflater.from(context))
        val binding = viewBinding
        // Two cards per screen width, e.g. 1080 px at density 3: padding 72, gap 24, (1080 − 144 −
        // 24) / 2 = 456 px per card; with no current activity the width is −1, the value of
        // MATCH_PARENT.
        val promoBonusWidthPx = App.currentActivity?.run {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            (metrics.widthPixels - 2 * paddingWidthPx - spaceWidthPx) / 2
        } ?: -1
        // One params object is shared by every card and by the promo-code card.
        val promoBonusParamsLeftToRight =
            ViewGroup.LayoutParams(promoBonusWidthPx, ViewGroup.LayoutParams.MATCH_PARENT)
        val promoBonusSpaceParams = ViewGroup.LayoutParams(spaceWidthPx, ViewGroup.LayoutParams.MATCH_PARENT)
        val paddingParams = ViewGroup.LayoutParams(paddingWidthPx, ViewGroup.LayoutParams.MATCH_PARENT)

        // Shared by all cards; it notifies the outer listener first, then updates the selection
        // state and switches.
        val listener = object : PromoBonusListener {
            override fun onDiscard() {
                promoBonusUsageListener?.onDiscard()
                // An empty slug clears the other selections, and no toast is shown for it.
                applySelectedBonus("")
            }

            override fun onApply(promoBonusSlug: String) {
                promoBonusUsageListener?.onApply(promoBonusSlug)
                applySelectedBonus(promoBonusSlug)
            }
        }


        val lHeader = binding.containerPromoBonuses

        // The strip is rebuilt from scratch on each call, together with the card map.
        lHeader.removeAllViews()
        bonusViews.clear()
        // One DividerView serves as a factory: each rootView call inflates a new divider, so every
        // addView gets its own child.
        val divider = DividerView(context)
        // Resulting order: padding, card, gap, card, …, padding; e.g. one bonus gives padding,
        // bonus, gap, promo-code card, padding.
        lHeader.addView(divider.rootView, paddingParams)
        // Добавляем все доступные бонусы
        bonuses.forEach { item ->
            if (bonusViews.size > 0) lHeader.addView(divider.rootView, promoBonusSpaceParams)
            val promoBonusView = PromoBonusView(context, item, listener)
            lHeader.addView(promoBonusView.rootView, promoBonusParamsLeftToRight)
            bonusViews[item] = promoBonusView
        }
        // Добавляем карточку промокода, если бонусов меньше двух
        if (bonusViews.size < 2) {
            lHeader.addView(divider.rootView, promoBonusSpaceParams)
            val promoCodeView = PromoCodeView(context, promoCodeUsageListener)
            lHeader.addView(promoCodeView.rootView, promoBonusParamsLeftToRight)
        }
        lHeader.addView(divider.rootView, paddingParams)
        // leftFrame is hidden only when there is exactly one bonus.
        binding.leftFrame.visibility = if (bonuses.size == 1) GONE else VISIBLE

        // The bonus container is hidden when there are no bonuses, even though the strip still
        // holds the promo-code card.
        binding.clBonuses.visibility = if (bonuses.isNotEmpty()) VISIBLE else GONE
        binding.includedBinding.actionButton.setOnClickListener(::onPromoCodeClicked)
        context?.let {
            binding.includedBinding.actionButton.text = it.getString(StringIds.promoCodeActionText)
        }
        // Runs after bonusViews is filled, so the preselection reaches the new cards' switches.
        selectBonusByName(lastEnteredPromCode)
        // The first build (flag false) shows the info expanded and sets the flag, so every later
        // build starts collapsed.
        if (UserPreferences.showBonusAdvantages) {
            binding.avatar.setImageResource(DrawableIds.infoCollapsedIcon)
            binding.llExpandableBonusInfo.visibility = GONE
        } else {
            binding.avatar.setImageResource(DrawableIds.infoExpandedIcon)
            binding.llExpandableBonusInfo.visibility = VISIBLE
            UserPreferences.showBonusAdvantages = true
        }

        binding.firstRow.setOnClickListener { onExpandToggleClicked(binding, it) }

        return binding.root
    }

    /**
     * The icon is picked from the visibility before the animation starts: a visible block gets the
     * collapsed icon because it is about to hide.
     */
    private fun onExpandToggleClicked(binding: ViewPromoBonusesSliderBinding, view: View) {
        val v = binding.llExpandableBonusInfo
        if (v.visibility == VISIBLE) {
            binding.avatar.setImageResource(DrawableIds.infoCollapsedIcon)
        } else if (v.visibility == GONE) {
            binding.avatar.setImageResource(DrawableIds.infoExpandedIcon)
        }
        toggleInfoAnimated(v)

    }

    /**
     * On hide the view stays visible until the animation ends and then becomes GONE; on show it
     * becomes VISIBLE at the start; an INVISIBLE view is left untouched.
     */
    private fun toggleInfoAnimated(v: View) {
        if (v.visibility == VISIBLE) {
            val out = AnimationUtils.loadAnimation(context, AttrIds.hideInfoAnimation)
            out.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    v.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            v.startAnimation(out)
        } else if (v.visibility == GONE) {
            val `in` = AnimationUtils.loadAnimation(context, AttrIds.showInfoAnimation)
            `in`.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    v.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            v.startAnimation(`in`)
        }
    }

    /**
     * Names are compared case-insensitively, and the loop does not stop at the first match: each
     * match is applied in turn, and a later apply clears earlier selections that do not contain
     * its slug.
     */
    fun selectBonusByName(referenceName: String?) {
        if (referenceName.isNullOrEmpty()) return
        for (bonus in bonuses) {
            if (bonus.sourceInfo.sourceReferenceName.equals(referenceName, true)) {
                // По умолчанию берём слаг самого бонуса
                var targetSlug = bonus.slug
                // Если есть опции, берем первую опцию
                if (bonus.options.isNotEmpty()) {
                    targetSlug = bonus.options.first().slug
                }
                // Same order as the card listener: outer listener first, then the local state.
                promoBonusUsageListener?.onApply(targetSlug)
                applySelectedBonus(targetSlug)
            }
        }
    }

    /**
     * Применяет выбранный бонус и обновляет визуальное состояние затронутых бонусов
     */
    private fun applySelectedBonus(selectedBonusSlug: String) {
        var needToast = false

        // E.g. A is selected and B's slug is applied: B takes the slug, A is cleared, and the
        // toast shows. On discard with "", any bonus that does not contain "" is cleared, but no
        // toast appears.
        bonuses.forEach { bonus ->

            if (bonus.containsSlug(selectedBonusSlug)) {
                // Применяем выбор к этому бонусу
                bonus.selectedSlug = selectedBonusSlug
                bonusViews[bonus]?.updateSwitchState()

            } else {

                // Проверяем, был ли предыдущий выбор
                val wasSelected = bonus.hasSelection()

                if (wasSelected) {
                    // Сбрасываем выбор для этого бонуса
                    bonus.clearSelection()
                    bonusViews[bonus]?.updateSwitchState()
                    needToast = true
                }
            }
        }

        // Показываем toast, только если был сброшен другой бонус и выбран новый
        if (needToast && selectedBonusSlug.isNotEmpty()) {
            Toast.makeText(
                context,
                context.getString(StringIds.bonusReplacedMessage),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
