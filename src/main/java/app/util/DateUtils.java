/*
 * Static helpers that convert between date string layouts, build display text from month numbers
 * and ordinal suffixes, and format the current time and elapsed times. formatDisplayDate combines
 * getMonthAbbrev and getOrdinalSuffix to build its output.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    /**
     * Days 11, 12 and 13 fall through to "th", as they should. Any value outside 1–31 also returns
     * "th".
     */
    public static String getOrdinalSuffix(int date) {
        switch (date) {
            case 1:
            case 21:
            case 31:
                return "st";
            case 2:
            case 22:
                return "nd";
            case 3:
            case 23:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd; text that cannot be parsed is returned unchanged. The
     * parser is lenient, so day 32 of month 01 rolls over into day 1 of month 02.
     */
    public static String toServerDate(String date) {

        try {
            Date realDate = new SimpleDateFormat("dd-MM-yyyy").parse(date);
            String formattedTime = new SimpleDateFormat("yyyy-MM-dd").format(realDate);
            return formattedTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Gives minutes:seconds with no zero padding and no hours. For example, 125,000 ms becomes 125
     * s and then "2:5", and 3,700 s becomes "61:40". An end before the start gives negative parts.
     */
    public static String formatDuration(Date startDate, Date endDate) {

        String s;
        long et = endDate.getTime() - startDate.getTime();
        long s1 = et / 1000;
        s = "" + s1 / 60 + ":" + s1 % 60;
        return s;
    }

    /**
     * Formats the time in 24-hour style using the device's default time zone.
     */
    public static String getCurrentDateTime() {
        Date currentTime = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
    }

    public static String getDayOfMonth() {
        return new SimpleDateFormat("dd").format(new Date());
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Month numbers are 1-based; any value outside 1–12 returns an empty string.
     */
    public static String getMonthAbbrev(int month) {

        String ret = "";

        switch (month) {
            case 1:
                ret = "Jan";
                break;
            case 2:
                ret = "Feb";
                break;
            case 3:
                ret = "Mar";
                break;
            case 4:
                ret = "Apr";
                break;
            case 5:
                ret = "May";
                break;
            case 6:
                ret = "Jun";
                break;
            case 7:
                ret = "Jul";
                break;
            case 8:
                ret = "Aug";
                break;
            case 9:
                ret = "Sep";
                break;
            case 10:
                ret = "Oct";
                break;
            case 11:
                ret = "Nov";
                break;
            case 12:
                ret = "Dec";
                break;
            default: break;
        }
        return ret;
    }

    /**
     * Checks the forms in this order: with T (a space is first turned into T), then with "/", then
     * with "-". The T check must come first because that form also contains "-". The yyyy-MM-dd
     * parts with month 03 become "DD Mar, YYYY". The slash form is read as day/month/year, so
     * "05/03/YYYY" gives "05th Mar YYYY". Text with none of these separators is returned as it is.
     * Null input, missing parts or a non-numeric month are caught, and the method returns null.
     */
    public static String formatDisplayDate(String sourceDate) {

        String td = "";

        try {


            Logger.error(sourceDate, sourceDate);

            if (sourceDate.contains(" ")) {
                sourceDate = sourceDate.replace(" ", "T");
            }

            if (sourceDate.contains("T")) {

                String[] d = sourceDate.split("T");
                String[] dp = d[0].split("-");

                td = td + dp[2] +" " + getMonthAbbrev(Integer.parseInt(dp[1]))  +", " + dp[0];

                return td;
            }
            if (sourceDate.contains("/")) {
                String[] dp = sourceDate.split("/");

                td = td + dp[0] + getOrdinalSuffix(Integer.parseInt(dp[0])) + " " + getMonthAbbrev(Integer.parseInt(dp[1]))  + " " + dp[2] ;

                return td;
            }
            if (sourceDate.contains("-")) {
                String[] dp = sourceDate.split("-");
                td = td + dp[2] + " " + getMonthAbbrev(Integer.parseInt(dp[1])) + ", " + dp[0];
                return td;

            } else
                td = sourceDate;


        } catch(Exception e){
            td = null;
            e.printStackTrace();

        }

    return td;
    }

}
