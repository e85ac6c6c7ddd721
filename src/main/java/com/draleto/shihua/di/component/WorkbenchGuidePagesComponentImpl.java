/*
 * Wires providers that produce a WorkbenchGuidePagesPresenter and hand it to a
 * WorkbenchGuidePagesActivity. A caller gets a builder from builder(), sets both the a_2 instance
 * and the OrganizationView, then calls build(). The private constructor runs initialize once.
 * initialize wraps each a_2 accessor in a small Provider and chains those into a model provider
 * and a presenter provider. The model and presenter providers are wrapped in DoubleCheck, so each
 * object is created on first use and reused for the life of this component; the other providers
 * call a_2 again on every get().
 */
package com.draleto.shihua.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;
import com.draleto.shihua.mvp.f_workbench.model.WorkbenchGuidePagesModel;
import com.draleto.shihua.mvp.f_workbench.model.WorkbenchGuidePagesModelFactory;
import com.draleto.shihua.mvp.f_workbench.presenter.WorkbenchGuidePagesPresenter;
import com.draleto.shihua.mvp.f_workbench.presenter.WorkbenchGuidePagesPresenterFactory;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WorkbenchGuidePagesComponentImpl implements WorkbenchGuidePagesInjector {
    private AppManagerProvider appManagerProvider;

    private GsonProvider gsonProvider;

    private ApplicationProvider applicationProvider;

    /**
     * Wrapped in DoubleCheck, so every get() returns the same OrganizationModel; the presenter
     * factory receives this provider, not the model itself.
     */
    private Provider<OrganizationContract.OrganizationModel> workbenchModelProvider;

    private Provider<OrganizationContract.OrganizationView> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ImageLoaderProvider imageLoaderProvider;

    private RepositoryManagerProvider repositoryManagerProvider;

    /**
     * Cached the same way as the model, so injecting several activities through one component
     * gives all of them the same presenter instance.
     */
    private Provider<WorkbenchGuidePagesPresenter> presenterProvider;

    /**
     * Only reachable from build(), which has already checked that both builder fields are
     * non-null.
     */
    private WorkbenchGuidePagesComponentImpl(WorkbenchComponentBuilderImpl builder) {

        initialize(builder);
    }

    public static WorkbenchGuidePagesInjector.WorkbenchGuidePagesInjectorBuilder builder() {
        return new WorkbenchComponentBuilderImpl();
    }

    /**
     * Order matters: a factory is handed the values of these fields at the moment it is created.
     * The appManager, gson and application providers must therefore be assigned before the model
     * provider is built, and the model, view and remaining providers before the presenter
     * provider; a field that is still null at that point would be captured as null.
     */
    private void initialize(final WorkbenchComponentBuilderImpl builder) {
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.workbenchModelProvider =
                DoubleCheck.provider(
                        WorkbenchGuidePagesModelFactory.create(
                                appManagerProvider, gsonProvider, applicationProvider));
        // Wraps the builder's view so it can go where a Provider is expected; every get() yields
        // that same object.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.presenterProvider =
                DoubleCheck.provider(
                        WorkbenchGuidePagesPresenterFactory.create(
                                workbenchModelProvider,
                                viewProvider,
                                rxErrorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                repositoryManagerProvider));
    }

    /**
     * The helper's return value is discarded; the call is made only for its effect on the
     * activity.
     */
    @Override
    public void injectWorkbenchGuidePages(WorkbenchGuidePagesActivity WorkbenchActivity) {
        injectWorkbenchGuidePagesActivity(WorkbenchActivity);
    }

    private WorkbenchGuidePagesActivity injectWorkbenchGuidePagesActivity(WorkbenchGuidePagesActivity instance) {
        // The presenter is built on the first call only; later injections through this component
        // receive the same one.
        BaseActivityInjector.injectMembers(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Collects the two required inputs. The setters fail at once with a NullPointerException on a
     * null argument, and build() catches a setter that was never called.
     */
    private static final class WorkbenchComponentBuilderImpl
            implements WorkbenchGuidePagesInjector.WorkbenchGuidePagesInjectorBuilder {
        private a_2 appComponent;
        private OrganizationContract.OrganizationView view;

        /**
         * Returns this so that calls can be chained before build().
         */
        @Override
        public WorkbenchComponentBuilderImpl setAppComponent(a_2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public WorkbenchComponentBuilderImpl setWorkbenchModule(OrganizationContract.OrganizationView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * For example, calling build() after only setAppComponent throws IllegalStateException
         * with the message
         * "com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract.OrganizationView must
         * be set". In either failure case no component is created.
         */
        @Override
        public WorkbenchGuidePagesInjector build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
            }
            if (this.view == null) {
                throw new IllegalStateException(OrganizationContract.OrganizationView.class.getCanonicalName() + " must be set");
            }
            return new WorkbenchGuidePagesComponentImpl(this);
        }
    }

    /**
     * Supplies the IRepositoryManager returned by appComponent.repositoryManager(). It calls that
     * method on every get() and throws NullPointerException if it returns null; initialize passes
     * this provider to the model factory.
     */
    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final a_2 appComponent;

        AppManagerProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates each get() to appComponent.gson() with the same null check; nothing is cached
     * here.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final a_2 appComponent;

        GsonProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns appComponent.application(); both the model factory and the presenter factory use
     * this provider.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final a_2 appComponent;

        ApplicationProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns appComponent.rxErrorHandler() on each get(), rejecting null; only the presenter
     * factory uses it.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final a_2 appComponent;

        RxErrorHandlerProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns appComponent.imageLoader() on each get(), rejecting null; only the presenter factory
     * uses it.
     */
    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final a_2 appComponent;

        ImageLoaderProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the AppManager from appComponent.appManager(), rejecting null; it is the last
     * argument passed to the presenter factory.
     */
    private static class RepositoryManagerProvider implements Provider<AppManager> {
        private final a_2 appComponent;

        RepositoryManagerProvider(a_2 appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
