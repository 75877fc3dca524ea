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
    // At most one timed flush is pending; quotes arriving meanwhile join its batch, and each batch
    // is taken out of the map before it is sent.
    
    // A newer quote replaces the older one for the same symbol.
    val size = synchronized(quotesBySymbol) {
      quotesBySymbol[quote.symbol] = quote
      quotesBySymbol.size
    }
    
    if (size < count) {
      // Flush whatever has accumulated once the interval elapses
      if (jobRef.element?.isActive != true) {
        jobRef.element = producer.launch {
          delay(interval)
          val batch = takeBatch()
          if (batch.isNotEmpty()) {
            producer.send(batch)
          }
        }
      }
    } else {
      val batch = takeBatch()
      if (batch.isNotEmpty()) {
        producer.send(batch)
      }
    }
  }

  private fun takeBatch(): List<Quote> = synchronized(quotesBySymbol) {
    val batch = quotesBySymbol.values.toList()
    quotesBySymbol.clear()
    batch
  }
}
