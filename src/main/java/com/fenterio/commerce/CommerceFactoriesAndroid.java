/*
 * Dagger component that implements CommerceFactories using the Converge card reader and printer
 * modules, the device provider module, and the shared Android, accounts and version modules.
 */
package com.fenterio.commerce;

import dagger.Component;

@Component(
	modules =
	{
		AndroidModule.class,
		ConvergeCardReadersModule.class,
		ConvergePrintersModule.class,
		DeviceProviderModule.class,
		AccountsModule.class,
		ConvergeVersionInfoModule.class
	}
)
public interface CommerceFactoriesAndroid extends CommerceFactories
{

}
