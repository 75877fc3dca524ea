// Stand-in for the separate feed API: channels per market type whose posts the server
// writes itself, one an hour per symbol, from the generated quotes; each user's setup state,
// symbols, patterns, subscriptions and seen posts kept in memory. Answers are the app's own feed
// DTOs written with kotlinx.serialization, the feed clients' converter.
package server

import com.lanrevex.network.api.models.feed.request.SubscriptionRequestDto
import com.lanrevex.network.api.models.feed.response.AbTestVolumeResponseDto
import com.lanrevex.network.api.models.feed.response.AuthorResponseDto
import com.lanrevex.network.api.models.feed.response.CategoryResponseDto
import com.lanrevex.network.api.models.feed.response.ChannelSubscriptionResponseDto
import com.lanrevex.network.api.models.feed.response.ChannelsResponseDto
import com.lanrevex.network.api.models.feed.response.ConfigResponseDto
import com.lanrevex.network.api.models.feed.response.FeedBlockDto
import com.lanrevex.network.api.models.feed.response.Icon
import com.lanrevex.network.api.models.feed.response.OnboardingSlide
import com.lanrevex.network.api.models.feed.response.OnboardingSlidesResponse
import com.lanrevex.network.api.models.feed.response.ParagraphData
import com.lanrevex.network.api.models.feed.response.PatternImage
import com.lanrevex.network.api.models.feed.response.Post
import com.lanrevex.network.api.models.feed.response.PostResponseDto
import com.lanrevex.network.api.models.feed.response.SetupPatternsResponseDto
import com.lanrevex.network.api.models.feed.response.SetupStateResponseDto
import com.lanrevex.network.api.models.feed.response.SetupSymbolsResponseDto
import com.lanrevex.network.api.models.feed.response.SubscriptionResponseDto
import com.lanrevex.network.api.models.feed.response.SubtitleData
import com.lanrevex.network.api.models.feed.response.SymbolResponseDto
import com.lanrevex.network.api.models.feed.response.TradingConditionsDto
import java.util.Locale
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.RecordedRequest

class Feed(private val backend: Backend, private val market: Market, private val mediaUrl: () -> String) {

    private class Reader(var setup: SetupStateResponseDto = SetupStateResponseDto(false, null)) {
        val symbols = mutableSetOf<Int>()
        val patterns = mutableSetOf<Int>()
        val subscriptions = mutableSetOf<Int>()
        val seen = mutableSetOf<String>()
    }

    private val json = Json { ignoreUnknownKeys = true }
    private val readers = mutableMapOf<Long, Reader>()
    private val types get() = market.instruments.map { it.type }.distinct()
    private val patterns = listOf("Breakout", "Trend reversal", "Range trading")

    /** The path after "feed/api/", with the method; answers the JSON text. */
    @Synchronized
    fun answer(method: String, path: String, request: RecordedRequest): String {
        val user = backend.userBy(request.headers.values("x-api-token"))
        val reader = readers.getOrPut(user?.id ?: 0) { Reader() }
        val url = request.requestUrl!!
        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: 5
        val body = request.body.clone().readUtf8()
        val segments = path.trimEnd('/').split('/')
        return when {
            method == "GET" && path == "v1/config" -> encode(ConfigResponseDto.serializer(), ConfigResponseDto(reader.setup, (user?.id ?: 0) % 2 == 1L))
            method == "GET" && path == "v1/ab-volume" -> encode(AbTestVolumeResponseDto.serializer(), AbTestVolumeResponseDto(if ((user?.id ?: 0) % 2 == 1L) "volume" else "control"))
            method == "GET" && path == "v1/onboarding" -> encode(OnboardingSlidesResponse.serializer(), OnboardingSlidesResponse(types.map {
                OnboardingSlide(it.lowercase(), media("$it-light"), media("$it-dark"), "Next", "<b>$it</b>", "Posts on ${symbolsOf(it).joinToString()}")
            }))
            method == "GET" && path == "v1/symbols" -> encode(SetupSymbolsResponseDto.serializer(), SetupSymbolsResponseDto(
                types.mapIndexed { index, it -> CategoryResponseDto(index + 1, it, index) },
                market.instruments.mapIndexed { index, it -> SymbolResponseDto(index + 1, it.name, index < 2, types.indexOf(it.type) + 1, index, listOf(it.base, it.quote)) }
            ))
            method == "GET" && path == "v1/user-symbols" -> encode(ListSerializer(Int.serializer()), reader.symbols.sorted())
            method == "POST" && path == "v1/user-symbols" -> ints(body).let { reader.symbols.clear(); reader.symbols += it; "{}" }
            method == "GET" && path == "v1/market-patterns" -> encode(ListSerializer(SetupPatternsResponseDto.serializer()), patterns.mapIndexed { index, it ->
                SetupPatternsResponseDto(index + 1, it, "Posts that spot a $it", PatternImage(media("$it-dark")), PatternImage(media("$it-light")), index)
            })
            method == "POST" && path == "v1/user-market-patterns" -> ints(body).let { reader.patterns.clear(); reader.patterns += it; "{}" }
            method == "POST" && path == "v1/user-subscriptions" -> json.decodeFromString(ListSerializer(SubscriptionRequestDto.serializer()), body).map {
                if (it.isSubscribed) reader.subscriptions += it.channel else reader.subscriptions -= it.channel
                SubscriptionResponseDto(it.channel, it.isSubscribed)
            }.let { encode(ListSerializer(SubscriptionResponseDto.serializer()), it) }
            method == "POST" && path == "v1/setup-state" -> json.decodeFromString(SetupStateResponseDto.serializer(), body).let {
                reader.setup = it
                encode(SetupStateResponseDto.serializer(), it)
            }
            method == "PATCH" && path == "v1/seen-posts" -> json.decodeFromString(ListSerializer(String.serializer()), body).let { reader.seen += it; "{}" }
            method == "GET" && path == "v2/channels" -> encode(ListSerializer(ChannelsResponseDto.serializer()), channels().drop(offset).take(limit).map { id ->
                val last = posts(id).first()
                ChannelsResponseDto(id, title(id), Icon("channel-$id", media("channel-$id")), id in reader.subscriptions,
                    Post(last.slug, last.title, last.publishedAt.toLong(), last.slug in reader.seen), subscribers(id), author(id))
            })
            method == "GET" && segments.size == 3 && segments[1] == "channels" -> channel(segments[2]).let { id ->
                encode(ChannelSubscriptionResponseDto.serializer(), ChannelSubscriptionResponseDto(
                    id in reader.subscriptions, id, "channel-$id", media("channel-$id"), author(id), "Hourly moves of ${symbolsOf(types[id - 1]).joinToString()}", title(id)
                ))
            }
            method == "GET" && segments.size == 4 && segments[1] == "channels" && segments[3] == "posts" -> page(posts(channel(segments[2])), offset, limit)
            method == "GET" && path == "v1/posts" -> {
                val wanted = url.queryParameterValues("channels[]").mapNotNull { it?.toIntOrNull() }.ifEmpty { channels() }
                page(wanted.filter { it in channels() }.flatMap(::posts).sortedByDescending { it.publishedAt }, offset, limit)
            }
            method == "GET" && path == "v1/user-posts" -> page(reader.subscriptions.flatMap(::posts).sortedByDescending { it.publishedAt }, offset, limit)
            method == "GET" && segments.size == 3 && segments[1] == "posts" -> channels().flatMap(::posts).firstOrNull { it.slug == segments[2] }
                ?.let { encode(PostResponseDto.serializer(), it) } ?: throw NoSuchElementException()
            else -> throw NoSuchElementException()
        }
    }

    /** The names of the symbols and of the patterns a user last saved in the feed's setup. */
    @Synchronized
    fun picks(userId: Long): Pair<List<String>, List<String>> = readers[userId].let { reader ->
        reader?.symbols.orEmpty().sorted().map { market.instruments[it - 1].name } to reader?.patterns.orEmpty().sorted().map { patterns[it - 1] }
    }

    private fun <T> encode(serializer: kotlinx.serialization.KSerializer<T>, value: T) = json.encodeToString(serializer, value)

    private fun page(posts: List<PostResponseDto>, offset: Int, limit: Int) =
        encode(ListSerializer(PostResponseDto.serializer()), posts.drop(offset).take(limit))

    private fun ints(body: String) = json.decodeFromString(ListSerializer(Int.serializer()), body)

    private fun media(name: String) = mediaUrl() + "media/" + name.lowercase().replace(' ', '-') + ".png"

    private fun channels() = types.indices.map { it + 1 }

    private fun channel(segment: String) = segment.toIntOrNull()?.takeIf { it in channels() } ?: throw NoSuchElementException()

    private fun title(id: Int) = "${types[id - 1]} moves"

    private fun author(id: Int) = AuthorResponseDto("${types[id - 1]} desk")

    private fun subscribers(id: Int) = readers.values.count { id in it.subscriptions }

    private fun symbolsOf(type: String) = market.instruments.filter { it.type == type }.map { it.name }

    /** The channel's posts of the last day, newest first: one an hour per symbol, on how its price moved in that hour. */
    private fun posts(channel: Int): List<PostResponseDto> {
        val hour = 3600L
        val now = System.currentTimeMillis() / 1000
        val last = now - now % hour
        return (0 until 24).flatMap { back ->
            val start = last - back * hour
            market.instruments.filter { it.type == types[channel - 1] }.map { instrument ->
                val open = market.price(instrument, (start - hour) * 1000)
                val close = market.price(instrument, start * 1000)
                val change = (close - open) / open * 100
                val up = change >= 0
                val format = "%.${instrument.digits}f"
                PostResponseDto(
                    "${instrument.name.lowercase()}-$start",
                    "%s %s %.2f%% in the hour".format(Locale.US, instrument.name, if (up) "up" else "down", kotlin.math.abs(change)),
                    start.toInt(),
                    listOf(
                        FeedBlockDto.Subtitle(data = SubtitleData(instrument.name, 2)),
                        FeedBlockDto.Paragraph(data = ParagraphData(
                            "${instrument.name} moved from ${format.format(Locale.US, open)} to ${format.format(Locale.US, close)}."
                        )),
                    ),
                    channel,
                    TradingConditionsDto(
                        instrument.name, (start + 24 * hour).toInt(), if (up) "buy" else "sell", format.format(Locale.US, close),
                        format.format(Locale.US, close * if (up) 0.995 else 1.005), format.format(Locale.US, close * if (up) 1.01 else 0.99)
                    ),
                )
            }
        }
    }
}
