package c.b.a.r.a.d;

public class c_2 implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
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
    public void onInfoWindowClick(final com.google.android.gms.maps.model.Marker marker)
    {
        // The same call runs whichever marker fired, so one instance serves every marker.
        f.h(a);
    }
}
