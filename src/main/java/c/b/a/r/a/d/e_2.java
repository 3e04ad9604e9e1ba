package c.b.a.r.a.d;

public class e_2 implements c.e.b.a.k.b_2.c_2
{
    public final f a;

    public e_2(final f cache)
    {
        this.a = cache;
    }

    /**
     * Passes the event on to f.k; the marker itself is not used.
     *
     * @param marker The marker of the event
     */
    @Override
    public void a(final c.e.b.a.k.b.b_2 marker)
    {
        // The marker is never read here, so any marker, even null, leads to this call.
        f.k(this.a);
    }
}
