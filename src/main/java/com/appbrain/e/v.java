/*
 * Immutable message with a nested h message as field 1 and a boolean as field 2, with presence
 * bits 1 and 2 in b. It works like t: the default instance a gets its values in the static block,
 * G() caches the serialized size in f, a(output) writes only the present fields, and J() returns a
 * w builder that already holds this message's values.
 */
package com.appbrain.e;

import java.io.IOException;

public final class v extends com.appbrain.c.h {

  private static final v a = new v((byte) 0);

  private v() {
    super((byte) 0);
  }

  private v(byte marker) {}

  v(char marker) {
    this();
  }

  public static v a() {
    return a;
  }

  public static w g() {
    return w.create();
  }

  int b;
  h c;
  boolean d;

  public final boolean b() { return (b & 1) == 1; }
  public final h c() { return c; }

  public final boolean d() { return (b & 2) == 2; }
  public final boolean e() { return d; }

  private byte e = -1;
  /**
   * e caches the check: -1 not yet computed, 1 initialized.
   */
  public final boolean f() {
    byte isInitialized = e;
    if (isInitialized != -1) return isInitialized == 1;

    // There are no required fields, so the first check stores 1 and the method always returns
    // true.
    e = 1;
    return true;
  }

  private int f = -1;
  @Override
  public final int G() {
    int size = f;
    // -1 means the size has not been computed yet. The instance is immutable, so the cached size
    // cannot go stale.
    if (size != -1) return size;

    size = 0;
    if ((b & 1) == 1) {
      size += com.appbrain.c.e.b(1, c);
    }
    if ((b & 2) == 2) {
      size += com.appbrain.c.e.a(2);
    }
    f = size;
    return size;
  }

  @Override
  public final void a(com.appbrain.c.e output)
      throws IOException {
    G(); // Force initialization of sizes.
    if ((b & 1) == 1) {
      output.a(1, c);
    }
    if ((b & 2) == 2) {
      output.a(2, d);
    }
  }

  @Override
  public final com.appbrain.c.p J() { return w.create().a(this); }

  static {
    a.c = h.a();
    a.d = false;
  }
}
