/*
 * Injects LinesFragment's dependencies for Dagger. It holds one provider for the line helper and
 * one for the event bus. injectMembers takes an instance from each provider and writes it into the
 * fragment's public fields, helper first and then bus. The static inject methods let a component
 * set a single field directly. LinesFragment runs this through its component in onAttach, before
 * it uses either field.
 */
package com.fensanix.features.search.ui.fragment;

import com.fensanix.features.lines.api.helper.LineHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinesFragment_MembersInjector implements MembersInjector<LinesFragment> {
  private final Provider<LineHelper> linesHelperProvider;

  private final Provider<Bus> ottoBusProvider;

  public LinesFragment_MembersInjector(Provider<LineHelper> linesHelperProvider,
      Provider<Bus> ottoBusProvider) {
    this.linesHelperProvider = linesHelperProvider;
    this.ottoBusProvider = ottoBusProvider;
  }

  public static MembersInjector<LinesFragment> create(Provider<LineHelper> linesHelperProvider,
      Provider<Bus> ottoBusProvider) {
    return new LinesFragment_MembersInjector(linesHelperProvider, ottoBusProvider);
  }

  @Override
  public void injectMembers(LinesFragment instance) {
    // Whether each get call returns a new or a shared instance depends on how the binding is
    // scoped in the component.
    injectLinesHelper(instance, linesHelperProvider.get());
    injectOttoBus(instance, ottoBusProvider.get());
  }

  public static void injectLinesHelper(LinesFragment instance, LineHelper linesHelper) {
    instance.linesHelper = linesHelper;
  }

  public static void injectOttoBus(LinesFragment instance, Bus ottoBus) {
    instance.ottoBus = ottoBus;
  }
}
