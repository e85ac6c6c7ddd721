/*
 * Every route, whether get, provideView or provideViewNonNull, ends in the same null check on what
 * CreateVideoConfModule.provideView returns.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_conference.contract.Contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Contract.View held by module and needs no other input.
 */
public final class CreateVideoConfViewFactory implements Factory {
  private final CreateVideoConfModule module;

  public CreateVideoConfViewFactory(CreateVideoConfModule module) {
    this.module = module;
  }

  @Override
  public Contract.View get() {
    return provideView(module);
  }

  public static Contract.View provideView(CreateVideoConfModule instance) {
    return provideViewNonNull(instance);
  }

  public static CreateVideoConfViewFactory create(CreateVideoConfModule module) {
    return new CreateVideoConfViewFactory(module);
  }

  public static Contract.View provideViewNonNull(CreateVideoConfModule instance) {
    // If provideView yields null, Preconditions.checkNotNull throws NullPointerException carrying
    // this message instead of passing null back to the caller.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
