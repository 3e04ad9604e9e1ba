package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The constructor creates an empty subSections list, so callers can add to it without a null
 * check.
 */
public class Section3 implements Serializable {
	public String name = "";
	public ArrayList<SubSection> subSections;

	public Section3() {
		subSections = new ArrayList<SubSection>();
	}
}
