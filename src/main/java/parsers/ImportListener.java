package parsers;

/**
 * Callbacks fired by an import; implementations run on the parsing thread.
 */
public interface ImportListener {

 public void started(ImportListenerEvent e);
 public void stopped(ImportListenerEvent e);

 public void beginFile(ImportListenerEvent e);
 public void endFile(ImportListenerEvent e);

 public void exception(ImportListenerEvent e);

 public void objectAccepted(ImportListenerEvent e);
 public void objectRejected(ImportListenerEvent e);

 // a format error occurred while importing an especial object.
 // the object was rejected
 public void error(ImportListenerEvent e);

 /**
  * Non-fatal problem, such as an unknown attribute; the object is still processed.
  */
 public void warn(ImportListenerEvent e);

 // Continue importing ?
 public boolean queryContinue(ImportListenerEvent e);

 // progress import
 public void progress(ImportListenerEvent e);



}
