package app.wire;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;

/**
 * An MQTT 3.1.1 client session, and the visitor that the packets read from the server are handed
 * to. A subclass takes the messages that arrive and hears when the connection is lost.
 */
public abstract class DetailFragment extends WireBase implements PacketVisitor, Runnable {
    /**
     * True from the server's acceptance of the connection until the connection ends.
     */
    public volatile boolean enabled;
    public int returnCode = -1;
    public volatile boolean closing;
    /**
     * The acknowledgements not yet taken, by message id.
     */
    public final HashMap<Integer, WirePacket> acknowledgements = new HashMap<>();

    public abstract void publishArrived(PublishPacket packet);

    /**
     * Called on the reading thread when the connection ends other than by disconnect().
     */
    public abstract void connectionLost(IOException cause);

    /**
     * Opens the connection to url ("tcp://host:port") and starts the session. The keep alive, in
     * seconds, is also the connect timeout, and a read gives up 15 seconds after it, so ping() must
     * be called at least that often.
     */
    public void connect(String url, String clientId, boolean cleanSession, int keepAlive) throws IOException {
        open(url, keepAlive);
        closing = false;

        ConnectPacket packet = new ConnectPacket();
        packet.clientId = clientId;
        packet.cleanSession = cleanSession;
        packet.keepAlive = keepAlive;
        try {
            send(packet);
            // The server answers CONNECT with CONNACK before anything else.
            receive().accept(this);
        } finally {
            if(!enabled) {
                close();
            }
        }
        if(!enabled) {
            throw new IOException("Connection refused, return code " + returnCode);
        }

        new Thread(this).start();
    }

    /**
     * Returns the qos the server granted for each topic; 0x80 marks a refused topic.
     */
    public byte[] subscribe(String[] topics, int[] qos) throws IOException {
        SubscribePacket packet = new SubscribePacket();
        packet.messageId = nextMessageId();
        packet.topics = topics;
        packet.requestedQos = qos;
        send(packet);
        return waitForAcknowledgement(packet.messageId).payload;
    }

    public void unsubscribe(String[] topics) throws IOException {
        UnsubscribePacket packet = new UnsubscribePacket();
        packet.messageId = nextMessageId();
        packet.topics = topics;
        send(packet);
        waitForAcknowledgement(packet.messageId);
    }

    /**
     * With qos 1 or 2 this returns once the server has acknowledged the message.
     */
    public void publish(String topicName, byte[] payload, int qos, boolean retain) throws IOException {
        PublishPacket packet = new PublishPacket();
        packet.topicName = topicName;
        packet.payload = payload;
        packet.qos = qos;
        packet.retain = retain;
        if(qos > 0) {
            packet.messageId = nextMessageId();
        }
        send(packet);
        if(qos > 0) {
            waitForAcknowledgement(packet.messageId);
        }
    }

    public void ping() throws IOException {
        send(new PingRequestPacket());
    }

    public void disconnect() throws IOException {
        closing = true;
        try {
            send(new DisconnectPacket());
        } finally {
            close();
        }
    }

    /**
     * Reads the server's packets and visits each until the connection ends.
     */
    public void run() {
        try {
            while(true) {
                receive().accept(this);
            }
        } catch(IOException e) {
            synchronized(acknowledgements) {
                enabled = false;
                acknowledgements.notifyAll();
            }
            if(!closing) {
                try {
                    connection.socket.close();
                } catch(IOException closeFailure) {
                }
                connectionLost(e);
            }
        }
    }

    public WirePacket waitForAcknowledgement(int messageId) throws IOException {
        synchronized(acknowledgements) {
            while(enabled && !acknowledgements.containsKey(messageId)) {
                try {
                    acknowledgements.wait();
                } catch(InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            WirePacket acknowledgement = acknowledgements.remove(messageId);
            if(acknowledgement == null) {
                throw new IOException("Connection ended before message " + messageId + " was acknowledged");
            }
            return acknowledgement;
        }
    }

    public void acknowledge(WirePacket packet) {
        synchronized(acknowledgements) {
            acknowledgements.put(packet.messageId, packet);
            acknowledgements.notifyAll();
        }
    }

    /**
     * A failed write means the connection is gone; the reading thread's next read fails and
     * reports it.
     */
    public void reply(WirePacket packet) {
        try {
            send(packet);
        } catch(IOException e) {
        }
    }

    public void visit(ConnAckPacket packet) {
        returnCode = packet.returnCode;
        enabled = returnCode == 0;
    }

    /**
     * A qos 2 message is handed on when it arrives, so one that the server sends again before this
     * client's PUBREC reaches it is handed on twice.
     */
    public void visit(PublishPacket packet) {
        if(packet.qos == 1) {
            PubAckPacket ack = new PubAckPacket();
            ack.messageId = packet.messageId;
            reply(ack);
        } else if(packet.qos == 2) {
            PubRecPacket received = new PubRecPacket();
            received.messageId = packet.messageId;
            reply(received);
        }
        publishArrived(packet);
    }

    public void visit(PubAckPacket packet) {
        acknowledge(packet);
    }

    public void visit(PubRecPacket packet) {
        PubRelPacket release = new PubRelPacket();
        release.messageId = packet.messageId;
        // PUBREL goes with qos 1 in its header byte.
        release.qos = 1;
        reply(release);
    }

    public void visit(PubRelPacket packet) {
        PubCompPacket complete = new PubCompPacket();
        complete.messageId = packet.messageId;
        reply(complete);
    }

    public void visit(PubCompPacket packet) {
        acknowledge(packet);
    }

    public void visit(SubAckPacket packet) {
        acknowledge(packet);
    }

    public void visit(UnsubAckPacket packet) {
        acknowledge(packet);
    }

    public void visit(PingRequestPacket packet) {
        reply(new PingResponsePacket());
    }

    /**
     * Nothing to do: the response has already ended the read that would otherwise have timed out.
     */
    public void visit(PingResponsePacket packet) {
    }
}
