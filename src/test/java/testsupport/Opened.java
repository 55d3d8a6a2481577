package testsupport;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

/**
 * What the desktop's default program was handed in tests: src/test/resources/report/xdg (through
 * pom.xml's XDG_CONFIG_HOME/XDG_DATA_HOME) makes xdg-record the default for the files, folders and
 * http URLs the program opens (through xdg-open or the desktop); it appends each one to
 * XDG_DATA_HOME/opened.txt.
 */
public final class Opened {

   private Opened() {
   }

   private static File record() {
      // Read from the environment on each call. Without XDG_DATA_HOME, the file is opened.txt in
      // the working directory.
      return new File(System.getenv("XDG_DATA_HOME"), "opened.txt");
   }

   /** Forgets what was handed on before. */
   public static void clear() {
      // The result is ignored: a missing file already means nothing was handed on.
      record().delete();
   }

   /** Waits (15 s at most) for a handed-on path that matches; returns it, else all that was handed on. */
   public static String await(Predicate<String> match) throws Exception {
      long end = System.currentTimeMillis() + 15000;
      String all = "";
      while (System.currentTimeMillis() < end) {
         if (record().exists()) {
            // Read whole each round because xdg-record keeps appending to it.
            all = Files.readString(record().toPath());
            for (String line : all.split("\n")) {
               if (match.test(line)) {
                  return line;
               }
            }
         }
         Thread.sleep(100);
      }
      // On timeout the caller gets everything recorded (possibly ""), which its assertion can
      // show.
      return all;
   }
}
