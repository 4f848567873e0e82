/*
 * JAXB object factory: each create method returns a new empty instance of one of eight bound
 * types, for a JAXB context to use when it builds objects.
 */
package unnamed;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public final class td {

   public ud createUd() {
      return new ud();
   }

   public vd createVd() {
      return new vd();
   }

   public qd createQd() {
      return new qd();
   }

   public zd createZd() {
      return new zd();
   }

   public yd createYd() {
      return new yd();
   }

   public rd createRd() {
      return new rd();
   }

   public wd createWd() {
      return new wd();
   }

   public xd createXd() {
      return new xd();
   }

}
