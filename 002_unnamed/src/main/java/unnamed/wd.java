/*
 * A JAXB-bound response element, CreateAccount_v1Response, that carries the single Integer result
 * of an account creation request.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createAccountV1Result"
})
@XmlRootElement(name = "CreateAccount_v1Response")
public final class wd {

    // The element is both required and nillable: it must be present but may be xsi:nil, which
    // unmarshals to null, hence the boxed Integer.
    @XmlElement(name = "CreateAccount_v1Result", required = true, type = Integer.class, nillable = true)
    public Integer createAccountV1Result;

    public Integer getCreateAccountV1Result() {
        return createAccountV1Result;
    }

    public void setCreateAccountV1Result(Integer value) {
        this.createAccountV1Result = value;
    }
}
