package c.b.a.r.a.d;

public class b_2 implements c.e.b.a.k.b_2.e_2
{
    public final f a;

    public b_2(final f cache)
    {
        this.a = cache;
    }

    /**
     * Asks the handler from f.e about the item mapped to the given marker.
     *
     * @param marker The marker that was hit
     * @return False when no handler is set, else the handler's answer
     */
    @Override
    public boolean b(final c.e.b.a.k.b.b_2 marker)
    {
        // The && skips the call when f.e gives null; a mapped value that is not c.b.a.r.a.c_2
        // fails the cast.
        return (f.e(this.a) != null) &&
               f.e(this.a).a((c.b.a.r.a.c_2) f.g(this.a).b.get(marker));
    }
}
