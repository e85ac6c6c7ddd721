/*
 * Hosts three child pages under a CommonTabLayout and shows one at a time, showing the chosen page
 * and hiding the previous one through the fragment delegate. initData installs the tab listener
 * and then creates or finds the pages. The tab listener and switchToRecordTab both index the
 * shared fragments array with currentIndex, which must name the page on screen. On first creation
 * the pages are loaded with page 0 shown. On restore the existing child pages are reused and
 * currentIndex is recovered from the visible one.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.TabEntity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;

import java.util.ArrayList;

public class CallMainFragment extends BaseFragment {

    /**
     * Child pages in tab order. A tab position is used directly as the index, so the order must
     * match tabTitles. Filled by initFragments.
     */
    protected BaseFragment[] fragments = new BaseFragment[3];
    @BindView(R.id.tl_1)
    CommonTabLayout tabLayout;

    private View rootView;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles = new String[]{"通话记录", "联系人", "手机通讯录"};
    /**
     * Index of the page currently shown. Every switch hides fragments[currentIndex], so it has to
     * be updated right after each show/hide.
     */
    private int currentIndex = 0;
    CallSubRecordFragment recordFragment;
    CallSubContactFragment contactFragment;
    CallSubPhoneContactFragment phoneContactFragment;

    @Override
    public void setupComponent(@NonNull a_2 appComponent) {

    }

    public static CallMainFragment newInstance() {
        CallMainFragment fragment = new CallMainFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_call_main, container, false);
        return rootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initTabs();
        initFragments();
    }

    private void initTabs() {
        tabEntities.clear();
        TabEntity entity = new TabEntity(tabTitles[0], R.drawable.ic_head, R.drawable.ic_head);
        TabEntity entity1 = new TabEntity(tabTitles[1], R.drawable.ic_head, R.drawable.ic_head);
        TabEntity entity2 = new TabEntity(tabTitles[2], R.drawable.ic_head, R.drawable.ic_head);
        tabEntities.add(entity);
        tabEntities.add(entity1);
        tabEntities.add(entity2);
        tabLayout.setIndicatorWidth(100);

        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: on page 0, tapping tab 2 shows fragments[2], hides fragments[0] and
                // sets currentIndex to 2.
                getFragmentDelegate().showHideFragment(fragments[position], fragments[currentIndex]);
                currentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
                // On restore, currentIndex comes from the visible page but the tab layout's
                // selection is not moved. Reselecting the highlighted tab can therefore still
                // require a switch, e.g. page 2 visible and tab 0 reselected.
                if (position != currentIndex) {
                    getFragmentDelegate().showHideFragment(fragments[position], fragments[currentIndex]);
                    currentIndex = position;
                }
                // Reselecting the record tab leaves edit mode, which hides the record page's
                // keyboard.
                if (currentIndex == 0) {
                    setEditMode(false);
                }
            }
        });
    }

    // 首次创建时加载子页面，恢复时复用已有的子页面
    private void initFragments() {
        // One listener is shared by both contact pages. Its clicks return to the record page in
        // edit mode.
        View.OnClickListener onClickListener = view -> switchToRecordTab(view);
        // A record page already attached as a child means this fragment is being restored. Null
        // means first creation.
        recordFragment = (CallSubRecordFragment) findChildFragment(CallSubRecordFragment.class);
        if (recordFragment == null) {
            recordFragment = CallSubRecordFragment.newInstance();
            fragments[0] = recordFragment;
            contactFragment = CallSubContactFragment.newInstance().setOnClickListener(onClickListener);
            fragments[1] = contactFragment;
            phoneContactFragment = CallSubPhoneContactFragment.newInstance().setOnClickListener(onClickListener);
            fragments[2] = phoneContactFragment;
            // Adds all three pages to R.id.fl_call and shows only index 0, matching the initial
            // currentIndex.
            getFragmentDelegate().loadMultipleRootFragment(R.id.fl_call, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = recordFragment;
            contactFragment = (CallSubContactFragment) findChildFragment(CallSubContactFragment.class);
            // The listener is built fresh on each call, so the found pages receive it again.
            // setOnClickListener returns the page, and that return value is what gets stored.
            fragments[1] = contactFragment.setOnClickListener(onClickListener);
            phoneContactFragment = (CallSubPhoneContactFragment) findChildFragment(CallSubPhoneContactFragment.class);
            fragments[2] = phoneContactFragment.setOnClickListener(onClickListener);
            // The restored pages keep their shown/hidden state, so take the index from the visible one.
            for (int i = 0; i < fragments.length; i++) {
                // If more than one page is visible the last one wins. If none is, currentIndex
                // keeps its value.
                if (!fragments[i].isHidden()) {
                    currentIndex = i;
                }
            }
        }
    }

    /**
     * Hides whatever page is shown and shows the record page with its keyboard on. It then selects
     * tab 0 so the tab layout agrees with currentIndex.
     */
    private void switchToRecordTab(View view) {
        getFragmentDelegate().showHideFragment(fragments[0], fragments[currentIndex]);
        currentIndex = 0;
        setEditMode(true);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Edit mode here is only the record page's keyboard visibility. The null check covers calls
     * made before initFragments has set recordFragment.
     */
    private void setEditMode(boolean isEditMode) {
        if (recordFragment != null) {
            recordFragment.setKeyboardVisible(isEditMode);
        }
    }
}
