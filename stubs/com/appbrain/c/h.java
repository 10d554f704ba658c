/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the base class
 * of its messages.
 */
package com.appbrain.c;

public abstract class h implements o {

    protected h() {
    }

    protected h(byte marker) {
    }
}
