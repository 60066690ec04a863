/*
 * Zero-argument action on a LearningResourceViewModel: variant 0 returns app.feed.ComposerOps.A
 * applied to the recent keywords state, and any other variant clears the recent keywords.
 */
package app.explore;

import app.exam.LearningResourceViewModel;

import app.login.ApplicationAccess;

import com.valvito.app.app.ValviToApplication;

public final class RecentKeywordsAction implements kotlin.jvm.functions.Function0 {

    public final LearningResourceViewModel viewModel;
    public final int variant;

    public RecentKeywordsAction(LearningResourceViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return app.feed.ComposerOps.A(this.viewModel.recentKeywordsState());
            default:
                // Clears the recent keywords both in memory and in the stored preferences
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                // The in-memory value is replaced before the stored key is touched.
                this.viewModel.recentKeywords.setValue(emptyList);
                ValviToApplication.Companion.getClass();
                // Mode 0 is Context.MODE_PRIVATE; apply() queues the removal without waiting for
                // the disk write, and a missing key leaves the file unchanged.
                ApplicationAccess.getApplication().getSharedPreferences("valvito_prefs", 0).edit().remove("learning_resource_recent_keywords_v1").apply();
                return kotlin.Unit.INSTANCE;
        }
    }
}
