/*
 * Stand-in for AppBrain's own nested message p, which no file here describes: a message with no
 * fields of its own, read and written as an empty message.
 */
package com.appbrain.e;

public final class p extends com.appbrain.c.h {

  private static final p a = new p();

  public static p a() {
    return a;
  }

  public static q q() {
    return new q();
  }

  public static q a(p prototype) {
    return new q().a(prototype);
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
