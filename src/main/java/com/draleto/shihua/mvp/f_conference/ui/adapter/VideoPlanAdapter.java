/*
 * Shows a list of strings as rows of the item_video layout. BaseQuickAdapter calls convert for
 * each row, and convert passes the row to bindPlanItem. That method sets the title, logs the
 * string, picks an icon and sets the divider's visibility, all through the view holder. The three
 * view fields are filled and cleared by VideoPlanAdapter_ViewBinding, not by this adapter.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import util.log.Analytics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draleto.shihua.R;

public class VideoPlanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPlanItem(helper, item);
    }

    /**
     * Every row inflates the same item_video layout, so all ids used in bindPlanItem must exist in
     * it.
     */
    public VideoPlanAdapter() {
        super(R.layout.item_video);
    }


    /**
     * Each branch reads the row's own string, so a row's icon and divider depend only on its text
     * and not on its position. The string must not be null, because equals is called on it
     * directly.
     */
    protected void bindPlanItem(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        // Concatenating with an empty string makes the logged value the text "null" rather than a
        // null reference.
        Analytics.log("" + item);
        if (item.equals("")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_conf_immediately);
        } else if (item.equals("")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_conf_order);
        } else if (item.equals("")) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.ic_conf_join);
        }
        // The divider is only changed while the adapter holds data, so a recycled holder keeps its
        // last visibility when the list is empty.
        if (getData().size() > 0) {
            if (item.equals("")) {
                helper.setVisible(R.id.line, false);
            } else {
                helper.setVisible(R.id.line, true);
            }
        }
    }

    /**
     * These fields are assigned from a source view in VideoPlanAdapter_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.iv_icon)
    ImageView mImgConf;
    @BindView(R.id.tv_title)
    TextView mTvConfName;
    @BindView(R.id.line)
    View mLine;

}
