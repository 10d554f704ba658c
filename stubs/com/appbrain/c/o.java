/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the message type.
 */
package com.appbrain.c;

import java.io.IOException;

public interface o {

    /** The size of the message on the wire. */
    int G();

    /** Writes the message's fields. */
    void a(e output) throws IOException;

    /** A builder holding this message's fields. */
    p J();
}
