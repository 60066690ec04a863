/*
 * Static sample data for the mistake screens: a LinkedHashMap built from five subject key and
 * label Pairs, and a list of 24 MistakeSeed records. Each seed's first argument is one of the five
 * subjectNames keys. The seeds are grouped by subject in the same order as the map: 8 math, 6
 * chinese, 5 english, 3 biology and 2 history.
 */
package app.mistake.ui2;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Pair;

/**
 * Abstract with only static fields, so it cannot be instantiated directly; the data is read
 * through the two fields.
 */
public abstract class SampleMistakes {
    // 科目名称
    public static final LinkedHashMap subjectNames = z9.w_2.t(new Pair("math", "数学"),
            new Pair("chinese", "语文"), new Pair("english", "英语"),
            new Pair("biology", "生物"), new Pair("history", "历史"));

    // 示例错题数据
    public static final List sampleMistakes = z9.k_2.t(new MistakeSeed[]{
            new MistakeSeed("math", "解一元一次方程·移项变号", "步骤跳跃/过程不全", "format", "一元一次方程", "reviewing", 4, 26, 3),
            new MistakeSeed("math", "一元一次方程应用题·行程", "审题失误", "misread", "一元一次方程", "pending", 3, 21, 1),
            new MistakeSeed("math", "去括号后漏乘", "概念理解偏差", "concept", "一元一次方程", "reviewing", 3, 17, 2),
            new MistakeSeed("math", "有理数减法法则", "概念理解偏差", "concept", "有理数", "reviewing", 2, 24, 1),
            new MistakeSeed("math", "有理数乘方·负号位置", "公式/定理记错", "memory", "有理数", "mastered", 3, 25, 1),
            new MistakeSeed("math", "绝对值化简", "概念理解偏差", "concept", "绝对值", "reviewing", 2, 12, 1),
            new MistakeSeed("math", "数轴上两点距离", "计算错误", "calculation", "数轴", "mastered", 2, 19, 1),
            new MistakeSeed("math", "整式加减·合并同类项", "粗心抄错", "careless", "整式加减", "pending", 0, 3, 1),
            new MistakeSeed("chinese", "《观沧海》默写", "古诗文默写错", "memory", "古代诗歌四首", "reviewing", 3, 23, 1),
            new MistakeSeed("chinese", "《闻王昌龄左迁龙标遥有此寄》默写", "古诗文默写错", "memory", "古代诗歌四首", "mastered", 2, 20, 1),
            new MistakeSeed("chinese", "「粼粼」「烂漫」字形", "错别字/字音字形", "memory", "第一单元字词", "reviewing", 1, 14, 2),
            new MistakeSeed("chinese", "「贮蓄」注音", "错别字/字音字形", "memory", "第一单元字词", "mastered", 2, 18, 1),
            new MistakeSeed("chinese", "《散步》赏析题答不全", "阅读答不到点", "skill", "现代文阅读", "pending", 1, 8, 1),
            new MistakeSeed("chinese", "记叙文开头扣题", "作文/表达偏题", "skill", "写作", "pending", 0, 5, 1),
            new MistakeSeed("english", "Unit 2 单词拼写·favourite", "单词拼写", "memory", "Unit 2", "reviewing", 3, 22, 1),
            new MistakeSeed("english", "Unit 2 单词拼写·because", "单词拼写", "memory", "Unit 2", "mastered", 2, 16, 1),
            new MistakeSeed("english", "第三人称单数动词变化", "时态/语态用错", "concept", "一般现在时", "reviewing", 4, 27, 2),
            new MistakeSeed("english", "be 动词与实义动词混用", "语法(主谓/介词/冠词)", "concept", "一般现在时", "reviewing", 2, 11, 1),
            new MistakeSeed("english", "介词 in / on / at 用法", "语法(主谓/介词/冠词)", "concept", "介词", "pending", 0, 4, 1),
            new MistakeSeed("biology", "细胞壁与细胞膜功能混淆", "名词/概念混淆", "concept", "细胞的结构", "reviewing", 2, 15, 1),
            new MistakeSeed("biology", "显微镜操作步骤顺序", "图/结构辨识错", "skill", "显微镜的使用", "pending", 1, 9, 1),
            new MistakeSeed("biology", "植物细胞与动物细胞对比", "名词/概念混淆", "concept", "细胞的结构", "mastered", 2, 19, 1),
            new MistakeSeed("history", "半坡与河姆渡遗址记混", "史实/概念混淆", "concept", "原始农耕生活", "reviewing", 2, 13, 3),
            new MistakeSeed("history", "夏商周更替时间", "时间/事件记错", "memory", "早期国家", "pending", 1, 7, 1)});
}
