/*
 * Bundles many unrelated two-argument functions into one class, and kind, fixed at construction,
 * picks the branch that invoke runs. Some branches save a state object: each field goes through
 * CardSide.encode with its matching saver and the SavedStateBundle from the first argument, and
 * the results are packed into a list in a fixed order. Others unwrap a single value, render one
 * fixed text or composable, or fold context elements that are BitmapProcessor instances. Each
 * branch casts its arguments to the types it expects, so pairing a kind with other argument types
 * throws ClassCastException.
 */
package richtext;

import app.brush.Alignment;
import app.brush.Brush;
import app.brush.BrushId;
import app.brush.BrushMode;
import app.brush.BrushWidth;
import app.brush.ColorGroup;
import app.brush.Opacity;
import app.brush.StrokeWidth;
import app.coroutine3.ProducerLambda;
import app.feed.BitmapProcessor;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.mindmap.SettingsComposablesKt;
import app.mistake.ui.ListLayoutState;
import app.mistakes.ui.ComposeHelpersKt;
import app.richtext.RichTextHelper;
import app.ui.mistakes.Lists;
import app.ui.modifier.ModifierCompanion;
import app.ui2.AppThemeKt;
import app.ui2.LoginScreenKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import com.valvito.app.designsystem.rich.editor.MathKeypadKt;
import context.ContextElement;
import core.Unit;
import kotlin.jvm.functions.Function2;
import graphics.ColorValue;
import input.FocusNode;
import saveable.SavedStateBundle;
import state.ArrayAccumulator;
import style.ColorScheme;
import units.PackedColor;

public final class RichEditorDispatcher implements Function2 {
    public final int kind;


    public RichEditorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override public final Object invoke(Object first, Object second) {
        switch(this.kind)
        {
            case 0:
            {
                // Kinds 0, 1, 2, 4, 8, 9 and 11 unwrap the second argument to its value field and
                // ignore the first.
                return ((BrushMode) second).value;
            }
            case 1:
            {
                return ((ColorGroup) second).value;
            }
            case 2:
            {
                return ((MistakeItem) second).value;
            }
            case 3:
            {
                // Nine StyleAttributes fields are saved in this order. The primitive ones are
                // first wrapped in Alignment, BrushWidth, PackedColor, StrokeWidth and Opacity, so
                // each saver receives its own wrapper type, and each entry's list position follows
                // this argument order.
                return ComposeHelpersKt.mutableListOfArgs(CardSide.encode(new Alignment(((StyleAttributes) second).alignment), CardSide.ALIGNMENT, ((SavedStateBundle) first)), CardSide.encode(new BrushWidth(((StyleAttributes) second).width), CardSide.WIDTH, ((SavedStateBundle) first)), CardSide.encode(new PackedColor(((StyleAttributes) second).color), CardSide.COLOR, ((SavedStateBundle) first)), CardSide.encode(((StyleAttributes) second).paint, CardSide.PAINT, ((SavedStateBundle) first)), CardSide.encode(((StyleAttributes) second).fill, CardSideSavers.FLOAT, ((SavedStateBundle) first)), CardSide.encode(((StyleAttributes) second).border, CardSide.BORDER, ((SavedStateBundle) first)), CardSide.encode(new StrokeWidth(((StyleAttributes) second).strokeWidth), CardSideSavers.INT, ((SavedStateBundle) first)), CardSide.encode(new Opacity(((StyleAttributes) second).opacity), CardSide.OPACITY, ((SavedStateBundle) first)), CardSide.encode(((StyleAttributes) second).text, CardSideSavers.STRING, ((SavedStateBundle) first)));
            }
            case 4:
            {
                return ((StatsReport) second).value;
            }
            case 5:
            {
                // Produces fourteen entries from a SpanStyle. Twelve are encoded with their
                // savers, while the literal -1 and the settings field go into the list as they
                // are.
                return ComposeHelpersKt.mutableListOfArgs(CardSide.encode(new ColorValue(((SpanStyle) second).color.value()), CardSide.FILL, ((SavedStateBundle) first)), CardSide.encode(new PackedColor(((SpanStyle) second).packedColor), CardSide.COLOR, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).scheme, CardSide.SCHEME, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).size, CardSide.SIZE, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).style, CardSide.STYLE, ((SavedStateBundle) first)), -1, ((SpanStyle) second).settings, CardSide.encode(new PackedColor(((SpanStyle) second).secondaryPackedColor), CardSide.COLOR, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).letterSpacing, CardSide.LETTER_SPACING, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).decoration, CardSide.DECORATION, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).textAlign, CardSide.TEXT_ALIGN, ((SavedStateBundle) first)), CardSide.encode(new ColorValue(((SpanStyle) second).fillColor), CardSide.FILL, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).lineHeight, CardSide.LINE_HEIGHT, ((SavedStateBundle) first)), CardSide.encode(((SpanStyle) second).contentType, CardSide.CONTENT_TYPE, ((SavedStateBundle) first)));
            }
            case 6:
            {
                // All four ContentTypeResolver fields use the same ITEM_KEY saver, so they differ
                // only by their position in the list.
                return ComposeHelpersKt.mutableListOfArgs(CardSide.encode(((ContentTypeResolver) second).title, CardSide.ITEM_KEY, ((SavedStateBundle) first)), CardSide.encode(((ContentTypeResolver) second).subtitle, CardSide.ITEM_KEY, ((SavedStateBundle) first)), CardSide.encode(((ContentTypeResolver) second).body, CardSide.ITEM_KEY, ((SavedStateBundle) first)), CardSide.encode(((ContentTypeResolver) second).footer, CardSide.ITEM_KEY, ((SavedStateBundle) first)));
            }
            case 7:
            {
                // primary is stored unencoded; alignment is wrapped in TextAlignment and encoded
                // with the ENUM saver.
                return ComposeHelpersKt.mutableListOfArgs(((DurationColors) second).primary, CardSide.encode(new TextAlignment(((DurationColors) second).alignment), CardSideSavers.ENUM, ((SavedStateBundle) first)));
            }
            case 8:
            {
                return ((TextAlignment) second).value;
            }
            case 9:
            {
                return ((StrokeWidth) second).value;
            }
            case 10:
            {
                // Only the id goes through a saver, wrapped in BrushId; the label is stored as it
                // is.
                return ComposeHelpersKt.mutableListOfArgs(CardSide.encode(new BrushId(((Brush) second).id), CardSideSavers.INT_VALUE, ((SavedStateBundle) first)), ((Brush) second).label);
            }
            case 11:
            {
                return ((BrushId) second).value;
            }
            case 12:
            {
                // Increments a boxed count, e.g. 3 gives 4; a null first argument fails on
                // unboxing.
                return ((Integer) first) + 1;
            }
            case 13:
            {
                Composer composer = (Composer) first;
                int __changed = ((Integer) second).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;

                // Bit 0 of the changed mask, and whether its low two bits differ from 2, go to
                // shouldExecute. When it returns false the restart group is ended; when it returns
                // true nothing else happens, as this body has no content. For a mask of 2, both
                // values passed are false.
                if (!composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 14:
            {
                // The second argument is ignored, and ComposerOps.changedFlags(1) is passed as the
                // changed mask; kinds 22, 23 and 28 follow the same form.
                LoginScreenKt.LoginScreen(ModifierCompanion.INSTANCE, (Composer) first, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            }
            case 15:
            {
                Composer composer = (Composer) first;
                int __changed = ((Integer) second).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Same skip check as kind 13. When execution is due, a fixed title string is shown
                // in the theme's textColor, with a 17-size style built from
                // SpecDefaults.titleSpec; the trailing constants are passed to TextComposable.show
                // as they stand.
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    TextStyle textStyle = TextStyles.textStyle(17.0F, SpecDefaults.titleSpec);
                    app.ui3.TextComposable.show("放弃这次修改？",  null, AppThemeKt.currentAppTheme(composer).textColor,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0, textStyle, composer, 0, 0, 131066);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }

                return Unit.INSTANCE;
            }
            case 16:
            {
                Composer composer = (Composer) first;
                int __changed = ((int)second);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Like kind 15, but with a 14-size style on the SECONDARY scheme and the theme's
                // secondaryTextColor.
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    ColorScheme scheme = ColorScheme.SECONDARY;
                    TextStyle textStyle = TextStyles.textStyle(14.0F, scheme);
                    app.ui3.TextComposable.show("已填写的内容不会保存。",  null, AppThemeKt.currentAppTheme(composer).secondaryTextColor,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0, textStyle, composer, 0, 0, 131066);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 17:
            {
                Object result = first;
                ContextElement element = (ContextElement) second;
                // Folds over context elements, changing the accumulator only for BitmapProcessor
                // elements. Starting from an accumulator of 0, the first processor replaces the 0
                // with that element. The next one finds a non-Integer accumulator, treats it as 1
                // and yields 2, and a third yields 3. The result is therefore the initial value,
                // the single processor, or a count of at least 2.
                if (element instanceof BitmapProcessor)
                {
                    Integer count = first instanceof Integer ? (Integer) first : null;
                    int intValue = count != null ? count : 1;
                    result = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return result;
            }
            case 18:
            {
                // Picks out a BitmapProcessor element, giving null for any other element.
                return ((second) instanceof BitmapProcessor) ? (BitmapProcessor) second : null;
            }
            case 19:
            {
                ArrayAccumulator accumulator = (ArrayAccumulator) first;
                if((second) instanceof BitmapProcessor)
                {
                    BitmapProcessor __acc = (BitmapProcessor)second;
                    // Each processor gets the accumulator's level. Unit.INSTANCE and the processor
                    // then go into the same slot of items and processors before count advances, so
                    // both arrays need room at index count, or the write throws
                    // ArrayIndexOutOfBoundsException.
                    __acc.setLevel(accumulator.level);
                    accumulator.items[accumulator.count] = Unit.INSTANCE;
                    accumulator.processors[accumulator.count++] = __acc;
                }
                return accumulator;
            }
            case 20:
            {
                // The key pairs the scrollable's key with whether the orientation is Vertical, so
                // a change in either gives a different list.
                return Lists.listOf(new Object[]{((ListLayoutState) second).scrollable.key(), ((ListLayoutState) second).orientationState.getValue() == ProducerLambda.Vertical});
            }
            case 21:
            {
                Composer composer = (Composer) first;
                int __changed = ((int)second);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Same pattern as kind 15, but with the pressed spec and 6 passed in place of 0 as
                // the first trailing int.
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    TextStyle textStyle = TextStyles.textStyle(17.0F, SpecDefaults.pressedSpec);
                    app.ui3.TextComposable.show("插入图片",  null, AppThemeKt.currentAppTheme(composer).textColor,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0, textStyle, composer, 6, 0, 131066);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 22:
            {
                RichTextHelper.SectionDivider((Composer) first, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            }
            case 23:
            {
                MathKeypadKt.MathKeypadPreview((Composer) first, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            }
            case 24:
            {
                Composer composer = (Composer) first;

                int __changed = ((int)second);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    // Kinds 24 to 27 show a fixed string with 0L in every color slot, a null style
                    // and 262142 as the last constant.
                    app.ui3.TextComposable.show("保存失败",  null, 0L,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0,  null, composer, 6, 0, 262142);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 25:
            {
                Composer composer = (Composer) first;
                int __changed = ((int)second);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    app.ui3.TextComposable.show("改节点文字",  null, 0L,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0,  null, composer, 6, 0, 262142);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 26:
            {
                Composer composer = (Composer) first;
                int __changed = ((int)second);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    app.ui3.TextComposable.show("放弃这次编辑？",  null, 0L,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0,  null, composer, 0, 0, 262142);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 27:
            {
                Composer composer = (Composer) first;
                int __changed = ((Integer) second).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(__changed & 1, (__changed & 3) != 2))
                {
                    app.ui3.TextComposable.show("刚才的改动不会保存。",  null, 0L,  null, 0L,  null, 0L,  null, 0L, 0,  false, 0, 0,  null, composer, 0, 0, 262142);
                }
                else
                {
                    composerImpl.endRestartGroup();
                }
                return Unit.INSTANCE;
            }
            case 28:
            {
                SettingsComposablesKt.Divider((Composer) first, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            }
            default:
            {
                // Any kind not listed above, including negative ones, saves a FocusNode: its focus
                // with the FOCUS saver, and its id wrapped in MistakeListState with the LIST_STATE
                // saver.
                return ComposeHelpersKt.mutableListOfArgs(CardSide.encode(((FocusNode)second).focus, CardSide.FOCUS, ((SavedStateBundle) first)), CardSide.encode(new MistakeListState(((FocusNode)second).id), CardSide.LIST_STATE, ((SavedStateBundle) first)));
            }
        }
    }

    /**
     * The first argument has no effect; only kind is stored.
     */
    public RichEditorDispatcher(int ignored, int kind) {
        this.kind = kind;
    }
}
