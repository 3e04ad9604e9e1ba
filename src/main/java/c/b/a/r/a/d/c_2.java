package c.b.a.r.a.d;

public class c_2 implements c.e.b.a.k.b_2.c_2
{
    public final f a;

    public c_2(final f cache)
    {
        this.a = cache;
    }

    /**
     * Passes the event on to f.h; the marker itself is not used.
     *
     * @param marker The marker of the event
     */
    @Override
    public void a(final c.e.b.a.k.b.b_2 marker)
    {
        // The same call runs whichever marker fired, so one instance serves every marker.
        f.h(a);
    }
}
