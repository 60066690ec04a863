/*
 * Builds a fixed list of eight SceneRequest entries once, when the class is first initialized, and
 * exposes it through the static cards field. Each entry is made from three strings, a Pair of two
 * text lines and a DragMode, created as local pairs and modes just before the requests that use
 * them. The class is abstract and has no instance members, so callers only read the static list.
 */
package app.cards;

import app.ui.mistakes.Lists;

import java.util.List;

import kotlin.Pair;

public abstract class GiftCardCatalog {

    /**
     * Raw List whose elements are SceneRequest objects, so readers must cast each element. It is
     * assigned exactly once, in the static block below.
     */
    public static final List cards;

    static {
        // Each Pair is declared next to the DragMode it travels with, and both go into the same
        // SceneRequest. Across the eight entries each DragMode constant is used exactly once.
        Pair pair = new Pair("\u8d60\u60a8\u4e00\u5f20", "\u9519\u9898\u7ba1\u5bb6\u4f1a\u5458\u5361");
        DragMode dragMode = DragMode.CARD_BOTTOM;
        Pair pair2 = new Pair("\u65b0\u5b66\u671f\u7684\u793c\u7269", "\u8d60\u5b69\u5b50\u4e00\u5f20\u4f1a\u5458\u5361");
        DragMode dragMode2 = DragMode.CARD_TOP;
        Pair pair3 = new Pair("\u4e00\u5f20\u4f1a\u5458\u5361", "\u9519\u9898\u3001\u590d\u4e60\u3001\u5b66\u60c5\u4e00\u5e76\u7ba1\u7406");
        DragMode dragMode3 = DragMode.CARD_LIGHT;
        Pair pair4 = new Pair("\u611f\u8c22\u60a8\u5bf9\u5b69\u5b50\u7684\u7167\u987e", "\u8c28\u8d60\u4f1a\u5458\u5361\u4e00\u5f20");
        DragMode dragMode4 = DragMode.CARD_SIDE;
        Pair pair5 = new Pair("\u8d60\u60a8\u4e00\u5f20\u4f1a\u5458\u5361", "\u9519\u9898\u62cd\u7167\u5373\u53ef\u5f55\u5165");
        DragMode dragMode5 = DragMode.CARD_TILT;
        Pair pair6 = new Pair("\u8d60\u60a8\u4e00\u5f20\u4f1a\u5458\u5361", "\u590d\u4e60\u6309\u9057\u5fd8\u66f2\u7ebf\u5b89\u6392");
        DragMode dragMode6 = DragMode.CARD_BAND;
        Pair pair7 = new Pair("\u8d60\u60a8\u4e00\u5f20\u4f1a\u5458\u5361", "\u542c\u5199\u7531\u7cfb\u7edf\u62a5\u8bcd\u5224\u5206");
        DragMode dragMode7 = DragMode.CARD_SPLIT;
        Pair pair8 = new Pair("\u4f1a\u5458\u5361\u5df2\u7531\u8d60\u9001\u4eba\u4ed8\u6b3e", "\u9886\u53d6\u65e0\u9700\u652f\u4ed8\u8d39\u7528");
        DragMode dragMode8 = DragMode.CARD_TICKET;
        // The third string of each request is brand, exam, board, family, handcopy, curve,
        // dictation or gift. Each is given the same DragMode that StudyCardCatalog gives it, for
        // example handcopy with CARD_TILT and gift with CARD_TICKET in both catalogs.
        SceneRequest serviceScene7 = new SceneRequest("gift-brand", "\u901a\u7528", "brand", pair, dragMode);
        SceneRequest serviceScene8 = new SceneRequest("gift-newterm", "\u65b0\u5b66\u671f", "exam", pair2, dragMode2);
        SceneRequest serviceScene9 = new SceneRequest("gift-value", "\u5b66\u60c5\u770b\u677f", "board", pair3, dragMode3);
        SceneRequest serviceScene10 = new SceneRequest("gift-thanks", "\u81f4\u8c22", "family", pair4, dragMode4);
        SceneRequest serviceScene11 = new SceneRequest("gift-handcopy", "\u62cd\u7167\u5f55\u9898", "handcopy", pair5, dragMode5);
        // The list order follows the array, by id: brand, newterm, value, thanks, handcopy, curve,
        // dictation, ticket. The last three requests are built inline rather than in locals, which
        // does not change that order.
        cards = Lists.asList(new SceneRequest[]{serviceScene7, serviceScene8, serviceScene9, serviceScene10, serviceScene11, new SceneRequest("gift-curve", "\u590d\u4e60\u8ba1\u5212", "curve", pair6, dragMode6), new SceneRequest("gift-dictation", "\u542c\u5199", "dictation", pair7, dragMode7), new SceneRequest("gift-ticket", "\u793c\u5238", "gift", pair8, dragMode8)});
    }
}
