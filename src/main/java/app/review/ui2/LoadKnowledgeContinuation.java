/*
 * Keeps the repository, card list, state holders, pager state and hit that updateKnowledgeCard
 * needs between suspension points, along with the latest result and resumeState.
 */
package app.review.ui2;

import app.exam.MemoryCardStore;
import com.valvito.app.core.model.KnowledgePointHit;

import java.util.List;

/**
 * {@link CardComposables#updateKnowledgeCard} 的挂起续接：保存中间状态，invokeSuspend 记下结果后重入。
 */
public final class LoadKnowledgeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MemoryCardStore repository;
    public List cards;
    public b1.h1_2 countState;
    public b1.h1_2 listState;
    public b1.h1_2 titleState;
    public b1.o1_2 pagerState;
    public b1.h1_2 flagState;
    public KnowledgePointHit hit;
    public Object result;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the result and sets the top bit of resumeState, then re-enters
        // updateKnowledgeCard with nine null arguments and this continuation, so every working
        // value must come from these fields.
        this.result = result;
        resumeState |= 0x80000000;
        return CardComposables.updateKnowledgeCard(null, null, null, null, null, null, null, null, null, this);
    }

    public LoadKnowledgeContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
