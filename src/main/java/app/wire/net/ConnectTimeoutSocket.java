/*
 * Socket that connects inside its constructor and throws if the connection is not made within
 * timeout milliseconds; a timeout of zero means no limit.
 */
package app.wire.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectTimeoutSocket extends Socket {

    public ConnectTimeoutSocket(String hostName, int portNo, int timeout) throws IOException { 
        connect(new InetSocketAddress(hostName, portNo), timeout); 
    } 
}
