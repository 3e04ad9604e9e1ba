package app.wire;

public class ConnAckPacket extends WirePacket {
    /**
     * 0 when the server accepted the connection, else the reason it refused it.
     */
    public int returnCode;

    /**
     * The offset must point just past the remaining-length bytes. Of the two bytes there, the
     * second is the return code.
     */
    public ConnAckPacket(byte[] wirePacket, int offset) {
        super(wirePacket);
        packetType = 2;
        returnCode = wirePacket[offset + 1] & 0xff;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
