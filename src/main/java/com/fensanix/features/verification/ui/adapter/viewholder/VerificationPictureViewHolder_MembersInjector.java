/*
 * Assigns the userRepository field of a VerificationPictureViewHolder for Dagger: injectMembers
 * takes one UserRepository from the provider on each call and writes it through
 * injectUserRepository, which sets the field directly and can be used on its own.
 */
package com.fensanix.features.verification.ui.adapter.viewholder;

import com.fensanix.api.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationPictureViewHolder_MembersInjector implements MembersInjector<VerificationPictureViewHolder> {
  private final Provider<UserRepository> userRepositoryProvider;

  public VerificationPictureViewHolder_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<VerificationPictureViewHolder> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new VerificationPictureViewHolder_MembersInjector(userRepositoryProvider);
  }

  /**
   * Each call draws from the provider again, so whether holders share one repository depends on
   * how that provider is bound.
   */
  @Override
  public void injectMembers(VerificationPictureViewHolder instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(VerificationPictureViewHolder instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
