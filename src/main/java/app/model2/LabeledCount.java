/*
 * Plain mutable pair holding a text label with an integer count.
 */
package app.model2;

public class LabeledCount {

	public String label;
	public int count;
	
	public LabeledCount(String lab, int c){
		label = lab;
		count = c;
	}
}
