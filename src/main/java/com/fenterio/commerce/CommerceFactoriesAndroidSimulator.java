/*
 * Dagger component with the same shape as the Android one, except that card reader, printer and
 * check reader bindings come from simulated modules instead.
 */
package com.fenterio.commerce;

import dagger.Component;

@Component(
	modules =
	{
		AndroidModule.class,
		SimulatedCardReaderModule.class,
		SimulatedPrinterModule.class,
		SimulatedCheckReaderModule.class,
		AccountsModule.class,
		ConvergeVersionInfoModule.class
	}
)
public interface CommerceFactoriesAndroidSimulator extends CommerceFactories
{

}
