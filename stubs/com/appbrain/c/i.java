/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the base class
 * of the generated builders.
 */
package com.appbrain.c;

public abstract class i extends b implements p {

    /** A new builder holding the same fields. */
    public abstract i e();
}
