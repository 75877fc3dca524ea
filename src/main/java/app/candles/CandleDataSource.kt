/*
 * Combines candle storage operations under a data-source type.
 */
package app.candles

interface CandleDataSource : CandleStore
