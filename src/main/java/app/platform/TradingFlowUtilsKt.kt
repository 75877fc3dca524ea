/*
 * Batches a quote stream into lists holding the newest quote per symbol, sent when `count` symbols
 * gather or `interval` elapses, with any remainder flushed after upstream completes.
 */
package app.platform

import com.lanrevex.model.platform.Quote
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlin.jvm.internal.Ref

fun Flow<Quote>.latestChucked(
  count: Int = 20,
  interval: Duration = Duration.ofSeconds(1),
): Flow<List<Quote>> {
  return channelFlow {
    val quotesBySymbol = mutableMapOf<String, Quote>()
    val jobRef = Ref.ObjectRef<Job?>()
    this@latestChucked.collect(LatestQuoteCollector(jobRef, quotesBySymbol, count, this, interval))
    
    // Waiting for the pending timed flush keeps its batch ahead of the final remainder send.
    jobRef.element?.join()
    
    if (quotesBySymbol.isNotEmpty()) {
      send(quotesBySymbol.values.toList())
      quotesBySymbol.clear()
    }
  }
}
