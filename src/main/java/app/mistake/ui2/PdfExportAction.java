/*
 * Starts a PDF export of a single mistake, titled with the mistake's display title and drawn by a
 * MistakePrintCoroutine bound to the Android context. In mode 0 this class drives the exporter
 * itself: it builds a PrintPdfAction, posts a progress message to the exporter's status and
 * launches the work in the exporter's scope. Any other mode hands the title and a variant-1
 * coroutine to PdfExporter.generate.
 */
package app.mistake.ui2;

import android.content.Context;
import androidx.lifecycle.h0_2;
import androidx.compose.runtime.MutableState;
import app.study.StudyUtilsKt;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.feature.print.PdfExporter;
import com.valvito.app.feature.print.PrintPdfAction;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import scope.CoroutineLauncher;

public final class PdfExportAction implements Function0 {
    public final int mode;
    public final PdfExporter presenter;
    public final Mistake mistake;
    public final Context context;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Mistake mistake = this.mistake;
                String mistakeDisplayTitle = StudyUtilsKt.mistakeDisplayTitle(mistake);
                MistakePrintCoroutine mistakePrintCoroutine = new MistakePrintCoroutine(this.context, mistake, null, 0);
                PdfExporter pdfExporter = this.presenter;
                pdfExporter.getClass();
                PrintPdfAction printPdfAction = new PrintPdfAction(pdfExporter, mistakeDisplayTitle, false);
                MutableState mutableStateFlow = pdfExporter.getStatus();
                // A non-null status means an export is already running, so a second call does
                // nothing. The status is set before the launch, so a call that arrives while the
                // job is starting is also ignored.
                if (((String) mutableStateFlow.getValue()) == null) {
                    mutableStateFlow.setValue("正在生成 PDF…");
                    CoroutineLauncher.launch(pdfExporter.getScope(), null, new h0_2(printPdfAction, mistakePrintCoroutine, pdfExporter, null), 3);
                }
                return Unit.INSTANCE;
            default:
                Mistake mistake2 = this.mistake;
                String mistakeDisplayTitle2 = StudyUtilsKt.mistakeDisplayTitle(mistake2);
                MistakePrintCoroutine mistakePrintCoroutine2 = new MistakePrintCoroutine(this.context, mistake2, null, 1);
                this.presenter.generate(mistakeDisplayTitle2, mistakePrintCoroutine2);
                return Unit.INSTANCE;
        }
    }

    public PdfExportAction(PdfExporter pdfExporter, Mistake mistake, Context context, int i) {
        this.mode = i;
        this.presenter = pdfExporter;
        this.mistake = mistake;
        this.context = context;
    }
}
