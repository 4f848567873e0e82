package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The result of Login_v1: the elements the service puts into it, kept as they come.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Login_v1Result")
public final class zd {
    @XmlAnyElement(lax = true)
    public List<Object> content = new ArrayList<Object>();
}
