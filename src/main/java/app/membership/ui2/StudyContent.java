/*
 * Holds fixed display text as three static lists built once when the class loads: feature cards,
 * introductory paragraphs and numbered method entries.
 */
package app.membership.ui2;

import app.ui2.AppIcons;

import java.util.List;

/**
 * Only static members are declared, so all use goes through the class itself.
 */
public abstract class StudyContent {
    /**
     * Four Feature entries, each an icon, a title, a short tagline and a long description; listOf
     * keeps this order.
     */
    public static final List<Feature> features = kotlin.collections.CollectionsKt.listOf(new Feature(AppIcons.MistakeBook, "智能错题本", "拍照录题，按错因归类", "拍照或手写录题，支持富文本与数学公式。按科目、知识点、错因（粗心 / 概念 / 方法）多维归类，考试错题一键关联试卷，精准定位 Bug 根源。"), new Feature(AppIcons.Flashcard, "艾宾浩斯闪卡复习", "按遗忘曲线安排复习", "错题闪卡与记忆闪卡，翻面评分（记住 / 模糊 / 忘了）。系统按遗忘曲线自动排程（1/2/4/7/15/30 天），每天生成复习清单，直到彻底掌握。"), new Feature(AppIcons.Chart, "学情与成绩追踪", "成绩走势一目了然", "记录每次考试的单科分数、班级排名与均分。自动绘制成绩走势图与错因分布图，用数据说话，让复习重点一目了然。"), new Feature(AppIcons.Calendar, "周密学习规划", "目标拆成每周任务", "按阶段设定目标（如「期末数学 95 分」），拆解每周任务，盯紧每日进度。把空洞的「下次考好点」变成脚踏实地、可执行的周计划。"));
    /**
     * Three plain paragraphs, kept in the order listed.
     */
    public static final List<String> philosophy = kotlin.collections.CollectionsKt.listOf("作为一名在互联网大厂工作了十多年的程序员，我每天都在和「高效率、不重复、数据分析」打交道。然而，当我看到自家孩子每天写不完的作业、刷不完的卷子，重复犯着同样的错误时，我感到深深的焦虑。", "市面上的很多学习软件都在引导孩子「多做题、多刷题」。但在软件工程中，我们靠「精准定位 Bug ➔ 找到根本原因 ➔ 针对性修复 ➔ 持续测试」来保证系统运行。学习也是同理。", "所以我做了错题管家。我不希望我的孩子成为刷题机器。我希望他能用最少的时间、最高的效率解决薄弱点，然后省下时间尽情去玩耍，去亲近大自然，去奔跑，去探索。");
    /**
     * Three MethodEntry items whose first field is a two-digit string from "01" to "03", followed
     * by a heading and a body.
     */
    public static final List<MethodEntry> plans = kotlin.collections.CollectionsKt.listOf(new MethodEntry("01", "精益复习 · 高效投资", "拒绝盲目题海战术。只做不会的题，只复习快忘的知识。把时间花在刀刃上，用最少的时间换取最大的成绩提升。"), new MethodEntry("02", "持续巩固 · 及时修复", "学习不是一锤子买卖。通过每日智能提醒和闪卡打卡，让知识漏洞在产生初期就被及时修复，形成稳固的知识网络。"), new MethodEntry("03", "数据说话 · 精准规划", "不凭感觉复习。成绩走势、错因比例、复习历程全部可视化，用客观数据指导下一步的学习规划。"));
}
