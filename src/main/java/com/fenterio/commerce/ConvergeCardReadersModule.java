/*
 * Builds the set of card reader providers by looking up each reader implementation by class name
 * at run time, so a reader whose classes are absent from the build is simply left out.
 * providesCardReaderProviders calls five creators in a fixed order and keeps each non-null result;
 * a missing class or a failing constructor makes a creator return null. The RBA and Rua providers
 * are cached in static fields, so after the first success every module instance shares one of
 * each, while the Nomad and MagTek providers are created anew on every call.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

import dagger.Provides;

import nornelin.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@dagger.Module
public class ConvergeCardReadersModule
{
	private static final Logger logger =
		LoggerFactory.getLogger(ConvergeCardReadersModule.class);
	/**
	 * Only the RBA and Rua creators log failures through this logger; the other creators swallow
	 * them silently.
	 */
	private static final CommerceLogger commerceLogger = CommerceLogger
	.getLogger(ConvergeCardReadersModule.logger);

	/**
	 * Shared by all module instances. These stay null until construction succeeds, so a failed
	 * attempt is tried again on the next call.
	 */
	private static DeviceProvider<ECLCardReaderInterface> ruaProvider;
	private static DeviceProvider<ECLCardReaderInterface> rbaProvider;

	@Provides
	Set<DeviceProvider<ECLCardReaderInterface>> providesCardReaderProviders(ECLDispatcher eclDispatcher,
		Context context)
	{
		// LinkedHashSet keeps insertion order, so iteration yields Nomad, RBA, MagTek audio,
		// MagTek Bluetooth, then Rua, skipping any creator that returned null.
		Set<DeviceProvider<ECLCardReaderInterface>> providers = new LinkedHashSet<
		DeviceProvider<ECLCardReaderInterface>>();
		// Every lookup uses this module's own class loader, so the reader classes must be visible
		// to it.
		ClassLoader classLoader = getClass().getClassLoader();

		DeviceProvider<ECLCardReaderInterface> provider =
			createNomadProvider(
				classLoader,
				eclDispatcher,
				context);

		if(provider != null)
			providers.add(provider);

		provider =
			providesRBACardReaderProvider(
				classLoader,
				eclDispatcher,
				context);

		if(provider != null)
			providers.add(provider);

		provider =
			createMagTekAudioProvider(
				classLoader,
				eclDispatcher,
				context);

		if(provider != null)
			providers.add(provider);

		provider =
			createMagTekBluetoothProvider(
				classLoader,
				eclDispatcher,
				context);

		if(provider != null)
			providers.add(provider);

		provider =
			providesRuaCardReaderProvider(
				classLoader,
				eclDispatcher,
				context);

		if(provider != null)
			providers.add(provider);

		return (providers);
	}

	/**
	 * Loads the class without initializing it, then calls its (ECLDispatcher, Context)
	 * constructor. If the class is absent, Class.forName throws; that exception, and any
	 * reflective or constructor exception, is swallowed and null is returned.
	 */
	DeviceProvider<ECLCardReaderInterface> createMagTekAudioProvider(ClassLoader classLoader, ECLDispatcher dispatcher, Context context)
	{
		DeviceProvider<ECLCardReaderInterface> result = null;
		try
		{
			final Class<?> magTekAudioCardReaderProviderClass =
				Class.forName("com.fenterio.commerce.MagTekAudioCardReaderProvider", false, classLoader);
			if(magTekAudioCardReaderProviderClass != null)
				result = (DeviceProvider<ECLCardReaderInterface>)magTekAudioCardReaderProviderClass
					.getDeclaredConstructor(ECLDispatcher.class, Context.class)
						.newInstance(
							dispatcher,
							context);
		}
		catch(Exception e)
		{
		}
		return (result);
	}

	/**
	 * Same pattern as the audio creator, applied to the Bluetooth class name.
	 */
	DeviceProvider<ECLCardReaderInterface> createMagTekBluetoothProvider(ClassLoader classLoader, ECLDispatcher dispatcher, Context context)
	{
		DeviceProvider<ECLCardReaderInterface> result = null;
		try
		{
			final Class<?> magTekBluetoothCardReaderProviderClass =
				Class.forName("com.fenterio.commerce.MagTekBluetoothCardReaderProvider", false, classLoader);
			if(magTekBluetoothCardReaderProviderClass != null)
				result = (DeviceProvider<ECLCardReaderInterface>)magTekBluetoothCardReaderProviderClass
					.getDeclaredConstructor(ECLDispatcher.class, Context.class)
						.newInstance(
							dispatcher,
							context);
		}
		catch(Exception e)
		{
		}
		return (result);
	}

	/**
	 * Needs all four classes. The object chain is built inside out: NomadAndroidFactory(context)
	 * goes into Nomad's constructor, and that Nomad plus the dispatcher go into
	 * NomadCardReaderProvider. If any lookup or constructor fails, null is returned without
	 * logging.
	 */
	DeviceProvider<ECLCardReaderInterface> createNomadProvider(ClassLoader classLoader, ECLDispatcher dispatcher, Context context)
	{
		DeviceProvider<ECLCardReaderInterface> result = null;
		try
		{
			final Class<?> nomadCardReaderProviderClass =
				Class.forName("com.fenterio.commerce.NomadCardReaderProvider", false, classLoader);
			final Class<?> nomadClass =
				Class.forName("com.fenterio.commerce.Nomad", false, classLoader);
			final Class<?> nomadAndroidFactoryClass =
				Class.forName("com.fenterio.commerce.NomadAndroidFactory", false, classLoader);
			final Class<?> nomadFactoryClass =
				Class.forName("com.fenterio.commerce.NomadFactory", false, classLoader);
			if(
				nomadCardReaderProviderClass != null
					&& nomadClass != null
					&& nomadAndroidFactoryClass != null
					&& nomadFactoryClass != null)
			{
				// getDeclaredConstructor matches exact parameter types, so Nomad must declare a
				// constructor whose parameter type is NomadFactory itself.
				result =
					(DeviceProvider<ECLCardReaderInterface>)
					nomadCardReaderProviderClass
						.getDeclaredConstructor(nomadClass, ECLDispatcher.class)
							.newInstance(
								nomadClass
									.getDeclaredConstructor(nomadFactoryClass)
										.newInstance(
											nomadAndroidFactoryClass
												.getDeclaredConstructor(Context.class)
													.newInstance(
														context)),
								dispatcher);
			}
		}
		catch(Exception e)
		{
		}
		return (result);
	}

	DeviceProvider<ECLCardReaderInterface> providesRBACardReaderProvider(
		ClassLoader classLoader, ECLDispatcher dispatcher, Context context)
	{
		// Fast path that skips the lock once the shared provider exists.
		if(ConvergeCardReadersModule.rbaProvider != null)
			return (ConvergeCardReadersModule.rbaProvider);

		synchronized(ConvergeCardReadersModule.class)
		{
			// Checked again under the class lock, so threads that raced past the first check build
			// only one provider.
			if(ConvergeCardReadersModule.rbaProvider == null)
			{
				try
				{
					final Class<?> rbaCardReaderProviderClass =
						Class.forName("com.fenterio.commerce.RBACardReaderProvider", false, classLoader);
					final Class<?> rbaAndroidFactoryClass =
						Class.forName("com.fenterio.commerce.RBAAndroidFactory", false, classLoader);
					if(rbaCardReaderProviderClass != null && rbaAndroidFactoryClass != null)
					{
						// The factory is built through its no-argument constructor and passed
						// below as the RBAFactory argument.
						final Object rbaAndroidFactory =
							rbaAndroidFactoryClass.getDeclaredConstructor().newInstance();
						// The constructor is looked up by exact types, so RBACardReaderProvider
						// must declare (ECLDispatcher, Context, RBAFactory, boolean).
						ConvergeCardReadersModule.rbaProvider =
							(DeviceProvider<ECLCardReaderInterface>)
							rbaCardReaderProviderClass
								.getDeclaredConstructor(ECLDispatcher.class, Context.class, RBAFactory.class, boolean.class)
									.newInstance(
										dispatcher,
										context,
										rbaAndroidFactory,
										true);
					}
				}
				catch(Exception cause)
				{
					// On failure the error is logged, the field stays null and the method returns
					// null, so the set omits RBA.
					ConvergeCardReadersModule.commerceLogger
						.error("New Error in providesRBACardReaderProvider: ", cause);
				}
			}
		}
		return (ConvergeCardReadersModule.rbaProvider);
	}

	DeviceProvider<ECLCardReaderInterface> providesRuaCardReaderProvider(
		ClassLoader classLoader, ECLDispatcher dispatcher, Context context)
	{
		if(ConvergeCardReadersModule.ruaProvider != null)
			return (ConvergeCardReadersModule.ruaProvider);

		synchronized(ConvergeCardReadersModule.class)
		{
			// The whole try/catch is the unbraced body of this if, so adding a statement here
			// would change what the condition guards.
			if(ConvergeCardReadersModule.ruaProvider == null)
				try
				{
					final Class<?> ruaCardReaderProviderClass =
						Class.forName("com.fenterio.commerce.RuaCardReaderProvider", false, classLoader);
					// Requires a declared (ECLDispatcher, Context, boolean) constructor, which is
					// called with true.
					if(ruaCardReaderProviderClass != null)
						ConvergeCardReadersModule.ruaProvider =
							(DeviceProvider<ECLCardReaderInterface>)
							ruaCardReaderProviderClass
								.getDeclaredConstructor(ECLDispatcher.class, Context.class, boolean.class)
									.newInstance(
										dispatcher,
										context,
										true);
				}
				catch(Exception cause)
				{
					ConvergeCardReadersModule.commerceLogger
						.error("New Error in providesRuaCardReaderProvider: ", cause);
				}
		}
		// Returns the cached provider, or null if every attempt so far has failed.
		return (ConvergeCardReadersModule.ruaProvider);
	}
}
