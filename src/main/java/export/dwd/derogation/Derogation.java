/*
 * Names the two derogation kinds an export run can produce.
 */
package export.dwd.derogation;

public enum Derogation {
	D1, D2
}
