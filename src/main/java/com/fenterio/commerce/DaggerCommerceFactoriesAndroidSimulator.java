/*
 * Builds the same component shape as the Android variant, but fills the device slots with
 * simulated card readers, printers and check readers. A Builder collects modules, substitutes
 * defaults and insists on the Nornelin Android module, and the private constructor then wires the
 * providers once in initialize. The Handler provider feeds the ECLDispatcher provider, which every
 * simulated device factory receives, and each device set then passes through SetFactory. Account
 * creators and version info come from the same Converge factories as the Android component, and
 * every interface getter simply calls get on its stored provider.
 */
package com.fenterio.commerce;

import dagger.internal.MembersInjectors;
import dagger.internal.SetFactory;

import nornelin.NornelinAndroidModule;
import nornelin.NornelinAndroidModule_ProvidesBase64Factory;
import nornelin.NornelinAndroidModule_ProvidesBitmapFactory;
import nornelin.NornelinAndroidModule_ProvidesBitmapFactoryFactory;
import nornelin.NornelinAndroidModule_ProvidesConnectionsFactory;
import nornelin.NornelinAndroidModule_ProvidesContextFactory;
import nornelin.NornelinAndroidModule_ProvidesHandlerFactory;
import nornelin.NornelinAndroidModule_ProvidesNetworkManagerFactory;
import nornelin.content.Context;
import nornelin.graphics.Bitmap;
import nornelin.graphics.BitmapFactory;
import nornelin.hardware.Connections;
import nornelin.network.NetworkManager;
import nornelin.os.Handler;
import nornelin.util.Base64;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * Implements CommerceFactoriesAndroidSimulator, whose getters keep the Converge names
 * getConvergePrinters and getConvergeCheckReaders while returning the simulated device sets.
 */
public final class DaggerCommerceFactoriesAndroidSimulator implements CommerceFactoriesAndroidSimulator {
  private Provider<Handler> handlerProvider;

  /**
   * Passed to all three simulated device factories; none of them receives contextProvider, unlike
   * the Android component's card reader factory.
   */
  private Provider<ECLDispatcher> dispatcherProvider;

  private Provider<Context> contextProvider;

  private Provider<Bitmap> bitmapProvider;

  private Provider<BitmapFactory> bitmapFactoryProvider;

  /**
   * Module contribution only; getCardReaders reads the SetFactory wrapper cardReaders, not this
   * field.
   */
  private Provider<Set<DeviceProvider<ECLCardReaderInterface>>> simulatedCardReaderProvider;

  private Provider<Set<DeviceProvider<ECLCardReaderInterface>>> cardReaders;

  private Provider<Set<DeviceProvider<ECLPrinterInterface>>> simulatedPrinterProvider;

  private Provider<Set<DeviceProvider<ECLPrinterInterface>>> printers;

  /**
   * Printers and check readers follow the same pattern: the getter reads the wrapper, never the
   * module provider directly.
   */
  private Provider<Set<DeviceProvider<ECLCheckReaderInterface>>> simulatedCheckReaderProvider;

  private Provider<Set<DeviceProvider<ECLCheckReaderInterface>>> checkReaders;

  private Provider<Base64> base64Provider;

  private Provider<Set<AccountCreator>> accountCreatorProvider;

  private Provider<Set<AccountCreator>> accountCreators;

  private Provider<Connections> connectionsProvider;

  private Provider<NetworkManager> networkManagerProvider;

  /**
   * Both version providers come from ConvergeVersionInfoModule, so the simulated and real
   * components draw version info from the same factories.
   */
  private Provider<Set<List<ECLVersionInfo>>> commerceVersionInfoProvider;

  private Provider<Set<List<ECLVersionInfo>>> androidVersionInfoProvider;

  private Provider<Set<List<ECLVersionInfo>>> versionInfos;

  /**
   * Private, so instances come only from Builder.build(), after the defaults are in place and
   * nornelinAndroidModule has been checked.
   */
  private DaggerCommerceFactoriesAndroidSimulator(Builder builder) {  
    // The assert is evaluated only when assertions are enabled; otherwise a null builder would
    // fail at its first field read in initialize.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each provider must be assigned before a later create call reads its field, or that call
    // captures null; handlerProvider has to precede the dispatcher, and the dispatcher has to
    // precede all three simulated device factories.
    this.handlerProvider =
        NornelinAndroidModule_ProvidesHandlerFactory.create(builder.nornelinAndroidModule);

    this.dispatcherProvider = ECLDispatcher_Factory.create(handlerProvider);

    this.contextProvider =
        NornelinAndroidModule_ProvidesContextFactory.create(builder.nornelinAndroidModule);

    this.bitmapProvider =
        NornelinAndroidModule_ProvidesBitmapFactory.create(builder.nornelinAndroidModule);

    // Reads bitmapProvider from the previous statement, so the two assignments cannot be swapped.
    this.bitmapFactoryProvider =
        NornelinAndroidModule_ProvidesBitmapFactoryFactory.create(
            builder.nornelinAndroidModule, bitmapProvider);

    // Only dispatcherProvider is passed in, which is why it must already be assigned at this
    // point.
    this.simulatedCardReaderProvider =
        SimulatedCardReadersModule_ProvidesSimulatedCardReaderProviderFactory.create(
            builder.simulatedCardReadersModule, dispatcherProvider);

    // SetFactory merges the contributed sets on each get; with one simulated source the result
    // holds just that source's elements.
    this.cardReaders = SetFactory.create(simulatedCardReaderProvider);

    this.simulatedPrinterProvider =
        SimulatedPrintersModule_ProvidesSimulatedPrinterProviderFactory.create(
            builder.simulatedPrintersModule, dispatcherProvider);

    this.printers = SetFactory.create(simulatedPrinterProvider);

    this.simulatedCheckReaderProvider =
        SimulatedCheckReadersModule_ProvidesSimulatedCheckReaderProviderFactory.create(
            builder.simulatedCheckReadersModule, dispatcherProvider);

    this.checkReaders = SetFactory.create(simulatedCheckReaderProvider);

    this.base64Provider =
        NornelinAndroidModule_ProvidesBase64Factory.create(builder.nornelinAndroidModule);

    // Uses the Converge account creator factory shared with the Android component; no simulated
    // account module is wired here.
    this.accountCreatorProvider =
        AccountsModule_ProvidesConvergeAccountCreatorFactory.create(builder.accountsModule);

    this.accountCreators = SetFactory.create(accountCreatorProvider);

    this.connectionsProvider =
        NornelinAndroidModule_ProvidesConnectionsFactory.create(builder.nornelinAndroidModule);

    this.networkManagerProvider =
        NornelinAndroidModule_ProvidesNetworkManagerFactory.create(builder.nornelinAndroidModule);

    this.commerceVersionInfoProvider =
        ConvergeVersionInfoModule_ProvidesConvergeCommerceVersionInfoFactory.create(
            builder.convergeVersionInfoModule);

    this.androidVersionInfoProvider =
        ConvergeVersionInfoModule_ProvidesAndroidConvergeCommerceVersionInfoFactory.create(
            builder.convergeVersionInfoModule);

    // Union of the two version sets: {A} from commerceVersionInfoProvider and {B} from
    // androidVersionInfoProvider give {A, B}, and equal lists merge because the result is a Set.
    this.versionInfos =
        SetFactory.create(commerceVersionInfoProvider, androidVersionInfoProvider);
  }

  @Override
  public ECLDispatcher getDispatcher() {
    return dispatcherProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public BitmapFactory getBitmapFactory() {
    return bitmapFactoryProvider.get();
  }

  @Override
  public Set<DeviceProvider<ECLCardReaderInterface>> getCardReaders() {
    return cardReaders.get();
  }

  /**
   * Returns the merged simulated printer set held in printers.
   */
  @Override
  public Set<DeviceProvider<ECLPrinterInterface>> getConvergePrinters() {
    return printers.get();
  }

  @Override
  public Set<DeviceProvider<ECLCheckReaderInterface>> getConvergeCheckReaders() {
    return checkReaders.get();
  }

  @Override
  public Base64 getBase64() {
    return base64Provider.get();
  }

  /**
   * Uses Dagger's no-op members injector, so the transport is left unchanged.
   */
  @Override
  public void injectTransport(ProxyAwareTransport transport) {
    MembersInjectors.<ProxyAwareTransport>noOp().injectMembers(transport);
  }

  @Override
  public Set<AccountCreator> getAccountCreators() {
    return accountCreators.get();
  }

  @Override
  public Connections getConnections() {
    return connectionsProvider.get();
  }

  @Override
  public NetworkManager getNetworkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public Set<List<ECLVersionInfo>> getVersionInfo() {
    return versionInfos.get();
  }

  /**
   * Setters reject null. In build(), every module except nornelinAndroidModule falls back to a new
   * default instance.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    /**
     * Passed to the simulated card reader factory in initialize; build() puts a new
     * SimulatedCardReaderModule here if none was set.
     */
    private SimulatedCardReaderModule simulatedCardReadersModule;

    private SimulatedPrinterModule simulatedPrintersModule;

    private SimulatedCheckReaderModule simulatedCheckReadersModule;

    private AccountsModule accountsModule;

    private ConvergeVersionInfoModule convergeVersionInfoModule;

    /**
     * The only module without a default; every Nornelin-backed provider reads it.
     */
    private NornelinAndroidModule nornelinAndroidModule;

    private Builder() {}

    /**
     * A missing nornelinAndroidModule raises IllegalStateException. The defaults are written into
     * this builder, so calling build() again reuses the same modules.
     */
    public CommerceFactoriesAndroidSimulator build() {
      // Defaults are written before the nornelinAndroidModule check, so they stay in the builder
      // even when build() throws, and a retry after setting that module reuses them.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (simulatedCardReadersModule == null) {
        this.simulatedCardReadersModule = new SimulatedCardReaderModule();
      }
      if (simulatedPrintersModule == null) {
        this.simulatedPrintersModule = new SimulatedPrinterModule();
      }
      if (simulatedCheckReadersModule == null) {
        this.simulatedCheckReadersModule = new SimulatedCheckReaderModule();
      }
      if (accountsModule == null) {
        this.accountsModule = new AccountsModule();
      }
      if (convergeVersionInfoModule == null) {
        this.convergeVersionInfoModule = new ConvergeVersionInfoModule();
      }
      if (nornelinAndroidModule == null) {
        throw new IllegalStateException("nornelinAndroidModule must be set");
      }
      return new DaggerCommerceFactoriesAndroidSimulator(this);
    }

    public Builder androidModule(AndroidModule androidModule) {
      if (androidModule == null) {
        throw new NullPointerException("androidModule");
      }
      this.androidModule = androidModule;
      return this;
    }

    /**
     * Returns this for chaining; a second call replaces the module, and a call after build()
     * affects only later builds.
     */
    public Builder simulatedCardReadersModule(SimulatedCardReaderModule simulatedCardReadersModule) {
      if (simulatedCardReadersModule == null) {
        throw new NullPointerException("simulatedCardReadersModule");
      }
      this.simulatedCardReadersModule = simulatedCardReadersModule;
      return this;
    }

    public Builder simulatedPrintersModule(SimulatedPrinterModule simulatedPrintersModule) {
      if (simulatedPrintersModule == null) {
        throw new NullPointerException("simulatedPrintersModule");
      }
      this.simulatedPrintersModule = simulatedPrintersModule;
      return this;
    }

    public Builder simulatedCheckReadersModule(SimulatedCheckReaderModule simulatedCheckReadersModule) {
      if (simulatedCheckReadersModule == null) {
        throw new NullPointerException("simulatedCheckReadersModule");
      }
      this.simulatedCheckReadersModule = simulatedCheckReadersModule;
      return this;
    }

    public Builder accountsModule(AccountsModule accountsModule) {
      if (accountsModule == null) {
        throw new NullPointerException("accountsModule");
      }
      this.accountsModule = accountsModule;
      return this;
    }

    public Builder convergeVersionInfoModule(ConvergeVersionInfoModule convergeVersionInfoModule) {
      if (convergeVersionInfoModule == null) {
        throw new NullPointerException("convergeVersionInfoModule");
      }
      this.convergeVersionInfoModule = convergeVersionInfoModule;
      return this;
    }

    public Builder nornelinAndroidModule(NornelinAndroidModule nornelinAndroidModule) {
      if (nornelinAndroidModule == null) {
        throw new NullPointerException("nornelinAndroidModule");
      }
      this.nornelinAndroidModule = nornelinAndroidModule;
      return this;
    }
  }
}
