/*
 * Throwable subclass signalling a cancelled run; its main method is empty.
 */
package export.dwd.report;

public class EuUserCancelException extends Throwable{
	public static void main(String[] args){
		
		
	}
}
