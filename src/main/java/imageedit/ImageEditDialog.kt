package imageedit

import androidx.compose.runtime.Composable
import app.imagecolor.SaveDialog
import images.toJpegBytes

/** The mistake form's photo adjust editor: [SaveDialog] on the photo at [url], the edited photo handed back as JPEG. */
@Composable
fun ImageEditDialog(url: String, onSave: suspend (ByteArray) -> Unit, onDismiss: () -> Unit) =
    SaveDialog(url, { bitmap -> onSave(bitmap.toJpegBytes()) }, onDismiss)
