/*
 * Represents packet type 3, which carries a topic name, a message identifier only when qos is
 * above 0, and a payload. Encoding writes the header byte, the encoded topic and the optional id,
 * then lets updateRemainingLength count the payload too. Decoding reads the same fields back in
 * the same order, using qos from byte 0 to decide whether an id is present.
 */
package app.wire;

import app.util.NetworkUtils;

public class PublishPacket extends WirePacket {
    public String topicName;
    
    public PublishPacket() {
        packetType = 3;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        boolean x = ((DetailFragment)visitor).enabled;
        visitor.visit(this);
    }
    
    @Override
    public byte[] encodeHeader() {
        byte[] topicBytes = NetworkUtils.encodeString(topicName);
        
        // Two extra bytes hold the id at qos 1 or 2; at qos 0 no id is sent.
        if(qos > 0) {
            wireBytes = new byte[topicBytes.length + 3];
        } else {
            wireBytes = new byte[topicBytes.length + 1];
        }
        
        // The qos, duplicate and retain fields are folded into this byte.
        wireBytes[0] = super.encodeHeader()[0];
        
        System.arraycopy(topicBytes, 0, wireBytes, 1, topicBytes.length);
        int pos = 1 + topicBytes.length;
        
        if(qos > 0) {
            int id = messageId;
            wireBytes[pos] = (byte)(id/256);
            wireBytes[pos + 1] = (byte)(id%256);
        }
        
        // The payload length is counted in the remaining length, but the payload bytes are not
        // copied into wireBytes.
        updateRemainingLength();
        
        return wireBytes;
    }
    
    
    public PublishPacket(byte[] wirePacket, int offset) {
        super(wirePacket);
        packetType = 3;
        
        // The skips below assume a two-byte length prefix ahead of the topic characters.
        topicName = NetworkUtils.decodeString(wirePacket, offset);
        if(qos > 0) {
            // With offset 2 and topic "a/b", the id is read at 2+2+3 = 7 and the payload runs from
            // 9 to the end of the array.
            messageId = NetworkUtils.readShort(wirePacket, offset + 2 + topicName.length());
            payload = NetworkUtils.copyRange(wirePacket, offset + 2 + topicName.length() + 2, wirePacket.length - (offset + 2 + topicName.length() + 2));
        } else {
            // At qos 0 the payload starts right after the topic; with offset 2 and topic "a/b"
            // that is index 7.
            payload = NetworkUtils.copyRange(wirePacket, offset + 2 + topicName.length(), wirePacket.length - (offset + 2 + topicName.length()));
        }
    }
    
}
