package app.wire;

import app.util.NetworkUtils;

public class SubAckPacket extends WirePacket {

    /**
     * The offset must point at the message id, just past the remaining-length bytes. The payload
     * holds the qos granted for each topic, in the order they were asked for; 0x80 marks a topic
     * that was refused.
     */
    public SubAckPacket(byte[] wirePacket, int offset) {
        super(wirePacket);
        packetType = 9;
        messageId = NetworkUtils.readShort(wirePacket, offset);
        payload = NetworkUtils.copyRange(wirePacket, offset + 2, wirePacket.length - (offset + 2));
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
