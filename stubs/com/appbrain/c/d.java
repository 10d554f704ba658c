/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the reader,
 * handing the wire format on to protobuf-javalite's CodedInputStream. Its callers declare no
 * IOException, so a read failure comes out as UncheckedIOException, which b.a(byte[]) turns into l.
 */
package com.appbrain.c;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class d {

    private interface Read<T> {
        T run() throws IOException;
    }

    private final CodedInputStream input;

    public d(byte[] data) {
        input = CodedInputStream.newInstance(data);
    }

    private static <T> T read(Read<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next tag, 0 at the end of the input or of the message being read. */
    public int a() {
        return read(input::readTag);
    }

    /** Skips the field of this tag; false for an end-group tag. */
    public boolean b(int tag) {
        return read(() -> input.skipField(tag));
    }

    public int c() {
        return read(input::readInt32);
    }

    public boolean d() {
        return read(input::readBool);
    }

    /** Reads a length-delimited message into the builder. */
    public void a(p builder, g extensionRegistry) {
        int limit = read(() -> input.pushLimit(input.readRawVarint32()));
        builder.b(this, extensionRegistry);
        e();
        input.popLimit(limit);
    }

    /** Fails unless the last read ended at the end of the input or message, not at an end-group. */
    void e() {
        read(() -> {
            input.checkLastTagWas(0);
            return null;
        });
    }
}
