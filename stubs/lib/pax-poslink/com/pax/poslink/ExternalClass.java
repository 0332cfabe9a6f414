// Stand-in for PAX POSLink (com.pax.poslink.ExternalClass): device classes (Casio register UARTs) loaded by the app and registered with the library.
package com.pax.poslink;

import java.util.EnumMap;
import java.util.Map;

public class ExternalClass {
    public enum CLASSTYPE {UART_CASIO_VR100, UART_CASIO_VR7000}

    private static final Map<CLASSTYPE, ExternalClass> registered = new EnumMap<>(CLASSTYPE.class);

    private final ClassLoader classLoader;
    private final CLASSTYPE type;

    public ExternalClass(ClassLoader classLoader, CLASSTYPE type) {
        this.classLoader = classLoader;
        this.type = type;
    }

    public static synchronized void addExtClass(ExternalClass ext) {
        registered.put(ext.type, ext);
    }

    public static synchronized void delExtClass(CLASSTYPE type) {
        registered.remove(type);
    }
}
