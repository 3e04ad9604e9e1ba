/*
 * Subclass of WireBase whose one constructor only calls the parent's no-argument constructor.
 */
package app.wire;

public class BasePacket extends WireBase {
    
    public BasePacket() {
        super();
    }
}
