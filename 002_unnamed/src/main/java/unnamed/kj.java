/*
 * Collision handler that ignores every result it gets.
 */
package unnamed;

public final class kj implements x
{

   public void do__2(yf flaggedCollisionResult)
    {
    }
    
}
