/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the builder type.
 */
package com.appbrain.c;

public interface p {

    /** Merges the fields read from the input, up to its end or an end-group tag. */
    p b(d input, g extensionRegistry);

    /** Builds the message, failing with q when it is not initialized. */
    o g();
}
