/*
 * Builds VerificationHelper for Dagger by constructor injection: get() takes a
 * VerificationApiService from the provider on every call and passes it to newInstance, which
 * always constructs a new helper, while create only stores the provider.
 */
package com.fensanix.features.verification.api.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationHelper_Factory implements Factory<VerificationHelper> {
  private final Provider<VerificationApiService> serviceProvider;

  public VerificationHelper_Factory(Provider<VerificationApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VerificationHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static VerificationHelper_Factory create(
      Provider<VerificationApiService> serviceProvider) {
    return new VerificationHelper_Factory(serviceProvider);
  }

  public static VerificationHelper newInstance(VerificationApiService service) {
    return new VerificationHelper(service);
  }
}
