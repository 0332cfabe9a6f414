/*
 * A synchronized FIFO of Pair items whose take blocks until put supplies one. Passing front to put
 * inserts the item at the head, so it is taken next. The size field mirrors the vector's length.
 */
package com.norvazo.csjlabellib.comm;

import java.util.Vector;

public class BlockingQueue {
    protected Vector items = null;
    private int size = 0;

    public BlockingQueue() {
        items = new Vector(0);
        size = 0;
    }

    public synchronized Pair take() {
        while (size == 0) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        Pair top = (Pair) items.firstElement();
        removeAt(0);
        return top;
    }

    public synchronized void removeAt(int index) {
        if (index >= size) {
            return;
        }
        items.removeElementAt(index);
        items.trimToSize();
        size--;
    }

    public synchronized void put(Pair item, boolean front) {
        if (front) {
            items.insertElementAt(item, 0);
        } else {
            items.addElement(item);
        }
        size++;
        notify();
    }
}
