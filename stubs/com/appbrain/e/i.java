/*
 * Stand-in for the builder of AppBrain's own nested message h, which no file here describes: it
 * skips every field that it reads, since the message has none of its own.
 */
package com.appbrain.e;

public final class i extends com.appbrain.c.i {

  public final h a() {
    return h.a();
  }

  public final h b() {
    return h.a();
  }

  public final i a(h other) {
    return this;
  }

  @Override
  public final com.appbrain.c.p b(com.appbrain.c.d input, com.appbrain.c.g extensionRegistry) {
    return c(input);
  }

  @Override
  public final com.appbrain.c.b a(com.appbrain.c.d input, com.appbrain.c.g extensionRegistry) {
    return c(input);
  }

  private i c(com.appbrain.c.d input) {
    for (int tag = input.a(); tag != 0 && input.b(tag); tag = input.a()) {
    }
    return this;
  }

  @Override
  public final com.appbrain.c.i e() {
    return new i();
  }

  @Override
  public final com.appbrain.c.o g() {
    return a();
  }
}
