/*
 * Zero-argument factory whose invoke returns one value chosen by kind. Kinds 0 to 8 yield
 * defaults: null, an empty painter, an empty canvas, states seeded with null, an empty string or
 * FALSE, a PlanUiState and a UiActionLambda. Kinds 9 to 28 and the default build list serializers
 * over an element serializer, and kind 24 builds a set serializer. Each later case first reads a
 * static field of a related class, which makes the JVM initialize that class before the value is
 * made.
 */
package app.imagecolor;

import app.canvas.DefaultPainterHolder;
import app.canvas.EmptyCanvas;
import app.canvas.EmptyPainter;
import app.feed.ComposerOps;
import app.feed.FilterStyle;
import app.function.Function0;
import app.serialization.ListSerializer;
import app.serialization.SetSerializer;
import app.serialization.StringSerializer;
import app.study2.CnCharSerializer;
import app.study2.EnWordSerializer;
import app.studyplan.ui.ItemKind;
import app.studyplan.ui.PlanLayout;
import app.studyplan.ui.PlanUiState;
import app.studyplan.ui.UiActionLambda;

import com.valvito.app.core.model.CnGrade;
import com.valvito.app.core.model.CnLesson;
import com.valvito.app.core.model.EnList;
import com.valvito.app.core.model.EnStage;
import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.ExamScore;
import com.valvito.app.core.model.FamilyMember;
import com.valvito.app.core.model.FamilyOverview;
import com.valvito.app.core.model.Feedback;
import com.valvito.app.core.model.GiftCard;
import com.valvito.app.core.model.GiftCardList;
import com.valvito.app.core.model.InvitePreview;
import com.valvito.app.core.model.KnowledgePointHit;
import com.valvito.app.core.model.KnowledgePointPage;
import com.valvito.app.core.model.LearningResource;
import com.valvito.app.core.model.LearningResourceFacets;
import com.valvito.app.core.model.LearningResourceList;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.MemoryCardItem;
import com.valvito.app.core.model.MemoryCardReviewLog;
import com.valvito.app.core.model.PendingInvitation;

public final class SerializerFactory implements Function0 {
    /**
     * kind is fixed per instance. Any kind outside 0 to 28, negative ones included, falls to the
     * default branch.
     */
    public final int kind;

    public SerializerFactory(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Reading LocalEditColors initializes ImageEditScreensKt if it is not yet
                // initialized. The case itself returns null, so callers of kind 0 must accept a
                // null result.
                FilterStyle filterStyle = ImageEditScreensKt.LocalEditColors;
                return null;
            }
            case 1: {
                // As in kind 0, the read matters only for class initialization. The result is the
                // shared EmptyPainter instance, not a new object.
                FilterStyle filter = DefaultPainterHolder.DEFAULT;
                return EmptyPainter.INSTANCE;
            }
            case 2:
                // This is also a shared instance, so every kind 2 call returns the same canvas.
                return EmptyCanvas.INSTANCE;
            case 3:
                // Unlike kinds 1 and 2, this goes through stateOf on every call instead of
                // returning a stored instance, seeded with null.
                return ComposerOps.stateOf(null);
            case 4: {
                // Only the item kind (Day) and the layout (Week) are set; the other five arguments
                // are null.
                PlanUiState planUiState = new PlanUiState(null, null, null, ItemKind.Day, PlanLayout.Week, null, null);
                return planUiState;
            }
            case 5: {
                String bool = "";
                // Kinds 5, 7 and 8 differ only in the seed: an empty string for 5 and FALSE for 7
                // and 8.
                return ComposerOps.stateOf(bool);
            }
            case 6: {
                // A new lambda is built with argument 3 on every call.
                UiActionLambda uiActionLambda = new UiActionLambda(3);
                return uiActionLambda;
            }
            case 7: {
                Boolean bool = Boolean.FALSE;
                return ComposerOps.stateOf(bool);
            }
            case 8: {
                // Kind 8 is identical to kind 7.
                Boolean bool = Boolean.FALSE;
                return ComposerOps.stateOf(bool);
            }
            case 9: {
                // From here on, each case reads a Companion, which forces that class to
                // initialize, then wraps an element serializer. For example, kind 9 reads
                // CnGrade.Companion and returns a list serializer whose elements go through
                // CnLesson.$serializer.
                CnGrade.Companion cnGrade = CnGrade.Companion;
                CnLesson.$serializer serializer = CnLesson.$serializer.INSTANCE;
                // A new ListSerializer is built per call, so two calls of the same kind return
                // distinct but equivalent serializers.
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 10: {
                CnLesson.Companion cnLesson = CnLesson.Companion;
                // Elements use the CnCharSerializer object instead of a class's $serializer.
                CnCharSerializer charSerializer = CnCharSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(charSerializer);
                return arrayListSerializer;
            }
            case 11: {
                CnLesson.Companion cnLesson = CnLesson.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // String lists come from kinds 11, 17, 20, 21, 26 and the default; they differ
                // only in which Companion is read first.
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
            case 12: {
                EnList.Companion enList = EnList.Companion;
                EnWordSerializer enWordSerializer = EnWordSerializer.INSTANCE;
                // As in kind 10, elements go through a standalone serializer object, here
                // EnWordSerializer.
                ListSerializer arrayListSerializer = new ListSerializer(enWordSerializer);
                return arrayListSerializer;
            }
            case 13: {
                EnStage.Companion enStage = EnStage.Companion;
                EnList.$serializer serializer = EnList.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 14: {
                Exam.Companion exam = Exam.Companion;
                ExamScore.$serializer serializer = ExamScore.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 15: {
                FamilyOverview.Companion familyOverview = FamilyOverview.Companion;
                FamilyMember.$serializer serializer = FamilyMember.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 16: {
                FamilyOverview.Companion familyOverview = FamilyOverview.Companion;
                PendingInvitation.$serializer serializer = PendingInvitation.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 17: {
                Feedback.Companion feedback = Feedback.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
            case 18: {
                GiftCardList.Companion giftCardList = GiftCardList.Companion;
                GiftCard.$serializer serializer = GiftCard.$serializer.INSTANCE;
                // Kinds 18 and 19 are identical: both read GiftCardList.Companion and wrap
                // GiftCard.$serializer.
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 19: {
                GiftCardList.Companion giftCardList = GiftCardList.Companion;
                GiftCard.$serializer serializer = GiftCard.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 20: {
                InvitePreview.Companion invitePreview = InvitePreview.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
            case 21: {
                KnowledgePointHit.Companion knowledgePointHit = KnowledgePointHit.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
            case 22: {
                KnowledgePointPage.Companion knowledgePointPage = KnowledgePointPage.Companion;
                KnowledgePointHit.$serializer serializer = KnowledgePointHit.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 23: {
                LearningResourceFacets.Companion learningResourceFacets = LearningResourceFacets.Companion;
                // Elements are the nested Cell type of LearningResourceFacets.
                LearningResourceFacets.Cell.$serializer serializer = LearningResourceFacets.Cell.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 24: {
                // This reads the Companion of the nested Knowledge type, not that of
                // LearningResourceFacets itself.
                LearningResourceFacets.Knowledge.Companion knowledge = LearningResourceFacets.Knowledge.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Kind 24 is the only set serializer; its elements go through StringSerializer.
                SetSerializer setSerializer = new SetSerializer(stringSerializer);
                return setSerializer;
            }
            case 25: {
                LearningResourceList.Companion learningResourceList = LearningResourceList.Companion;
                LearningResource.$serializer serializer = LearningResource.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 26: {
                MemoryCard.Companion memoryCard = MemoryCard.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
            case 27: {
                MemoryCard.Companion memoryCard = MemoryCard.Companion;
                // Kinds 26, 27, 28 and the default all read MemoryCard.Companion and differ only
                // in element type: strings, MemoryCardItem, MemoryCardReviewLog and strings.
                MemoryCardItem.$serializer serializer = MemoryCardItem.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            case 28: {
                MemoryCard.Companion memoryCard = MemoryCard.Companion;
                MemoryCardReviewLog.$serializer serializer = MemoryCardReviewLog.$serializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(serializer);
                return arrayListSerializer;
            }
            default: {
                // Reached for kind 29 and above or for a negative kind. It repeats kind 26: a list
                // of strings after reading MemoryCard.Companion.
                MemoryCard.Companion memoryCard = MemoryCard.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ListSerializer arrayListSerializer = new ListSerializer(stringSerializer);
                return arrayListSerializer;
            }
        }
    }
}
