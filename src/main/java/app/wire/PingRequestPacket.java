/*
 * Represents packet type 12, which has only the fixed header byte; once encoded, the remaining
 * length is zero.
 */
package app.wire;

public class PingRequestPacket extends WirePacket {

    public PingRequestPacket() {
        packetType = 12;
    }
    
    public PingRequestPacket(byte[] wirePacket, int offset) {
        // The offset is not read, since this packet has no variable part to parse.
        super(wirePacket);
        packetType = 12;
    }
    
    @Override
    public void accept(PacketVisitor visitor) {
        ((DetailFragment) visitor).visit(this);
    }
    
    @Override
    public byte[] encodeHeader() {
        wireBytes = new byte[1];
        wireBytes[0] = super.encodeHeader()[0];
        
        // With payload left null, length 0 encodes as one byte 0x00, so the two-byte result is the
        // header byte then 0x00.
        updateRemainingLength();
        return wireBytes;
    }
}
