/*
 * A plain holder of image addresses, seen flags, show switches and a points count, all kept as
 * public fields with no behaviour. It is not Serializable, so it can't be put in an Intent extra
 * or Bundle as a Serializable.
 */
package app.model;

public class Achievements {
    public String billImgUrl = "";
    public String dealImgUrl = "";
    public String gcImgUrl = "";
    public String genImgUrl = "";
    public String genImgUrlAlt = "";
    public String genInfoUrl = "";
    /**
     * The seen and show fields are Strings, not booleans, and each starts empty, as every String
     * field here does, so a reader never gets null unless a caller assigns it.
     */
    public String isBillSeen = "";
    public String isDealSeen = "";
    public String isGCSeen = "";
    public String isGenSeen = "";
    public String isLytSeen = "";
    public String isScanSeen = "";
    public String isSeen = "";
    public String isWSeen = "";
    public String lytImgUrl = "";
    public String lytImgUrlAlt = "";
    public int points;
    public String scanImgUrl = "";
    public String showBillinfoGraphic = "";
    public String showGcinfoGraphic = "";
    public String showInfoGraphic = "";
    public String showLytinfoGraphic = "";
    public String showScaninfoGraphic = "";
    public String showVideo = "";
    public String showWinfoGraphic = "";
    public String videoUrl = "";
    public String wImgUrl = "";
    public String wImgUrlAlt = "";
    public String whamRegPoints = "";
}
