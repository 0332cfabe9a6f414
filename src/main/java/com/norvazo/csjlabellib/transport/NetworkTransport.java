/*
 * Sends print data to a device over a TCP socket. Each blocking step (connecting, pinging, writing
 * and reading) runs on its own short-lived thread, which the caller joins at once and whose fields
 * hand back the outcome. connect retries with growing attempt timeouts until a deadline, then sets
 * a 4-second read timeout and opens the streams. startTransfer takes one queued Pair and writes
 * its PrintBlock bytes in chunks of its buffer size, checking before each chunk that the host
 * answers, except on the emulator. transmit reads only input already waiting, and release drains
 * it.
 */
package com.norvazo.csjlabellib.transport;

import android.os.Build;

import com.norvazo.csjlabellib.comm.BasePrinter;
import com.norvazo.csjlabellib.comm.Pair;
import com.norvazo.csjlabellib.comm.PrintBlock;
import com.norvazo.csjlabellib.comm.PrinterException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

public class NetworkTransport extends BasePrinter {
    protected boolean running = false;
    protected Vector pending3 = null;
    protected int maxPacketSize = 3072;
    int lastResult = -1;
    protected String address3 = null;
    protected int port = 0;
    protected Socket socket = null;
    protected BufferedReader reader = null;
    int available = 0;
    byte[] buffer3 = null;
    int readPos = 0;

    public NetworkTransport(String address, String host, int port, int timeout) throws PrinterException {
        super(address);
        connect(host, port, timeout);

        this.address = address;
        connectionType = 6;
    }

    /**
     * Connects a fresh Socket and stores it in the outer socket field; connected reports success
     * to the joining thread.
     */
    private class ConnectThread extends Thread {
        private InetSocketAddress address;
        private int timeout;
        public volatile boolean connected;

        public ConnectThread(InetSocketAddress address, int timeout) {
            this.address = address;
            this.timeout = timeout;
            this.connected = false;
        }

        @Override
        public void run() {
            socket = null;

            try {
                socket = new Socket();
                socket.connect(this.address, this.timeout);
                this.connected = true;
            } catch (IOException e) {
                this.connected = false;
            }
        }
    }

    /**
     * Writes and flushes one packet, then samples how many reply bytes are waiting; success is
     * false if the write or the sample throws.
     */
    private class WriteThread extends Thread {
        private byte[] data;
        public volatile boolean success;
        public int available;

        public WriteThread(byte[] bytes) {
            data = bytes;
            success = false;
            available = 0;
        }

        @Override
        public void run() {
            available = 0;
            try {
                outputStream.write(data, 0, data.length);
                outputStream.flush();
            } catch (IOException e) {
                success = false;
                return;
            }
            try {
                Thread.sleep(2);
            } catch (Exception e) {
            }

            try {
                available = inputStream.available();
                success = true;
            } catch (IOException e) {
                success = false;
            }
        }
    }

    class ReachabilityChecker {

        public ReachabilityChecker() {

        }

        private boolean pingOnce(String host, int timeout) {
            PingThread pt = new PingThread(host, timeout);
            pt.start();
            try {
                pt.join();
            } catch (InterruptedException ex) {
            }
            return pt.reachable;
        }

        /**
         * Pings repeatedly until one succeeds or timeout milliseconds have passed, and returns the
         * last result. Ping timeouts run 500, 500, 1000, then grow by 1000 while below timeout, so
         * for 4000 they are 500, 500, 1000, 2000, 3000, 4000 and then stay at 4000, with 100 ms
         * between failures. The deadline is checked only after a ping, so the call can overrun it
         * by one ping.
         */
        public boolean waitForReachable(String host, int timeout) {
            long stop_time = System.currentTimeMillis() + timeout;
            int ping_timeout = 500;
            int count = 0;
            boolean result = false;
            do {
                result = pingOnce(host, ping_timeout);
                ++count;
                if (result) {
                    break;
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                if (count == 1) {
                    ping_timeout = 500;
                } else if (count == 2) {
                    ping_timeout = 1000;
                } else if (ping_timeout < timeout) {
                    ping_timeout += 1000;
                }
            } while (System.currentTimeMillis() < stop_time);
            return result;
        }
    }

    /**
     * Resolves the host and tests reachability within timeout; a lookup failure or any other
     * exception leaves reachable false.
     */
    private class PingThread extends Thread {
        private String host;
        private int timeout;
        public volatile boolean reachable;

        public PingThread(String host, int timeout) {
            this.host = host;
            this.timeout = timeout;
            this.reachable = false;
        }

        @Override
        public void run() {
            try {
                InetAddress ina = InetAddress.getByName(host);
                this.reachable = ina.isReachable(this.timeout);
            } catch (Exception e) {
                this.reachable = false;
            }
        }
    }

    /**
     * Copies at most maxLength bytes that are already waiting, one read at a time, and reports
     * their number in count. With 300 waiting and maxLength 256, count is 256; with none waiting,
     * count is 0 and success is still true.
     */
    private class ReadThread extends Thread {
        private byte[] buffer;
        private int maxLength;
        public volatile boolean success;
        public int count;

        public ReadThread(byte[] bytes, int maxLength) {
            buffer = bytes;
            this.maxLength = maxLength;
            success = false;
            count = 0;
        }

        @Override
        public void run() {
            count = 0;
            try {
                count = inputStream.available();
                if (inputStream.available() > 0) {
                    if (maxLength < count) {
                        count = maxLength;
                    }

                    for (int i = 0; i < count; i++) {
                        buffer[i] = (byte) inputStream.read();
                    }
                }
                success = true;
            } catch (IOException e) {
                success = false;
            }
        }
    }

    private void writeBytes(byte[] data) throws PrinterException {
        // the reachability check is skipped on the emulator
        if (!"sdk".equals(Build.PRODUCT) && !"google_sdk".equals(Build.PRODUCT)) {
            ReachabilityChecker checker = new ReachabilityChecker();
            // Each packet waits up to 4000 ms for the host to answer a ping, so an unreachable
            // host fails here before any write.
            if (!checker.waitForReachable(address3, 4000)) {
                throw new PrinterException("Can not connect the device");
            }
        }
        WriteThread wt = new WriteThread(data);
        wt.start();
        try {
            wt.join();
        } catch (InterruptedException ignored) {
        }
        if (!wt.success) {
            throw new PrinterException(1009);
        }
        // The reply byte count from the write thread is kept in the available field.
        available = wt.available;
    }

    @Override
    protected int transmit(byte[] buffer, int length) throws PrinterException {
        ReadThread rt = new ReadThread(buffer, length);
        rt.start();
        try {
            rt.join();
        } catch (InterruptedException ignored) {
        }
        // A read failure becomes PrinterException(1009), while reading zero bytes is a normal
        // result.
        if (!rt.success) {
            throw new PrinterException(1009);
        }
        return rt.count;
    }

    @Override
    protected void doClose() {
        // Cleared first so startTransfer stops before its next chunk; close errors are only
        // printed.
        running = false;
        try {
            inputStream.close();
            outputStream.close();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void connect(String address, int port, int timeout) throws PrinterException {
        address3 = address;
        this.port = port;
        InetSocketAddress sa = new InetSocketAddress(address3, this.port);
        // The overall deadline is at least 1000 ms. For timeout 2500, attempts get 200, 300, 500
        // and then 1000 ms, later ones cut to what remains of the deadline, with 100 ms between
        // failures.
        int to = timeout <= 1000 ? 1000 : timeout;
        long stop_time = System.currentTimeMillis() + to;

        int count = 0;
        int connect_timeout = 200;
        boolean connect_result;

        do {
            long now = System.currentTimeMillis();
            long delta = stop_time - now;
            // Only a positive remainder shortens an attempt, so a timeout of 0, which
            // Socket.connect treats as no limit, is never passed.
            if (delta > 0L && connect_timeout > delta) {
                connect_timeout = (int) delta;
            }
            ConnectThread ct = new ConnectThread(sa, connect_timeout);
            ct.start();
            try {
                ct.join();
            } catch (InterruptedException ignored) {
            }
            connect_result = ct.connected;
            ++count;
            if (connect_result) {
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (Exception ignored) {
                }
                if (count == 1) {
                    connect_timeout = 300;
                } else if (count == 2) {
                    connect_timeout = 500;
                } else if (count == 3) {
                    connect_timeout = 1000;
                } else {
                    connect_timeout += 1000;
                }
            }
        } while (System.currentTimeMillis() < stop_time);

        if (!connect_result) {
            throw new PrinterException(20001);
        } else {
            try {
                // Reads on the connected socket give up after 4000 ms with an exception instead of
                // blocking indefinitely.
                socket.setSoTimeout(4000);
                outputStream = new PrintStream(socket.getOutputStream(), false);
                inputStream = socket.getInputStream();
            } catch (Exception e) {
                throw new PrinterException(20001);
            }
            start();
        }
    }

    @Override
    protected void startTransfer() throws PrinterException {
        Pair top = commandQueue.take();
        if (top != null) {
            PrintBlock pb = (PrintBlock) top.second;
            byte[] data = pb.getData();
            // Chunks follow the PrintBlock's size, 8192 bytes in raw mode or 3072 otherwise, so
            // 10000 raw bytes go out as 8192 and 1808, each after a 30 ms pause.
            int pktsize = pb.getBufferSize();
            int remaining = data.length;
            int pos = 0;
            while (remaining > 0 && running) {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int packetSize = remaining >= pktsize ? pktsize : remaining;

                try {
                    byte[] packet = new byte[packetSize];
                    System.arraycopy(data, pos, packet, 0, packetSize);
                    writeBytes(packet);
                    pos += packetSize;
                    remaining -= packetSize;
                } catch (PrinterException pe) {
                    throw pe;
                } catch (Exception e) {
                    throw new PrinterException(1009);
                }
            }
        }

    }

    @Override
    protected void release() throws PrinterException {
        byte[] buffer = new byte[256];
        // Starting at 256 forces at least one read; the loop ends when transmit finds nothing
        // waiting.
        int read = 256;

        while (read > 0) {
            read = transmit(buffer, 256);
        }
    }

    void start() {
        running = true;
    }

}
