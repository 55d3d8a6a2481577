package export.correspondence;

import configmanager.ConfigManager;

import java.io.File;
import java.io.IOException;

/**
 * Correspondence helpers.
 */
public class CorrespondenceHelper {
  /**
   * Document name composed as source document name without extension '.doc(m|x)' and the extension of target
   * document as suffix.
   *
   * @param file
   *          Source document
   * @return Name of target document
   */
  public static File composeDocumentName(File file) {
    String fileExtSource = "";
    String fileExtDest = "";
    // The extension is matched anywhere in the name, not only at its end, and ".docx" is tested
    // first.
    if (file.getName().contains(".docx")) {
      fileExtSource = "docx";
      fileExtDest = "docx";
    } else if (file.getName().contains(".docm")) {
      fileExtSource = "docm";
      fileExtDest = "docm";
    }
    String filename =
        ConfigManager.getInstance().reportOutDir.valueToPath() + File.separator
            + file.getName().replaceAll("." + fileExtSource, "");
    /* Replace all whitespaces by underscores. */
    filename = filename.replaceAll(" ", "_");
    // The source extension is appended again, so the target type equals the source type; for
    // example "My Letter.docx" becomes "My_Letter.docx".
    filename = filename + "." + fileExtDest;
    File document = null;
    try {
      // The canonical form resolves relative parts. On IOException null is returned.
      document = new File(filename).getCanonicalFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.out.println("document: " + document);
    return document;
  }

  /** Returns the given file with its canonical path. */
  public static File composeFilename(File file) {
    String filename = null;
    try {
      // The canonical path makes two spellings of the same file compare equal.
      filename = file.getCanonicalPath();
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.out.println("template: " + filename);
    return new File(filename);
  }
}
