/*
 * Immutable message that keeps a nested p message, a boolean and an int, and writes them as fields
 * 1, 2 and 3. Values are filled in by a u builder, and only the fields whose presence bit is set
 * in b are counted and written. G() computes the serialized size once and caches it in g.
 * a(output) calls G() before writing, and j() hands back a u builder preloaded with this message.
 */
package com.appbrain.e;

import java.io.IOException;

/**
 * Immutable message with three optional fields; bit 1, 2 and 4 of b record which of c, d and e
 * were set, independent of their values.
 */
public final class t extends com.appbrain.c.h {

  /**
   * Shared default instance. The static block at the end gives it default field values, but its b
   * stays 0, so it reports no field as set.
   */
  private static final t a = new t((byte) 0);

  private t() {
    super((byte) 0);
  }

  private t(byte marker) {}

  t(char marker) {
    this();
  }

  public static t a() {
    return a;
  }

  public static t a(byte[] data)
      throws com.appbrain.c.l {
    // Parses the bytes into a fresh builder, then buildParsed runs the h() check on the result.
    return u.buildParsed((u) u.create().a(data));
  }

  public static u i() {
    return u.create();
  }

  int b;
  p c;
  boolean d;
  int e;

  public final boolean b() { return (b & 1) == 1; }
  public final p c() { return c; }

  public final boolean d() { return (b & 2) == 2; }
  public final boolean e() { return d; }

  public final boolean f() { return (b & 4) == 4; }
  public final int g() { return e; }

  private byte f = -1;
  public final boolean h() {
    byte isInitialized = f;
    // f caches the check: -1 means not yet computed. There are no required fields, so the result
    // is always true.
    if (isInitialized != -1) return isInitialized == 1;

    f = 1;
    return true;
  }

  private int g = -1;
  @Override
  public final int G() {
    int size = g;
    // A cached value of -1 means not yet computed. The message is immutable, so the first computed
    // size stays valid.
    if (size != -1) return size;

    size = 0;
    if ((b & 1) == 1) {
      size += com.appbrain.c.e.b(1, c);
    }
    if ((b & 2) == 2) {
      size += com.appbrain.c.e.a(2);
    }
    if ((b & 4) == 4) {
      size += com.appbrain.c.e.c(3, e);
    }
    g = size;
    return size;
  }

  @Override
  public final void a(com.appbrain.c.e output)
      throws IOException {
    // Sizing first caches the sizes of the nested message before any bytes are written.
    G(); // Force initialization of sizes.
    if ((b & 1) == 1) {
      output.a(1, c);
    }
    if ((b & 2) == 2) {
      output.a(2, d);
    }
    if ((b & 4) == 4) {
      output.a(3, e);
    }
  }

  @Override
  public final com.appbrain.c.p J() { return j(); }
  public final u j() { return u.create().a(this); }

  static {
    a.c = p.a();
    a.d = false;
    a.e = 0;
  }
}
