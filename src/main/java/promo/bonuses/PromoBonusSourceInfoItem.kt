/*
 * Holds an integer type id, a reference name and two image URL strings.
 */
package promo.bonuses

data class PromoBonusSourceInfoItem(
    val sourceTypeId: Int,
    val sourceReferenceName: String,
    val sourceCoverImageUrl: String,
    val sourceNewCoverImageURl: String
)
