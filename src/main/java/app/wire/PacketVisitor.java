/*
 * Callback interface with one visit overload for each of eight packet classes, so that a packet's
 * accept method can reach type-specific handling through overload resolution rather than
 * instanceof checks.
 */
package app.wire;

/**
 * The packet visitor pattern
 */
public interface PacketVisitor {
    
    public void visit(SubAckPacket packet);
    public void visit(ConnAckPacket packet);
    public void visit(PublishPacket packet);
    public void visit(PubAckPacket packet);
    public void visit(UnsubAckPacket packet);
    public void visit(PubRelPacket packet);
    public void visit(PubCompPacket packet);
    public void visit(PubRecPacket packet);
    
}
