/*
 * Defines the fixed feature catalogue: four groups titled for recording mistakes, review,
 * recitation and follow-up, each with an accent colour and three cards. Each card is made of an
 * icon, a title and a description. The catalogue is built once, when the class is first
 * initialised, and is read through categories.
 */
package app.membership.ui;

import app.ui2.AppIcons;
import app.ui2.ThemeColors;

import app.ui.mistakes.Lists;

import java.util.Iterator;
import java.util.List;

public abstract class CourseCatalog {
    /**
     * The reference is fixed, while whether its contents can change depends on what Lists.listOf
     * returns.
     */
    public static final List categories;

    static {
        // The card texts are display copy only; the review intervals and dictation behaviour they
        // describe are not implemented in this class.
        List group = Lists.listOf(new Group[]{new Group("录题", ThemeColors.opaqueColor(12346136L), Lists.listOf(new ItemCard[]{new ItemCard(AppIcons.CAMERA, "拍照录错题", "手机拍一张，题干和答案自动转成文字；孩子的手写还能一键擦掉，留一份干净题面重做。"), new ItemCard(AppIcons.ERROR_CAUSE, "错因归因", "每道题标上粗心、概念不清还是方法不对。攒够几十道，看板上的错因分布会告诉你该补哪一块。"), new ItemCard(AppIcons.TAGS, "分组标签", "必考、易错、高频……给错题打上自己的标签，考前想专攻哪一类就单拎哪一类出来。")})), new Group("复习", ThemeColors.opaqueColor(1278067L), Lists.listOf(new ItemCard[]{new ItemCard(AppIcons.REVIEW_SCHEDULE, "艾宾浩斯复习", "1、2、4、7、15、30 天六档自动排期。记住了往后推，忘了退回第一档，走完全程才算掌握。"), new ItemCard(AppIcons.FLASHCARD, "3D 闪卡", "先自己回想，再翻面对答案。主动想起来一次，比盯着答案看十遍都管用。"), new ItemCard(AppIcons.MASTERY, "掌握度追踪", "每道题在待复习、待巩固、已掌握之间流转，六轮走完自动出队，也随时可以手动改。")})), new Group("背诵", ThemeColors.opaqueColor(2776997L), Lists.listOf(new ItemCard[]{new ItemCard(AppIcons.WORD_CARD, "字词卡", "生字、单词、成语整理成卡片，跟着遗忘曲线一轮轮过，不用等考前突击。"), new ItemCard(AppIcons.DICTATION, "听写", "真人级发音报词，每词读两遍、节奏可调；写完拍张照，逐词自动判对错，家长不用一个个核。"), new ItemCard(AppIcons.KNOWLEDGE, "知识卡", "公式、定义、古诗、概念，正面提问背面作答，孩子自己就能测自己。")})), new Group("跟进", ThemeColors.opaqueColor(6965916L), Lists.listOf(new ItemCard[]{new ItemCard(AppIcons.STUDY_BOARD, "学情看板", "掌握情况、错因分布、学科分布一屏看完，孩子弱在哪一块，指得出来。"), new ItemCard(AppIcons.EXAM_RESULT, "考试成绩", "分数、班排、班均一场场记下来，走势曲线一拉，进步和滑坡都藏不住。"), new ItemCard(AppIcons.STUDY_PLAN, "学习规划", "阶段目标拆成一条条待办，这周该做什么、做到哪儿了，一眼看得见。")}))});
        categories = group;
        Iterator it = group.iterator();
        while (it.hasNext()) {
            ((Group) it.next()).items.size();
        }
    }
}
