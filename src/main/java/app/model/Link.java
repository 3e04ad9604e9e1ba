package app.model;

import java.io.Serializable;

/**
 * Filled by LinksResponse. Its fields start as empty text and 0.
 */
public class Link implements Serializable {

	public String title = "";
	public int type = 0;
	public String url = "";

}
