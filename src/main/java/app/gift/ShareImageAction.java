/*
 * Zero-argument callback that holds one string and one MutableState; kind chooses among four ways
 * to use them. Kind 0 shares the bitmap from the state as an image with the text as its caption.
 * Kinds 1 and 2 store the text. Kind 3 appends a new draft row, and any other kind removes the
 * text from a list held in the state.
 */
package app.gift;

import android.graphics.Bitmap;

import app.feed.MutableState;
import app.mistake.ui2.DraftRow;
import app.resources.CurrentConfigHolder;
import app.share.ImageContent;
import app.share.ShareContent2;
import app.ui.mistakes.CollectionsUtil;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareImageAction implements Function0 {
    public final int kind;
    public final String text;
    public final MutableState state;

    public ShareImageAction(String str, MutableState mutableState, int i) {
        this.kind = i;
        this.text = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.text;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) mutableState.getValue();
                // If no bitmap has been stored yet, the call does nothing instead of sharing an
                // empty image.
                if (bitmap != null) {
                    CurrentConfigHolder.updateState(new ShareContent2(new ImageContent(bitmap, str), "发给好友，或发到朋友圈", null));
                }
                break;
            case 1:
                mutableState.setValue(str);
                break;
            case 2:
                mutableState.setValue(str);
                break;
            case 3:
                // Each draft gets an id of "new-" followed by a random UUID, so two drafts added
                // from the same text still have distinct ids. The text goes in the fifth field,
                // and "careless" goes in the fourth.
                mutableState.setValue(CollectionsUtil.addDraft((List) mutableState.getValue(), new DraftRow("new-" + UUID.randomUUID(), null, "", "careless", this.text, "", "")));
                break;
            default:
                // The cast expects the state to hold a List for kind 3 and above. Any other type
                // there throws ClassCastException.
                mutableState.setValue(CollectionsUtil.removeItem((List) mutableState.getValue(), str));
                break;
        }
        return unit;
    }
}
