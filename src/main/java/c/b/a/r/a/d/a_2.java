package c.b.a.r.a.d;

/**
 * Empty marker interface; T must be app.cluster.ClusterItem or a subtype.
 */
public interface a_2<T extends app.cluster.ClusterItem>
{
}
