package payments

/**
 * Payment-system codes whose deposit forms ask for region-specific sender details: the Indian
 * systems (IFSC) and the euro one (IBAN).
 */
enum class CountryCode(val code: String) {
    IND("ind"),
    IND_G_LB("ind_g_lb"),
    IND_OCTA("ind_octa"),
    IND_FRKH("ind_frkh"),
    EUR("eur");

    /**
     * True when the payment system's code is this one, whatever its case.
     */
    fun isEqualsToString(value: String?): Boolean = code.equals(value, ignoreCase = true)
}
