/*
 * Wraps a row's root view with a per-holder cache of child views, plus helpers that set text, set
 * images and load images with Glide. Every helper goes through findView, so an id that is found is
 * searched in the view tree only once.
 */
package com.draleto.shihua.mvp.item;

import android.support.annotation.DrawableRes;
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

public class ItemViewHolder extends RecyclerView.ViewHolder {
  private SparseArray<View> viewCache = new SparseArray<>();
  private View rootView;

  public ItemViewHolder(View itemView) {
    super(itemView);
    rootView = itemView;
  }

  public View getRootView() {
    return rootView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(@IdRes int id) {
    // A miss stores whatever findViewById returned; a stored null reads back as null, so an id
    // missing from the layout is searched again on every call.
    View view = viewCache.get(id);
    if (view == null) {
      view = rootView.findViewById(id);
      viewCache.put(id, view);
    }
    // The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
    // the result is assigned.
    return (T) view;
  }

  public ItemViewHolder setText(@IdRes int viewId, CharSequence value) {
    TextView view = findView(viewId);
    view.setText(value);
    return this;
  }

  public ItemViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
    ImageView view = findView(viewId);
    view.setImageResource(imageResId);
    return this;
  }

  public void loadImage(@IdRes int viewId, String url) {
    ImageView view = findView(viewId);
    RequestOptions options =
        new RequestOptions()
            .circleCrop()
            .error(R.drawable.ic_head)
            .placeholder(R.drawable.ic_head);

    // Null and empty URLs load the default head drawable with the same circle crop.
    if (TextUtils.isEmpty(url)) {
      Glide.with(view.getContext()).load(R.drawable.ic_head).apply(options).into(view);
    } else {
      Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
  }

  public void loadImageResource(@IdRes int viewId, int resId) {
    ImageView view = findView(viewId);
    Glide.with(view.getContext()).load(resId).into(view);
  }
}
