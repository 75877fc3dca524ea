package app.platform

import com.lanrevex.model.platform.Quote
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay
import kotlin.jvm.internal.Ref

internal class LatestQuoteCollector(
  private val jobRef: Ref.ObjectRef<Job?>,
  private val quotesBySymbol: MutableMap<String, Quote>,
  private val count: Int,
  private val producer: ProducerScope<List<Quote>>,
  private val interval: Duration,
) : FlowCollector<Quote> {
  override suspend fun emit(value: Quote) {
    onQuote(value)
  }
  
  suspend fun onQuote(quote: Quote) {
    // Waiting for the previous timed flush keeps the map from changing while it is sent, so each
    // quote under the count delays the next by one interval.
    jobRef.element?.join()
    
    // A newer quote replaces the older one for the same symbol.
    quotesBySymbol[quote.symbol] = quote
    
    if (quotesBySymbol.size < count) {
      // Flush whatever has accumulated once the interval elapses
      jobRef.element = producer.launch {
        delay(interval)
        if (quotesBySymbol.values.isNotEmpty()) {
          producer.send(quotesBySymbol.values.toList())
          quotesBySymbol.clear()
        }
      }
    } else {
      producer.send(quotesBySymbol.values.toList())
      quotesBySymbol.clear()
    }
  }
}
