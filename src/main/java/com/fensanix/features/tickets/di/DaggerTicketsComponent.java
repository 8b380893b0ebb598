/*
 * Builds the ticketing objects from a TicketsModule. The builder must be given the module before
 * build, and the constructor passes the module's verification API service, as a provider, to the
 * VerificationHelper factory. This component keeps no helper instance of its own, so each
 * verificationHelper() call goes to that factory provider.
 */
package com.fensanix.features.tickets.di;

import com.fensanix.features.verification.api.helpers.VerificationApiService;
import com.fensanix.features.verification.api.helpers.VerificationHelper;
import com.fensanix.features.verification.api.helpers.VerificationHelper_Factory;
import javax.inject.Provider;

/**
 * The implementation of {@link TicketsComponent}, written as Dagger would generate it.
 */
public final class DaggerTicketsComponent implements TicketsComponent {
  private final Provider<VerificationHelper> verificationHelperProvider;

  private DaggerTicketsComponent(TicketsModule ticketsModule) {
    // This method reference calls the module each time the service is asked for, so a new Retrofit
    // service is created on every request.
    Provider<VerificationApiService> verificationApiServiceProvider = ticketsModule::providesVerificationApiService;
    this.verificationHelperProvider = VerificationHelper_Factory.create(verificationApiServiceProvider);
  }

  @Override
  public VerificationHelper verificationHelper() {
    return verificationHelperProvider.get();
  }

  public static final class Builder implements TicketsComponent.Builder {
    private TicketsModule ticketsModule;

    @Override
    public Builder ticketsModule(TicketsModule module) {
      this.ticketsModule = module;
      return this;
    }

    @Override
    public TicketsComponent build() {
      // Building without a module fails at once, because the service provider has to read the
      // module's context.
      if (ticketsModule == null) {
        throw new IllegalStateException(TicketsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTicketsComponent(ticketsModule);
    }
  }
}
