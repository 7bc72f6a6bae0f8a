/*
 * Abstract base that keeps a protobuf Message.Builder in a final field, which subclasses read and
 * fill.
 */
package app.crypto;

import com.google.protobuf.Message;

/**
 * A key or key-format message. Its fields live in the protobuf builder it holds.
 */
public abstract class ProtoMessage {

    public final Message.Builder proto;

    protected ProtoMessage(Message.Builder proto) {
        this.proto = proto;
    }
}
