/*
 * Builds the Converge object graph for a real Android device. A Builder collects modules, fills in
 * defaults and requires the Nornelin Android module, and the private constructor then wires a
 * chain of providers once in initialize. Nornelin providers supply the Handler, Context, Bitmap,
 * Base64, Connections and NetworkManager. The Handler feeds the ECLDispatcher provider, which is
 * passed, together with the Context, into the card reader, printer and check reader factories.
 * Printers, account creators and version info go through SetFactory, and each interface getter
 * only calls get on one stored provider.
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
 * Component that connects the Nornelin Android services to the Converge card reader, printer, check
 * reader, account and version-info providers. Each getter asks its provider on every call, so
 * whether a caller gets a fresh instance depends on the factory behind that provider.
 */
public final class DaggerCommerceFactoriesAndroid implements CommerceFactoriesAndroid {
  /**
   * Source of the Handler that the dispatcher provider is built from; it is read only inside
   * initialize.
   */
  private Provider<Handler> handlerProvider;

  /**
   * Shared by the card reader, printer and check reader factories, so all three receive the same
   * provider; whether they also share one ECLDispatcher instance depends on ECLDispatcher_Factory.
   */
  private Provider<ECLDispatcher> dispatcherProvider;

  private Provider<Context> contextProvider;

  private Provider<Bitmap> bitmapProvider;

  private Provider<BitmapFactory> bitmapFactoryProvider;

  /**
   * Returned straight from the card reader module's factory; unlike the printers it is not wrapped
   * in SetFactory.
   */
  private Provider<Set<DeviceProvider<ECLCardReaderInterface>>> cardReaderProviders;

  /**
   * Module-level source for the printer set; getConvergePrinters reads convergePrinters, which
   * wraps this provider.
   */
  private Provider<Set<DeviceProvider<ECLPrinterInterface>>> starMicronicsPrinterProvider;

  private Provider<Set<DeviceProvider<ECLPrinterInterface>>> convergePrinters;

  private Provider<Set<DeviceProvider<ECLCheckReaderInterface>>> convergeCheckReaders;

  private Provider<Base64> base64Provider;

  private Provider<Set<AccountCreator>> convergeAccountCreatorProvider;

  private Provider<Set<AccountCreator>> accountCreators;

  private Provider<Connections> connectionsProvider;

  private Provider<NetworkManager> networkManagerProvider;

  /**
   * This provider and androidVersionInfoProvider each yield a set of version lists, and they are
   * read only through the versionInfos union.
   */
  private Provider<Set<List<ECLVersionInfo>>> commerceVersionInfos;

  private Provider<Set<List<ECLVersionInfo>>> androidVersionInfoProvider;

  private Provider<Set<List<ECLVersionInfo>>> versionInfos;

  /**
   * Private, so instances come only from Builder.build(), which has already filled in default
   * modules and checked that nornelinAndroidModule is set.
   */
  private DaggerCommerceFactoriesAndroid(Builder builder) {
    // The assert is evaluated only when assertions are enabled; otherwise a null builder would
    // fail at the first field read in initialize.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters throughout initialize: each provider must be assigned before a later create
    // call reads its field, or that call would capture null. Here handlerProvider must exist
    // before the dispatcher is created on the next statement.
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

    // Needs both dispatcherProvider and contextProvider to be set already; the card reader module
    // is the only device module in this component that also receives the Context.
    this.cardReaderProviders =
        ConvergeCardReadersModule_ProvidesCardReaderProvidersFactory.create(
            builder.convergeCardReadersModule, dispatcherProvider, contextProvider);

    this.starMicronicsPrinterProvider =
        ConvergePrintersModule_ProvidesStarMicronicsFactory.create(
            builder.convergePrintersModule, dispatcherProvider);

    // SetFactory merges the sets from its providers into one set on each get; with a single
    // source, getConvergePrinters returns the elements the Star Micronics factory contributes.
    this.convergePrinters = SetFactory.create(starMicronicsPrinterProvider);

    this.convergeCheckReaders =
        ConvergeCheckReadersModule_ProvidesCheckReadersFactory.create(
            builder.convergeCheckReadersModule, dispatcherProvider);

    this.base64Provider =
        NornelinAndroidModule_ProvidesBase64Factory.create(builder.nornelinAndroidModule);

    this.convergeAccountCreatorProvider =
        AccountsModule_ProvidesConvergeAccountCreatorFactory.create(builder.accountsModule);

    // Same single-source merge as convergePrinters, applied to the account creator contribution.
    this.accountCreators = SetFactory.create(convergeAccountCreatorProvider);

    this.connectionsProvider =
        NornelinAndroidModule_ProvidesConnectionsFactory.create(builder.nornelinAndroidModule);

    this.networkManagerProvider =
        NornelinAndroidModule_ProvidesNetworkManagerFactory.create(builder.nornelinAndroidModule);

    this.commerceVersionInfos =
        ConvergeVersionInfoModule_ProvidesConvergeCommerceVersionInfoFactory.create(
            builder.convergeVersionInfoModule);

    this.androidVersionInfoProvider =
        ConvergeVersionInfoModule_ProvidesAndroidConvergeCommerceVersionInfoFactory.create(
            builder.convergeVersionInfoModule);

    // Union of the two version-info sets: if commerceVersionInfos yields {A} and
    // androidVersionInfoProvider yields {B}, getVersionInfo returns {A, B}, and two equal lists
    // collapse into one entry because the result is a Set.
    this.versionInfos =
        SetFactory.create(commerceVersionInfos, androidVersionInfoProvider);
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
    return cardReaderProviders.get();
  }

  @Override
  public Set<DeviceProvider<ECLPrinterInterface>> getConvergePrinters() {
    return convergePrinters.get();
  }

  @Override
  public Set<DeviceProvider<ECLCheckReaderInterface>> getConvergeCheckReaders() {
    return convergeCheckReaders.get();
  }

  @Override
  public Base64 getBase64() {
    return base64Provider.get();
  }

  /**
   * Uses Dagger's no-op members injector, so the transport is left unchanged and this component
   * injects none of its fields.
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
   * Every setter rejects null. In build(), each module except nornelinAndroidModule gets a default
   * instance if it was never set.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private ConvergeCardReadersModule convergeCardReadersModule;

    private ConvergePrintersModule convergePrintersModule;

    /**
     * Holds a DeviceProviderModule, which initialize hands to the check reader factory.
     */
    private DeviceProviderModule convergeCheckReadersModule;

    private AccountsModule accountsModule;

    private ConvergeVersionInfoModule convergeVersionInfoModule;

    /**
     * The only module without a default; every Nornelin-backed provider in initialize reads it.
     */
    private NornelinAndroidModule nornelinAndroidModule;

    private Builder() {}

    /**
     * nornelinAndroidModule has no default, so build() throws IllegalStateException when it is
     * missing. Defaults are stored in this builder, so a second build() reuses the same module
     * instances.
     */
    public CommerceFactoriesAndroid build() {
      // Defaults are assigned before the nornelinAndroidModule check, so a build() that throws
      // still leaves them stored, and a later build() made after setting that module reuses them.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (convergeCardReadersModule == null) {
        this.convergeCardReadersModule = new ConvergeCardReadersModule();
      }
      if (convergePrintersModule == null) {
        this.convergePrintersModule = new ConvergePrintersModule();
      }
      if (convergeCheckReadersModule == null) {
        this.convergeCheckReadersModule = new DeviceProviderModule();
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
      return new DaggerCommerceFactoriesAndroid(this);
    }

    /**
     * Each setter returns this for chaining. Calling a setter again replaces the earlier module,
     * and a call after build() affects only later builds, because initialize has already passed
     * the old module into its factories.
     */
    public Builder androidModule(AndroidModule androidModule) {
      if (androidModule == null) {
        throw new NullPointerException("androidModule");
      }
      this.androidModule = androidModule;
      return this;
    }

    public Builder convergeCardReadersModule(ConvergeCardReadersModule convergeCardReadersModule) {
      if (convergeCardReadersModule == null) {
        throw new NullPointerException("convergeCardReadersModule");
      }
      this.convergeCardReadersModule = convergeCardReadersModule;
      return this;
    }

    public Builder convergePrintersModule(ConvergePrintersModule convergePrintersModule) {
      if (convergePrintersModule == null) {
        throw new NullPointerException("convergePrintersModule");
      }
      this.convergePrintersModule = convergePrintersModule;
      return this;
    }

    public Builder convergeCheckReadersModule(DeviceProviderModule convergeCheckReadersModule) {
      if (convergeCheckReadersModule == null) {
        throw new NullPointerException("convergeCheckReadersModule");
      }
      this.convergeCheckReadersModule = convergeCheckReadersModule;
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
