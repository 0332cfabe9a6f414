/*
 * Dagger factory supplying the module's account creator as a one-element set. It calls the module
 * on every get, so each call builds a new creator.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

public final class AccountsModule_ProvidesConvergeAccountCreatorFactory implements Factory<Set<AccountCreator>> {
  private final AccountsModule module;

  public AccountsModule_ProvidesConvergeAccountCreatorFactory(AccountsModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Set<AccountCreator> get() {
    return Collections.singleton(module.provideAccountCreator());
  }

  public static Factory<Set<AccountCreator>> create(AccountsModule module) {
    return new AccountsModule_ProvidesConvergeAccountCreatorFactory(module);
  }
}
