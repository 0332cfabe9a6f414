/*
 * Dagger factory for the Converge commerce version provider. Each get() calls the module method
 * again and puts the returned list in a one-element set, as the SET contribution expects.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ConvergeVersionInfoModule_ProvidesConvergeCommerceVersionInfoFactory implements Factory<Set<List<ECLVersionInfo>>> {
  private final ConvergeVersionInfoModule module;

  public ConvergeVersionInfoModule_ProvidesConvergeCommerceVersionInfoFactory(ConvergeVersionInfoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Set<List<ECLVersionInfo>> get() {
    return Collections.singleton(module.providesConvergeCommerceVersionInfo());
  }

  /**
   * Static entry point that does the same as calling the constructor with the module.
   */
  public static Factory<Set<List<ECLVersionInfo>>> create(
      ConvergeVersionInfoModule module) {
    return new ConvergeVersionInfoModule_ProvidesConvergeCommerceVersionInfoFactory(module);
  }
}
