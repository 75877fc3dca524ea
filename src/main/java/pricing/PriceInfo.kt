package pricing

import com.fentavio.peltedor.PeltedorPriceFormatter

/**
 * Formats a product's price for the stories' product sheets; the stories styling holds it as
 * `storyPriceFormatter`.
 */
interface PriceInfo : PeltedorPriceFormatter
