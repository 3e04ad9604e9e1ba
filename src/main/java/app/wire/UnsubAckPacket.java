/*
 * The server's UNSUBACK, which WireBase.receive builds for type 11; visiting it wakes the
 * unsubscribe() waiting on its message id.
 */
package app.wire;

import app.util.NetworkUtils;

public class UnsubAckPacket extends WirePacket {

    public UnsubAckPacket(byte[] wirePacket, int offset) {
        super(wirePacket);
        packetType = 11;
        // The offset points at the two-byte message id, just past the remaining length.
        messageId = NetworkUtils.readShort(wirePacket, offset);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
