/*
 * Adapts a save function and a restore function to the Saver interface: save passes the bundle and
 * value to saveFunction, restore passes the value to restoreFunction, and each returns that
 * function's result unchanged.
 */
package richtext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import saveable.Saver;
import saveable.SavedStateBundle;

public final class SaverPair implements Saver {
    public final Function2 saveFunction;
    public final Function1 restoreFunction;

    public SaverPair(Function2 saveFunction, Function1 restoreFunction) {
        this.saveFunction = saveFunction;
        this.restoreFunction = restoreFunction;
    }

    @Override
    public final Object restore(Object value) {
        return restoreFunction.invoke(value);
    }

    @Override
    public final Object save(SavedStateBundle bundle, Object value) {
        return saveFunction.invoke(bundle, value);
    }

}
