/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the base class
 * of its builders, which parses a whole message from bytes.
 */
package com.appbrain.c;

import java.io.UncheckedIOException;

public abstract class b {

    public abstract b a(d input, g extensionRegistry);

    /** Merges the message held in data; malformed data fails with l. */
    public b a(byte[] data) throws l {
        try {
            d input = new d(data);
            a(input, new g());
            input.e();
            return this;
        } catch (UncheckedIOException e) {
            throw new l(e.getCause().getMessage());
        }
    }
}
