// Stand-in for MultiType 3.x (me.drakeet.multitype): only the members this app calls.
package me.drakeet.multitype;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter that draws each item with the binder registered for the item's class.
 * The view type of a row is the index of its binder in the registration table.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this.items = items;
    }

    // ---------------------------------------------------------------- registration

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        unregister(clazz);
        add(clazz, binder, null);
    }

    @NonNull
    @CheckResult
    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        unregister(clazz);
        return new OneToManyFlow<>(this, clazz);
    }

    void registerAll(Class<?> clazz, ItemViewBinder[] many, ClassLinker<?> linker) {
        for (ItemViewBinder binder : many) {
            add(clazz, binder, linker);
        }
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
        binder.adapter = this;
    }

    private void unregister(Class<?> clazz) {
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i).equals(clazz)) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- items

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return indexInTypesOf(position, items.get(position));
    }

    /**
     * The registration index of the binder that draws the item: the exact class first, then a
     * registered superclass; for a class with several binders the linker picks one.
     */
    @SuppressWarnings("unchecked")
    int indexInTypesOf(int position, @NonNull Object item) {
        Class<?> clazz = item.getClass();
        int index = classes.indexOf(clazz);
        if (index == -1) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isAssignableFrom(clazz)) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            throw new IllegalStateException("Have you registered the " + clazz.getName() + " type and its binder to the adapter or types?");
        }
        ClassLinker<Object> linker = (ClassLinker<Object>) linkers.get(index);
        if (linker == null) {
            return index;
        }
        Class<?> binderClass = linker.index(position, item);
        Class<?> itemClass = classes.get(index);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).equals(itemClass) && binders.get(i).getClass().equals(binderClass)) {
                return i;
            }
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).equals(itemClass) && binderClass.isAssignableFrom(binders.get(i).getClass())) {
                return i;
            }
        }
        throw new IllegalStateException("The binder " + binderClass.getName() + " is not registered for " + itemClass.getName());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int indexViewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewBinder<?, ?> binder = binders.get(indexViewType);
        return binder.onCreateViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final long getItemId(int position) {
        if (!hasStableIds()) {
            return RecyclerView.NO_ID;
        }
        ItemViewBinder binder = binders.get(getItemViewType(position));
        return binder.getItemId(items.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onViewDetachedFromWindow(holder);
    }
}
