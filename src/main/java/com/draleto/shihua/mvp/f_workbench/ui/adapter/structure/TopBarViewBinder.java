/*
 * Renders one row that holds a horizontal nested RecyclerView of TopBarItem labels. The binder
 * creates the inner MultiTypeAdapter in its constructor and uses it on every bind. setItems
 * replaces that adapter's data and scrolls to the last entry. In the inner list the last entry is
 * dark with no arrow, and earlier entries use the accent color with an arrow. A click reports the
 * entry's index to the listener, and the Integer item value itself is not used in binding.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * description:工作台顶部数据
 */
public class TopBarViewBinder extends BaseItemBinder<Integer> {
  /**
   * Holds the same list that was last handed to the inner adapter.
   */
  private List<TopBarItem> items = new ArrayList<>();
  /**
   * Stays null until the first bind, and setItems uses that null to skip scrolling.
   */
  private LinearLayoutManager layoutManager;
  private MultiTypeAdapter adapter;
  private OnItemClickListener listener;

  /**
   * Registers TopSubViewBinder for TopBarItem, so this one adapter can render the entries before
   * any row is bound.
   */
  public TopBarViewBinder() {
    adapter = new MultiTypeAdapter();
    adapter.register(TopBarItem.class, new TopSubViewBinder());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_work_struct_top_bar_recycler;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull Integer integer) {
    RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_top_bar);
    // Setup runs only on the first bind, while layoutManager is still null. Later binds reuse the
    // adapter and layout manager already attached.
    if (layoutManager == null) {
      layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
      // Starts at the last entry, so three entries scroll to index 2.
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
    // Every bind tags a fixed 10dp blank height, unlike the list binders, which base it on the
    // previous row.
    int dp10 = SizeUtils.dp2px(10);
    holder.itemView.setTag(R.id.tag_item_blank_height, dp10);
  }

  /**
   * Stores the given list, passes it to the adapter and refreshes every entry. Before the first
   * bind only the adapter data changes, and the first bind then does the initial scroll.
   */
  public void setItems(List<TopBarItem> items) {
    this.items = items;
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
    if (layoutManager != null) {
      layoutManager.scrollToPosition(items.size() - 1);
    }
  }

  /**
   * An inner class, so its click handler can read the outer binder's listener field.
   */
  public class TopSubViewBinder extends BaseItemBinder<TopBarItem> {
    @Override
    protected int getLayoutId() {
      return R.layout.item_work_struct_top_sub;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull TopBarItem item) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            // The index is looked up in the adapter's current list when the click happens.
            // TopBarItem does not override equals, so only the same instance is found.
            int position = getAdapter().getItems().indexOf(item);
            listener.onItemClick(position);
          }
        }
      });
      holder.setText3(R.id.tv_name, item.name);
      int position = getPosition(holder);
      TextView tvName = (TextView) holder.findView(R.id.tv_name);
      // Compares against the current count. For example, with 3 entries index 2 is dark, while 0
      // and 1 use the accent color.
      if (position == getAdapter().getItemCount() - 1) {
        tvName.setTextColor(context.getResources().getColor(R.color.color_text_primary_dark_black));
      } else {
        tvName.setTextColor(context.getResources().getColor(R.color.colorAccent));
      }
      // The arrow is hidden only on the last entry, so arrows appear only between entries.
      if (position == getAdapter().getItemCount() - 1) {
        holder.setVisible(R.id.iv_arrow_right, false);
      } else {
        holder.setVisible(R.id.iv_arrow_right, true);
      }
    }

  }

  /**
   * The listener is read when a click happens, so it can be set after binding. While it is null,
   * clicks do nothing.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
