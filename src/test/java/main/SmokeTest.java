package main;

import org.junit.Test;
import static org.junit.Assert.*;
import testsupport.TestEnv;

public class SmokeTest {
   @Test
   public void mainWindowOpens() throws Exception {
      MainFrame fr = TestEnv.mainFrame();
      assertTrue(fr.getTitle().contains("admin"));
   }
}
