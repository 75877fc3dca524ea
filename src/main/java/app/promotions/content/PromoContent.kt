package app.promotions.content

data class PromoContent(
    val title: String = "",
    val subtitle: String = "",
    val description: String = "",
    val needProgress: Boolean = false,
    val needTicketBlock: Boolean = false,
    val ticketsCount: Int = 0,
    val progress: Progress2 = Progress2()
) {
    /**
     * Defaults are value 0 against max 1, so a default Progress2 never has a zero max.
     */
    data class Progress2(
        val progressText: String = "",
        val progressValue: Float = 0f,
        val progressMaxValue: Float = 1f
    )
}
