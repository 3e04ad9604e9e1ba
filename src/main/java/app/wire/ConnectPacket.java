package app.wire;

import app.util.NetworkUtils;

/**
 * Opens an MQTT 3.1.1 session. Only the client sends it, so it is never visited.
 */
public class ConnectPacket extends WirePacket {
    public String clientId;
    public boolean cleanSession;
    /**
     * Seconds the server waits for a packet before it drops the client. 0 turns this off.
     */
    public int keepAlive;

    public ConnectPacket() {
        packetType = 1;
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }

    @Override
    public byte[] encodeHeader() {
        byte[] protocolName = NetworkUtils.encodeString("MQTT");
        byte[] clientIdBytes = NetworkUtils.encodeString(clientId);

        // The header byte, the protocol name, its level 4, the flags byte, the keep alive and the
        // client id.
        wireBytes = new byte[1 + protocolName.length + 4 + clientIdBytes.length];
        wireBytes[0] = super.encodeHeader()[0];

        System.arraycopy(protocolName, 0, wireBytes, 1, protocolName.length);
        int pos = 1 + protocolName.length;
        wireBytes[pos] = 4;
        wireBytes[pos + 1] = (byte)(cleanSession ? 0x02 : 0);
        wireBytes[pos + 2] = (byte)(keepAlive/256);
        wireBytes[pos + 3] = (byte)(keepAlive%256);
        System.arraycopy(clientIdBytes, 0, wireBytes, pos + 4, clientIdBytes.length);

        updateRemainingLength();

        return wireBytes;
    }
}
