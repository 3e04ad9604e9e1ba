/*
 * Represents packet type 7, whose variable part is a two-byte message identifier, built either for
 * sending or from received bytes.
 */
package app.wire;

import app.util.NetworkUtils;

public class PubCompPacket extends WirePacket {
    public PubCompPacket() {
        packetType = 7;
    }
    
    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
   
    @Override
    public byte[] encodeHeader() {
        
        wireBytes = new byte[3];
        wireBytes[0] = super.encodeHeader()[0];
        
        int id = messageId;
        // High byte first: id 513 gives 513/256 = 2 and 513%256 = 1, so 0x02 0x01.
        wireBytes[1] = (byte)(id/256);
        wireBytes[2] = (byte)(id%256);
        
        // Remaining length here is 2, so the encoded packet is four bytes long.
        updateRemainingLength();
        
        return wireBytes;
    }
    
    public PubCompPacket(byte[] wirePacket, int offset) {
        super(wirePacket);
        packetType = 7;
        // The flags come from byte 0 in the parent constructor; the identifier is read at offset.
        messageId = NetworkUtils.readShort(wirePacket, offset);
    }
    
}
