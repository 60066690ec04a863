/*
 * Defines the two legal texts as LegalDocument values built from sections of blocks. Both texts
 * share the same update date and contact line.
 */
package app.content.blocks

import app.privacy.IconTitleItem
import app.privacy.PrivacyItems

/** The user agreement and the privacy policy that the consent, about and privacy pages open. */
object LegalDocuments {
    private const val UPDATED = "2026 年 7 月 10 日"
    private const val CONTACT = "对本文有任何疑问，请发邮件联系我们。"

    @JvmField
    val userAgreement = LegalDocument(
        "用户协议", UPDATED,
        "欢迎使用学伴本。注册或使用本应用即表示你已阅读并同意本协议。",
        listOf(
            Section("服务内容", listOf(Paragraph("学伴本提供错题记录、按遗忘曲线复习、学情分析与学习规划等功能，部分功能需开通会员。"))),
            Section("账号", listOf(
                Paragraph("你用手机号注册登录，请妥善保管账号与密码。"),
                Notice("注销账户会永久删除账户和所有数据，且无法恢复。"),
            )),
        ),
        CONTACT, "https://studybook.example/terms",
    )

    /**
     * Each privacy item becomes one section with its title and a single paragraph of its detail.
     * The cast expects every item to be an IconTitleItem.
     */
    @JvmField
    val privacyPolicy = LegalDocument(
        "隐私政策", UPDATED,
        "我们重视你和孩子的个人信息，本政策说明我们如何收集、使用和保护这些信息。",
        PrivacyItems.items.map { Section((it as IconTitleItem).title, listOf(Paragraph(it.detail))) },
        CONTACT, "https://studybook.example/privacy",
    )
}
