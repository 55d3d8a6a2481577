package imports.teis3;

import imports.teis3.objects.Sample;

import java.util.ArrayList;

/**
 * A read TEIS 3.0 file: the samples found in it and the counts of samples and results.
 */
public class XMLFile {
	private ArrayList<Sample> samples;
	private long countsamples = 0;
	private long countresults = 0;

	/**
	 * The list is stored as passed, not copied. Both counts stay 0 until their setters are called.
	 */
	public XMLFile(ArrayList<Sample> samples) {
		this.samples = samples;
	}

	public ArrayList<Sample> getSamples() {
		return samples;
	}

	public void setCountsamples(long countsamples) {
		this.countsamples = countsamples;
	}

	public void setCountresults(long countresults) {
		this.countresults = countresults;
	}
}
