package com.draleto.shihua.mvp.f_common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draleto.shihua.R;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.a.a.a_2;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.c_2;
import com.jess.arms.utils.ArmsUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base of the app's screens (MVPArms BaseActivity style). onCreate runs, in order: the component
 * hooks (every spelling: setupActivityComponent, setupComponent, a), the layout hook (a, then
 * getLayoutId, then initView: the first non-zero id wins; 0 means no layout), setContentView,
 * ButterKnife, the status bar, then the init hooks (b, then initData). Classes with @Subscriber
 * methods are registered on the EventBus for their lifetime.
 */
public class SHBaseActivity<P> extends AppCompatActivity implements c_2, ActivityLifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    protected String tag = TAG;
    protected Context context;

    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;
    private boolean mEventBusRegistered;
    private boolean mSwipeBackEnable = true;
    private FragmentAnimator mFragmentAnimator = new FragmentAnimator();

    protected P mPresenter;
    protected P presenter;
    protected a_2 mAppComponent;

    protected MaterialDialog loadingDialog;
    protected MaterialDialog mLoadingDialog;
    protected MaterialDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        context = this;
        loadingDialog = new MaterialDialog.Builder(this).content("正在加载...")
                .progress(true, 0)
                .cancelable(false)
                .build();
        mLoadingDialog = loadingDialog;
        dialog = loadingDialog;
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
            mEventBusRegistered = true;
        }

        a_2 appComponent = ArmsUtils.obtainAppComponentFromContext(this);
        mAppComponent = appComponent;
        setupActivityComponent((AppComponent) appComponent);
        setupActivityComponent((com.jess.arms.a.a.AppComponent) appComponent);
        setupActivityComponent(appComponent);
        setupComponent((AppComponent) appComponent);
        setupComponent((com.jess.arms.a.a.AppComponent) appComponent);
        setupComponent(appComponent);
        a((AppComponent) appComponent);
        a((com.jess.arms.a.a.AppComponent) appComponent);
        a(appComponent);

        int layoutResID = a(savedInstanceState);
        if (layoutResID == 0) {
            layoutResID = getLayoutId(savedInstanceState);
        }
        if (layoutResID == 0) {
            layoutResID = initView(savedInstanceState);
        }
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar instanceof Toolbar) {
                ((Toolbar) toolbar).setNavigationOnClickListener(v -> onBackPressed());
            }
            initStatusBar();
        }
        b(savedInstanceState);
        initData(savedInstanceState);
    }

    // ---- component hooks, one per spelling the subclasses use ----

    public void setupActivityComponent(AppComponent appComponent) {
    }

    public void setupActivityComponent(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setupActivityComponent(a_2 appComponent) {
    }

    public void setupComponent(AppComponent appComponent) {
    }

    public void setupComponent(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void setupComponent(a_2 appComponent) {
    }

    public void a(AppComponent appComponent) {
    }

    public void a(com.jess.arms.a.a.AppComponent appComponent) {
    }

    public void a(a_2 appComponent) {
    }

    // ---- layout hooks: the layout id, or 0 ----

    public int a(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    // ---- init hooks, after the views are bound ----

    public void b(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** Colours the status bar with the app's main colour. */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_main_theme));
    }

    // ---- IView ----

    @Override
    public void showLoading() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String message) {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.setContent(message);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    /** The short spelling of showMessage that some subclasses call. */
    public void b(String message) {
        showMessage(message);
    }

    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /** Closes the screen. */
    public void close() {
        finish();
    }

    // ---- back handling: back key and toolbar -> handleBack -> onBackClick -> onBack ----

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        onBackClick();
    }

    public void onBackClick() {
        onBack();
    }

    public void onBack() {
        super.onBackPressed();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    // ---- fragments ----

    public void applyFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /** Puts the fragment over the content, on the back stack. */
    public void startFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(mFragmentAnimator.getEnter(), mFragmentAnimator.getExit(),
                        mFragmentAnimator.getPopEnter(), mFragmentAnimator.getPopExit())
                .add(android.R.id.content, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    // ---- lifecycle ----

    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mEventBusRegistered = false;
        }
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        destroyPresenter(mPresenter);
        if (presenter != mPresenter) {
            destroyPresenter(presenter);
        }
        mPresenter = null;
        presenter = null;
        super.onDestroy();
    }

    static void destroyPresenter(Object p) {
        if (p instanceof BasePresenter) {
            ((BasePresenter) p).b();
        } else if (p instanceof IPresenter) {
            ((IPresenter) p).onDestroy();
        }
    }

    static boolean hasSubscriber(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
