/*
 * Renders a search box row that works as a button. Its layout is inflated and styled once per
 * holder, and binding changes nothing. A tap on its view_search_hold area opens
 * SearchContactFragment from the hosting activity, passing along the From value given to the
 * constructor.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_contact.ui.fragment.SearchContactFragment;

import me.drakeet.multitype.ItemViewBinder;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FakeSearchBinder extends ItemViewBinder {

    /**
     * Handed to SearchContactFragment.newInstance on each tap.
     */
    private MultiRecycleViewActivity.From from;

    public FakeSearchBinder(MultiRecycleViewActivity.From from) {
        this.from = from;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts hold only while this binder creates FakeSearchHolder and receives SearchItem
        // objects.
        bindHolder((FakeSearchHolder) holder, (SearchItem) item);
    }

    @NonNull
    protected FakeSearchHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_multi_search_fake, parent, false);
        SHSearchView itemSearch = (SHSearchView) itemView.findViewById(R.id.item_search);
        // Styled once at creation, since later binds touch no views.
        itemSearch.applyStyle();
        return new FakeSearchHolder(itemView);
    }


    /**
     * SearchItem has no fields, so there is nothing to bind.
     */
    protected void bindHolder(@NonNull FakeSearchHolder holder, @NonNull SearchItem item) {


    }

    public class FakeSearchHolder extends RecyclerView.ViewHolder{

        public FakeSearchHolder(View itemView) {
            super(itemView);
            // Set once per holder at creation rather than on every bind.
            itemView.findViewById(R.id.view_search_hold).setOnClickListener(view -> onSearchClick(itemView, view));
        }

        private void onSearchClick(View itemView, View view) {
            // The row's context must be an SHBaseActivity or this cast throws.
            SHBaseActivity activity = (SHBaseActivity) itemView.getContext();
            // A default FragmentAnimator is applied before the fragment starts.
            activity.applyFragmentAnimator(new FragmentAnimator());
            activity.startFragment(SearchContactFragment.newInstance(from));
        }
    }
}
