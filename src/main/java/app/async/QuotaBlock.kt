/*
 * Builds the text of a quota-limit prompt: a title, a main sentence, a hint and an optional
 * call-to-action label. Three factories fill it in for child profiles, stored content and usage
 * limits. Each one picks the wording and the kind from the flags passed in, and a null cta marks a
 * prompt that offers no action.
 */
package app.async

data class QuotaBlock(
    val kind: QuotaKind,
    val title: String,
    val main: String,
    val hint: String,
    val cta: String?,
) {
    companion object {
        /**
         * Example: planName "Basic", max 1, count 1 and willBlockNext false give the title
         * "Basic最多 1 个孩子", the top-tier hint and no cta.
         */
        fun buildChildBlock(count: Int, max: Int, planName: String, willBlockNext: Boolean): QuotaBlock =
            QuotaBlock(
                kind = QuotaKind.CHILD,
                title = "${planName}最多 ${max} 个孩子",
                main = "${planName}可以建 ${max} 个孩子档案，现在已经有 ${count} 个。",
                hint = if (willBlockNext) "家庭版最多可以建 3 个孩子档案，错题、词卡、成绩各自独立互不打扰。"
                else "已经是最高档位了。",
                cta = if (willBlockNext) "去升级" else null,
            )

        /**
         * Unlike the other builders, cta is never null here.
         */
        fun buildContentBlock(current: Int, max: Int, label: String, unit: String, planName: String): QuotaBlock =
            QuotaBlock(
                kind = QuotaKind.CONTENT,
                title = "${planName}的${label}存满了",
                main = "${planName}最多保存 ${max} ${unit}$label，现在已经有 $current ${unit}。",
                hint = "开通会员后错题、字词卡、知识卡都不限量；也可以先删掉几个不再需要的，腾出位置。",
                cta = "去开通会员",
            )

        /**
         * Branch order matters: isMemberOnly wins over isTrial, which wins over the monthly case.
         * isUnlimitedMember only affects the trial hint, willBlockNext only the monthly hint and
         * cta, and planName only the monthly text.
         */
        fun buildLimitBlock(
            label: String,
            max: Int,
            planName: String,
            willBlockNext: Boolean,
            isTrial: Boolean,
            isMemberOnly: Boolean,
            isUnlimitedMember: Boolean,
        ): QuotaBlock = if (isMemberOnly) {
            QuotaBlock(
                kind = QuotaKind.MEMBER,
                title = "会员专享功能",
                main = "${label}是会员专享功能。",
                hint = "开通会员后每月都有额度，拍照识别、听写判分、词表补全还不限量。",
                cta = "去开通会员",
            )
        } else if (isTrial) {
            QuotaBlock(
                kind = QuotaKind.MEMBER,
                title = "免费体验额度已用完",
                main = "免费体验的 $max 次${label}已经用完了。",
                hint = if (isUnlimitedMember) "开通会员后${label}不限次数，拍照识别、听写判分、词表补全也都不限量。"
                else "开通会员后每月都有额度，拍照识别、听写判分、词表补全还不限量。",
                cta = "去开通会员",
            )
        } else {
            QuotaBlock(
                kind = QuotaKind.MONTHLY,
                title = "本月额度已用完",
                main = "${planName}每月可${label} $max 次，本月已用完。",
                hint = if (willBlockNext) "升级家庭版可以拿到更多额度；不着急的话，下月 1 号也会自动重置。"
                else "下月 1 号自动重置，其余功能不受影响，照常不限量使用。",
                cta = if (willBlockNext) "去升级" else null,
            )
        }
    }
}
