/*
 * Shows one image, loaded from the URL passed in when the fragment is created, and finishes the
 * hosting activity when the image is tapped. initData finds the image view, sets the tap handler
 * and then calls loadImage, which needs that view to be set already.
 */
package com.draleto.shihua.mvp.f_common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;

/**
 * ================================================
 * 展示 ImageFrgment 的使用
 * 
 * ================================================
 */
public class ImageViewFragment extends BaseFragment {

    private ImageView imageView;

    /**
     * Stores the URL under the key "file_url", which initData reads back when it loads the image.
     */
    public static ImageViewFragment newInstance(String fileUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("file_url", fileUrl);
        ImageViewFragment fragment = new ImageViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 在 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 中创建了 Fragment 的视图
     *
     * @param inflater
     * @param parent
     * @param savedInstanceState
     * @return
     */
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, parent, false);
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.a.a.a_2 appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        imageView = (ImageView) getView().findViewById(R.id.iv_image_show);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment, so the image acts as a
                // full-screen viewer closed by a tap.
                getActivity().finish();
            }
        });
        loadImage(getArguments().getString("file_url"));
    }

    /**
     * Uses imageView, so it only works after initData has assigned it; returns this for chaining.
     */
    public ImageViewFragment loadImage(String filUrl) {

        // Glide shows the placeholder while the URL loads and swaps in the failure drawable if the
        // load fails.
        Glide.with(getActivity())
                .load(filUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.image_placeholder))
                .apply(RequestOptions.errorOf(R.drawable.ic_chat_image_load_fail))
                .into(imageView);
        return this;
    }
}
