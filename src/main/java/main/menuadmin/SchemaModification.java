/*
 * Offers admin actions that adapt the database schema to a program version, or that export the
 * database. Each public method first asks the user in a blocking yes/no dialog on the main frame.
 * Only on yes does it start a local Runner subclass. That runner announces its start, shows a
 * progress message, runs the step, reports any DatasourceException on the status bar, hides the
 * progress bar, and announces its stop. The methods share no state, so they can be called in any
 * order.
 */
package main.menuadmin;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;
import datasource.ExportDatabase;
import datasource.ModifySchema50;
import datasource.ModifySchema51;
import datasource.ModifySchema512;
import datasource.ModifySchema520;
import datasource.ModifySchema530;
import datasource.ModifySchema540;
import datasource.ModifySchema552;
import datasource.ModifySchemaComplete;

import javax.swing.JOptionPane;

import runners.Runner;

import util.ComponentAccessor;

/**
 * Holds no fields, and every public method follows the same shape; a new step is added by copying
 * one and swapping the step class and the progress text.
 */
public class SchemaModification {

	public SchemaModification() {
	}
	
	/**
	 * Unlike the later steps, this one calls a static method on ModifySchema50 instead of creating
	 * an instance and passing in its SQL helper.
	 */
	public void modify50() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    // showConfirmDialog blocks until the user answers. Closing the dialog returns
	    // CLOSED_OPTION, which, like NO, skips the whole operation.
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \nDer Vorgang kann etwas Zeit in Anspruch nehmen, wenn viele Untersuchungsergebnisse in der Datenbank gespeichert sind.\n\nMöchten Sie die Schema-Anpassung jetzt druchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    // The local class is declared inside the if, so it exists only for a confirmed run;
		    // the semicolon after its body is an empty statement.
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        // Listeners hear about the start before the status bar changes, and about the stop
		        // only after the progress bar is hidden.
		        fireRunnerStarted();
		        // This shadows the outer sb and fetches the status bar again inside the runner's
		        // own run method.
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung...");
		        sb.setProgressVisible(true);
		        // Hands this runner to the status bar before the long step begins.
		        sb.setThread(this);
	
		        try {
					ModifySchema50.modifySchema50();
				} catch (DatasourceException e1) {
					// The error goes to standard error as a stack trace and to the status bar as
					// MSGERROR text, and the runner then still reaches fireRunnerStopped.
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          // finally hides the progress bar whether the step succeeds or throws, including
		          // unchecked exceptions.
		          sb.setProgressVisible(false);
		        }
		        // This line is reached only if the try block ends normally or with a caught
		        // DatasourceException. Any other exception leaves listeners without a stopped
		        // event.
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    // The method returns right after starting the runner; the outcome of the step is
		    // reported only through the status bar.
		    r.start();
	    }
	}
	
	/**
	 * Same flow as modify50, but for step 5.1. The prompt adds a warning not to abort the running
	 * step.
	 */
	public void modify51() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \nDer Vorgang kann etwas Zeit in Anspruch nehmen, wenn viele Untersuchungsergebnisse in der Datenbank gespeichert sind.\n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung 5.1 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchema51 schema = new ModifySchema51();
					// When isUpdatable returns false, no step runs and no message is set, so the
					// user sees the progress indicator appear and vanish.
					if (schema.isUpdatable()) {
						// modify receives the SQL helper taken from the same step instance.
						schema.modify(schema.getSqlHelper());
					}
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}
	/**
	 * Runs step 5.1.2 without any isUpdatable check before modify.
	 */
	public void modify512() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung 5.1.2 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					// A new step object is created on every run and not kept after run ends.
					ModifySchema512 schema = new ModifySchema512();
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}
	/**
	 * Same flow for step 5.2.0; this method performs no version check before calling modify.
	 */
	public void modify520() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        // The progress text names the step, which is the only way the user can tell which
		        // adaptation is running.
		        sb.setProgressMessage("Schema-Anpassung 5.2.0 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchema520 schema = new ModifySchema520();
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}
	/**
	 * Same flow for step 5.3.0, with no check before modify.
	 */
	public void modify530() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung 5.3.0 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchema530 schema = new ModifySchema530();
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}

	/**
	 * Same flow for step 5.4.0, with no check before modify.
	 */
	public void modify540() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung 5.4.0 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchema540 schema = new ModifySchema540();
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}

	/**
	 * Same flow for step 5.5.2, with no check before modify.
	 */
	public void modify552() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        // The progress text names version 5.5.2.
		        sb.setProgressMessage("Schema-Anpassung 5.5.2 ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchema552 schema = new ModifySchema552();
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}

	
	/**
	 * Runs the cumulative adaptation. Its modify method also declares InterruptedException, which
	 * is handled in an inner try.
	 */
	public void modifyComplete() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Schema-Anpassung wird jetzt durchgeführt. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie die Schema-Anpassung jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Schema-Anpassung an aktuelle Version (kumulativ)...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ModifySchemaComplete schema = new ModifySchemaComplete();
					try {
						schema.modify(schema.getSqlHelper());
					} catch (InterruptedException e) {
						e.printStackTrace();
						sb.setMessage(e.getMessage());
					}
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          // Progress is hidden even when the step is interrupted or throws.
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}
	
	/**
	 * Uses the migration pattern for a database export. The exporter offers the same getSqlHelper
	 * and modify pair as the schema steps, and the local class keeps the name SchemaRunner.
	 */
	public void exportDatabase() {
	    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	    int confirm = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Datenbank wird jetzt exportiert. \n\nBrechen Sie den Vorgang nicht ab! \nMöchten Sie den Export jetzt durchführen?","Achtung!", JOptionPane.YES_NO_OPTION);
	    if (confirm == JOptionPane.YES_OPTION ) {
		    class SchemaRunner extends Runner {
		      @Override
			public void run() {
		        fireRunnerStarted();
		        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
		        sb.setProgressMessage("Export Datenbank ...");
		        sb.setProgressVisible(true);
		        sb.setThread(this);
		        try {
					ExportDatabase schema = new ExportDatabase();
					// Here modify performs the export. A failure is reported as MSGERROR like the
					// schema steps, and there is no separate success message.
					schema.modify(schema.getSqlHelper());
				} catch (DatasourceException e1) {
					e1.printStackTrace();
			        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
		        finally {
		          sb.setProgressVisible(false);
		        }
		        fireRunnerStopped();
		      }
		    };
		    Runner r = new SchemaRunner();
		    r.start();
	    }
	}
}
