package c.b.a.r.a.d;

public class d_2 implements c.e.b.a.k.b_2.e_2
{
    public final f a;

    public d_2(final f cache)
    {
        this.a = cache;
    }

    /**
     * Asks the handler from f.i about the group mapped to the given marker.
     *
     * @param marker The marker that was hit
     * @return False when no handler is set, else the handler's answer
     */
    @Override
    public boolean b(final c.e.b.a.k.b.b_2 marker)
    {
        // The && skips the call when f.i gives null; a mapped value that is not c.b.a.r.a.b_2
        // fails the cast.
        return (f.i(this.a) != null) &&
               f.i(this.a).a((c.b.a.r.a.b_2) f.j(this.a).get(marker));
    }
}
