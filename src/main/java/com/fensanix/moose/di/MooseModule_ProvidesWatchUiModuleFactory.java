/*
 * Supplies WatchUiModule to Dagger: each get fetches a Context from its provider and calls
 * MooseModule.providesWatchUiModule with it. Nothing is cached here, so every get reaches the
 * module method again. checkNotNullFromProvides turns a null result into an exception rather than
 * returning it.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.watch.di.WatchUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MooseModule_ProvidesWatchUiModuleFactory implements Factory<WatchUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesWatchUiModuleFactory(MooseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WatchUiModule get() {
    return providesWatchUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesWatchUiModuleFactory create(MooseModule module,
      Provider<Context> contextProvider) {
    return new MooseModule_ProvidesWatchUiModuleFactory(module, contextProvider);
  }

  public static WatchUiModule providesWatchUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesWatchUiModule(context));
  }
}
