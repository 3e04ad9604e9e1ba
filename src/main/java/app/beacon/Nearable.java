/*
 * Holds one decoded reading of a Nearable device: version strings, firmware state, temperature,
 * signal strength, motion flag, three-axis acceleration, motion durations, battery level, power
 * and region. The main constructor stores the values and derives orientation from acceleration.
 * The Parcel constructor and writeToParcel move the same fields across process boundaries in one
 * fixed order, with NearableCreator exposed as CREATOR. Equality and hashing use only identifier,
 * so two readings of the same device compare equal.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.UiHelper;

public class Nearable
        implements Parcelable {


    /**
     * Android looks this field up by name to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Nearable> CREATOR = new NearableCreator();
    /**
     * Unique identifier of Nearable
     */
    public final String identifier;
    public final String hardwareVersion;
    public final String firmwareVersion;
    public final String bootloaderVersion;
    public final FirmwareState firmwareState;
    public final double temperature;
    public final int rssi;
    public final boolean moving;
    public final double xAcceleration;
    public final double yAcceleration;
    public final double zAcceleration;
    /**
     * Not a constructor argument; derived from acceleration in the main constructor and copied as
     * stored through a Parcel.
     */
    public final Orientation orientation;
    public final long currentMotionStateDuration;
    public final long lastMotionStateDuration;
    public final BatteryLevel batteryLevel;
    public final Power power;
    /**
     * Region of Nearable
     */
    public final Region region;


    /**
     * Orientation is computed here rather than passed in, so a caller rebuilding a Nearable gets
     * it recomputed from the acceleration values.
     */
    public Nearable(String identifier, Region region, FirmwareState firmwareState,
             String hardwareVersion, String firmwareVersion, String bootloaderVersion,
             double temperature, int rssi, boolean moving,
             double xAcceleration, double yAcceleration, double zAcceleration,
             long currentMotionStateDuration, long lastMotionStateDuration, BatteryLevel batteryLevel,
             Power power) {
        this.identifier = identifier;
        this.region = region;
        this.firmwareState = firmwareState;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.bootloaderVersion = bootloaderVersion;
        this.temperature = temperature;
        this.rssi = rssi;
        this.moving = moving;
        this.xAcceleration = xAcceleration;
        this.yAcceleration = yAcceleration;
        this.zAcceleration = zAcceleration;
        this.currentMotionStateDuration = currentMotionStateDuration;
        this.lastMotionStateDuration = lastMotionStateDuration;
        this.batteryLevel = batteryLevel;

        // Orientation is only judged at rest; a moving device is always UNKNOWN. Tests run in
        // order z, x, y, so z = 900 with x = 750 gives HORIZONTAL_UPSIDE_DOWN. Thresholds are 800
        // for z and y and 700 for x, all strict, so exactly 800 does not count.
        if (!moving) {
            if (zAcceleration > 800) {
                orientation = Orientation.HORIZONTAL_UPSIDE_DOWN;
            } else if (zAcceleration < -800) {
                orientation = Orientation.HORIZONTAL;
            } else if (xAcceleration > 700) {
                orientation = Orientation.LEFT_SIDE;
            } else if (xAcceleration < -700) {
                orientation = Orientation.RIGHT_SIDE;
            } else if (yAcceleration > 800) {
                orientation = Orientation.VERTICAL;
            } else if (yAcceleration < -800) {
                orientation = Orientation.VERTICAL_UPSIDE_DOWN;
            } else {
                orientation = Orientation.UNKNOWN;
            }
        } else {
            orientation = Orientation.UNKNOWN;
        }

        this.power = power;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing either side alone misreads every
     * later field. Enums travel as ordinals with -1 for null, so reordering enum constants changes
     * what stored parcels decode to.
     */
    public Nearable(Parcel parcel) {
        identifier = parcel.readString();
        hardwareVersion = parcel.readString();
        firmwareVersion = parcel.readString();
        bootloaderVersion = parcel.readString();
        int ordinal = parcel.readInt();
        firmwareState = (-1 == ordinal) ? null : FirmwareState.values()[ordinal];
        temperature = parcel.readDouble();
        rssi = parcel.readInt();
        moving = (parcel.readByte() == 0) ? false : true;
        xAcceleration = parcel.readDouble();
        yAcceleration = parcel.readDouble();
        zAcceleration = parcel.readDouble();
        ordinal = parcel.readInt();
        orientation = (-1 == ordinal) ? null : Orientation.values()[ordinal];
        currentMotionStateDuration = parcel.readLong();
        lastMotionStateDuration = parcel.readLong();
        ordinal = parcel.readInt();
        // Unlike the other enums, a -1 battery ordinal comes back as UNKNOWN rather than null.
        batteryLevel = (-1 == ordinal) ? BatteryLevel.UNKNOWN : BatteryLevel.values()[ordinal];
        ordinal = parcel.readInt();
        power = (-1 == ordinal) ? null : Power.values()[ordinal];
        region = (Region) parcel.readParcelable(Region.class.getClassLoader());
    }


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance is never equal.
        if (obj == null || Nearable.class != obj.getClass()) {
            return false;
        }
        Nearable nearable = (Nearable) obj;
        // A null identifier makes the object unequal to everything but itself.
        return (identifier != null) && (identifier.equals(nearable.identifier));
    }


    public int hashCode() {
        // Consistent with equals, but needs a non-null identifier: a null one throws
        // NullPointerException.
        return identifier.hashCode();
    }


    public String toString() {
        return UiHelper.newBuilder("Nearable{identifier='")
                .append(identifier).append('\'').append(", hardwareVersion='")
                .append(hardwareVersion).append('\'').append(", firmwareVersion='")
                .append(firmwareVersion).append('\'').append(", bootloaderVersion='")
                .append(bootloaderVersion).append('\'').append(", firmwareState=")
                .append(firmwareState).append(", temperature=").append(temperature)
                .append(", rssi=").append(rssi).append(", isMoving=").append(moving)
                .append(", xAcceleration=").append(xAcceleration)
                .append(", yAcceleration=").append(yAcceleration)
                .append(", zAcceleration=").append(zAcceleration)
                .append(", orientation=").append(orientation)
                .append(", currentMotionStateDuration=").append(currentMotionStateDuration)
                .append(", lastMotionStateDuration=").append(lastMotionStateDuration)
                .append(", batteryLevel=").append(batteryLevel).append(", power=")
                .append(power).append(", region=").append(region).append('}').toString();
    }


    /**
     * Field order here defines the parcel format read by the Parcel constructor; region goes last
     * as a nested Parcelable with no flags.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(identifier);
        parcel.writeString(hardwareVersion);
        parcel.writeString(firmwareVersion);
        parcel.writeString(bootloaderVersion);
        parcel.writeInt((null == firmwareState) ? -1 : firmwareState.ordinal());
        parcel.writeDouble(temperature);
        parcel.writeInt(rssi);
        parcel.writeByte((byte) (moving ? 1 : 0));
        parcel.writeDouble(xAcceleration);
        parcel.writeDouble(yAcceleration);
        parcel.writeDouble(zAcceleration);
        parcel.writeInt((null == orientation) ? -1 : orientation.ordinal());
        parcel.writeLong(currentMotionStateDuration);
        parcel.writeLong(lastMotionStateDuration);
        parcel.writeInt((null == batteryLevel) ? -1 : batteryLevel.ordinal());
        parcel.writeInt((null == power) ? -1 : power.ordinal());
        parcel.writeParcelable(region, 0);
    }

    /**
     * Chosen by the main constructor's thresholds; UNKNOWN covers motion and readings below every
     * threshold.
     */
    public enum Orientation {
        UNKNOWN, HORIZONTAL, HORIZONTAL_UPSIDE_DOWN, VERTICAL, VERTICAL_UPSIDE_DOWN, LEFT_SIDE, RIGHT_SIDE;

    }

    public enum FirmwareState {
        BOOTLOADER, APP;
    }

    /**
     * UNKNOWN is also the value NearableCache treats as missing, falling back to the previous
     * reading.
     */
    public enum BatteryLevel {
        UNKNOWN, HIGH, MEDIUM, LOW;
    }


}
