/*
 * Builder for v, with presence bits for the h field (1) and the boolean (2) kept in a. c() copies
 * both values into a new v and turns the bits into its b; a() then runs the f() check. Values come
 * from a(i), from the tag-parsing loop in c(input, registry), or from merging with a(v). The
 * boolean c has no public setter and is set only by parsing and merging.
 */
package com.appbrain.e;

public final class w extends com.appbrain.c.i {

  w() {}

  static w create() {
    return new w();
  }

  private int a;

  /**
   * Starts as the h default instance, so a built v never has a null c.
   */
  private h b = h.a();
  public final w a(i value) {
    b = value.a();
    a |= 1;
    return this;
  }

  private boolean c;

  public final v a() {
    v result = c();
    if (!result.f()) {
      throw new com.appbrain.c.q();
    }
    return result;
  }

  private v c() {
    int bitField0 = 0;
    v result = new v('\0');
    if ((a & 1) == 1) {
      bitField0 |= 1;
    }
    result.c = b;
    if ((a & 2) == 2) {
      bitField0 |= 2;
    }
    // Copied even when bit 2 is clear; only the bit decides whether field 2 is written.
    result.d = c;
    result.b = bitField0;
    return result;
  }

  @Override
  public final com.appbrain.c.p b(
      com.appbrain.c.d input,
      com.appbrain.c.g extensionRegistry)
    {
      return c(input, extensionRegistry);
    }

  private w c(
      com.appbrain.c.d input,
      com.appbrain.c.g extensionRegistry)
  {
    while (true) {
      // Tag 10 is field 1 length-delimited, 16 is field 2 varint, and 0 ends the input.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;

        case 10: {
          i subBuilder = h.av();
          // An already present h field is merged with the parsed bytes rather than overwritten.
          if ((a & 1) == 1) {
            subBuilder.a(b);
          }
          input.a(subBuilder, extensionRegistry);
          h subMessage = subBuilder.b();
          if (subMessage == null) {
            throw new NullPointerException();
          }
          b = subMessage;
          a |= 1;
          break;
        }

        case 16: {
          a |= 2;
          c = input.d();
          break;
        }

        default: {
          // input.b skips unknown fields; a false result stops parsing and returns the builder as
          // it is.
          if (!input.b(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public final com.appbrain.c.b a(com.appbrain.c.d input, com.appbrain.c.g extensionRegistry) {
    return c(input, extensionRegistry);
  }

  public final w a(v other) {
    if (other == v.a()) return this;
    if (other.b()) {
      h subMessage = other.c();
      // Merges only when this builder holds a non-default sub-message; otherwise the other's value
      // is taken.
      if ((a & 1) == 1 &&
          b != h.a()) {
        b = h.a(b).a(subMessage).b();
      } else {
        b = subMessage;
      }
      a |= 1;
    }
    if (other.d()) {
      boolean value = other.e();
      a |= 2;
      c = value;
    }
    return this;
  }

  @Override
  public final com.appbrain.c.i e() {
    // Returns a copy: the current state is built into a v and merged into a new builder.
    return new w().a(c());
  }

  @Override
  public final com.appbrain.c.o g() {
    return a();
  }
}
