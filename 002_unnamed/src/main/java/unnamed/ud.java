/*
 * JAXB binding for the Login_v1Response root element, holding one Login_v1Result child as a zd.
 * Field access means JAXB reads the public field rather than the getter and setter.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "loginV1Result"
})
@XmlRootElement(name = "Login_v1Response")
public final  class ud {

    @XmlElement(name = "Login_v1Result")
    public zd loginV1Result;

    public zd getLoginV1Result() {
        return loginV1Result;
    }

    public void setLoginV1Result(zd value) {
        this.loginV1Result = value;
    }

}
