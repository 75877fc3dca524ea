package mirilia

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

/**
 * The view itself is never drawn. getRootView fills the card and returns its root, and callers add
 * that root to their layout.
 */
internal class MiriLiaView(context: Context) : View(context), KoinComponent {
    private val picassoBuilderLazy = inject<Picasso.Builder>(qualifier = AuthorizedPicassoBuilderQualifier)
    private val bindingLazy = lazy { SwitchCardBinding.inflate(LayoutInflater.from(context)) }

    private var miriLia: MiriLiaItem? = null
    private var usageCallback: MiriLiaListener? = null
    private var switchConfirmationRequired = false
    private var updatingProgrammatically = false

    private val binding: SwitchCardBinding by bindingLazy
    private val picassoBuilder: Picasso.Builder by picassoBuilderLazy

    private fun picasso(): Picasso =
        sharedPicasso ?: picassoBuilder.build().also { sharedPicasso = it }

    private companion object {
        private var sharedPicasso: Picasso? = null
    }

    constructor(context: Context, miriLia: MiriLiaItem, pbUsageCallback: MiriLiaListener?) : this(context) {
        this.miriLia = miriLia
        this.usageCallback = pbUsageCallback
    }

    override fun getRootView(): View {
        val binding = binding
        val miriLia = miriLia
        if (miriLia != null) {
            binding.textOne.text = miriLia.itemName
            if (miriLia.sourceInfo.sourceReferenceName.isNotEmpty()) {
                binding.textTwo.text = miriLia.sourceInfo.sourceReferenceName
                binding.textTwo.visibility = VISIBLE
            }

            if (miriLia.sourceInfo.sourceCoverImageUrl.isNotEmpty()) {
                // http URLs are rewritten to https before loading.
                picasso()
                    .load(miriLia.sourceInfo.sourceCoverImageUrl.replace("http://", "https://"))
                    .into(binding.imageView, CallbackListener(binding))
            }

            binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                if (updatingProgrammatically) {
                    return@setOnCheckedChangeListener
                }
                if (!switchConfirmationRequired) {

                    // This must come before the revert below. Setting isChecked fires the listener
                    // again, and with confirmation already required that nested call does nothing.
                    // It also disables the switch until the dialog answers.
                    setSwitchConfirmationMode(true)

                    // Возвращаем свитч в прежнее состояние до подтверждения в диалоге
                    binding.switchView.isChecked = !isChecked

                    App.currentActivity?.showSupportFragment(
                        MiriLiaDialog(
                            miriLia = miriLia,
                            listener = object : MiriLiaDialog.MiriLiaDialogListener {
                                override fun onDiscard() {
                                    // Сообщаем о сбросе, только если бонус был выбран
                                    if (this@MiriLiaView.miriLia?.hasSelection() == true) {
                                        usageCallback?.onDiscard()
                                    }
                                    // Every dialog outcome (discard, apply, dismiss) ends
                                    // confirmation mode, so the switch is enabled again.
                                    setSwitchConfirmationMode(false)
                                }

                                override fun onApply(miriLiaSlug: String) {
                                    // Пользователь подтвердил бонус
                                    usageCallback?.onApply(miriLiaSlug)
                                    setSwitchConfirmationMode(false)
                                }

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
        // confirmation path.
        binding.constraintLayout.setOnClickListener { binding.switchView.toggle() }

        updateSwitchState()

        return binding.root
    }

    private fun setSwitchConfirmationMode(isRequired: Boolean) {
        val binding = binding
        switchConfirmationRequired = isRequired
        binding.switchView.isEnabled = !isRequired
    }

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
        val miriLia = miriLia ?: return

        updatingProgrammatically = true
        val binding = binding
        val hasSelection = hasPromoCode(miriLia)

        binding.switchView.isChecked = hasSelection

        updatingProgrammatically = false
    }

    /**
     * A bonus counts as selected only when selectedSlug is neither null nor empty.
     */
    fun hasPromoCode(miriLia: MiriLiaItem) =
        !miriLia.selectedSlug.isNullOrEmpty()

}
