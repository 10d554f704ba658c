/*
 * Stand-in for AppBrain's message runtime (com.appbrain.c), which is not served: the writer and
 * the field sizes, handing the wire format on to protobuf-javalite's CodedOutputStream.
 */
package com.appbrain.c;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class e {

    private final CodedOutputStream output;

    /** Writes into buffer, which must hold the message's G() bytes. */
    public e(byte[] buffer) {
        output = CodedOutputStream.newInstance(buffer);
    }

    /** The size of a bool field. */
    public static int a(int field) {
        return CodedOutputStream.computeBoolSize(field, false);
    }

    /** The size of a message field. */
    public static int b(int field, o message) {
        int size = message.G();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** The size of an int32 field. */
    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public void a(int field, o message) throws IOException {
        output.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(message.G());
        message.a(this);
    }

    public void a(int field, boolean value) throws IOException {
        output.writeBool(field, value);
    }

    public void a(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }
}
