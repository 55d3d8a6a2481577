/*
 * A message acceptor that can also hand out its Swing component.
 */
package customcontrols;

import javax.swing.JComponent;

public interface MessageAcceptorControl extends MessageAcceptor {

    JComponent getComponent();

}
