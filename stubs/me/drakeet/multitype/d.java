// Stand-in for MultiType 3.x (me.drakeet.multitype): only the members this app calls.
package me.drakeet.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * {@link ItemViewBinder} under its short name: b creates the holder, a(holder, item) binds an
 * item, a(holder) is the holder's position and c() the adapter.
 */
public abstract class d<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    @NonNull
    protected abstract VH b(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void a(@NonNull VH holder, @NonNull T item);

    /**
     * The adapter position of the holder (getPosition).
     */
    protected int a(@NonNull RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

    /**
     * The adapter this binder is registered in (getAdapter).
     */
    @NonNull
    protected MultiTypeAdapter c() {
        return getAdapter();
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return b(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        a(holder, item);
    }
}
