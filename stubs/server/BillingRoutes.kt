// Stand-in for the app's backend server: membership, quotas, plans, orders and gift cards. Orders stay
// unpaid ("pending") unless a test calls StandInServer.markPaid; WeChat/Alipay pay params are plain
// stand-in values. See StandInServer.kt.
package server

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonObject

/** A plan tier; prices are in fen. */
internal class Tier(val id: String, val name: String, val maxChildren: Int, val eraseQuota: Int, val monthly: Int) {
    val upgradable: Boolean get() = this != TIERS.last()
}

internal class Period(val id: String, val name: String, val months: Long, val discount: Double)

/** Free-plan limits of stored content; members have none. */
internal class Content(val kind: String, val label: String, val unit: String, val freeMax: Int)

internal val FREE = Tier("free", "基础版", 1, 3, 0)
internal val TIERS = listOf(FREE, Tier("member", "标准版", 1, 30, 1800), Tier("family", "家庭版", 3, 100, 2800))
private val PERIODS = listOf(Period("monthly", "月卡", 1, 1.0), Period("yearly", "年卡", 12, 0.6), Period("three_year", "三年卡", 36, 0.45))
internal val CONTENT = listOf(Content("mistake", "错题", "道", 30), Content("knowledge", "知识卡", "张", 10), Content("card", "字词卡", "张", 10),
    Content("word_item", "每张卡的词", "个", 20))
/** The cardTypes of word cards (字词卡); the other cards are knowledge cards (知识卡). */
internal val WORD_CARD_TYPES = setOf("word", "idiom", "classical", "en_word", "phrase", "sentence")
private val PAY_METHODS = listOf("wechat", "alipay")

private fun price(t: Tier, p: Period) = (t.monthly * p.months * p.discount / 100).roundToInt() * 100

internal fun Store.tierOf(familyId: String): Tier {
    val f = table("families")[familyId] ?: return FREE
    val end = instantOf(f.str("_end"))
    return if (end != null && end > Instant.now()) TIERS.first { it.id == f.str("_plan") } else FREE
}

internal fun Ctx.tier() = s.tierOf(fid)

internal class Grant(val kind: String, val tier: Tier, val end: Instant, val effectiveFrom: Instant)

/**
 * Adds time of [plan] to a family's membership: it starts it (activated), lengthens it (extended), moves it
 * to a higher tier at once (upgraded), or, for a lower tier, adds the time after the current period (queued).
 */
internal fun Store.grant(familyId: String, plan: String, days: Long, months: Long = 0, duration: String? = null, apply: Boolean = true): Grant {
    val f = table("families")[familyId]!!
    val current = tierOf(familyId)
    val target = TIERS.first { it.id == plan }
    val t = now()
    val end = if (current == FREE) t else instantOf(f.str("_end"))!!
    val kind = when {
        current == FREE -> "activated"
        current == target -> "extended"
        TIERS.indexOf(target) > TIERS.indexOf(current) -> "upgraded"
        else -> "queued"
    }
    val tier = if (kind == "queued") current else target
    val newEnd = end.atZone(ZoneId.systemDefault()).plusMonths(months).plusDays(days).toInstant()
    if (apply) {
        save("families", f.with("_plan" to tier.id, "_duration" to (duration ?: f.str("_duration")), "_end" to newEnd,
            "_start" to if (current == FREE) t else f.str("_start")))
    }
    return Grant(kind, tier, newEnd, if (kind == "queued") end else t)
}

internal fun Store.markPaid(orderNo: String): Boolean {
    val o = table("orders")[orderNo]?.takeIf { it.str("status") == "pending" } ?: return false
    save("orders", o.with("status" to "paid", "paidAt" to now()))
    val fam = o.str("_family")!!
    val plan = o.str("plan")!!
    when (o.str("kind")) {
        "membership" -> grant(fam, plan, 0, PERIODS.first { it.id == o.str("duration") }.months, o.str("duration"))
        "upgrade" -> save("families", table("families")[fam]!!.with("_plan" to plan))
        "gift" -> {
            val code = (1..12).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
            save("giftCards", obj("id" to newId("gc"), "code" to code, "planId" to plan, "planName" to TIERS.first { it.id == plan }.name,
                "durationId" to o.str("duration"), "status" to "unused", "createdAt" to now(), "_buyer" to o.str("_user")))
        }
    }
    return true
}

/** Days from today to the end's date (0 on the day it ends), as the app prints them beside that date. */
private fun Ctx.remainingDays(end: Instant?) =
    end?.let { ChronoUnit.DAYS.between(LocalDate.now(), it.atZone(ZoneId.systemDefault()).toLocalDate()).toInt().coerceAtLeast(0) } ?: 0

internal fun Ctx.membership(): JsonObject {
    val f = family()
    val tier = tier()
    val active = tier != FREE
    val end = if (active) instantOf(f.str("_end")) else null
    return obj("active" to active, "plan" to tier.id, "planName" to tier.name, "lastDuration" to f.str("_duration"),
        "eraseQuota" to tier.eraseQuota, "isTrial" to false, "maxChildren" to tier.maxChildren,
        "wordItemsPerCard" to if (active) null else CONTENT.last().freeMax, "startDate" to if (active) f.str("_start") else null,
        "currentPeriodEnd" to end, "remainingDays" to remainingDays(end), "planUpgradable" to (active && tier.upgradable))
}

// ---- quotas ----

private val FEATURE_LABELS = mapOf("erase_handwriting" to "擦除笔迹", "mistake_practice" to "举一反三练习")

internal fun Ctx.featureQuota(feature: String): JsonObject {
    val tier = tier()
    val monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
    // The free plan's erase uses are a lifetime trial; members' uses count per month.
    val used = all("usage").count { it.str("feature") == feature && (tier == FREE || instantOf(it.str("createdAt"))!! >= monthStart) }
    val base = obj("feature" to feature, "label" to FEATURE_LABELS.getValue(feature), "used" to used, "upgradable" to tier.upgradable,
        "planName" to tier.name)
    return if (feature == "erase_handwriting") {
        base.with("max" to tier.eraseQuota, "remaining" to (tier.eraseQuota - used).coerceAtLeast(0), "unlimited" to false,
            "memberOnly" to false, "lifetime" to (tier == FREE))
    } else {
        base.with("max" to null, "remaining" to null, "unlimited" to (tier != FREE), "memberOnly" to (tier == FREE), "lifetime" to false)
    }
}

/** Counts one use of [feature], or refuses with a 403 when the plan has none left. */
internal fun Ctx.useFeature(feature: String) {
    val q = featureQuota(feature)
    if (q.bool("memberOnly") == true || (q.bool("unlimited") != true && q.int("remaining")!! <= 0)) {
        throw ApiError(403, "ERASE_QUOTA_EXCEEDED", "${q.str("label")}额度已用完", mapOf("label" to q.str("label"),
            "max" to q.int("max"), "planName" to q.str("planName"), "upgradable" to q.bool("upgradable"),
            "lifetime" to q.bool("lifetime"), "memberOnly" to q.bool("memberOnly"), "memberUnlimited" to false))
    }
    create("usage", "use", obj("feature" to feature))
}

private fun Ctx.contentCount(kind: String) = when (kind) {
    "mistake" -> all("mistakes").size
    "knowledge" -> all("cards").count { it.str("cardType") !in WORD_CARD_TYPES }
    "card" -> all("cards").count { it.str("cardType") in WORD_CARD_TYPES }
    else -> 0
}

/** Refuses with a 403 when the free plan would hold more than its limit of [kind] ([after] = count after the change). */
internal fun Ctx.checkContent(kind: String, after: Int = contentCount(kind) + 1) {
    val tier = tier()
    val c = CONTENT.first { it.kind == kind }
    if (tier == FREE && after > c.freeMax) {
        throw ApiError(403, "CONTENT_QUOTA_EXCEEDED", "${tier.name}最多保存 ${c.freeMax} ${c.unit}${c.label}", mapOf("kind" to kind,
            "current" to after - 1, "max" to c.freeMax, "label" to c.label, "unit" to c.unit, "planName" to tier.name))
    }
}

// ---- orders ----

private fun Ctx.payParams(method: String, orderNo: String, amount: Int): JsonObject =
    if (method == "wechat") {
        val nonce = (1..16).map { "0123456789abcdef"[s.random.nextInt(16)] }.joinToString("")
        val ts = Instant.now().epochSecond.toString()
        obj("appid" to "wx-standin", "partnerid" to "standin-mch", "prepayid" to "prepay_$orderNo", "package" to "Sign=WXPay",
            "noncestr" to nonce, "timestamp" to ts, "sign" to sha256("$orderNo&$nonce&$ts&$amount"))
    } else {
        obj("orderStr" to "app_id=standin&out_trade_no=$orderNo&total_amount=${"%.2f".format(amount / 100.0)}")
    }

private fun Ctx.order(kind: String, plan: String, duration: String?, amount: Int): JsonObject {
    val method = body.str("paymentMethod")?.takeIf { it in PAY_METHODS } ?: throw bad("不支持的支付方式")
    val orderNo = "SO${System.currentTimeMillis()}${s.newId("")}"
    s.save("orders", obj("id" to orderNo, "_user" to uid, "_family" to fid, "kind" to kind, "plan" to plan, "duration" to duration,
        "amount" to amount, "method" to method, "status" to "pending", "createdAt" to now()))
    return obj("orderNo" to orderNo, "amount" to amount, "appPay" to payParams(method, orderNo, amount), "upgraded" to false)
}

private fun Ctx.upgradeQuote(): JsonObject {
    val current = tier()
    val target = TIERS.firstOrNull { it.id == body.str("plan") } ?: throw bad("没有这个档位")
    if (current == FREE || TIERS.indexOf(target) <= TIERS.indexOf(current)) throw bad("当前档位不能升级到${target.name}")
    val end = instantOf(family().str("_end"))
    val days = remainingDays(end)
    // The price difference for the days left, rounded to whole yuan.
    val amount = ((target.monthly - current.monthly) * days / 30.0 / 100).roundToInt() * 100
    return obj("currentPlan" to current.id, "currentPlanName" to current.name, "currentPeriodEnd" to end, "remainingDays" to days,
        "targetPlan" to target.id, "targetPlanName" to target.name, "targetMaxChildren" to target.maxChildren,
        "targetEraseQuota" to target.eraseQuota, "amount" to amount, "free" to (amount == 0))
}

// ---- gift cards ----

private fun Ctx.giftCard(code: String): JsonObject {
    val card = s.table("giftCards").values.firstOrNull { it.str("code").equals(code.trim(), ignoreCase = true) }
        ?: throw bad("礼品卡码不对", "INVALID_GIFT_CARD")
    val deadline = instantOf(card.str("claimDeadline"))
    if (card.str("status") == "redeemed" || (card.str("status") == "sent" && deadline != null && deadline < Instant.now())) {
        throw bad("这张礼品卡已经用过或已过期", "INVALID_GIFT_CARD")
    }
    return card
}

private fun Ctx.ownCard(id: String, status: String): JsonObject =
    s.table("giftCards")[id]?.takeIf { it.str("_buyer") == uid && it.str("status") == status } ?: throw notFound("礼品卡")

private fun Ctx.redeem(code: String): JsonObject {
    val card = giftCard(code)
    val months = PERIODS.firstOrNull { it.id == card.str("durationId") }?.months ?: 0
    val g = s.grant(fid, card.str("planId")!!, 0, months, card.str("durationId"))
    s.save("giftCards", card.with("status" to "redeemed", "_holder" to uid, "effectiveFrom" to g.effectiveFrom, "expiresAt" to g.end))
    return obj("kind" to g.kind, "planName" to g.tier.name, "effectiveFrom" to g.effectiveFrom)
}

internal fun billingRoutes(r: MutableList<Route>) = with(r) {
    on("GET", "billing/membership") { membership() }
    on("GET", "billing/quotas") { FEATURE_LABELS.keys.map { featureQuota(it) } }
    on("GET", "billing/content-quotas") {
        val tier = tier()
        CONTENT.map { c ->
            val current = contentCount(c.kind)
            obj("kind" to c.kind, "label" to c.label, "unit" to c.unit, "current" to current, "max" to if (tier == FREE) c.freeMax else null,
                "freeMax" to c.freeMax, "unlimited" to (tier != FREE), "canAdd" to (tier != FREE || current < c.freeMax), "planName" to tier.name)
        }
    }
    on("GET", "billing/plans") {
        TIERS.drop(1).flatMap { t ->
            PERIODS.map { p ->
                val price = price(t, p)
                val original = t.monthly * p.months.toInt()
                obj("planId" to t.id, "planName" to t.name, "durationId" to p.id, "name" to "${t.name}${p.name}", "months" to p.months,
                    "price" to price, "originalPrice" to original, "pricePerMonth" to (price / p.months).toInt(),
                    "savedAmount" to original - price, "discount" to if (p.discount < 1) p.discount else null,
                    "eraseQuota" to t.eraseQuota, "maxChildren" to t.maxChildren, "popular" to (p.id == "yearly"))
            }
        }
    }
    on("GET", "billing/pay-methods") { PAY_METHODS.map { obj("method" to it, "enabled" to true) } }
    on("POST", "billing/membership/order") {
        val t = TIERS.drop(1).firstOrNull { it.id == body.str("plan") } ?: throw bad("没有这个档位")
        val p = PERIODS.firstOrNull { it.id == body.str("duration") } ?: throw bad("没有这个时长")
        order(if (body.bool("gift") == true) "gift" else "membership", t.id, p.id, price(t, p))
    }
    on("POST", "billing/membership/upgrade/preview") { upgradeQuote() }
    on("POST", "billing/membership/upgrade") {
        val quote = upgradeQuote()
        if (quote.bool("free") == true) {
            s.save("families", family().with("_plan" to quote.str("targetPlan")))
            obj("orderNo" to "SO${System.currentTimeMillis()}${s.newId("")}", "amount" to 0, "upgraded" to true)
        } else {
            order("upgrade", quote.str("targetPlan")!!, null, quote.int("amount")!!)
        }
    }
    on("POST", "billing/order/query") {
        val o = s.table("orders")[need("orderNo")]?.takeIf { it.str("_user") == uid } ?: throw notFound("订单")
        obj("status" to o.str("status"))
    }

    on("GET", "gift-cards") {
        val cards = s.table("giftCards").values
        obj("purchased" to cards.filter { it.str("_buyer") == uid }.reversed(),
            "received" to cards.filter { it.str("_holder") == uid && it.str("_buyer") != uid }.reversed())
    }
    on("POST", "gift-cards/redeem/preview") {
        val card = giftCard(need("code"))
        val tier = TIERS.first { it.id == card.str("planId") }
        val period = PERIODS.first { it.id == card.str("durationId") }
        val current = tier()
        val g = s.grant(fid, tier.id, 0, period.months, apply = false)
        obj("card" to card.with("months" to period.months, "maxChildren" to tier.maxChildren, "eraseQuota" to tier.eraseQuota),
            "kind" to g.kind,
            "before" to obj("planId" to current.id, "planName" to current.name, "isTrial" to false, "maxChildren" to current.maxChildren,
                "eraseQuota" to current.eraseQuota, "currentPeriodEnd" to if (current == FREE) null else family().str("_end")),
            "after" to obj("planId" to g.tier.id, "planName" to g.tier.name, "currentPeriodEnd" to g.end,
                "maxChildren" to g.tier.maxChildren, "eraseQuota" to g.tier.eraseQuota),
            "effectiveFrom" to g.effectiveFrom)
    }
    on("POST", "gift-cards/redeem") { redeem(need("code")) }
    on("POST", "gift-cards/claim-and-redeem") { redeem(need("code")) }
    on("POST", "gift-cards/{id}/send") {
        val deadline = now().plus(Duration.ofDays(7))
        val card = s.save("giftCards", ownCard(p("id"), "unused").with("status" to "sent", "claimDeadline" to deadline))
        obj("code" to card.str("code"), "claimDeadline" to deadline)
    }
    on("POST", "gift-cards/{id}/revoke") {
        s.save("giftCards", ownCard(p("id"), "sent").with("status" to "unused", "claimDeadline" to null))
    }
}
