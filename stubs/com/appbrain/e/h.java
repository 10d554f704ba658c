/*
 * Stand-in for AppBrain's own nested message h, which no file here describes: a message with no
 * fields of its own, read and written as an empty message.
 */
package com.appbrain.e;

public final class h extends com.appbrain.c.h {

  private static final h a = new h();

  public static h a() {
    return a;
  }

  public static i av() {
    return new i();
  }

  public static i a(h prototype) {
    return new i().a(prototype);
  }

  @Override
  public final int G() {
    return 0;
  }

  @Override
  public final void a(com.appbrain.c.e output) {
  }

  @Override
  public final com.appbrain.c.p J() {
    return a(this);
  }
}
