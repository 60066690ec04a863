/*
 * Read contract giving items by index, their scope, item and type counts, and offset and spacing.
 */
package app.coroutine;

import app.items.ItemScope;

public interface LazyLayoutInfo {
    Object getItem(int index, MistakeCategory2 viewportSize);

    ItemScope getItemScope();

    int getItemCount();

    int getItemTypeCount();

    float getOffset();

    float getItemSpacing();
}
