/*
 * Builds a fixed list of eight SceneRequestCopy entries once, during static initialization, and
 * exposes it through the static cards field. Each entry combines three strings, a Pair of two text
 * lines and a DragMode. The eight DragMode constants are each used once, and each third string is
 * matched with the same mode as in GiftCardCatalog. The class is abstract with only static state,
 * so the list is reached through the class.
 */
package app.cards;

import app.ui.mistakes.Lists;

import java.util.List;

import kotlin.Pair;

public abstract class StudyCardCatalog {

    /**
     * Raw List of SceneRequestCopy elements, which readers must cast. It is set once by the static
     * block.
     */
    public static final List cards;

    static {
        // Pairs and modes are created in the same order as the requests below consume them. For
        // example, the first Pair and CARD_TILT both feed the handcopy entry.
        Pair pair = new Pair("\u9519\u9898\u62cd\u7167\u5f55\u5165", "\u65e0\u9700\u9010\u9898\u624b\u6284");
        DragMode dragMode = DragMode.CARD_TILT;
        Pair pair2 = new Pair("\u9519\u9898\u6709\u5e8f\u6574\u7406", "\u5b66\u60c5\u4e00\u76ee\u4e86\u7136");
        DragMode dragMode2 = DragMode.CARD_BOTTOM;
        Pair pair3 = new Pair("\u590d\u4e60\u6309\u9057\u5fd8\u66f2\u7ebf\u5b89\u6392", "\u5df2\u638c\u63e1\u7684\u5185\u5bb9\u4e0d\u518d\u91cd\u590d");
        DragMode dragMode3 = DragMode.CARD_BAND;
        Pair pair4 = new Pair("\u7cfb\u7edf\u62a5\u8bcd\u542c\u5199", "\u62cd\u7167\u63d0\u4ea4\uff0cAI \u5224\u5206");
        DragMode dragMode4 = DragMode.CARD_SPLIT;
        Pair pair5 = new Pair("\u8003\u8bd5\u5931\u5206\u7684\u539f\u56e0", "\u5b66\u60c5\u770b\u677f\u4e00\u5c4f\u5448\u73b0");
        DragMode dragMode5 = DragMode.CARD_LIGHT;
        Pair pair6 = new Pair("\u8003\u524d\u4e13\u9879\u590d\u4e60", "\u9519\u9898\u6309\u7c7b\u522b\u7b5b\u9009");
        DragMode dragMode6 = DragMode.CARD_TOP;
        Pair pair7 = new Pair("\u4e00\u4e2a\u8d26\u53f7", "\u7ba1\u7406\u5bb6\u4e2d\u591a\u4e2a\u5b69\u5b50\u7684\u5b66\u4e60");
        DragMode dragMode7 = DragMode.CARD_SIDE;
        Pair pair8 = new Pair("\u8d60\u60a8\u4e00\u4efd\u4f1a\u5458\u4f53\u9a8c", "\u6ce8\u518c\u5373\u53ef\u9886\u53d6");
        DragMode dragMode8 = DragMode.CARD_TICKET;
        // The first and third string arguments are equal for the first seven entries (handcopy,
        // brand, curve and so on). Unlike GiftCardCatalog, the ids carry no prefix.
        SceneRequestCopy serviceScene2Copy = new SceneRequestCopy("handcopy", "\u62cd\u7167\u5f55\u9898", "handcopy", pair, dragMode);
        SceneRequestCopy serviceScene2Copy2 = new SceneRequestCopy("brand", "\u901a\u7528", "brand", pair2, dragMode2);
        SceneRequestCopy serviceScene2Copy3 = new SceneRequestCopy("curve", "\u590d\u4e60\u8ba1\u5212", "curve", pair3, dragMode3);
        SceneRequestCopy serviceScene2Copy4 = new SceneRequestCopy("dictation", "\u542c\u5199", "dictation", pair4, dragMode4);
        SceneRequestCopy serviceScene2Copy5 = new SceneRequestCopy("board", "\u5b66\u60c5\u770b\u677f", "board", pair5, dragMode5);
        SceneRequestCopy serviceScene2Copy6 = new SceneRequestCopy("exam", "\u8003\u524d\u590d\u4e60", "exam", pair6, dragMode6);
        SceneRequestCopy serviceScene2Copy7 = new SceneRequestCopy("family", "\u591a\u4e2a\u5b69\u5b50", "family", pair7, dragMode7);
        // The eighth entry is the exception: its id is trial while its third string is gift,
        // paired with CARD_TICKET. The list order is handcopy, brand, curve, dictation, board,
        // exam, family, trial.
        cards = Lists.asList(new SceneRequestCopy[]{serviceScene2Copy, serviceScene2Copy2, serviceScene2Copy3, serviceScene2Copy4, serviceScene2Copy5, serviceScene2Copy6, serviceScene2Copy7, new SceneRequestCopy("trial", "\u4f53\u9a8c\u8d60\u9001", "gift", pair8, dragMode8)});
    }
}
