/*
 * Base for MultiType item binders that split each row into a fixed sequence. Creating a holder
 * inflates getLayoutId() and records the context and resources. Binding wires row-level listeners,
 * then per-child listeners keyed by view id, and then calls convert for the subclass's own view
 * setup. Listeners live in fields and sparse arrays, and the dispatch methods look them up only
 * when a click happens, so a listener set after a row is bound still takes effect.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.utils.FormatUtils;

/**
 * 模板模式
 */
public abstract class BaseItemBinder<T> extends me.drakeet.multitype.ItemViewBinder {
  /**
   * Set on every holder creation from the inflater, so it is null until the first row has been
   * created.
   */
  public Context context;
  public Resources resources;

  private OnItemClickListener<T> itemClickListener;
  private OnItemLongClickListener<T> itemLongClickListener;
  /**
   * Keyed by child view id; bindChildListeners visits every key for each row.
   */
  private SparseArray<OnChildClickListener<T>> childClickListeners = new SparseArray<>();
  private SparseArray<OnChildLongClickListener<T>> childLongClickListeners = new SparseArray<>();

  /**
   * 每个item的数据
   */
  @Override protected void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final @NonNull Object item) {
    // The cast to ItemViewHolder holds because onCreateViewHolder always returns one through
    // createHolder.
    bindHolder((ItemViewHolder) holder, (T) item);
  }

  /**
   * 每个item的布局资源
   * @see #getLayoutId()
   */
  @Override protected @NonNull RecyclerView.ViewHolder onCreateViewHolder(final @NonNull LayoutInflater inflater,
                                                    final @NonNull ViewGroup parent) {
    return createHolder(inflater, parent);
  }


  /**
   * 在此进行上下文，资源的初始化比较妥当
   */
  protected final @NonNull ItemViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View itemView = inflater.inflate(getLayoutId(), parent, false);
    // Overwritten on each creation, so it holds the context of the most recently inflated row.
    context = inflater.getContext();
    resources = context.getResources();
    return new ItemViewHolder(itemView);
  }

  /**
   * 绑定view的数据
   * @param holder
   * @param item
   */
  protected final void bindHolder(@NonNull ItemViewHolder holder, @NonNull T item) {
    // Listeners are wired before convert runs, so a listener that convert sets itself on the same
    // view replaces the generic one.
    bindItemListeners(holder, item);
    bindChildListeners(holder, item);
    bindViewHolder(holder, item);
  }

  /**
   * 绑定子view监听器
   * @param holder
   * @param item
   */
  private void bindChildListeners(final ItemViewHolder holder, final T item) {
    //子view点击
    for (int i = 0; i < childClickListeners.size(); i++) {
      final int key = childClickListeners.keyAt(i);
      final View childView = holder.findView(key);
      // Ids that are missing from this row's layout are skipped rather than failing.
      if (childView != null) {
        childView.setOnClickListener(childView1 -> dispatchChildClick(key, holder, childView, item, childView1));
      }
    }
    for (int i = 0; i < childLongClickListeners.size(); i++) {
      final int key = childLongClickListeners.keyAt(i);
      final View childView = holder.findView(key);
      if (childView != null) {
        childView.setOnClickListener(
                childView1 -> dispatchChildLongClick(key, holder, childView, item, childView1));
      }
    }
  }

  /**
   * 子view点击事件分发
   * @param key
   * @param holder
   * @param childView
   * @param item
   * @param childView1
   */
  private void dispatchChildClick(int key, ItemViewHolder holder, View childView, Object item, View childView1) {
    // Looked up when the click happens, so replacing the listener for an id also affects rows that
    // were already bound.
    OnChildClickListener<T> childClickListener = childClickListeners.get(key);
    if (childClickListener != null) {
      childClickListener.onChildClick(holder, childView, (T)item);
    }
  }

  /**
   * 子view长点击事件分发
   * @param key
   * @param holder
   * @param childView
   * @param item
   * @param childView1
   */
  private void dispatchChildLongClick(int key, ItemViewHolder holder, View childView, Object item, View childView1) {
    OnChildLongClickListener<T> childLongClickListener = childLongClickListeners.get(key);
    if (childLongClickListener != null) {
      childLongClickListener.onChildLongClick(holder, childView, (T)item);
    }
  }

  /**
   * 绑定条目Item的监听
   * @param holder
   * @param item
   */
  private void bindItemListeners(final ItemViewHolder holder, final T item) {
    //条目点击
    holder.getItemView().setOnClickListener(childView -> dispatchItemClick(holder, item, childView));

    //条目长点击
    holder.getItemView().setOnLongClickListener(childView -> dispatchItemLongClick(holder, item, childView));
  }

  /**
   * 条目点击事件的分发
   * @param holder
   * @param item
   * @param childView
   */
  private void dispatchItemClick(ItemViewHolder holder, Object item, View childView) {
    // With no listener set, the click is ignored.
    if (itemClickListener != null) {
      itemClickListener.onItemClick(holder, (T)item);
    }
  }

  /**
   * 条目长点击事件的分发
   * @param holder
   * @param item
   * @param childView
   * @return
   */
  private boolean dispatchItemLongClick(ItemViewHolder holder, Object item, View childView) {
    if (itemLongClickListener != null)
      return itemLongClickListener.onItemLongClick(holder, (T)item);
    // Returning false leaves the long press unconsumed when no listener is set.
    return false;
  }

  protected abstract int getLayoutId();

  /**
   * bind itemView
   * @param holder
   * @param item
   * @see #bindViewHolder(ItemViewHolder, Object)
   */
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull T item) {
    // Subclasses can override either this method or convert; by default this one only delegates.
    convert(holder, item);
  }

  protected void convert(@NonNull ItemViewHolder holder, @NonNull T item) {
  }

  /**
   * 以下监听事件设置
   * @param listener
   */
  public void setOnItemClickListener(OnItemClickListener<T> listener) {
    itemClickListener = listener;
  }

  public void setOnChildClickListener(@IdRes int viewId,OnChildClickListener<T> listener) {
    // A second call with the same id replaces the earlier listener.
    childClickListeners.put(viewId, listener);
  }

  public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
    itemLongClickListener = listener;
  }

  public interface OnItemClickListener<T> {
    void onItemClick(ItemViewHolder holder, T t);
  }

  public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(ItemViewHolder holder, T t);
  }

  public interface OnChildClickListener<T> {
    void onChildClick(ItemViewHolder holder, View childView, T t);
  }

  public interface OnChildLongClickListener<T> {
    void onChildLongClick(ItemViewHolder holder, View childView, T t);
  }

  /**
   * Null or empty text gives an empty builder, and text that does not contain filter comes back
   * unstyled. Otherwise the color is resolved and passed with text and filter to
   * FormatUtils.highlightKeywords; for example, "张三" with filter "张" is highlighted.
   */
  public SpannableStringBuilder highlightText(String text, String filter, @ColorRes int colorId) {
    if (TextUtils.isEmpty(text)) {
      return new SpannableStringBuilder();
    }
    SpannableStringBuilder databaseNode = new SpannableStringBuilder(text);
    if(!text.contains(filter)) {
      return databaseNode;
    }
    // Reads from context, so this method must only be called after a holder has been created.
    int fontColor = context.getResources().getColor(colorId);
    return FormatUtils.highlightKeywords(fontColor,text,filter);
  }
}
