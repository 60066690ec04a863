/*
 * Holds a fixed, ordered list of four icon, title and body items for a privacy notice, written in
 * Chinese. They cover what is collected, its purpose, where it is stored, and the user's rights.
 */
package app.privacy;

import java.util.List;

import app.ui2.AppIcons;

public abstract class PrivacyItems {
    public static final List items = kotlin.collections.CollectionsKt.listOf(new IconTitleItem[]{new IconTitleItem(AppIcons.collectIcon, "我们收集什么", "手机号只用于注册登录——按国家规定，它是学习教育类 App 唯一的必要个人信息。另外是你和孩子的昵称，以及错题、复习记录等数据。"), new IconTitleItem(AppIcons.purposeIcon, "用来做什么", "只用于错题管理、按遗忘曲线排复习、生成学情分析。不做用户画像，不推送广告。"), new IconTitleItem(AppIcons.storageIcon, "存在哪里", "全部存储在中华人民共和国境内，传输加密。除短信验证码与图片存储的受托方外，不向第三方提供。"), new IconTitleItem(AppIcons.rightsIcon, "你随时可以", "在「我的 → 设置」里查看、修改、删除孩子档案与全部学习数据，注销账户，或撤回本次同意。")});
}
