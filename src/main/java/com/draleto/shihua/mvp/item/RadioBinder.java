/*
 * Binds radio items as rows with a check icon, a key, an optional action text and a divider, and
 * turns icon taps into a single choice across the adapter's list. An icon tap checks this item,
 * unchecks every other item, redraws the whole list and then calls the listener. An action tap
 * only reports the item. Both handlers need setListener to have been called, and the icon handler
 * needs every adapter item to be a RadioItem.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.shihua.R;

public class RadioBinder extends BaseItemBinder<RadioItem> {
    private RadioListener listener;

    public interface RadioListener {
        void onSelected(ItemViewHolder holder, int position, RadioItem item);
        void onActionClick(ItemViewHolder holder, int position, RadioItem item);
    }
/**
 * Holds the last item whose icon or action was tapped; both click handlers set it, and nothing
 * here clears it.
 */
RadioItem selected;
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_radio_and_value_and_action, parent, false);
    }

    @Override
    protected void bindData(@NonNull final ItemViewHolder holder, @NonNull final RadioItem item) {
        // The icon shows the stored checked flag, so after notifyDataSetChanged each row redraws
        // from the flags that the click handler has just set.
        ImageView ivCheck= (ImageView) holder.findView(R.id.iv_select);if (item.isChecked()) {

            holder.setImageResource(R.id.iv_select, R.drawable.ic_node_status_check);
        } else{
            holder.setImageResource(R.id.iv_select, R.drawable.ic_node_status_un_check);
        }
        holder.setText(R.id.tv_value, item.getKey());
        // For a disabled item, the action text and its separator are made invisible rather than
        // gone, so they still take up their space in the row.
        TextView tvAction= (TextView) holder.findView(R.id.tv_action);if (item.isEnabled()) {

            tvAction.setText(item.getValue());
            holder.findView(R.id.vertical_line).setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.VISIBLE);
        } else{
            holder.findView(R.id.vertical_line).setVisibility(View.INVISIBLE);
            tvAction.setVisibility(View.INVISIBLE);
        }

        View divideLine=holder.findView(R.id.divider_line);
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setImageResource(R.id.iv_select, R.drawable.ic_node_status_check);
                item.setChecked(true);
                // The item's position in the adapter list, found with indexOf, which compares with
                // equals; it is -1 if the item is no longer in the list.
                int index=getAdapter().getItems().indexOf(item);
                selected=item;
                // single choice: uncheck every other item
                for (int i=0;i<getAdapter().getItems().size();i++) {
                    RadioItem item1=(RadioItem) getAdapter().getItems().get(i);if (!item1.equals(item)) {

                        item1.setChecked(false);
                    }
                }
                getAdapter().notifyDataSetChanged();
                listener.onSelected(holder,index, selected);
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=getAdapter().getItems().indexOf(item);
                selected=item;
                listener.onActionClick(holder,index, selected);
            }
        });
    }

    public void setListener(RadioListener l) {
        listener=l;
    }
}
