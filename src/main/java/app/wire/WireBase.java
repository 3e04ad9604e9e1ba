package app.wire;

import app.wire.net.TcpConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The client's end of an MQTT connection: it opens the TCP connection, writes packets and reads
 * the server's packets back as packet objects. BasePacket is its plain form; DetailFragment adds
 * the session on top.
 */
public abstract class WireBase {
    public TcpConnection connection;
    public DataInputStream input;
    public OutputStream output;
    public int lastMessageId = 0;

    public WireBase() {
    }

    /**
     * The url is "tcp://host:port" and the timeout is in seconds, as TcpConnection.open takes them.
     */
    public void open(String url, int timeout) throws IOException {
        connection = new TcpConnection();
        connection.open(url, timeout);
        input = new DataInputStream(new BufferedInputStream(connection.socket.getInputStream()));
        output = new BufferedOutputStream(connection.socket.getOutputStream());
    }

    /**
     * Writes the packet's header bytes and then its payload, which encodeHeader leaves out.
     */
    public synchronized void send(WirePacket packet) throws IOException {
        output.write(packet.encodeHeader());
        if(packet.payload != null) {
            output.write(packet.payload);
        }
        output.flush();
    }

    /**
     * Reads one packet: the header byte, the remaining length (7 bits a byte, lowest group first,
     * at most 4 bytes) and that many bytes more. Each packet is built from the whole packet and the
     * offset just past the remaining length.
     */
    public WirePacket receive() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte header = input.readByte();
        bytes.write(header);

        int length = 0;
        int multiplier = 1;
        byte digit;
        do {
            if(bytes.size() > 4) {
                throw new IOException("Remaining length longer than 4 bytes");
            }
            digit = input.readByte();
            bytes.write(digit);
            length += (digit & 0x7f) * multiplier;
            multiplier *= 128;
        } while((digit & 0x80) != 0);

        int offset = bytes.size();
        byte[] rest = new byte[length];
        input.readFully(rest);
        bytes.write(rest);
        byte[] wirePacket = bytes.toByteArray();

        switch(WirePacket.extractType(header)) {
            case 2: return new ConnAckPacket(wirePacket, offset);
            case 3: return new PublishPacket(wirePacket, offset);
            case 4: return new PubAckPacket(wirePacket, offset);
            case 5: return new PubRecPacket(wirePacket, offset);
            case 6: return new PubRelPacket(wirePacket, offset);
            case 7: return new PubCompPacket(wirePacket, offset);
            case 9: return new SubAckPacket(wirePacket, offset);
            case 11: return new UnsubAckPacket(wirePacket, offset);
            case 12: return new PingRequestPacket(wirePacket, offset);
            case 13: return new PingResponsePacket(wirePacket, offset);
            default: throw new IOException("Unexpected packet type " + WirePacket.extractType(header));
        }
    }

    /**
     * Message ids run from 1 to 65535 and then start again at 1.
     */
    public synchronized int nextMessageId() {
        lastMessageId = lastMessageId % 65535 + 1;
        return lastMessageId;
    }

    /**
     * Lets the written data go out (TcpConnection.close2), then closes the socket.
     */
    public void close() throws IOException {
        try {
            connection.close2();
        } finally {
            connection.socket.close();
        }
    }
}
