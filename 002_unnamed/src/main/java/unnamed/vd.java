package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse, um einen Login an den LoginServer zu schicken
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "login", "password" })
@XmlRootElement(name = "Login_v1")
public final class vd {

	/**
	 * Spielername
	 */
	@XmlElement(name = "_login")
	public String login;

	/**
	 * Pw
	 */
	@XmlElement(name = "_password")
	public String password;

	/**
	 *
	 * @return String
	 */
	public String getPassword() {
		// Access is by field, so these accessors play no part in the XML mapping. propOrder names
		// the Java fields, so renaming a field means updating propOrder too.
		return password;
	}
	
	/**
	 *
	 * @return String
	 */
	public String getLogin() {
		return login;
	}
	
	/**
	 *
	 * @param password String
	 */
	public void setPassword(String password) {
		// The value goes into the _password element exactly as set.
		this.password = password;
	}
	
	/**
	 *
	 * @param login String
	 */
	public void setLogin(String login) {
		this.login = login;
	}
	
}
