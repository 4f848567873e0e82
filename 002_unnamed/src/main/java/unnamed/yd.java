package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of whole numbers (the player ids of SubmitSats_v1).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfInt", propOrder = { "_int" })
public final class yd {
    @XmlElement(name = "int", type = Integer.class)
    public List<Integer> _int = new ArrayList<Integer>();
}
