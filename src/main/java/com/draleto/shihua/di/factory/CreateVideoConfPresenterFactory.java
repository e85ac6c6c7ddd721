/*
 * Produces a Contract.Model each time get is called: the provider is asked for a
 * CreateVideoConfModel, the module turns it into the returned value, and a null outcome is
 * rejected. The static forms let a caller skip the instance and supply either the provider or a
 * ready model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_conference.contract.Contract;
import com.draleto.shihua.mvp.f_conference.model.CreateVideoConfModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies Contract.Model by passing a CreateVideoConfModel from modelProvider
 * through module.provideModel.
 */
public final class CreateVideoConfPresenterFactory implements Factory {
  private final CreateVideoConfModule module;

  private final Provider<CreateVideoConfModel> modelProvider;

  public CreateVideoConfPresenterFactory(CreateVideoConfModule module, Provider<CreateVideoConfModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public Contract.Model get() {
    return providePresenter(module, modelProvider);
  }

  public static Contract.Model providePresenter(CreateVideoConfModule module,
      Provider<CreateVideoConfModel> modelProvider) {
    // modelProvider.get() runs before provideModel, so a provider failure surfaces before the
    // module is called.
    return providePresenterFromModel(module, modelProvider.get());
  }

  public static CreateVideoConfPresenterFactory create(CreateVideoConfModule module,
      Provider<CreateVideoConfModel> modelProvider) {
    return new CreateVideoConfPresenterFactory(module, modelProvider);
  }

  public static Contract.Model providePresenterFromModel(CreateVideoConfModule instance,
      CreateVideoConfModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
