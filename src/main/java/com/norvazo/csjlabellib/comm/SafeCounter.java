/*
 * An int counter whose updates and reads are synchronized on the instance; it can go negative.
 */
package com.norvazo.csjlabellib.comm;

public class SafeCounter {

    private int count = 0;

    public SafeCounter() {

    }

    public synchronized void decrement() {
        count--;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void increment() {
        count++;
    }
}
