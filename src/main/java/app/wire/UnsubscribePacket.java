package app.wire;

import app.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Drops the topics. Only the client sends it, so it is never visited.
 */
public class UnsubscribePacket extends WirePacket {
    public String[] topics;

    public UnsubscribePacket() {
        packetType = 10;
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
            for(String topic : topics) {
                bytes.write(NetworkUtils.encodeString(topic));
            }
        } catch(IOException e) {
            // A ByteArrayOutputStream does not throw.
        }
        wireBytes = bytes.toByteArray();

        updateRemainingLength();

        return wireBytes;
    }
}
