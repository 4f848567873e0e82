/*
 * Stand-in for the gamecommerce client's Game interface (outside code no registry serves),
 * written for 007_genesis: what a game tells the commerce code about itself.
 */
package net.puppygames.gamecommerce.shared;

public interface Game {

	void setRegistrationDetails(RegistrationDetails newDetails);

	String getTitle();

	String getVersion();

	String getAffiliate();

	ConfigurationDetails getConfiguration();

	long getInstallation();

	String getWebsite();

	String getPriceUSD();

	String getPriceGBP();

	String getPriceEUR();
}
