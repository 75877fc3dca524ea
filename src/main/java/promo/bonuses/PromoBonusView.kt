/*
 * Renders one promo bonus as a switch card: getRootView fills in the name, the source name and the
 * cover image, wires the switch and returns the inflated binding root rather than this view.
 * Flipping the switch never changes the selection directly: the flip is reverted, the switch is
 * disabled and a PromoBonusDialog is shown, whose outcome goes to the listener and re-enables the
 * switch. The owner (PromoBonusesSlider) then updates the item's selectedSlug and calls
 * updateSwitchState, which syncs the switch while updatingProgrammatically makes the listener
 * ignore that change. One Picasso instance, built lazily, is shared by all cards through the
 * companion object.
 */
package promo.bonuses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import com.lanrevex.App
import app.ui.binding.SwitchCardBinding
import app.koin.Qualifier.AuthorizedPicassoBuilderQualifier
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources2.AttrIds
import app.util2.showSupportFragment

internal class PromoBonusView(context: Context) : View(context), KoinComponent {
    /**
     * Resolved from Koin with the authorized qualifier only when picasso() first needs a new
     * instance.
     */
    private val picassoBuilderLazy = inject<Picasso.Builder>(qualifier = AuthorizedPicassoBuilderQualifier)
    /**
     * Inflated once per view without a parent, so repeated getRootView calls reuse the same
     * binding and re-set its listeners.
     */
    private val bindingLazy = lazy { SwitchCardBinding.inflate(LayoutInflater.from(context)) }

    private var promoBonus: PromoBonusItem? = null
    private var usageCallback: PromoBonusListener? = null
    /**
     * True while the confirmation dialog is pending; the switch is disabled and check changes are
     * ignored during that time.
     */
    private var switchConfirmationRequired = false
    /**
     * Set only inside updateSwitchState, so the check-change listener can tell code-driven changes
     * from user flips.
     */
    private var updatingProgrammatically = false

    private val binding: SwitchCardBinding by bindingLazy
    private val picassoBuilder: Picasso.Builder by picassoBuilderLazy

    /**
     * The first call in any instance builds from the injected builder and stores the result in the
     * companion, and every later call reuses it.
     */
    private fun picasso(): Picasso =
        sharedPicasso ?: picassoBuilder.build().also { sharedPicasso = it }

    private companion object {
        private var sharedPicasso: Picasso? = null
    }

    /**
     * Without this constructor promoBonus stays null, so getRootView skips all content and wiring
     * except the card click and the switch sync.
     */
    constructor(context: Context, promoBonus: PromoBonusItem, pbUsageCallback: PromoBonusListener?) : this(context) {
        this.promoBonus = promoBonus
        this.usageCallback = pbUsageCallback
    }

    override fun getRootView(): View {
        val binding = binding
        val promoBonus = promoBonus
        if (promoBonus != null) {
            binding.textOne.text = promoBonus.itemName
            // textTwo is made visible only when there is a reference name; otherwise it keeps the
            // visibility from the layout.
            if (promoBonus.sourceInfo.sourceReferenceName.isNotEmpty()) {
                binding.textTwo.text = promoBonus.sourceInfo.sourceReferenceName
                binding.textTwo.visibility = VISIBLE
            }

            if (promoBonus.sourceInfo.sourceCoverImageUrl.isNotEmpty()) {
                picasso()
                    .load(promoBonus.sourceInfo.sourceCoverImageUrl.replace("http://", "https://"))
                    .into(binding.imageView, CallbackListener(binding))
            }

            binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                if (updatingProgrammatically) {
                    return@setOnCheckedChangeListener
                }
                // Confirmation mode is switched on before the revert below, so the revert's own
                // callback (arriving with the opposite isChecked) hits this check and is ignored.
                if (!switchConfirmationRequired) {

                    setSwitchConfirmationMode(true)

                    // Возвращаем свитч в прежнее состояние до подтверждения в диалоге
                    binding.switchView.isChecked = !isChecked

                    App.currentActivity?.showSupportFragment(
                        PromoBonusDialog(
                            promoBonus = promoBonus,
                            listener = object : PromoBonusDialog.PromoBonusDialogListener {
                                override fun onDiscard() {
                                    // Сообщаем о сбросе, только если бонус был выбран
                                    if (this@PromoBonusView.promoBonus?.hasSelection() == true) {
                                        usageCallback?.onDiscard()
                                    }
                                    setSwitchConfirmationMode(false)
                                }

                                // The switch is not set here; it changes only once the owner
                                // stores the slug and calls updateSwitchState.
                                override fun onApply(promoBonusSlug: String) {
                                    // Пользователь подтвердил бонус
                                    usageCallback?.onApply(promoBonusSlug)
                                    setSwitchConfirmationMode(false)
                                }

                                // Every dialog outcome ends with confirmation mode off, which
                                // re-enables the switch.
                                override fun onDismissed() {
                                    // Диалог закрыт без действий
                                    setSwitchConfirmationMode(false)
                                }
                            }
                        ),
                        "promo_bonus_dialog"
                    )
                }
            }
        }

        // Tapping anywhere on the card toggles the switch, so it goes through the same
        // confirmation path as a direct flip.
        binding.constraintLayout.setOnClickListener { binding.switchView.toggle() }

        // Sets the initial switch position from the item's current selection.
        updateSwitchState()

        return binding.root
    }

    /**
     * Disabling the switch stops the user from flipping it again while a dialog is pending.
     */
    private fun setSwitchConfirmationMode(isRequired: Boolean) {
        val binding = binding
        switchConfirmationRequired = isRequired
        binding.switchView.isEnabled = !isRequired
    }

    /**
     * Declared inner so it can use the view's context to load the animation.
     */
    private inner class CallbackListener(private val binding: SwitchCardBinding) : Callback {
        override fun onSuccess() {
            binding.imageView?.startAnimation(AnimationUtils.loadAnimation(context, AttrIds.imageLoadedAnimation))
        }

        override fun onError(e: Exception?) {
        }
    }

    /**
     * Обновляет состояние свитча для данного бонуса
     */
    fun updateSwitchState() {
        // Without an item there is nothing to sync.
        val promoBonus = promoBonus ?: return

        // The flag is set around the isChecked write so the check-change listener returns early
        // instead of opening the dialog.
        updatingProgrammatically = true
        val binding = binding
        val hasSelection = hasPromoCode(promoBonus)

        binding.switchView.isChecked = hasSelection

        updatingProgrammatically = false
    }

    /**
     * False when selectedSlug is null or "", true for any non-empty slug.
     */
    fun hasPromoCode(promoBonus: PromoBonusItem) =
        !promoBonus.selectedSlug.isNullOrEmpty()

}
