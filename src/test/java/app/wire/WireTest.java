/*
 * Tests the MQTT client classes of this package in two ways. The first makes a real round trip
 * through the broker at BROKER: an anonymous DetailFragment subclass puts each arriving publish
 * packet into a queue, then it connects, subscribes to a topic at QoS 1, publishes to that topic
 * and waits for its own message. The second needs no network: it encodes a PublishPacket's header
 * and payload into bytes and reads them back through BasePacket.receive over a stream.
 */
package app.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WireTest {

    /** The broker on this machine; -Dmqtt.broker=host:port points the test elsewhere. */
    static final String BROKER = System.getProperty("mqtt.broker", "127.0.0.1:1883");

    @Test
    public void messagePublishedThroughTheBrokerArrivesAtTheSubscriber() throws Exception {
        final LinkedBlockingQueue<PublishPacket> arrived = new LinkedBlockingQueue<>();
        DetailFragment client = new DetailFragment() {
            public void publishArrived(PublishPacket packet) {
                arrived.add(packet);
            }

            public void connectionLost(IOException cause) {
            }
        };
        // The client id takes a varying suffix, because a broker drops an earlier connection that
        // uses the same client id.
        client.connect("tcp://" + BROKER, "sandy-test-" + System.nanoTime() % 100000, true, 30);

        byte[] granted = client.subscribe(new String[] {"sandy/notify/test"}, new int[] {1});
        // The broker answers with one granted QoS byte per topic; 1 matches the level requested.
        assertArrayEquals(new byte[] {1}, granted);
        client.publish("sandy/notify/test", "{\"companyLogo\":\"a.png\"}".getBytes(StandardCharsets.UTF_8), 1, false);

        // poll returns null after ten seconds with no message. Disconnecting before the assertions
        // closes the connection whichever way they go.
        PublishPacket message = arrived.poll(10, TimeUnit.SECONDS);
        client.disconnect();
        assertNotNull(message);
        assertEquals("sandy/notify/test", message.topicName);
        // A message is delivered at the lower of its publish QoS and the granted QoS, both 1 here.
        assertEquals(1, message.qos);
        assertEquals("{\"companyLogo\":\"a.png\"}", new String(message.payload, StandardCharsets.UTF_8));
    }

    @Test
    public void publishWithRemainingLengthOver127RoundTrips() throws Exception {
        PublishPacket sent = new PublishPacket();
        sent.topicName = "deals/offers";
        sent.qos = 1;
        // A message id above 255 fills both id bytes, so byte order is tested as well.
        sent.messageId = 300;
        sent.payload = new byte[200];
        for (int index = 0; index < sent.payload.length; index++) {
            // The byte cast wraps values above 127, so the payload also holds negative bytes.
            sent.payload[index] = (byte) index;
        }
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write(sent.encodeHeader());
        wire.write(sent.payload);
        // The topic takes 14 bytes: a two-byte length plus 12 characters. The remaining length is
        // sent seven bits per byte, low group first, with the high bit set when more bytes follow:
        // 216 = 1 × 128 + 88, so the first byte is 88 | 0x80 = 0xD8 and the second is 1.
        byte[] bytes = wire.toByteArray();
        // 14 topic bytes + 2 id bytes + 200 payload bytes = 216, sent as 0xD8 0x01.
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(0x01, bytes[2]);

        BasePacket reader = new BasePacket();
        // The input stream is set directly so that receive reads the encoded bytes without a
        // socket; it returns the packet for the type in the first byte, cast here to
        // PublishPacket.
        reader.input = new DataInputStream(new ByteArrayInputStream(bytes));
        PublishPacket received = (PublishPacket) reader.receive();
        assertEquals("deals/offers", received.topicName);
        assertEquals(300, received.messageId);
        assertEquals(1, received.qos);
        assertArrayEquals(sent.payload, received.payload);
    }
}
