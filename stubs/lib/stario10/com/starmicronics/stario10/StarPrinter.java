// Stand-in for the Star StarXpand SDK (com.starmicronics.stario10.StarPrinter): a LAN printer reached on its raw port 9100; Bluetooth and USB are not available here.
package com.starmicronics.stario10;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

public class StarPrinter {
    private static final int RAW_PORT = 9100;
    private final StarConnectionSettings settings;
    private Socket socket;

    public StarPrinter(StarConnectionSettings settings, Context context) {
        this.settings = settings;
    }

    public Deferred<Unit> openAsync() {
        CompletableDeferred<Unit> d = CompletableDeferredKt.CompletableDeferred(null);
        try {
            if (settings.interfaceType != InterfaceType.Lan) {
                throw new IOException(settings.interfaceType + " interface not available");
            }
            Socket s = new Socket();
            s.connect(new InetSocketAddress(settings.identifier, RAW_PORT), 10000);
            socket = s;
            d.complete(Unit.INSTANCE);
        } catch (IOException | RuntimeException e) {
            d.completeExceptionally(e);
        }
        return d;
    }

    /** commands: what StarXpandCommandBuilder.getCommands made (printer bytes as ISO-8859-1 text). */
    public Deferred<Unit> printAsync(String commands) {
        CompletableDeferred<Unit> d = CompletableDeferredKt.CompletableDeferred(null);
        try {
            if (socket == null) throw new IOException("printer not open");
            socket.getOutputStream().write(commands.getBytes(StandardCharsets.ISO_8859_1));
            socket.getOutputStream().flush();
            d.complete(Unit.INSTANCE);
        } catch (IOException e) {
            d.completeExceptionally(e);
        }
        return d;
    }

    public Deferred<Unit> closeAsync() {
        CompletableDeferred<Unit> d = CompletableDeferredKt.CompletableDeferred(null);
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        d.complete(Unit.INSTANCE);
        return d;
    }
}
