/*
 * Stand-in for the builder of AppBrain's own nested message p, which no file here describes: it
 * skips every field that it reads, since the message has none of its own.
 */
package com.appbrain.e;

public final class q extends com.appbrain.c.i {

  public final p a() {
    return p.a();
  }

  public final p b() {
    return p.a();
  }

  public final q a(p other) {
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

  private q c(com.appbrain.c.d input) {
    for (int tag = input.a(); tag != 0 && input.b(tag); tag = input.a()) {
    }
    return this;
  }

  @Override
  public final com.appbrain.c.i e() {
    return new q();
  }

  @Override
  public final com.appbrain.c.o g() {
    return a();
  }
}
