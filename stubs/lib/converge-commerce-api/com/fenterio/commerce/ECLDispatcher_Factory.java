// Stand-in for the Converge commerce SDK's ECLDispatcher_Factory (the injection factory of ECLDispatcher: one dispatcher on the platform handler).
package com.fenterio.commerce;

import dagger.internal.Factory;

import javax.inject.Provider;

import nornelin.os.Handler;

public final class ECLDispatcher_Factory implements Factory<ECLDispatcher> {
    private final Provider<Handler> handlerProvider;

    public ECLDispatcher_Factory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public ECLDispatcher get() {
        return new ECLDispatcher(handlerProvider.get());
    }

    public static Factory<ECLDispatcher> create(Provider<Handler> handlerProvider) {
        return new ECLDispatcher_Factory(handlerProvider);
    }
}
