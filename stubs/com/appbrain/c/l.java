/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the exception
 * for bytes that do not parse as the message.
 */
package com.appbrain.c;

import java.io.IOException;

public class l extends IOException {

    public l(String message) {
        super(message);
    }
}
