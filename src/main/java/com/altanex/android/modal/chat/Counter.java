/*
 * Serializable holder of one long value with a plain getter and setter.
 */
package com.altanex.android.modal.chat;

import java.io.Serializable;

public class Counter implements Serializable{

    long counter;

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }
}
