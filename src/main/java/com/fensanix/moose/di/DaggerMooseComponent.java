package com.fensanix.moose.di;

import android.content.Context;
import com.fensanix.features.watch.di.WatchUiModule;
import com.fensanix.framework.di.FrameworkComponent;
import javax.inject.Provider;

/**
 * The implementation of {@link MooseComponent}, written as Dagger would generate it.
 */
public final class DaggerMooseComponent implements MooseComponent {
  private final Provider<Context> contextProvider;
  private final Provider<WatchUiModule> watchUiModuleProvider;

  public DaggerMooseComponent(FrameworkComponent frameworkComponent, MooseModule mooseModule) {
    this.contextProvider = frameworkComponent::context;
    this.watchUiModuleProvider = MooseModule_ProvidesWatchUiModuleFactory.create(mooseModule, contextProvider);
  }

  @Override
  public WatchUiModule watchUiModule() {
    return watchUiModuleProvider.get();
  }
}
