package c.e.b.a.i;

/**
 * Stand-in for a Play services internal (its protocol-buffer sizes), under the short name the
 * app's UiHelper calls: the encoded size of a field's tag and varint value.
 */
public class Go {

    public static int b(int field, int value) {
        return value >= 0 ? b(field, (long) value) : tagSize(field) + 10;
    }

    public static int b(int field, long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return tagSize(field) + size;
    }

    static int tagSize(int field) {
        int tag = field << 3;
        return (tag & ~0x7F) == 0 ? 1 : (tag & ~0x3FFF) == 0 ? 2 : (tag & ~0x1FFFFF) == 0 ? 3 : (tag & ~0xFFFFFFF) == 0 ? 4 : 5;
    }
}
