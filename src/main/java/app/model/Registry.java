/*
 * Static Ad2 and Profile lists shared by all code that references this class; each starts empty.
 */
package app.model;

import java.util.ArrayList;

public class Registry {
    public static ArrayList<Ad2> ads = new ArrayList<>();
    public static ArrayList<Profile> locations = new ArrayList<>();
    public static ArrayList<Profile> beacons = new ArrayList<>();
}
