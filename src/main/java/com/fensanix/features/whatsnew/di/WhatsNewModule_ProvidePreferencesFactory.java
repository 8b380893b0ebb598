/*
 * Supplies WhatsNewPreferences by calling WhatsNewModule.providePreferences with a Context taken
 * from contextProvider. Each get() fetches the Context again and calls the module again, so
 * whether callers share one preferences object depends on the module's method.
 */
package com.fensanix.features.whatsnew.di;

import android.content.Context;

import com.fensanix.features.whatsnew.utils.WhatsNewPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhatsNewModule_ProvidePreferencesFactory implements Factory<WhatsNewPreferences> {
  private final WhatsNewModule module;

  private final Provider<Context> contextProvider;

  public WhatsNewModule_ProvidePreferencesFactory(WhatsNewModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewPreferences get() {
    return providePreferences(module, contextProvider.get());
  }

  public static WhatsNewModule_ProvidePreferencesFactory create(WhatsNewModule module,
      Provider<Context> contextProvider) {
    return new WhatsNewModule_ProvidePreferencesFactory(module, contextProvider);
  }

  public static WhatsNewPreferences providePreferences(WhatsNewModule instance, Context context) {
    // checkNotNullFromProvides throws at once if the module returns null, so a null never reaches
    // whoever asked for the preferences.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(context));
  }
}
