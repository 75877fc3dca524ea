// Stand-in for the trading backend that the app's Retrofit interfaces call: the state
// of users, sessions, trading accounts, the wallet, deposits and internal transfers, kept in memory.
// The real backend can't be had here; payment providers are not rebuilt, so deposits stay pending.
package server

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class Backend {

    class User(
        val id: Long,
        val email: String,
        var password: String,
        var firstName: String?,
        var lastName: String?,
        var countryCode: String?,
        var phone: String?,
        var language: String?,
        val registeredAt: Long,
    ) {
        var learnedTradingBasics = false
        var activatedPlan: String? = null
        val appliedPromoCodes = mutableSetOf<String>()
        var autoApplyBonusPercent: Int? = null
        val pushTokens = mutableSetOf<String>()
        // Profile settings: the contest nickname, the social profiles linked for sign-in, the avatar's bytes
        var contestNickname: String? = null
        val socialProviders = mutableSetOf<String>()
        var avatar: ByteArray? = null
    }

    class Account(
        val number: Long,
        val userId: Long,
        val label: String,
        val currency: String,
        var balanceInCents: Long,
        var leverage: Int,
        val platform: String,
        var swapFree: Boolean,
        var password: String,
        val created: Long,
    ) {
        val isDemo get() = label == DEMO_LABEL || label == CONTEST_LABEL
        val address get() = "account:$number"
    }

    class Wallet(val userId: Long, val currency: String, var balanceInCents: Long) {
        val address get() = "wallet:$currency"
    }

    class Transfer(
        val id: Long,
        val userId: Long,
        val fromAddress: String,
        val toAddress: String,
        val amountInCents: Long,
        val currency: String,
        val created: Long,
    )

    class PaymentRequest(
        val id: Long,
        val userId: Long,
        val type: String,
        var status: String,
        val amountInCents: Long,
        val currency: String,
        val accountNumber: Long?,
        val paymentMethod: String?,
        val created: Long,
    ) {
        /** The sender's bank that a bank transfer names. */
        var fromBank: String? = null
    }

    class Failure(val field: String, message: String) : Exception(message)

    private val ids = AtomicLong(1)
    private val accountNumbers = AtomicLong(5_000_001)
    val users = mutableListOf<User>()
    val accounts = mutableListOf<Account>()
    val wallets = mutableMapOf<Long, Wallet>()
    val transfers = mutableListOf<Transfer>()
    val payments = mutableListOf<PaymentRequest>()
    val installClicks = mutableListOf<Map<String, String>>()
    private val sessions = mutableMapOf<String, Long>()

    private fun now() = System.currentTimeMillis() / 1000

    /** Registers a user with what was sent, with a demo account holding the starting demo balance and an empty real account and wallet. */
    @Synchronized
    fun register(fields: Map<String, String?>): User {
        val email = fields["email"]?.trim().orEmpty()
        val password = fields["password"].orEmpty()
        if (!email.contains('@')) throw Failure("email", "Enter a valid email")
        if (users.any { it.email.equals(email, ignoreCase = true) }) throw Failure("email", "This email is already registered")
        if (password.length < 6) throw Failure("password", "The password must have at least 6 characters")
        val user = User(
            ids.getAndIncrement(), email, password, fields["firstName"], fields["lastName"],
            fields["countryCode"] ?: fields["country"], fields["phone"], fields["language"], now()
        )
        users += user
        fields["referrerId"]?.toLongOrNull()?.let { referrers[user.id] = it }
        openAccount(user, REAL_LABEL, "mt5", "USD", 100, false, 0)
        openAccount(user, DEMO_LABEL, "otr", "USD", 500, false, DEMO_START_BALANCE)
        wallets[user.id] = Wallet(user.id, "USD", 0)
        return user
    }

    /** Opens an account; a demo account starts with the balance asked for, a real one empty. */
    @Synchronized
    fun openAccount(user: User, label: String, platform: String, currency: String, leverage: Int, swapFree: Boolean, demoBalanceInCents: Long): Account {
        if (label != REAL_LABEL && label != DEMO_LABEL) throw Failure("server", "Choose a real or a demo account")
        if (platform !in PLATFORMS) throw Failure("platform", "Unknown platform")
        if (leverage !in LEVERAGES) throw Failure("leverage", "Choose a leverage from ${LEVERAGES.joinToString()}")
        if (currency.length != 3) throw Failure("currency", "Unknown currency")
        val password = UUID.randomUUID().toString().replace("-", "").take(10)
        val balance = if (label == DEMO_LABEL) demoBalanceInCents.takeIf { it > 0 } ?: DEMO_START_BALANCE else 0
        return Account(accountNumbers.getAndIncrement(), user.id, label, currency.uppercase(), balance, leverage, platform, swapFree, password, now())
            .also { accounts += it }
    }

    @Synchronized
    fun changeLeverage(user: User, number: Long, leverage: Int): Account {
        if (leverage !in LEVERAGES) throw Failure("leverage", "Choose a leverage from ${LEVERAGES.joinToString()}")
        return account(user, number).also { it.leverage = leverage }
    }

    @Synchronized
    fun changePassword(user: User, number: Long, password: String): Account {
        if (password.length < 8) throw Failure("password", "The password must have at least 8 characters")
        return account(user, number).also { it.password = password }
    }

    /** Signs in with the email and password sent; the request id the app sent beside them names the same session. */
    @Synchronized
    fun login(email: String, password: String, requestId: String?): String {
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) && it.password == password }
            ?: throw Failure("password", "Wrong email or password")
        checkDevice(user, requestId)
        return newSession(user, requestId)
    }

    @Synchronized
    fun newSession(user: User, requestId: String?): String {
        val token = UUID.randomUUID().toString()
        sessions[token] = user.id
        if (!requestId.isNullOrBlank()) sessions[requestId] = user.id
        return token
    }

    /** Applies a promo code of PROMO_CODES: a demo top-up goes to the first demo account at once; a deposit bonus is kept for the next deposit. */
    @Synchronized
    fun applyPromoCode(user: User, code: String): String {
        val upper = code.trim().uppercase()
        if (upper !in PROMO_CODES) throw Failure("promocode", "Unknown promo code")
        if (upper in user.appliedPromoCodes) throw Failure("promocode", "This promo code is already applied")
        if (upper == PROMO_DEMO_TOP_UP) {
            val demo = accountsOf(user).firstOrNull { it.isDemo } ?: throw Failure("promocode", "Open a demo account first")
            demo.balanceInCents += 5_000_00
        }
        user.appliedPromoCodes += upper
        return upper
    }

    /** The codes a password-restore email would carry (no mail is sent here), by code. */
    val restoreCodes = mutableMapOf<String, Long>()

    @Synchronized
    fun requestRestore(email: String): String {
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
            ?: throw Failure("email", "No user has this email")
        return UUID.randomUUID().toString().also { restoreCodes[it] = user.id }
    }

    @Synchronized
    fun restorePassword(code: String, password: String) {
        val userId = restoreCodes[code] ?: throw Failure("code", "The link is no longer valid")
        if (password.length < 6) throw Failure("newPassword", "The password must have at least 6 characters")
        users.first { it.id == userId }.password = password
        restoreCodes.remove(code)
        sessions.values.removeAll { it == userId }
    }

    @Synchronized
    fun userBy(tokens: List<String>): User? =
        tokens.firstNotNullOfOrNull { sessions[it] }?.let { id -> users.firstOrNull { it.id == id } }

    @Synchronized
    fun logout(tokens: List<String>) = tokens.forEach { sessions.remove(it) }

    @Synchronized
    fun accountsOf(user: User) = accounts.filter { it.userId == user.id }

    @Synchronized
    fun account(user: User, number: Long) = accountsOf(user).firstOrNull { it.number == number }
        ?: throw Failure("accountNumber", "No such trading account")

    /** Refills a demo account by the amount sent (in account currency units). */
    @Synchronized
    fun topUpDemo(user: User, number: Long, amount: Long): Account {
        val account = account(user, number)
        if (!account.isDemo) throw Failure("tradingAccountNumber", "Only a demo account can be topped up")
        if (amount <= 0) throw Failure("amount", "The amount must be positive")
        account.balanceInCents += amount * 100
        return account
    }

    /** A deposit request: recorded and left pending, since no payment provider takes the money here. */
    @Synchronized
    fun requestDeposit(user: User, number: Long, amountInCents: Long, method: String?): PaymentRequest {
        val account = account(user, number)
        if (account.isDemo) throw Failure("accountNumber", "A demo account takes no deposits")
        if (amountInCents !in DEPOSIT_LIMITS) throw Failure("amount", "Deposit from ${DEPOSIT_LIMITS.first / 100} to ${DEPOSIT_LIMITS.last / 100}")
        return PaymentRequest(ids.getAndIncrement(), user.id, "deposit", "pending", amountInCents, account.currency, number, method, now())
            .also { payments += it }
    }

    @Synchronized
    fun cancelPayment(user: User, requestId: Long): PaymentRequest {
        val request = payments.firstOrNull { it.userId == user.id && it.id == requestId }
            ?: throw Failure("requestId", "No such request")
        if (request.status != "pending") throw Failure("requestId", "Only a pending request can be cancelled")
        request.status = "canceled"
        return request
    }

    /** The user's accounts and wallet as transfer addresses, with their balances. */
    @Synchronized
    fun addresses(user: User): Map<String, Pair<Long, String>> =
        (accountsOf(user).filter { !it.isDemo }.map { it.address to (it.balanceInCents to it.currency) } +
            listOfNotNull(wallets[user.id]?.let { it.address to (it.balanceInCents to it.currency) })).toMap()

    /** Checks a transfer; rate converts the source's currency into the target's (null where no rate is quoted). Returns the bonuses on the source that it cancels. */
    @Synchronized
    fun validateTransfer(user: User, from: String, to: String, amountInCents: Long, rate: Double? = 1.0): List<TakenBonus> {
        val addresses = addresses(user)
        val source = addresses[from] ?: throw Failure("addressFrom", "Unknown source")
        addresses[to] ?: throw Failure("addressTo", "Unknown destination")
        if (from == to) throw Failure("addressTo", "Choose another destination")
        if (rate == null) throw Failure("addressTo", "The currencies differ")
        if (amountInCents <= 0) throw Failure("amountInCents", "The amount must be positive")
        val bonuses = takenBonuses.filter { it.userId == user.id && !it.canceled && "account:${it.accountNumber}" == from }
        if (amountInCents > source.first - bonuses.sumOf { it.amountInCents }) throw Failure("amountInCents", "Not enough money")
        return bonuses
    }

    /** Moves the money between two of the user's real accounts or the wallet at once, converted at rate, after cancelling the source's bonuses (their money leaves the account). */
    @Synchronized
    fun transfer(user: User, from: String, to: String, amountInCents: Long, rate: Double? = 1.0): Transfer {
        validateTransfer(user, from, to, amountInCents, rate).forEach { move(user, from, -it.amountInCents); takenBonuses -= it }
        move(user, from, -amountInCents)
        move(user, to, Math.round(amountInCents * rate!!))
        return Transfer(ids.getAndIncrement(), user.id, from, to, amountInCents, addresses(user).getValue(from).second, now()).also { transfers += it }
    }

    private fun move(user: User, address: String, cents: Long) {
        val wallet = wallets[user.id]
        if (wallet != null && wallet.address == address) wallet.balanceInCents += cents
        else accountsOf(user).first { it.address == address }.balanceInCents += cents
    }

    /** The codes an email-confirmation link carries (no mail is sent here); the code signs its user in once. */
    val confirmationCodes = mutableMapOf<String, Long>()

    @Synchronized
    fun confirmationCode(user: User): String = UUID.randomUUID().toString().also { confirmationCodes[it] = user.id }

    @Synchronized
    fun confirmEmail(code: String, requestId: String?): String {
        val userId = confirmationCodes.remove(code) ?: throw Failure("code", "The link is no longer valid")
        return newSession(users.first { it.id == userId }, requestId)
    }

    // Email verification, new-device checks and social sign-in
    /** The addresses a verification email went to, in order (no mail is sent here). */
    val verificationEmails = mutableListOf<String>()

    /** Users who have each new device confirmed with a code before a sign-in lets it in. */
    val usersCheckingDevices = mutableSetOf<Long>()

    /** The device codes a check email would carry, by the sign-in request they belong to: the user and the code. */
    val deviceCodes = mutableMapOf<String, Pair<Long, String>>()

    class DeviceNotValidated : Exception()

    /** What the social providers vouch for: an access token they issued and the email of its account ("provider:token" to email). */
    val socialAccounts = mutableMapOf<String, String>()

    /** Users registered through a social account who have not yet confirmed their details. */
    val oauthUnconfirmed = mutableSetOf<Long>()

    /** A provider's token signs its account's user in, registering one on first use, who then confirms the details. */
    @Synchronized
    fun socialSignIn(provider: String, accessToken: String): Pair<User, Boolean> {
        val email = socialAccounts["$provider:$accessToken"] ?: throw Failure("accessToken", "The provider does not know this token")
        users.firstOrNull { it.email.equals(email, ignoreCase = true) }?.let { return it to false }
        val user = register(mapOf("email" to email, "password" to UUID.randomUUID().toString()))
        oauthUnconfirmed += user.id
        return user to true
    }

    @Synchronized
    fun confirmOauth(user: User, fields: Map<String, String?>) {
        fields["firstName"]?.let { user.firstName = it }
        fields["lastName"]?.let { user.lastName = it }
        (fields["countryCode"] ?: fields["country"])?.let { user.countryCode = it }
        fields["phone"]?.let { user.phone = it }
        fields["password"]?.takeIf { it.length >= 6 }?.let { user.password = it }
        oauthUnconfirmed -= user.id
    }

    @Synchronized
    fun resendVerification(email: String): Int {
        users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } ?: throw Failure("email", "No user has this email")
        verificationEmails += email.trim()
        return 60 // seconds before the next resend
    }

    /** A sign-in from a new device of a user who checks devices waits for the code sent to the user. */
    private fun checkDevice(user: User, requestId: String?) {
        if (user.id !in usersCheckingDevices) return
        if (requestId.isNullOrBlank()) throw Failure("device", "The sign-in request has no id")
        sendDeviceCode(user, requestId)
        throw DeviceNotValidated()
    }

    @Synchronized
    fun deviceCheckUser(requestId: String?): User =
        deviceCodes[requestId]?.let { (userId, _) -> users.first { it.id == userId } } ?: throw Failure("device", "No sign-in waits for a device code")

    @Synchronized
    fun sendDeviceCode(user: User, requestId: String): String =
        kotlin.random.Random.nextInt(100_000, 1_000_000).toString().also { deviceCodes[requestId] = user.id to it }

    /** The right code lets the waiting sign-in in: a session for the same request. */
    @Synchronized
    fun validateDevice(requestId: String?, code: String): String {
        val user = deviceCheckUser(requestId)
        if (deviceCodes[requestId]?.second != code.trim()) throw Failure("otp", "The code is wrong")
        deviceCodes.remove(requestId)
        return newSession(user, requestId)
    }

    // The Trade & Win shop (part/accounts): prizes priced in traded lots, a cart per user, and the
    // orders checked out, paid for with the lots not yet spent.
    class Prize(val id: Int, val title: String, val lots: Double, val description: String)

    class ShopOrder(val id: Int, val userId: Long, val goods: List<Int>, val lots: Double, val created: Long) {
        var delivered = false
    }

    private val carts = mutableMapOf<Long, MutableList<Int>>()
    val shopOrders = mutableListOf<ShopOrder>()

    /** Each user's shipping address, by the shipping form's field names. */
    val shippingAddresses = mutableMapOf<Long, Map<String, String>>()

    @Synchronized
    fun cartOf(user: User): MutableList<Int> = carts.getOrPut(user.id) { mutableListOf() }

    @Synchronized
    fun addToCart(user: User, prizeId: Int) {
        if (PRIZES.none { it.id == prizeId }) throw Failure("goodId", "No such prize")
        if (prizeId !in cartOf(user)) cartOf(user) += prizeId
    }

    @Synchronized
    fun lotsSpent(user: User) = shopOrders.filter { it.userId == user.id }.sumOf { it.lots }

    /** Checks that the lots traded and not yet spent cover the cart; once confirmed, orders it and empties the cart. */
    @Synchronized
    fun checkOut(user: User, lotsTraded: Double, confirmed: Boolean): ShopOrder? {
        val cart = cartOf(user)
        if (cart.isEmpty()) throw Failure("_", "The cart is empty")
        val lots = cart.sumOf { id -> PRIZES.first { it.id == id }.lots }
        if (lots > lotsTraded - lotsSpent(user)) throw Failure("_", "Not enough lots traded")
        if (!confirmed) return null
        return ShopOrder(shopOrders.size + 1, user.id, cart.toList(), lots, now()).also { shopOrders += it; cart.clear() }
    }

    @Synchronized
    fun confirmDelivery(user: User, orderId: Int) {
        val order = shopOrders.firstOrNull { it.userId == user.id && it.id == orderId } ?: throw Failure("orderId", "No such order")
        order.delivered = true
    }

    // Copy trading (part/accounts): real accounts made masters with the settings sent; a master
    // without copiers can be archived and restored. Identity checks are not rebuilt: a user counts
    // as verified once in verifiedUsers.
    class Master(val accountNumber: Long, var settings: Map<String, String>) {
        var archived = false
        val copiers = mutableListOf<Long>()
    }

    val verifiedUsers = mutableSetOf<Long>()

    /** Users who must pass KYC verification before they trade (the profile's isKYCVerificationRequired). */
    val kycRequiredUsers = mutableSetOf<Long>()

    /** Accounts the trade server marked inactive; the user enables them again. */
    val inactiveAccounts = mutableSetOf<Long>()

    /** Accounts opened but not yet created on the trade server; the platform picker creates them there. */
    val notOnTradeServer = mutableSetOf<Long>()

    /** Real accounts whose conversion rate the user fixed. */
    val fixedRateAccounts = mutableSetOf<Long>()
    val masters = mutableMapOf<Long, Master>()

    @Synchronized
    fun mastersOf(user: User) = accountsOf(user).mapNotNull { masters[it.number] }

    @Synchronized
    fun addMaster(user: User, number: Long, settings: Map<String, String>): Master {
        if (user.id !in verifiedUsers) throw Failure("user", "Verify your profile first")
        val account = account(user, number)
        if (account.isDemo) throw Failure("accountNumber", "Only a real account can be a master")
        if (number in masters) throw Failure("accountNumber", "This account is already a master")
        if (mastersOf(user).size >= MASTER_LIMIT) throw Failure("accountNumber", "No more than $MASTER_LIMIT masters")
        return Master(number, settings).also { masters[number] = it }
    }

    @Synchronized
    fun master(user: User, number: Long): Master =
        masters[account(user, number).number] ?: throw Failure("accountNumber", "This account is not a master")

    /** A commission that a master's copiers paid for a period (epoch seconds), credited to the master account */
    class Payout(val accountNumber: Long, val from: Long, val to: Long, val amountInCents: Long)

    val payouts = mutableListOf<Payout>()

    /**
     * The copy-trading service's settlement of the commission a master's copiers owe for a period
     * (the copiers' trading is not rebuilt here): kept as the master's payout and credited to its
     * account, as [completeDeposit] records a payment provider's confirmation.
     */
    @Synchronized
    fun payCommission(number: Long, from: Long, to: Long, amountInCents: Long): Payout {
        if (number !in masters) throw Failure("accountNumber", "This account is not a master")
        accounts.first { it.number == number }.balanceInCents += amountInCents
        return Payout(number, from, to, amountInCents).also { payouts += it }
    }

    @Synchronized
    fun payoutsOf(master: Master): List<Payout> = payouts.filter { it.accountNumber == master.accountNumber }.sortedByDescending { it.to }

    @Synchronized
    fun archiveMaster(user: User, number: Long, archived: Boolean) {
        val master = master(user, number)
        if (archived && master.copiers.isNotEmpty()) throw Failure("accountNumber", "A master with copiers can't be archived")
        master.archived = archived
    }

    // Verification documents: what each user sent for review, by document type
    class Upload(val userId: Long, val documents: Map<String, String>, val files: List<String>, val created: Long)

    val uploads = mutableListOf<Upload>()

    /** Records a submission for review; it needs a document chosen and a file for it. */
    @Synchronized
    fun uploadDocuments(user: User, documents: Map<String, String>, files: List<String>): Upload {
        if (documents.isEmpty()) throw Failure("document_type", "Choose a document")
        if (files.isEmpty()) throw Failure("files", "Attach a photo of the document")
        return Upload(user.id, documents, files, now()).also { uploads += it }
    }

    // Offers: the loss-compensation offer runs for LOSS_OFFER_DAYS from registration (seconds); joining it
    // activates it, once, while it runs.
    val lossOffers = mutableMapOf<Long, String>()
    /** The tags of the webinars each user registered for. */
    val webinarRegistrations = mutableMapOf<Long, MutableSet<String>>()

    @Synchronized
    fun lossOfferStatus(user: User): String = lossOffers[user.id]
        ?: if (now() > lossOfferEnd(user)) "expired" else "available"

    fun lossOfferEnd(user: User) = user.registeredAt + LOSS_OFFER_DAYS * 86_400L

    @Synchronized
    fun joinLossOffer(user: User) {
        if (lossOfferStatus(user) != "available") throw Failure("offer", "The offer is not available")
        lossOffers[user.id] = "activated"
    }

    // Payments (part/money): the crypto deposit address of each of the user's real accounts and
    // wallet, by currency, made on first request and kept for good
    val cryptoAddresses = mutableMapOf<String, String>()

    @Synchronized
    fun cryptoAddress(user: User, destination: String, currency: String): String {
        if (destination !in addresses(user)) throw Failure("accountNumber", "Choose a real account or the wallet")
        if (currency.isBlank()) throw Failure("currency", "Choose a currency")
        return cryptoAddresses.getOrPut("${user.id} $destination $currency") { "T" + UUID.randomUUID().toString().replace("-", "").take(33) }
    }

    /** Checks a deposit before it is made, as a checkout does: the real account and the amount the method takes. */
    @Synchronized
    fun checkDeposit(user: User, number: Long, amountInCents: Long): Account {
        val account = account(user, number)
        if (account.isDemo) throw Failure("accountNumber", "A demo account takes no deposits")
        if (amountInCents !in DEPOSIT_LIMITS) throw Failure("amount", "Deposit from ${DEPOSIT_LIMITS.first / 100} to ${DEPOSIT_LIMITS.last / 100}")
        return account
    }

    /** The deposit bonus each deposit request claimed, by request id. */
    val depositBonuses = mutableMapOf<Long, String>()

    /** The deposit bonuses the user may claim: the one a deposit promo code gave, until a deposit claims it. */
    @Synchronized
    fun promoBonuses(user: User): List<String> =
        listOf(DEPOSIT_BONUS_SLUG).filter { PROMO_DEPOSIT_BONUS in user.appliedPromoCodes && payments.none { p -> p.userId == user.id && depositBonuses[p.id] == it } }

    @Synchronized
    fun claimDepositBonus(user: User, request: PaymentRequest, slug: String) {
        if (slug !in promoBonuses(user)) throw Failure("bonusSlug", "This bonus is not available")
        depositBonuses[request.id] = slug
    }

    /** The balance and currency of a real account or the wallet that a withdrawal takes money from. */
    @Synchronized
    fun withdrawalSource(user: User, source: String): Pair<Long, String> =
        addresses(user)[source] ?: throw Failure("accountNumber", "Choose a real account or the wallet")

    @Synchronized
    fun validateWithdrawal(user: User, source: String, amountInCents: Long): List<TakenBonus> {
        if (amountInCents <= 0) throw Failure("amount", "The amount must be positive")
        if (amountInCents > withdrawalSource(user, source).first) throw Failure("amount", "Not enough money")
        // The source's active bonuses, which the withdrawal cancels (as a transfer's do)
        return takenBonuses.filter { it.userId == user.id && !it.canceled && "account:${it.accountNumber}" == source }
    }

    /** A withdrawal request: recorded and left pending, as the payout goes through a provider that is not rebuilt here. */
    @Synchronized
    fun requestWithdrawal(user: User, source: String, amountInCents: Long, method: String?): PaymentRequest {
        validateWithdrawal(user, source, amountInCents).forEach { cancelBonus(user, it.id) }
        return PaymentRequest(ids.getAndIncrement(), user.id, "withdraw", "pending", amountInCents, withdrawalSource(user, source).second,
            source.removePrefix("account:").toLongOrNull(), method, now()).also { payments += it }
    }

    /** A bank account in the user's name that takes bank transfers for one real account or the wallet. */
    class VirtualAccount(val bank: String, val number: String, val holder: String)

    val virtualAccounts = mutableMapOf<String, VirtualAccount>()

    @Synchronized
    fun virtualAccount(user: User, destination: String): VirtualAccount {
        if (destination !in addresses(user)) throw Failure("billingAddress", "Choose a real account or the wallet")
        if (user.countryCode !in VIRTUAL_ACCOUNT_COUNTRIES) throw Failure("billingAddress", "No virtual accounts in your country")
        return virtualAccounts.getOrPut("${user.id} $destination") {
            VirtualAccount("Stand-in Bank", (1..10).joinToString("") { kotlin.random.Random.nextInt(10).toString() }, "${user.firstName} ${user.lastName}")
        }
    }

    // Giveaways: the campaigns each user joined, the delivery details given per campaign, and each
    // campaign's draw once made (the winners' ids by prize).
    val campaignUsers = mutableMapOf<Long, MutableSet<String>>()
    val campaignDraws = mutableMapOf<String, Map<String, List<Long>>>()
    val campaignShipping = mutableMapOf<Pair<Long, String>, Map<String, String>>()

    @Synchronized
    fun joinedCampaign(user: User, slug: String) = campaignUsers[user.id]?.contains(slug) == true

    /** Joins a campaign that still runs. */
    @Synchronized
    fun joinCampaign(user: User, slug: String, archived: Boolean) {
        if (archived) throw Failure("slug", "The campaign is over")
        campaignUsers.getOrPut(user.id) { mutableSetOf() } += slug
    }

    /** Keeps the delivery details of a joined campaign; each of them must be given. */
    @Synchronized
    fun saveCampaignShipping(user: User, slug: String, details: Map<String, String?>) {
        if (!joinedCampaign(user, slug)) throw Failure("slug", "Join the campaign first")
        details.entries.firstOrNull { it.value.isNullOrBlank() }?.let { throw Failure(it.key, "Fill in ${it.key}") }
        campaignShipping[user.id to slug] = details.mapValues { it.value!! }
    }

    // The main screen's start: the tutorial bonus's info by user id (not_requested when absent, show_needed
    // once a bonus waits for the user, shown), the users the satisfaction survey (NPS) is due for, the
    // promo actions and the newest build.
    val tutorialBonusInfo = mutableMapOf<Long, String>()
    val npsSurveyDue = mutableSetOf<Long>()

    /** A promo action: a pop-up of a template with texts by view tag, running from start to end (seconds), shown at most maxShows times, interval seconds apart. */
    class PromoAction(val slug: String, val template: String, val texts: Map<String, String>, val actionUrl: String, val start: Long, val end: Long, val maxShows: Long?, val interval: Long?)
    val promoActions = mutableListOf<PromoAction>()

    /** The newest build on offer: its version code, its file's size and the link it downloads from; null while none is. */
    class Build(val versionCode: Int, val sizeOfFile: String, val link: String)
    var latestBuild: Build? = null

    @Synchronized
    fun runningPromoActions(): List<PromoAction> = now().let { now -> promoActions.filter { now in it.start..it.end } }

    // Bonuses, stories and referrals (part/content). A deposit completes when its payment provider
    // confirms it (providers are not rebuilt: completeDeposit is that confirmation); a completed
    // deposit to a real account then offers a bonus at each of BONUS_PERCENTS, which a verified user
    // takes once: it is credited to the account and put at risk while the account's own money (its
    // equity less the bonus) stays below the bonus. Stories are targeted by the user's segments;
    // referrals are the users registered with the user's id as their referrer.
    class TakenBonus(val id: Long, val userId: Long, val depositId: Long, val accountNumber: Long, val percent: Int,
        val amountInCents: Long, val currency: String, val lotsToComplete: Double, val created: Long) {
        var canceled = false
    }

    val takenBonuses = mutableListOf<TakenBonus>()
    val BONUS_PERCENTS = listOf(10, 20, 50)
    /** The bonus dollars that each lot traded releases. */
    val BONUS_USD_PER_LOT = 5
    /** The commission on the deposits of the clients a user referred, in percent. */
    val REFERRAL_COMMISSION_PERCENT = 5
    /** The referrer of each user registered with one, by user id. */
    val referrers = mutableMapOf<Long, Long>()

    @Synchronized
    fun completeDeposit(requestId: Long): PaymentRequest {
        val request = payments.first { it.id == requestId && it.type == "deposit" }
        if (request.status != "pending") throw Failure("requestId", "Only a pending request can be completed")
        request.status = "completed"
        accounts.first { it.number == request.accountNumber }.balanceInCents += request.amountInCents
        return request
    }

    /** The completed deposits that neither claimed a bonus on request nor had one taken since. */
    @Synchronized
    fun bonusDeposits(user: User): List<PaymentRequest> = payments.filter {
        it.userId == user.id && it.type == "deposit" && it.status == "completed" && it.id !in depositBonuses && takenBonuses.none { b -> b.depositId == it.id }
    }

    fun bonusSlug(percent: Int) = "deposit-bonus-$percent"

    fun bonusLots(amountInCents: Long) = amountInCents / 100.0 / BONUS_USD_PER_LOT

    @Synchronized
    fun takeBonus(user: User, depositId: Long, slug: String): TakenBonus {
        val deposit = bonusDeposits(user).firstOrNull { it.id == depositId } ?: throw Failure("depositId", "No bonus is available for this deposit")
        val percent = BONUS_PERCENTS.firstOrNull { bonusSlug(it) == slug } ?: throw Failure("slug", "Choose a bonus")
        if (user.id !in verifiedUsers) throw Failure("_", "Verify your profile to take a bonus")
        val amount = deposit.amountInCents * percent / 100
        accounts.first { it.number == deposit.accountNumber }.balanceInCents += amount
        return TakenBonus(ids.getAndIncrement(), user.id, deposit.id, deposit.accountNumber!!, percent, amount, deposit.currency, bonusLots(amount), now())
            .also { takenBonuses += it }
    }

    /** The user cancels an active bonus: its money leaves the account again. */
    @Synchronized
    fun cancelBonus(user: User, bonusId: Long) {
        val bonus = takenBonuses.firstOrNull { it.id == bonusId && it.userId == user.id && !it.canceled } ?: throw Failure("bonusId", "No active bonus with this id")
        bonus.canceled = true
        accounts.first { it.number == bonus.accountNumber }.balanceInCents -= bonus.amountInCents
    }

    /** The user's bonuses with the account they are on, whose own money is under the bonus when at high risk. */
    @Synchronized
    fun bonusRisks(user: User): List<Pair<TakenBonus, Account>> =
        takenBonuses.filter { it.userId == user.id && !it.canceled }.map { it to accounts.first { a -> a.number == it.accountNumber } }

    @Synchronized
    fun segments(user: User): List<String> = listOf(
        "Feed available",
        if (user.id in verifiedUsers) "Verified" else "Not verified",
        if (payments.any { it.userId == user.id && it.type == "deposit" && it.status == "completed" }) "Depositor" else "No deposit",
        "Country ${user.countryCode.orEmpty()}",
    )

    @Synchronized
    fun referredUsers(user: User): List<User> = users.filter { referrers[it.id] == user.id }

    /** The commission on the completed deposits of the user's referred clients, in cents. */
    @Synchronized
    fun referralCommission(user: User): Long = referredUsers(user).map { it.id }.toSet().let { clients ->
        payments.filter { it.userId in clients && it.type == "deposit" && it.status == "completed" }.sumOf { it.amountInCents } * REFERRAL_COMMISSION_PERCENT / 100
    }

    // Support calls (part/calls): the voice service's access tokens by token, each with its user's id
    // and expiry (epoch seconds, an hour on); a support agent's call reaches a user who holds an
    // unexpired one, as the push data the voice service sends to the device that registered with it.
    class CallToken(val userId: Long, val expiresAt: Long)
    val callTokens = mutableMapOf<String, CallToken>()

    @Synchronized
    fun callAccessToken(user: User): Pair<String, CallToken> =
        (UUID.randomUUID().toString() to CallToken(user.id, now() + 3_600)).also { callTokens += it }

    @Synchronized
    fun supportCall(user: User, callerName: String, callerJobTitle: String, reason: String): Map<String, String> {
        if (callTokens.values.none { it.userId == user.id && it.expiresAt >= now() }) throw Failure("user", "No device of the user takes calls")
        val params = mapOf("callerName" to callerName, "callerJobTitle" to callerJobTitle, "reason" to reason).entries
            .joinToString("&") { (name, value) -> name + "=" + java.net.URLEncoder.encode(value, "UTF-8") }
        return mapOf(
            "twi_message_type" to "twilio.voice.call", "twi_call_sid" to "CA" + UUID.randomUUID().toString().replace("-", ""),
            "twi_from" to "client:support", "twi_to" to "client:user-${user.id}", "twi_bridge_token" to UUID.randomUUID().toString(),
            "twi_message_id" to UUID.randomUUID().toString(), "twi_params" to params,
        )
    }

    // Temporary demo accounts (part/calc): a guest's "try demo" account on the MT4 demo server, made
    // when the facade socket asks for a new one, by the token it hands out
    val tempAccounts = mutableMapOf<String, Account>()

    @Synchronized
    fun newTempAccount(): Pair<String, Account> {
        val account = Account(accountNumbers.getAndIncrement(), 0, DEMO_LABEL, "USD", DEMO_START_BALANCE, 100, "mt4", false, "", now())
        return UUID.randomUUID().toString().also { tempAccounts[it] = account } to account
    }

    @Synchronized
    fun tempAccount(token: String, login: Long) = tempAccounts[token]?.takeIf { it.number == login }

    companion object {
        const val LOSS_OFFER_DAYS = 30
        /** The countries whose banks issue virtual accounts for deposits (part/money). */
        val VIRTUAL_ACCOUNT_COUNTRIES = listOf("ID")
        /** The countries whose banks pay deposits online after the app shows the transfer's details. */
        val ONLINE_BANKING_COUNTRIES = listOf("MY")
        /** The countries whose users deposit through the stepped wizard. */
        val STEPPED_DEPOSIT_COUNTRIES = listOf("TH")
        /** The deposit bonus that the deposit promo code gives. */
        const val DEPOSIT_BONUS_SLUG = "deposit20"
        /** The smallest and largest deposit the local methods take, in cents. */
        val DEPOSIT_LIMITS = 10_00L..10_000_00L
        const val REAL_LABEL = "real"
        const val DEMO_LABEL = "demo"
        const val CONTEST_LABEL = "contest"
        /** The commission payouts a page of the master's payout list holds */
        const val PAYOUTS_PAGE = 20
        const val DEMO_START_BALANCE = 10_000_00L
        const val PROMO_DEMO_TOP_UP = "DEMO5000"
        const val PROMO_DEPOSIT_BONUS = "DEPOSIT20"
        val PROMO_CODES = listOf(PROMO_DEMO_TOP_UP, PROMO_DEPOSIT_BONUS)
        val AUTO_APPLY_PERCENTS = listOf(10, 20, 30, 50)
        val PLATFORMS = listOf("mt4", "mt5", "otr")
        val LEVERAGES = listOf(1, 10, 50, 100, 200, 500, 1000)
        const val MASTER_LIMIT = 3
        val PRIZES = listOf(
            Prize(1, "Mug", 1.0, "A mug with the logo"),
            Prize(2, "T-shirt", 5.0, "A cotton T-shirt"),
            Prize(3, "Headphones", 20.0, "Wireless headphones"),
        )
    }

    // Saved chart state (part/instruments): the state the chart page last reported (its drawings,
    // timeframe and layout, as the page writes it), by user id and symbol
    val chartStates = mutableMapOf<Pair<Long, String>, String>()

    // Contests (part/contest): a demo contest account (a demo account on the contest's server, as
    // joining a demo contest on the site opens it), the accounts disqualified from their contest,
    // the campaign contest offered to a real account (its name, by account) and the real accounts
    // that take part in one
    val bannedInContest = mutableSetOf<Long>()
    val campaignContestOffers = mutableMapOf<Long, String>()
    val campaignContestAccounts = mutableSetOf<Long>()
    /** The campaign contest that account creation offers (its name, and whether its box starts ticked); null offers none */
    var creationContest: Pair<String, Boolean>? = null
    /** The round the demo contest runs now, and the round each contest account was opened in */
    var contestRound = 1
    val contestRounds = mutableMapOf<Long, Int>()
    /** When the demo contest's running round ends (epoch seconds); null serves no round status */
    var contestRoundEnds: Long? = null

    @Synchronized
    fun openContestAccount(user: User): Account =
        Account(accountNumbers.getAndIncrement(), user.id, CONTEST_LABEL, "USD", DEMO_START_BALANCE, 100, "mt5", false, "", now())
            .also { accounts += it; contestRounds[it.number] = contestRound }

    // Contest joins and recharges (part/accounts): the campaign contest each real account joined
    // (its name, by account); a contest's code is its name in lower case, as the offer gives it
    val campaignContestNames = mutableMapOf<Long, String>()

    /** Joins the account to the campaign contest offered to it (named by its code): it takes part from the current round. */
    @Synchronized
    fun joinCampaignContest(user: User, number: Long, code: String): Account {
        val account = account(user, number)
        val name = campaignContestOffers[number]?.takeIf { it.lowercase() == code }
            ?: throw Failure("contestCode", "This contest is not offered to this account")
        campaignContestOffers -= number
        campaignContestAccounts += number
        campaignContestNames[number] = name
        contestRounds[number] = contestRound
        return account
    }

    /**
     * Refills a contest account's balance to the contest's starting credits, for the current round: a
     * demo contest account, or ([code] given) a real account in the campaign contest of that code.
     */
    @Synchronized
    fun rechargeContest(user: User, number: Long, code: String?): Account {
        val account = account(user, number)
        val inContest = if (code == null) account.label == CONTEST_LABEL else campaignContestNames[number]?.lowercase() == code
        if (!inContest) throw Failure("tradingAccountNumber", "This account takes part in no such contest")
        if (number in bannedInContest) throw Failure("tradingAccountNumber", "This account was disqualified from the contest")
        if (account.balanceInCents >= DEMO_START_BALANCE) throw Failure("tradingAccountNumber", "The contest balance is full")
        account.balanceInCents = DEMO_START_BALANCE
        contestRounds[number] = contestRound
        return account
    }
}
