/*
 * Static sample tables for subject reports: a shared list of exam labels, one standalone science
 * bundle, and a map from the keys math, chinese and english to bundles of the same shape. Each
 * ListBundle holds three lists in order: Topic entries, FloatPair label-and-count entries, and
 * Double scores. In every bundle only the first Topic carries text, and the last has all its
 * numeric values at zero. The class is abstract and declares only static fields, so it is read
 * without creating an instance.
 */
package app.review.ui3;

import app.ui.mistakes.Lists;
import app.ui.mistakes.MistakeComposablesKt;
import app.util.FloatPair;
import java.util.List;

// Built-in sample report data: per-subject topics, mistake counts and score history.
public abstract class ReportData {

    /**
     * Five labels, and each score list below also has five values, so index i in a score list and
     * index i here refer to the same position.
     */
    public static final List<String> examSchedule = Lists.of(
        "开学摸底",
        "第 1 周周测",
        "第一单元测",
        "9 月月考",
        "第二单元测"
    );
    /**
     * Kept outside subjectReports, so looking up a key in that map never yields this bundle. Its
     * six counts run 3 and then five 2s, and its scores rise from 74.0 to 88.0. A Topic takes a
     * name, two ints, a long and an optional text, and here only the first entry gives that text.
     */
    public static final ListBundle scienceReport = new ListBundle(
        Lists.of(
            new Topic("基本概念辨析", 3, 1, 4L,
                "易混的概念列成对照表。"),
            new Topic("审题不清", 2, 0, 9L, null),
            new Topic("读图与数据分析", 2, 2, 12L, null),
            new Topic("答题步骤不完整", 2, 2, 27L, null),
            new Topic("实验操作步骤", 0, 0, 0L, null)
        ),
        Lists.of(
            new FloatPair("概念混淆", 3),
            new FloatPair("审题失误", 2),
            new FloatPair("没思路/不会做", 2),
            new FloatPair("粗心抄错", 2),
            new FloatPair("步骤跳跃/过程不全", 2),
            new FloatPair("读图表/数据分析错", 2)
        ),
        Lists.of(
            74.0,
            78.0,
            80.0,
            85.0,
            88.0
        )
    );
    /**
     * Typed as Object, so using it as a map takes a cast. Each FloatPair here pairs a string key
     * with a ListBundle value rather than a label with a count. The math and english bundles open
     * their count lists with two 3s, while chinese opens with one. The english scores dip from
     * 86.0 to 85.0 before rising to 93.0.
     */
    public static final Object subjectReports = MistakeComposablesKt.mapOfPairsOrEmpty(
        new FloatPair("math", new ListBundle(
                Lists.of(
                    new Topic("有理数的加减混合运算", 3, 1, 4L,
                        "符号错得最多：先定符号，再算绝对值。"),
                    new Topic("一元一次方程的应用", 2, 0, 9L, null),
                    new Topic("数轴与绝对值", 2, 2, 12L, null),
                    new Topic("整式的加减（去括号）", 2, 2, 26L, null),
                    new Topic("科学记数法", 0, 0, 0L, null)
                ),
                Lists.of(
                    new FloatPair("步骤跳跃/过程不全", 3),
                    new FloatPair("计算错误", 3),
                    new FloatPair("有理数的乘方", 2),
                    new FloatPair("审题失误", 2),
                    new FloatPair("公式/定理记错", 2),
                    new FloatPair("数轴与绝对值", 2)
                ),
                Lists.of(
                    72.0,
                    76.0,
                    81.0,
                    86.0,
                    90.0
                )
            )
        ),
        new FloatPair("chinese", new ListBundle(
                Lists.of(
                    new Topic("文言实词（《论语》十二章）", 3, 1, 3L,
                        "每天默写两则，隔天抽查。"),
                    new Topic("记叙文阅读：概括主要内容", 2, 0, 8L, null),
                    new Topic("修辞手法", 2, 2, 10L, null),
                    new Topic("病句辨析", 2, 2, 25L, null),
                    new Topic("名著阅读《朝花夕拾》", 0, 0, 0L, null)
                ),
                Lists.of(
                    new FloatPair("阅读答不到点", 3),
                    new FloatPair("古诗文默写错", 2),
                    new FloatPair("错别字/字音字形", 2),
                    new FloatPair("词句/病句语法", 2),
                    new FloatPair("作文/表达偏题", 2),
                    new FloatPair("修辞手法", 2)
                ),
                Lists.of(
                    82.0,
                    85.0,
                    87.0,
                    89.0,
                    92.0
                )
            )
        ),
        new FloatPair("english", new ListBundle(
                Lists.of(
                    new Topic("一般现在时第三人称单数", 3, 1, 5L,
                        "动词加 s / es 的规则整理成一张表。"),
                    new Topic("There be 句型", 2, 0, 10L, null),
                    new Topic("名词复数", 2, 2, 11L, null),
                    new Topic("介词 in / on / at", 2, 2, 24L, null),
                    new Topic("形容词性物主代词", 0, 0, 0L, null)
                ),
                Lists.of(
                    new FloatPair("语法(主谓/介词/冠词)", 3),
                    new FloatPair("单词拼写", 3),
                    new FloatPair("时态/语态用错", 2),
                    new FloatPair("词义/词组记错", 2),
                    new FloatPair("听力没听清", 2),
                    new FloatPair("名词复数", 2)
                ),
                Lists.of(
                    86.0,
                    85.0,
                    89.0,
                    91.0,
                    93.0
                )
            )
        )
    );
}
