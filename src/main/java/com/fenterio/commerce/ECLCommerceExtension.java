package com.fenterio.commerce;

/**
 * Manages the reference to the Commerce factory.
 * The root object is a singleton available as {@link #Instance}.
 */
public class ECLCommerceExtension {
    /**
     * This is created eagerly when the class loads, so a default factory exists before first use.
     */
    public static final ECLCommerceExtension Instance = new ECLCommerceExtension();

    private IECLCommerceFactory commerceFactory;

    private ECLCommerceExtension() {
        this.commerceFactory = new ECLDefaultCommerceFactory();
    }

    /**
     * Sets the factory to create objects declared at the core of the SDK.
     *
     * <p>If null, then the default factory is used.</p>
     *
     * @param commerceFactory the new factory.
     */
    public void setCommerceFactory(IECLCommerceFactory commerceFactory) {
        // Null falls back to a new default factory, so getCommerceFactory never returns null.
        this.commerceFactory = (commerceFactory != null)
            ? commerceFactory
            : new ECLDefaultCommerceFactory();
    }

    /**
     * Resets the factory to the default factory.
     */
    public void reset() {
        commerceFactory = new ECLDefaultCommerceFactory();
    }

    public IECLCommerceFactory getCommerceFactory() {
        return this.commerceFactory;
    }
}
