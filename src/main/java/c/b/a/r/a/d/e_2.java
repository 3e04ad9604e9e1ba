package c.b.a.r.a.d;

public class e_2 implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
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
    public void onInfoWindowClick(final com.google.android.gms.maps.model.Marker marker)
    {
        // The marker is never read here, so any marker, even null, leads to this call.
        f.k(this.a);
    }
}
