package com.fenterio.commerce;

/**
 * Where the Converge side of the SDK finds its factory: the requests, receivers and server URLs
 * ask Instance for it. Until one is set, the default factory is used.
 */
public class ECLConvergeExtension {

    public static class Instance {
        private static IECLConvergeFactory convergeFactory;

        public static synchronized IECLConvergeFactory getConvergeFactory() {
            if (convergeFactory == null) {
                convergeFactory = new ECLDefaultConvergeFactory();
            }
            return convergeFactory;
        }

        public static synchronized void setConvergeFactory(IECLConvergeFactory factory) {
            convergeFactory = factory;
        }
    }
}
