package c.b.a.r.a.d;

public class b_2 implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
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
    public boolean onMarkerClick(final com.google.android.gms.maps.model.Marker marker)
    {
        // The && skips the call when f.e gives null; a mapped value that is not app.cluster.ClusterItem
        // fails the cast.
        return (f.e(this.a) != null) &&
               f.e(this.a).onClusterItemClick((app.cluster.ClusterItem) f.g(this.a).get(marker));
    }
}
