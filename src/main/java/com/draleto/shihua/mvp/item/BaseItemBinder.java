/*
 * Base for the row binders, turning the multitype library's untyped create and bind callbacks into
 * typed hooks and wiring item and child view listeners on each bind. Creation runs
 * onCreateViewHolder, createItemViewHolder, createItemView, then createView. Binding runs
 * onBindViewHolder, bindItemViewHolder, item listeners, child listeners, and last bindItem and
 * bindData, so a subclass's bindItem can replace any listener set before it. Listeners are kept in
 * fields keyed by view id and are looked up when the event fires.
 */
package com.draleto.shihua.mvp.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemBinder<T> extends ItemViewBinder {

  /**
   * Both are set from the inflater each time a holder is created, so they are null until the first
   * holder exists and afterwards hold the context of the latest inflater.
   */
  public Context context;
  public Resources resources;

  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createView(inflater, parent);
  }

  /**
   * This default returns null, so a subclass must override it or createItemView, because
   * RecyclerView.ViewHolder rejects a null view.
   */
  protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return null;
  }

  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull T item) {
    bindData(holder, item);
  }

  protected void bindData(@NonNull ItemViewHolder holder, @NonNull T item) {
  }

  public interface OnItemClickListener<T> {
    void onItemClick(ItemViewHolder holder, T item);
  }

  public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(ItemViewHolder holder, T item);
  }

  public interface ChildClickListener<T> {
    void onChildClick(ItemViewHolder holder, View view, T item);
  }

  public interface ChildViewClickListener<T> {
    void onChildClick(ItemViewHolder holder, View view, T item);
  }

  public interface ChildCheckedListener<T> {
    void onCheckedChanged(ItemViewHolder holder, CompoundButton button, T item);
  }

  private OnItemClickListener<T> onItemClickListener;
  private OnItemLongClickListener<T> onItemLongClickListener;
  /**
   * Keyed by view id, so adding a second listener for the same id replaces the first.
   */
  private SparseArray<ChildClickListener<T>> childClickListeners = new SparseArray<>();
  private SparseArray<ChildViewClickListener<T>> childViewClickListeners = new SparseArray<>();
  private SparseArray<ChildCheckedListener<T>> childCheckedListeners = new SparseArray<>();

  @SuppressWarnings("unchecked")
  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    // The holder cast is checked but the item cast is not, so an item of the wrong type fails
    // further down the bind chain.
    bindItemViewHolder((ItemViewHolder) holder, (T) item);
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createItemViewHolder(inflater, parent);
  }

  @NonNull
  protected ItemViewHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = createItemView(inflater, parent);
    context = inflater.getContext();
    resources = context.getResources();
    return new ItemViewHolder(view);
  }

  protected void bindItemViewHolder(@NonNull ItemViewHolder holder, @NonNull T item) {
    bindItemListeners(holder, item);
    bindChildListeners(holder, item);
    bindItem(holder, item);
  }

  @SuppressWarnings("unchecked")
  private void bindChildListeners(ItemViewHolder holder, T item) {
    int i;
    // Each registered id is searched in this row's views, and ids with no matching view in the
    // layout are skipped.
    for (i = 0; i < childClickListeners.size(); i++) {
      int id = childClickListeners.keyAt(i);
      View view = holder.findView(id);
      if (view != null) {
        // The lambda captures the item bound now; when a recycled holder is rebound, this listener
        // is replaced with one for the new item.
        view.setOnClickListener(v -> onChildClick(id, holder, view, item, v));
      }
    }
    for (i = 0; i < childCheckedListeners.size(); i++) {
      int id = childCheckedListeners.keyAt(i);
      CompoundButton button = holder.findView(id);
      if (button != null) {
        button.setOnCheckedChangeListener(
            (buttonView, isChecked) ->
                onChildChecked(id, holder, button, item, buttonView, isChecked));
      }
    }
    // This loop runs after the first one, so an id registered in both click maps ends up with this
    // listener on its view.
    for (i = 0; i < childViewClickListeners.size(); i++) {
      int id = childViewClickListeners.keyAt(i);
      View view = holder.findView(id);
      if (view != null) {
        view.setOnClickListener(v -> onChildViewClick(id, holder, view, item, v));
      }
    }
  }

  private void onChildClick(int id, ItemViewHolder holder, View view, Object item, View v) {
    // The listener is read at click time, so replacing the one for an already bound id takes
    // effect without a rebind.
    ChildClickListener<T> listener = childClickListeners.get(id);
    if (listener != null) {
      listener.onChildClick(holder, view, (T) item);
    }
  }

  private void onChildChecked(
      int id, ItemViewHolder holder, CompoundButton button, Object item, CompoundButton v, boolean isChecked) {
    ChildCheckedListener<T> listener = childCheckedListeners.get(id);
    if (listener != null) {
      listener.onCheckedChanged(holder, button, (T) item);
    }
  }

  private void onChildViewClick(int id, ItemViewHolder holder, View view, Object item, View v) {
    ChildViewClickListener<T> listener = childViewClickListeners.get(id);
    if (listener != null) {
      listener.onChildClick(holder, view, (T) item);
    }
  }

  private void bindItemListeners(ItemViewHolder holder, T item) {
    holder.getRootView().setOnClickListener(v -> onItemClick2(holder, item, v));
    holder.getRootView().setOnLongClickListener(v -> onItemLongClick2(holder, item, v));
  }

  private void onItemClick2(ItemViewHolder holder, Object item, View view) {
    if (onItemClickListener != null) {
      onItemClickListener.onItemClick(holder, (T) item);
    }
  }

  private boolean onItemLongClick2(ItemViewHolder holder, Object item, View v) {
    // With no listener this returns false, so the long press is not consumed.
    return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(holder, (T) item);
  }

  public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void addChildClickListener(@IdRes int viewId, ChildClickListener<T> listener) {
    childClickListeners.put(viewId, listener);
  }

  public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
    this.onItemLongClickListener = onItemLongClickListener;
  }
}
