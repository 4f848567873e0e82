/*
 * Empty JAXB root element named SubmitSats_v1Response; with no fields, it marshals to an empty
 * element.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name = "SubmitSats_v1Response")
public final class qd {
}
