/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the exception
 * for a message built without its required fields.
 */
package com.appbrain.c;

public class q extends RuntimeException {

    public q() {
        super("Message was missing required fields.");
    }

    /** The same failure as a parse exception. */
    public l a() {
        return new l(getMessage());
    }
}
