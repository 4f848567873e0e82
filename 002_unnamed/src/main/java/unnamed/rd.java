package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields directly; the getters and setters play no part in binding.
 * propOrder fixes element order and names Java fields, not the underscore-prefixed element names.
 * Renaming a field therefore means updating propOrder too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serverKey",
    "winnerId",
    "playerIds",
    "duration"
})
@XmlRootElement(name = "SubmitSats_v1")
public final class rd {

    @XmlElement(name = "_playerIds")
    public yd playerIds;
    @XmlElement(name = "_serverKey")
    public String serverKey;
    // winnerId and duration are primitive ints, so they are always written, as 0 when never set.
    @XmlElement(name = "_winnerId")
    public int winnerId;
    @XmlElement(name = "_duration")
    public int duration;

    /**
     * Gets the value of the playerIds property.
     *
     * @return possible object is {@link yd }
     *
     */
    public yd getPlayerIds() {
        return playerIds;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setDuration(int value) {
        this.duration = value;
    }

    /**
     * Sets the value of the playerIds property.
     *
     * @param value allowed object is {@link yd }
     *
     */
    public void setPlayerIds(yd value) {
        this.playerIds = value;
    }

    /**
     * Sets the value of the serverKey property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setServerKey(String value) {
        this.serverKey = value;
    }

    /**
     * Gets the value of the serverKey property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getServerKey() {
        return serverKey;
    }

    /**
     * Gets the value of the winnerId property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public int getWinnerId() {
        return winnerId;
    }

    /**
     * Gets the value of the duration property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Sets the value of the winnerId property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setWinnerId(int value) {
        this.winnerId = value;
    }
}
