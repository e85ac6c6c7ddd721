// Stand-in for MultiType 3.x (me.drakeet.multitype): only the members this app calls.
package me.drakeet.multitype;

import android.support.annotation.NonNull;

/**
 * Picks, per item, which of the binders registered for its class draws it.
 */
public interface ClassLinker<T> {

    @NonNull
    Class index(int position, @NonNull T t);
}
