package mirilia

/**
 * onApply receives the chosen bonus or option slug. onDiscard takes nothing.
 */
interface MiriLiaListener {
    fun onDiscard()
    fun onApply(miriLiaSlug: String)
}
