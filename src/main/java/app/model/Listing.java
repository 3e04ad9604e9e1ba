/*
 * Serializable listing model holding a title, two size-chart strings and nine BrandItem lists.
 * Every list and string starts empty rather than null, so code can iterate any list or call size()
 * on a new instance without a null check.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Listing implements Serializable {
    public ArrayList<BrandItem> featured;
    public ArrayList<BrandItem> popular;
    public ArrayList<BrandItem> recent;
    public String title;
    public ArrayList<BrandItem> braSizes = new ArrayList<>();
    public ArrayList<BrandItem> list1 = new ArrayList<>();
    public ArrayList<BrandItem> list2 = new ArrayList<>();
    public ArrayList<BrandItem> list3 = new ArrayList<>();
    public ArrayList<BrandItem> nightWearSizes = new ArrayList<>();
    public ArrayList<BrandItem> pantySizes = new ArrayList<>();
    public String sizeChart = "";
    public String sizeChartUrl = "";

    {
        title = "";
        featured = new ArrayList<>();
        popular = new ArrayList<>();
        recent = new ArrayList<>();
    }

}
