/*
 * Deprecated empty subclass that keeps all behaviour of ParameterPaneDefault.
 */
package eldavel;

@Deprecated
public class ParameterPaneProbe02 extends ParameterPaneDefault {
}
