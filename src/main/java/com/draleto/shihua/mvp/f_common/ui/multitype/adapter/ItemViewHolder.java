/*
 * ViewHolder that caches child views by id and offers shortcuts for setting text, visibility and
 * images. loadImage and loadImageWithPlaceholder load a circle-cropped image through Glide,
 * falling back to a local drawable when the address is empty.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draleto.shihua.R;

/**
 * 超简ItemViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

  private SparseArray<View> views = new SparseArray<>();

  public ItemViewHolder(View itemView) {
    super(itemView);
  }

  public View getItemView() {
    return itemView;
  }

  //find the subView
  public <T extends View> T findView(@IdRes int viewId) {
    // Views are cached after the first lookup; an id that is not found stores null, so it is
    // searched again on each call.
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    // The cast is unchecked, so asking for the wrong view type fails at the caller's assignment.
    return (T) view;
  }

  /***********************辅助方法*******************/
  public void setText(@IdRes int viewId, CharSequence text) {
    TextView textView = findView(viewId);
    textView.setText(text);
  }

  public void setText3(@IdRes int viewId, CharSequence text) {
    setText(viewId, text);
  }

  public void setImageResource3(@IdRes int viewId, int resId) {
    setImageResource(viewId, resId);
  }

  public void setVisible(@IdRes int viewId, boolean visible) {
    View view = findView(viewId);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setImageResource(@IdRes int viewId, int resId) {
    ImageView imageView = findView(viewId);
    imageView.setImageResource(resId);
  }

  public void loadImage(@IdRes int viewId, String asset) {
    ImageView imageView = findView(viewId);
    // An empty or null asset loads the default head drawable through the same circle-crop options;
    // a failed URL load shows that drawable too.
    RequestOptions requestOptions = new RequestOptions().circleCrop().error(R.drawable.ic_head);
    if (TextUtils.isEmpty(asset)) {
      Glide.with(imageView.getContext())
          .load(R.drawable.ic_head)
          .apply(requestOptions)
          .into(imageView);
    } else {
      Glide.with(imageView.getContext())
          .load(asset)
          .apply(requestOptions)
          .into(imageView);
    }
  }

  public void loadImageWithPlaceholder(@IdRes int viewId, String asset, int placeholder) {
    ImageView imageView = findView(viewId);
    // The one drawable is used as placeholder, error image and empty-address fallback.
    RequestOptions requestOptions = new RequestOptions().circleCrop().error(placeholder).placeholder(placeholder);
    if (TextUtils.isEmpty(asset)) {
      Glide.with(imageView.getContext())
        .load(placeholder)
        .apply(requestOptions)
        .into(imageView);
    } else {
      Glide.with(imageView.getContext())
          .load(asset)
        .apply(requestOptions)
        .into(imageView);
    }
  }
}
