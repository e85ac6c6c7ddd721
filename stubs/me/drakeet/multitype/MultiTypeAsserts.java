// Stand-in for MultiType 3.x (me.drakeet.multitype): only the members this app calls.
package me.drakeet.multitype;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Checks that every item of a list has a binder registered in the adapter.
 */
public final class MultiTypeAsserts {

    private MultiTypeAsserts() {
    }

    public static void assertAllRegistered(@NonNull MultiTypeAdapter adapter, @NonNull List<?> items) {
        if (items.isEmpty()) {
            throw new IllegalArgumentException("Your Items/List is empty.");
        }
        for (Object item : items) {
            adapter.indexInTypesOf(0, item);
        }
    }
}
