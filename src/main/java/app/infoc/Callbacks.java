/*
 * Declares an empty nested Listener interface inside Callbacks, with no members.
 */
package app.infoc;

public interface Callbacks
{
  public static interface Listener
  {
	
  }
}
