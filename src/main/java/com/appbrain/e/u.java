/*
 * Mutable builder for t. Each setter stores a value and sets its presence bit in a: 1 for the p
 * field, 2 for the boolean, 4 for the int. c() copies the values into a new t and turns those bits
 * into the message's b. a() and buildParsed then run the message's h() check. c(input, registry)
 * fills the builder from a tag stream, and a(t) merges another message in field by field.
 */
package com.appbrain.e;

public final class u extends com.appbrain.c.i {

  u() {}

  static u create() {
    return new u();
  }

  private int a;

  /**
   * Starts as the p default instance, so a built t always gets a non-null c even when field 1 was
   * never set.
   */
  private p b = p.a();
  public final u a(q value) {
    b = value.a();
    a |= 1;
    return this;
  }

  private boolean c;
  public final u a(boolean value) {
    a |= 2;
    c = value;
    return this;
  }

  private int d;
  public final u a(int value) {
    a |= 4;
    d = value;
    return this;
  }

  /**
   * Same as a() except that it throws the exception returned by q.a(), which is the l type that
   * parsing callers declare.
   */
  static t buildParsed(u builder) throws com.appbrain.c.l {
    t result = builder.c();
    if (!result.h()) {
      throw new com.appbrain.c.q().a();
    }
    return result;
  }

  public final t a() {
    t result = c();
    if (!result.h()) {
      throw new com.appbrain.c.q();
    }
    return result;
  }

  /**
   * All three values are copied unconditionally; only the bits decide which ones count as present.
   * For example, a = 5 gives result.b = 5, so fields 1 and 3 are serialized and the boolean is
   * not.
   */
  final t c() {
    int bitField0 = 0;
    t result = new t('\0');
    if ((a & 1) == 1) {
      bitField0 |= 1;
    }
    result.c = b;
    if ((a & 2) == 2) {
      bitField0 |= 2;
    }
    result.d = c;
    if ((a & 4) == 4) {
      bitField0 |= 4;
    }
    result.e = d;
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

  @Override
  public final com.appbrain.c.b a(com.appbrain.c.d input, com.appbrain.c.g extensionRegistry) {
    return c(input, extensionRegistry);
  }

  private u c(
      com.appbrain.c.d input,
      com.appbrain.c.g extensionRegistry)
  {
    while (true) {
      // The tag is field number shifted left by 3, or-ed with the wire type. So 10 is field 1
      // length-delimited, 16 is field 2 varint, 24 is field 3 varint, and 0 marks the end of
      // input.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;

        case 10: {
          q subBuilder = p.q();
          // When field 1 is already present, the incoming bytes are merged into the existing
          // sub-message instead of replacing it.
          if ((a & 1) == 1) {
            subBuilder.a(b);
          }
          input.a(subBuilder, extensionRegistry);
          p subMessage = subBuilder.b();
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

        case 24: {
          a |= 4;
          d = input.c();
          break;
        }

        default: {
          // Unknown fields are skipped by input.b; a false result ends parsing.
          if (!input.b(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public final u a(t other) {
    // The default instance has no presence bits set, so there is nothing to merge.
    if (other == t.a()) return this;
    if (other.b()) {
      p subMessage = other.c();
      // A sub-message that is already set and not the default is merged with the other one.
      // Otherwise the other's sub-message is taken as it is.
      if ((a & 1) == 1 &&
          b != p.a()) {
        b = p.a(b).a(subMessage).b();
      } else {
        b = subMessage;
      }
      a |= 1;
    }
    if (other.d()) {
      a(other.e());
    }
    if (other.f()) {
      a(other.g());
    }
    return this;
  }

  @Override
  public final com.appbrain.c.i e() {
    // Clones by building a t from the current state and merging it into a new builder.
    return new u().a(c());
  }

  @Override
  public final com.appbrain.c.o g() {
    return a();
  }
}
