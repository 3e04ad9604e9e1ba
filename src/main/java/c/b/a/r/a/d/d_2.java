package c.b.a.r.a.d;

public class d_2 implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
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
    public boolean onMarkerClick(final com.google.android.gms.maps.model.Marker marker)
    {
        // The && skips the call when f.i gives null; a mapped value that is not app.cluster.Cluster
        // fails the cast.
        return (f.i(this.a) != null) &&
               f.i(this.a).onClusterClick((app.cluster.Cluster) f.j(this.a).get(marker));
    }
}
