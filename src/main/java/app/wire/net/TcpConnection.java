package app.wire.net;

import app.wire.Transport;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class TcpConnection implements Transport {

    public Socket socket                    = null;
    public boolean shutdownInputSupported   = false;
    
    /**
     * The first instance stores the looked-up class in the static socketClass. Later instances
     * reuse it.
     */
    public TcpConnection() {
        /**
         * Determine whether java.net.Socket offers shutdownInput().
         **/
        
        Class c = null;
        try { 
          if(socketClass == null){    
           /**
            * Look the socket class up by name */
             try {
                 c = Class.forName("java.net.Socket");
                 
             } catch (ClassNotFoundException classNotFoundException) {
                 throw new NoClassDefFoundError(
                                 classNotFoundException.getMessage());
             }
             socketClass = c;
          } else {
             c = socketClass;
          }

            // A missing method throws NoSuchMethodException, which leaves the flag false.
            c.getMethod("shutdownInput",null); 
            
            shutdownInputSupported = true;
        } catch (NoSuchMethodException ex) {
          shutdownInputSupported = false;
        }
    }

    /**
     * Closes the connection to the server on the TCP connection
     * will allow any data written to the connection to be transmitted
     * to the server before the connection is sent a close down message.
     * @exception IOException                   caused by subsequent
     *                                          failures
     *
     */
    public void close2()
            throws IOException {
        
        try {
           // A 10-second linger lets a later close wait for unsent data.
           socket.setSoLinger(true, 10);
        } catch (SocketException ex) {
          // The shutdown is best effort 
        }

        if ( shutdownInputSupported ) {
           socket.shutdownOutput();
        } else {
           socket.getOutputStream().close();
        }
        }

    public static Class socketClass;
    
    /**
     * The host is the url from index 6 up to the delimiter, and the port is everything after it.
     * The timeout is in seconds.
     */
    public void open(String url,int timeout)
          throws IOException {

        
          int delimPos = url.lastIndexOf(':');
          // If the last ':' falls inside the first six characters, '@' separates host from port
          // instead.
          if(delimPos < 6) {
              delimPos = url.indexOf('@');
          }
              try {
               socket = new ConnectTimeoutSocket(
                               url.substring(6, delimPos),
                               Integer.parseInt(url.substring(delimPos + 1)),
                               timeout * 1000);
              }
              catch(NoClassDefFoundError e) {
                  // This fallback connects with no connect timeout.
                  socket = new Socket(
                               url.substring(6, delimPos),
                               Integer.parseInt(url.substring(delimPos + 1)));
                  
              }
              
            if(timeout > 0) {
                  // The read timeout is the connect timeout plus 15 seconds. For example, 30 gives
                  // 45000 ms. With 0, reads block without limit.
                  socket.setSoTimeout((timeout + 15) * 1000);
          }
    }
}
