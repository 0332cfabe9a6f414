package com.fenterio.commerce;

/**
 * The Android part of the commerce factories' module list. Everything the Android graph provides
 * comes from the platform module and the device, account and version modules; this one adds
 * nothing.
 */
@dagger.Module
public class AndroidModule {
}
