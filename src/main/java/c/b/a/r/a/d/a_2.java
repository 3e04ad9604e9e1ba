package c.b.a.r.a.d;

/**
 * Empty marker interface; T must be c.b.a.r.a.c_2 or a subtype.
 */
public interface a_2<T extends c.b.a.r.a.c_2>
{
}
