/*
 * Part of the stand-in for Google Play services maps (not in the real library): the view that
 * SupportMapFragment shows for its GoogleMap. It draws the map's markers and open info window on a
 * plain ground in the Web Mercator projection that the real map uses, and passes taps to the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.WeakHashMap;
import java.util.Map;

/**
 * Projects each marker's position into view pixels from the camera's target and zoom. It draws
 * each marker as its icon or as a default pin, and draws the open info window above its marker. A
 * lifted finger is reported to the map as a tap.
 */
final class MapSurface extends View {

    /** The width of the whole world at zoom 0, in density-independent pixels. */
    private static final double WORLD_SIZE_AT_ZOOM_0 = 256.0;
    private static final int GROUND_COLOUR = 0xFFE5E3DF;
    private static final int PIN_COLOUR = 0xFFEA4335;
    private static final float PIN_SIZE = 16.0f;
    private static final float INFO_WINDOW_PADDING = 8.0f;
    private static final float TITLE_TEXT_SIZE = 14.0f;

    GoogleMap map;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<BitmapDescriptor, Drawable> drawables = new WeakHashMap<BitmapDescriptor, Drawable>();

    MapSurface(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(GROUND_COLOUR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Marker marker : map.markers) {
            RectF bounds = markerBounds(marker);
            Drawable icon = iconOf(marker);
            if (icon != null) {
                icon.setBounds(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
                icon.draw(canvas);
            } else {
                paint.setColor(PIN_COLOUR);
                // A plain circle stands in for the default marker here, where the real map draws a
                // red pin shape.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
        if (map.infoWindowMarker != null) {
            RectF window = infoWindowBounds();
            float padding = map.infoWindowFramed ? INFO_WINDOW_PADDING * density : 0;
            if (map.infoWindowFramed) {
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(window, padding / 2, padding / 2, paint);
            }
            canvas.save();
            canvas.translate(window.left + padding, window.top + padding);
            if (map.infoWindowView != null) {
                map.infoWindowView.draw(canvas);
            } else {
                paint.setColor(Color.BLACK);
                paint.setTextSize(TITLE_TEXT_SIZE * density);
                canvas.drawText(map.infoWindowMarker.getTitle(), 0, -paint.ascent(), paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger reaches the map, as a tap. Unlike the real map, dragging or
        // pinching never moves or zooms the camera here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Where the marker is drawn: its image stands on its position, centred over it.
     */
    RectF markerBounds(Marker marker) {
        float x = screenX(marker.getPosition());
        float y = screenY(marker.getPosition());
        Drawable icon = iconOf(marker);
        float width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : PIN_SIZE * density;
        float height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : PIN_SIZE * density;
        return new RectF(x - width / 2, y - height, x + width / 2, y);
    }

    /**
     * Where the open info window is drawn: centred above its marker.
     */
    RectF infoWindowBounds() {
        RectF anchor = markerBounds(map.infoWindowMarker);
        float padding = map.infoWindowFramed ? INFO_WINDOW_PADDING * density : 0;
        float width;
        float height;
        View view = map.infoWindowView;
        if (view != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        } else {
            paint.setTextSize(TITLE_TEXT_SIZE * density);
            width = paint.measureText(map.infoWindowMarker.getTitle());
            height = paint.descent() - paint.ascent();
        }
        width += 2 * padding;
        height += 2 * padding;
        return new RectF(anchor.centerX() - width / 2, anchor.top - height, anchor.centerX() + width / 2, anchor.top);
    }

    LatLng fromScreen(float x, float y) {
        double worldSize = worldSize();
        double worldX = worldX(map.cameraPosition.target) + x - getWidth() / 2.0;
        double worldY = worldY(map.cameraPosition.target) + y - getHeight() / 2.0;
        double mercator = Math.PI * (1 - 2 * worldY / worldSize);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(mercator))), (worldX / worldSize - 0.5) * 360.0);
    }

    private float screenX(LatLng point) {
        return (float) (worldX(point) - worldX(map.cameraPosition.target) + getWidth() / 2.0);
    }

    private float screenY(LatLng point) {
        return (float) (worldY(point) - worldY(map.cameraPosition.target) + getHeight() / 2.0);
    }

    private double worldSize() {
        return WORLD_SIZE_AT_ZOOM_0 * density * Math.pow(2, map.cameraPosition.zoom);
    }

    private double worldX(LatLng point) {
        return (point.longitude / 360.0 + 0.5) * worldSize();
    }

    private double worldY(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private Drawable iconOf(Marker marker) {
        BitmapDescriptor descriptor = map.icons.get(marker);
        if (descriptor == null) {
            return null;
        }
        Drawable drawable = drawables.get(descriptor);
        if (drawable == null) {
            drawable = descriptor.toDrawable(getContext());
            drawables.put(descriptor, drawable);
        }
        return drawable;
    }
}
