package app.wire;

import app.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Asks for the topics, each at the qos beside it. Only the client sends it, so it is never
 * visited.
 */
public class SubscribePacket extends WirePacket {
    public String[] topics;
    public int[] requestedQos;

    public SubscribePacket() {
        packetType = 8;
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }

    @Override
    public byte[] encodeHeader() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(super.encodeHeader()[0]);
        bytes.write(messageId/256);
        bytes.write(messageId%256);
        try {
            for(int index = 0; index < topics.length; index++) {
                bytes.write(NetworkUtils.encodeString(topics[index]));
                bytes.write(requestedQos[index]);
            }
        } catch(IOException e) {
            // A ByteArrayOutputStream does not throw.
        }
        wireBytes = bytes.toByteArray();

        updateRemainingLength();

        return wireBytes;
    }
}
