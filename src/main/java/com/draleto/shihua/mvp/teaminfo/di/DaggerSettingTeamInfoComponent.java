/*
 * Builds the object graph for SettingTeamInfoActivity. Builder collects an a_2 component and a
 * TreeContract.TreeView, build checks both, and initialize wires providers into a single model and
 * a single presenter. inject then hands that presenter to the activity through
 * BaseActivityInjector. Each nested provider class forwards get to one accessor on the a_2
 * component and rejects a null result; these do not cache, so every get calls the accessor again.
 */
package com.draleto.shihua.mvp.teaminfo.di;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.a.a.a_2;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.draleto.shihua.mvp.f_common.ui.base.BaseActivityInjector;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;
import com.draleto.shihua.mvp.f_workbench.model.SettingTeamInfoModel;
import com.draleto.shihua.mvp.f_workbench.model.SettingTeamInfoModelFactory;
import com.draleto.shihua.mvp.f_workbench.presenter.SettingTeamInfoPresenter;
import com.draleto.shihua.mvp.f_workbench.presenter.SettingTeamInfoPresenterFactory;
import com.draleto.shihua.mvp.f_workbench.ui.activity.SettingTeamInfoActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSettingTeamInfoComponent implements SettingTeamInfoComponent {
  /**
   * Wrapped in DoubleCheck, so the model is created on the first get and the same instance is
   * returned afterwards for this component.
   */
  private Provider<TreeContract.TreeModel> modelProvider;

  private Provider<TreeContract.TreeView> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ApplicationProvider applicationProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<SettingTeamInfoPresenter> presenterProvider;

  private AppManagerProvider appManagerProvider;

  private GsonProvider gsonProvider;

  private DaggerSettingTeamInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static ComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model factory receives the provider named appManagerProvider, which yields
    // IRepositoryManager, together with the Gson and Application providers.
    this.modelProvider =
        DoubleCheck.provider(SettingTeamInfoModelFactory.create(appManagerProvider, gsonProvider, applicationProvider));
    // Wraps the view given to the builder so that every get returns that same instance.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // The presenter gets the model, view, error handler, application and image loader, plus the
    // provider named repositoryManagerProvider, which yields AppManager; DoubleCheck makes it one
    // presenter per component.
    this.presenterProvider =
        DoubleCheck.provider(
            SettingTeamInfoPresenterFactory.create(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                repositoryManagerProvider));
  }

  @Override
  public void inject(SettingTeamInfoActivity activity) {
    injectActivity(activity);
  }

  private SettingTeamInfoActivity injectActivity(SettingTeamInfoActivity activity) {
    // Calling inject again with another activity hands it the same presenter, because
    // presenterProvider memoizes.
    BaseActivityInjector.injectPresenter(activity, presenterProvider.get());
    return activity;
  }

  /**
   * Reached only through the ComponentBuilder returned by builder(); the interface methods and the
   * set methods store the same fields.
   */
  private static final class Builder implements ComponentBuilder {
    private a_2 appComponent;

    private TreeContract.TreeView view;

    @Override
    public ComponentBuilder appComponent(a_2 component) {
      return setAppComponent(component);
    }

    @Override
    public ComponentBuilder view(TreeContract.TreeView view) {
      return setView(view);
    }

    @Override
    public SettingTeamInfoComponent build() {
      // Both inputs are required, and a missing one fails here with IllegalStateException naming
      // its type; a null passed to a setter fails earlier with NullPointerException.
      if (appComponent == null) {
        throw new IllegalStateException(a_2.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(TreeContract.TreeView.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingTeamInfoComponent(this);
    }

    public Builder setView(TreeContract.TreeView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public Builder setAppComponent(a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Yields the AppManager from appComponent.appManager().
   */
  private static class RepositoryManagerProvider implements Provider<AppManager> {
    private final a_2 appComponent;

    RepositoryManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return provide();
    }

    public AppManager provide() {
      // checkNotNull throws NullPointerException with this message if the component returns null.
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final a_2 appComponent;

    ApplicationProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return provide();
    }

    public Application provide() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final a_2 appComponent;

    GsonProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return provide();
    }

    public Gson provide() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final a_2 appComponent;

    ImageLoaderProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return provide();
    }

    public ImageLoader provide() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the IRepositoryManager from appComponent.repositoryManager().
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final a_2 appComponent;

    AppManagerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return provide();
    }

    public IRepositoryManager provide() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the RxErrorHandler that the presenter receives, taken from
   * appComponent.rxErrorHandler().
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final a_2 appComponent;

    ErrorHandlerProvider(a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return provide();
    }

    public RxErrorHandler provide() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
