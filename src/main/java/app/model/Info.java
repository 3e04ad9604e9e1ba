package app.model;

import java.io.Serializable;

/**
 * Serializable record of six text fields, each starting as an empty string rather than null.
 */
public class Info implements Serializable {
	public String title = "";
	public String subtitle = "";
	public String detail = "";
	public String id = "";
	public String message = "";
	public String name = "";
}
