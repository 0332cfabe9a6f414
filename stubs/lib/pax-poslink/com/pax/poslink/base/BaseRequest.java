// Stand-in for PAX POSLink (com.pax.poslink.base.BaseRequest): base of the request classes.
package com.pax.poslink.base;

public abstract class BaseRequest<T> {
    protected abstract T pack();
}
