/*
 * Binds tree nodes into grid cells showing a title and an icon. A node with code -1 gets the add
 * icon, and a TerminalNode gets its avatar loaded by URL with rounded corners and a fallback head
 * image. convert casts each item to TreeNode and delegates to bindNode, which subclasses can
 * override.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.utils.FormatUtils;

public class ConfPeopleAdapter extends BaseQuickAdapter {
    /**
     * Fetched from the app component on first bind and reused afterwards.
     */
    ImageLoader imageLoader;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TreeNode node = (TreeNode) item;
        bindNode(helper,node);

    }

    protected void bindNode(BaseViewHolder helper, TreeNode node) {
        if(imageLoader== null){
            imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        }
        helper.setText(R.id.tv_title,node.getName());
        ImageView imageView = helper.getView(R.id.iv_icon);
        if(node.getCode() == -1){
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_conf_create_add));
        }else if(node instanceof TerminalNode) {
            TerminalNode terminalNode = (TerminalNode) node;
            String url = null;
            // With a terminal object, the URL is built from the node's code text and the
            // terminal's icon path; otherwise it is built from the avatar URL alone.
            if(terminalNode.getTerminal() != null){
                url = FormatUtils.buildUrlWithPath(terminalNode.codeText(),terminalNode.getTerminal().getIcon());
            }else {
                url = FormatUtils.buildUrl(terminalNode.getAvatarUrl());
            }
            imageLoader.loadImage(mContext,ImageConfigImpl.builder().url(url)
                    .transformation(new RoundedCorners(5)).errorPic(R.drawable.ic_head)
                    .imageView(imageView).build());
        }
    }

    protected ConfPeopleAdapter(){
        // Passes layout id 0 to the base adapter; the constructor is protected, so instances come
        // from subclasses or this package.
        super(0);
    }
}
