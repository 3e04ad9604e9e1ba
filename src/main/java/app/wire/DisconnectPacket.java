package app.wire;

/**
 * Ends the session cleanly. Only the client sends it, so it is never visited.
 */
public class DisconnectPacket extends WirePacket {

    public DisconnectPacket() {
        packetType = 14;
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }

    @Override
    public byte[] encodeHeader() {
        wireBytes = new byte[1];
        wireBytes[0] = super.encodeHeader()[0];

        updateRemainingLength();

        return wireBytes;
    }
}
