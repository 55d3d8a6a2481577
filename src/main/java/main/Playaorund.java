/*
 * Declares an empty class whose only member is an empty private method.
 */
package main;

public class Playaorund {

  private void test01() {
  }
}
