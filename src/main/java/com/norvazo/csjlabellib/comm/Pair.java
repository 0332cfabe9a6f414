/*
 * Holds two untyped values; the transports cast second to PrintBlock.
 */
package com.norvazo.csjlabellib.comm;

public class Pair {
    public Object first;
    public Object second;

    public Pair(Object f, Object s) {
        first = f;
        second = s;
    }
}
