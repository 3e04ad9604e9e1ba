/*
 * Base for each packet class. It holds the fixed-header fields, decodes them from byte 0 of
 * received data and encodes them back. Subclasses fill wireBytes with the header byte first, then
 * call updateRemainingLength, which inserts the variable-length remaining-length field after byte
 * 0.
 */
package app.wire;

/**
 * Provides a general wire packet behaviour and some
 * helper methods
 *
 */
public abstract class WirePacket {
    public short packetType;
    public boolean retain;
    public boolean duplicate;
    public int qos;
    
    public byte[] wireBytes;
    public int messageId = 0;
    public byte[] payload = null;
    
    public WirePacket() {
        
    }
    
    public WirePacket(byte[] wirePacket) {
        // Byte 0 layout: type in bits 7-4, duplicate in bit 3, qos in bits 2-1, retain in bit 0.
        packetType = extractType(wirePacket[0]);
        retain = (wirePacket[0] & 0x01) != 0;
        duplicate = (wirePacket[0] >>> 0x03 & 0x01) != 0;
        qos = (wirePacket[0] >>> 0x01 & 0x03);
    }
    
    public static short extractType(byte type) {
        return (short)(type >>> 4 & 0xf);
    }
    
    public void updateRemainingLength() {
        // Counts the bytes after byte 0, plus the payload, which is held apart from wireBytes.
        int len = wireBytes.length - 1;
        if(payload != null) {
         len += payload.length;
        }
        
        int digit;
        // Four digits cover lengths up to 268,435,455; a larger length would overrun this array.
        byte[] mlb = new byte[4];
        int index = 0;
        // Writes base-128 digits low first and sets bit 7 on all but the last; for 200, 200%128 =
        // 72 gives 0xC8, then 0x01.
        do {
            digit = len % 128;
            len /= 128;
            if (len > 0) {
                digit = digit | 0x80;
            }
          
            mlb[index++] = (byte)digit;
            
        } while ( len > 0);
        
        byte[] b2 = new byte[wireBytes.length+index];
        b2[0] = wireBytes[0];
        System.arraycopy(mlb, 0, b2, 1, index);
        // Shifts the variable part right by the number of length bytes, leaving byte 0 in place.
        System.arraycopy(wireBytes, 1, b2, index+1, wireBytes.length - 1);
        
        wireBytes = b2;
    }
    
    public abstract void accept(PacketVisitor visitor);
    
    public byte[] encodeHeader() {
        byte b[] = new byte[1];
        b[0] = (byte)((packetType << 4) & 0xf0);
        // packet types 8 to 11 always carry qos 1
        if(packetType == 8 | packetType == 9 |
           packetType == 10 | packetType == 11) {
            // For these types the qos field itself is overwritten, so it is changed after this
            // call.
            qos = 1;
        }
        b[0] |= (byte)((qos & 0x03) << 1) | (byte)(duplicate ? 0x08 : 0) | (byte)(retain ? 0x01 : 0);
        
        return b;
    }
}
