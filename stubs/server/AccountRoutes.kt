// Stand-in for the app's backend server: sign-in (SMS code, password), account, children, family,
// referral, feedback and app releases. See StandInServer.kt.
package server

import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.JsonObject

private val PHONE = Regex("1\\d{10}")

internal fun accountRoutes(r: MutableList<Route>) = with(r) {
    // ---- auth (open) ----
    on("POST", "auth/sms/send", open = true) {
        val phone = phone()
        s.codes[phone] = (100000 + s.random.nextInt(900000)).toString()
        obj("sent" to true)
    }
    on("POST", "auth/sms/verify", open = true) {
        val phone = phone()
        if (s.codes[phone] == null || s.codes[phone] != body.str("code")?.trim()) throw bad("验证码不对或已过期", "INVALID_CODE")
        s.codes.remove(phone)
        signIn(userByPhone(phone) ?: signUp(phone))
    }
    on("POST", "auth/login/password", open = true) {
        val user = userByPhone(phone())
        val password = body.str("password").orEmpty()
        if (user?.str("_password") == null || user.str("_password") != sha256(password)) throw bad("手机号或密码不对", "INVALID_CREDENTIALS")
        signIn(user)
    }
    on("GET", "auth/has-password", open = true) {
        val u = user ?: q("phone")?.let { userByPhone(it) }
        obj("hasPassword" to (u?.str("_password") != null))
    }
    on("GET", "auth/me") { me }
    on("POST", "auth/change-password") {
        val old = me.str("_password")
        if (old != null && old != sha256(body.str("oldPassword").orEmpty())) throw bad("原密码不对", "INVALID_PASSWORD")
        val next = body.str("newPassword").orEmpty()
        if (next.length < 6) throw bad("新密码至少 6 位")
        s.save("users", me.with("_password" to sha256(next)))
        obj("hasPassword" to true)
    }
    on("POST", "auth/logout") {
        s.tokens.values.removeAll { it == uid }
        obj("loggedOut" to true)
    }
    on("DELETE", "auth/account") {
        s.tokens.values.removeAll { it == uid }
        leaveFamily()
        s.table("users").remove(uid)
        obj("deleted" to true)
    }

    // ---- children ----
    on("GET", "children") { all("children") }
    on("GET", "children/quota") {
        val tier = tier()
        val count = all("children").size
        obj("current" to count, "max" to tier.maxChildren, "canAdd" to (count < tier.maxChildren), "planName" to tier.name,
            "upgradable" to tier.upgradable)
    }
    on("POST", "children") {
        val tier = tier()
        val count = all("children").size
        if (count >= tier.maxChildren) {
            throw ApiError(403, "CHILD_QUOTA_EXCEEDED", "${tier.name}最多 ${tier.maxChildren} 个孩子",
                mapOf("current" to count, "max" to tier.maxChildren, "planName" to tier.name, "upgradable" to tier.upgradable))
        }
        create("children", "c", childFields())
    }
    on("PATCH", "children/{id}") {
        val grade = child(p("id")).str("grade")
        update("children", p("id"), childFields(), "孩子").also { if (it.str("grade") != grade) roadmapFollowsGrade(it) }
    }

    // ---- family ----
    on("GET", "family") { familyView() }
    on("PATCH", "family") {
        s.save("families", family().with("name" to need("name")))
        familyView()
    }
    on("POST", "family/invitations") {
        val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[s.random.nextInt(32)] }.joinToString("")
        create("invitations", "inv", obj("code" to code, "relation" to body.str("relation"), "_inviter" to uid,
            "expiresAt" to now().plus(Duration.ofDays(7))))
    }
    on("DELETE", "family/invitations/{code}") {
        val inv = all("invitations").firstOrNull { it.str("code") == p("code") } ?: throw notFound("邀请")
        remove("invitations", inv.str("id")!!, "邀请")
    }
    on("GET", "family/invite/{code}", open = true) {
        val inv = invitation(p("code"))
        val fam = inv?.let { s.table("families")[it.str("_family")] }
        if (inv == null || fam == null) obj("valid" to false)
        else obj("valid" to true, "familyName" to fam.str("name"), "relation" to inv.str("relation"),
            "inviterNickname" to s.table("users")[inv.str("_inviter")]?.str("nickname"),
            "childNames" to s.table("children").values.filter { it.str("_family") == fam.str("id") }.map { it.str("name") })
    }
    on("POST", "family/invite/{code}") {
        join(p("code"))
        Ctx(s, req, params, s.table("users")[uid]).familyView()
    }
    on("PATCH", "family/members/{id}") {
        val member = member(p("id"))
        s.save("users", member.with("relation" to need("relation")))
        obj("id" to member.str("id"), "relation" to body.str("relation"))
    }
    on("DELETE", "family/members/{id}") {
        val member = member(p("id"))
        val self = member.str("id") == uid
        if (!self && family().str("ownerId") != uid) throw ApiError(403, "FORBIDDEN", "只有家庭创建者可以移除成员")
        Ctx(s, req, params, member).leaveFamily()
        Ctx(s, req, params, s.table("users")[member.str("id")]).newFamily()
        obj("removed" to true, "self" to self)
    }

    // ---- referral ----
    on("GET", "referral") {
        val invited = s.table("users").values.count { it.str("_referredBy") == uid }
        obj("card" to obj("code" to me.str("referralCode")), "invitedCount" to invited,
            "totalDaysEarned" to invited * REFERRAL_DAYS, "bonusDays" to REFERRAL_DAYS)
    }
    on("GET", "referral/gift-days") { obj("bonusDays" to REFERRAL_DAYS) }

    // ---- feedback ----
    on("GET", "feedback") { s.table("feedback").values.filter { it.str("_user") == uid }.reversed() }
    on("POST", "feedback") {
        val content = body.str("content")?.trim().orEmpty()
        // the app's own rule (FeedbackSubmitAction, the 说说看 counter's 2000): 5 to 2000 characters, trimmed
        if (content.length < 5) throw bad("再多写几个字，我们才好定位问题")
        if (content.length > 2000) throw bad("内容太长了，精简到 2000 字以内")
        s.save("feedback", obj("id" to s.newId("fb"), "_user" to uid, "type" to (body.str("type") ?: "other"), "content" to content,
            "images" to (body["images"] ?: j(emptyList<String>())), "contact" to body.str("contact"), "clientInfo" to body.str("clientInfo"),
            "status" to "pending", "createdAt" to now()))
    }

    // ---- app release (open: the app checks before sign-in) ----
    on("GET", "app-release/latest", open = true) {
        val platform = q("platform") ?: throw bad("缺少 platform")
        s.table("releases").values.filter { it.str("platform") == platform }.maxByOrNull { it.int("versionCode") ?: 0 }
            ?: throw notFound("版本")
    }
}

internal const val REFERRAL_DAYS = 15

private fun Ctx.phone(): String = need("phone").also { if (!PHONE.matches(it)) throw bad("手机号格式不对", "INVALID_PHONE") }

private fun Ctx.userByPhone(phone: String) = s.table("users").values.firstOrNull { it.str("phone") == phone }

/** A new account: its own family, a referral code, and the referrer's bonus when one was given. */
private fun Ctx.signUp(phone: String): JsonObject {
    val id = s.newId("u")
    val user = s.save("users", obj("id" to id, "phone" to phone, "account" to phone, "nickname" to "家长${phone.takeLast(4)}",
        "avatarUrl" to null, "referralCode" to "R${id.uppercase()}${s.random.nextInt(90) + 10}", "createdAt" to now()))
    val referrer = body.str("referralCode")?.let { code -> s.table("users").values.firstOrNull { it.str("referralCode") == code } }
    Ctx(s, req, params, user).newFamily()
    if (referrer != null) {
        s.save("users", s.table("users")[id]!!.with("_referredBy" to referrer.str("id")))
        s.grant(referrer.str("familyId")!!, "member", REFERRAL_DAYS.toLong())
    }
    return s.table("users")[id]!!
}

/** Issues a token; an invitation code sent along makes the user join that family. */
private fun Ctx.signIn(user: JsonObject): JsonObject {
    body.str("inviteCode")?.takeIf { it.isNotBlank() }?.let { Ctx(s, req, params, user).join(it) }
    val token = (1..32).map { "0123456789abcdef"[s.random.nextInt(16)] }.joinToString("")
    s.tokens[token] = user.str("id")!!
    return obj("token" to token, "user" to s.table("users")[user.str("id")])
}

internal fun Ctx.family(): JsonObject = s.table("families")[fid]!!

private fun Ctx.newFamily() {
    val id = s.newId("fam")
    s.save("families", obj("id" to id, "name" to "${me.str("nickname")}的家", "ownerId" to uid))
    s.save("users", me.with("familyId" to id, "relation" to null))
}

private fun Ctx.invitation(code: String): JsonObject? =
    s.table("invitations").values.firstOrNull { it.str("code").equals(code.trim(), ignoreCase = true) }
        ?.takeIf { instantOf(it.str("expiresAt"))!! > Instant.now() }

private fun Ctx.join(code: String) {
    val inv = invitation(code) ?: throw bad("邀请码无效或已过期", "INVALID_INVITE")
    if (inv.str("_family") == fid) return
    leaveFamily()
    s.save("users", s.table("users")[uid]!!.with("familyId" to inv.str("_family"), "relation" to inv.str("relation")))
    s.table("invitations").remove(inv.str("id"))
}

/** Leaves the family: ownership passes to the next member; a family left empty is removed. */
private fun Ctx.leaveFamily() {
    val rest = s.table("users").values.filter { it.str("familyId") == fid && it.str("id") != uid }
    if (rest.isEmpty()) {
        s.table("families").remove(fid)
    } else if (family().str("ownerId") == uid) {
        s.save("families", family().with("ownerId" to rest.first().str("id")))
    }
}

private fun Ctx.member(id: String) =
    s.table("users")[id]?.takeIf { it.str("familyId") == fid } ?: throw notFound("成员")

private fun Ctx.familyView(): JsonObject {
    val fam = family()
    val owner = fam.str("ownerId")
    return fam.with(
        "isOwner" to (owner == uid),
        "members" to s.table("users").values.filter { it.str("familyId") == fid }.map {
            obj("id" to it.str("id"), "nickname" to it.str("nickname"), "avatarEmoji" to it.str("avatarEmoji"),
                "relation" to it.str("relation"), "phone" to it.str("phone"), "isOwner" to (it.str("id") == owner),
                "isSelf" to (it.str("id") == uid))
        },
        "pendingInvitations" to all("invitations").filter { instantOf(it.str("expiresAt"))!! > Instant.now() }.map {
            it.with("inviterNickname" to s.table("users")[it.str("_inviter")]?.str("nickname").orEmpty())
        },
    )
}

private fun Ctx.childFields(): JsonObject {
    val name = need("name")
    return obj("name" to name, "grade" to body.str("grade"), "avatarEmoji" to body.str("avatarEmoji"))
}
