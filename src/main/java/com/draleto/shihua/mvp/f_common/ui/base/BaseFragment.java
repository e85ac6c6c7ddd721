package com.draleto.shihua.mvp.f_common.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jess.arms.a.a.a_2;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.c_2;
import com.jess.arms.utils.ArmsUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * Base of the app's fragments (MVPArms BaseFragment with Fragmentation's child switching).
 * onCreate runs the component hooks (every spelling); onCreateView takes the view from the first
 * view hook that gives one (createView, inflateView, initView, createContentView) and binds it;
 * onActivityCreated runs initView, initViews, then initData. onVisible runs each time the fragment
 * comes into sight; onFragmentResume on each resume.
 */
public class BaseFragment<P> extends Fragment implements c_2, FragmentLifecycleable {
    protected final String TAG = this.getClass().getSimpleName();

    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    private SupportFragmentDelegate mDelegate;
    private Unbinder mUnbinder;
    private boolean mEventBusRegistered;

    protected P mPresenter;
    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
        if (SHBaseActivity.hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
            mEventBusRegistered = true;
        }
        a_2 appComponent = ArmsUtils.obtainAppComponentFromContext(getActivity());
        setupFragmentComponent((AppComponent) appComponent);
        setupFragmentComponent((com.jess.arms.a.a.AppComponent) appComponent);
        setupFragmentComponent(appComponent);
        setupComponent((AppComponent) appComponent);
        setupComponent((com.jess.arms.a.a.AppComponent) appComponent);
        setupComponent(appComponent);
        setupActivityComponent((AppComponent) appComponent);
        setupActivityComponent((com.jess.arms.a.a.AppComponent) appComponent);
        setupActivityComponent(appComponent);
        setPresenter((AppComponent) appComponent);
        setPresenter((com.jess.arms.a.a.AppComponent) appComponent);
        setPresenter(appComponent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        View view = createView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflateView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = initView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = createContentView(inflater, container, savedInstanceState);
        }
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    // ---- component hooks, one per spelling the subclasses use ----

    public void setupFragmentComponent(AppComponent appComponent) {
    }

    public void setupFragmentComponent(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setupFragmentComponent(a_2 appComponent) {
    }

    public void setupComponent(AppComponent appComponent) {
    }

    public void setupComponent(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setupComponent(a_2 appComponent) {
    }

    public void setupActivityComponent(AppComponent appComponent) {
    }

    public void setupActivityComponent(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setupActivityComponent(a_2 appComponent) {
    }

    public void setPresenter(AppComponent appComponent) {
    }

    public void setPresenter(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setPresenter(a_2 appComponent) {
    }

    // ---- view hooks: the fragment's view, or null ----

    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return null;
    }

    // ---- init hooks, once the view is bound ----

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** Asks for the page's data; pages that load something override it. */
    public void requestData() {
    }

    /** Each time the fragment comes into sight. */
    public void onVisible() {
    }

    /** Each time the fragment resumes. */
    public void onFragmentResume() {
    }

    // ---- child fragments ----

    public SupportFragmentDelegate getFragmentDelegate() {
        if (mDelegate == null) {
            mDelegate = new SupportFragmentDelegate(this);
        }
        return mDelegate;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f != null && f.getClass() == fragmentClass) {
                    return (T) f;
                }
            }
        }
        return (T) fragment;
    }

    // ---- IView ----

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    public void showToast(String message) {
        if (message != null && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- lifecycle ----

    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
        onFragmentResume();
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean becameVisible = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (becameVisible && isResumed() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (mEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mEventBusRegistered = false;
        }
        SHBaseActivity.destroyPresenter(mPresenter);
        if (presenter != mPresenter) {
            SHBaseActivity.destroyPresenter(presenter);
        }
        mPresenter = null;
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
