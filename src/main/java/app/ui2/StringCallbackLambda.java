/*
 * Defers a call of block with word until invoke runs, exposed as a no-argument Function0.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringCallbackLambda implements Function0 {
    /**
     * Stored, but it does not change what invoke does: each case from 0 to 18 and the default
     * branch make the same call.
     */
    public final int kind;
    public final Function1 block;
    /**
     * Passed as is to block, including null.
     */
    public final String word;

    /**
     * kind can be any int; values outside 0 to 18 take the default branch, which acts the same
     * way.
     */
    public StringCallbackLambda(Function1 block, String word, int kind) {
        this.kind = kind;
        this.block = block;
        this.word = word;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            default: {
                // block receives word as its only argument. Its return value is dropped, and
                // invoke always returns Unit.
                block.invoke(word);
                break;
            }
            case 0: {
                block.invoke(word);
                break;
            }
            case 1: {
                block.invoke(word);
                break;
            }
            case 2: {
                block.invoke(word);
                break;
            }
            case 3: {
                block.invoke(word);
                break;
            }
            case 4: {
                block.invoke(word);
                break;
            }
            case 5: {
                block.invoke(word);
                break;
            }
            case 6: {
                block.invoke(word);
                break;
            }
            case 7: {
                block.invoke(word);
                break;
            }
            case 8: {
                block.invoke(word);
                break;
            }
            case 9: {
                block.invoke(word);
                break;
            }
            case 10: {
                block.invoke(word);
                break;
            }
            case 11: {
                block.invoke(word);
                break;
            }
            case 12: {
                block.invoke(word);
                break;
            }
            case 13: {
                block.invoke(word);
                break;
            }
            case 14: {
                block.invoke(word);
                break;
            }
            case 15: {
                block.invoke(word);
                break;
            }
            case 16: {
                block.invoke(word);
                break;
            }
            case 17: {
                block.invoke(word);
                break;
            }
            case 18: {
                block.invoke(word);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
