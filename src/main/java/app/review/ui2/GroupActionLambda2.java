/*
 * Packs one of four composable calls into a two-argument function that receives a composer
 * (b1.o_2) and an Integer. The variant fixes which screen function runs and how subject and
 * secondary are cast: strings for knowledgeKindRow, a CropState for RotateButtons, a MistakeGroup
 * for MistakeGroupHeader, or an ImageEditorModel for ImageCanvas. The float value is passed
 * through unchanged in every case.
 */
package app.review.ui2;

import app.imagecolor.ImageEditScreensKt;
import app.imagecolor.ImageEditorModel;
import app.mistake.ui2.CropState;
import app.mistake.ui2.ImagePreviewKt;
import app.mistake.ui2.MistakeComposables2;
import com.valvito.app.core.model.MistakeGroup;

public final class GroupActionLambda2 implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object subject;
    public final Object secondary;
    public final float value;

    /**
     * The int i is accepted but not stored; subject and secondary must have the types invoke casts
     * for the given variant, or invoke throws ClassCastException.
     */
    public GroupActionLambda2(Object obj, Object obj2, float f, int i, int variant) {
        this.variant = variant;
        this.subject = obj;
        this.secondary = obj2;
        this.value = f;
    }

    /**
     * Always sets variant 3, which invoke handles in its default branch; i is not stored here
     * either.
     */
    public GroupActionLambda2(ImageEditorModel imageEditorModel, float f, s1.q_2 modifier, int i) {
        this.variant = 3;
        this.subject = imageEditorModel;
        this.value = f;
        this.secondary = modifier;
    }

    public final Object invoke(Object obj, Object obj2) {
        int flags;
        int buttonFlags;
        switch (this.variant) {
            case 0:
                String str = (String) this.subject;
                String str2 = (String) this.secondary;
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // The preceding cast and getClass make a null or non-Integer second argument
                // throw, and its value is never read; the flag passed on comes from b1.u_2.L
                // instead.
                flags = b1.u_2.L(385);
                KnowledgeCardsKt.knowledgeKindRow(str, str2, this.value, composer, flags);
                break;
            case 1:
                CropState cropState = (CropState) this.subject;
                s1.q_2 modifier = (s1.q_2) this.secondary;
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // RotateButtons gets b1.u_2.L(1), while the other three branches pass 385 to the
                // same function.
                buttonFlags = b1.u_2.L(1);
                ImagePreviewKt.RotateButtons(cropState, modifier, this.value, composer2, buttonFlags);
                break;
            case 2:
                MistakeGroup mistakeGroup = (MistakeGroup) this.subject;
                s1.q_2 modifier2 = (s1.q_2) this.secondary;
                b1.o_2 composer3 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                flags = b1.u_2.L(385);
                MistakeComposables2.MistakeGroupHeader(mistakeGroup, modifier2, this.value, composer3, flags);
                break;
            default:
                ImageEditorModel imageEditorModel = (ImageEditorModel) this.subject;
                s1.q_2 modifier3 = (s1.q_2) this.secondary;
                b1.o_2 composer4 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                flags = b1.u_2.L(385);
                // ImageCanvas takes value before the modifier, the reverse of the other branches,
                // matching the order of the second constructor.
                ImageEditScreensKt.ImageCanvas(imageEditorModel, this.value, modifier3, composer4, flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
