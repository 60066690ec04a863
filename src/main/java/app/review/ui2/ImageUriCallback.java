/*
 * Handles a picked image Uri. A null Uri changes nothing; otherwise the error state is cleared,
 * ImagePreviewKt.loadBitmap reads the image with the stored Context, and either bitmapState
 * receives the bitmap or errorState receives a fixed Chinese message asking to retry reading the
 * photo. Both kind branches run the same steps.
 */
package app.review.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import app.mistake.ui2.ImagePreviewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageUriCallback implements Function1 {
    public final int kind;
    public final Context context;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState bitmapState;

    public ImageUriCallback(Context context, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState bitmapState, int kind) {
        this.kind = kind;
        this.context = context;
        this.errorState = errorState;
        this.bitmapState = bitmapState;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        Uri uri = (Uri) input;
        switch (kind) {
            case 0:
                if (uri != null) {
                    androidx.compose.runtime.MutableState errorState = this.errorState;
                    // Clearing before loading means a message from an earlier failure is not kept
                    // once a new Uri arrives; on success the error stays null.
                    errorState.setValue(null);
                    Bitmap bitmap = ImagePreviewKt.loadBitmap(context, uri);
                    // On a failed load bitmapState is not written, so it keeps whatever bitmap it
                    // held before.
                    if (bitmap == null) {
                        errorState.setValue("照片读取失败，请重试");
                    } else {
                        bitmapState.setValue(bitmap);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (uri != null) {
                    androidx.compose.runtime.MutableState errorState = this.errorState;
                    errorState.setValue(null);
                    Bitmap bitmap = ImagePreviewKt.loadBitmap(context, uri);
                    if (bitmap == null) {
                        errorState.setValue("照片读取失败，请重试");
                    } else {
                        bitmapState.setValue(bitmap);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
