/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the extension
 * registry, empty since these messages have no extensions.
 */
package com.appbrain.c;

public final class g {
}
