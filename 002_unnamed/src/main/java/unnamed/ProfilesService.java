/*
 * Client stub for a SOAP service: a static initializer builds the WSDL address once, the
 * constructors pass that address or a caller-supplied one to the JAX-WS Service base, and the two
 * getProfilesSoap methods ask that base for a proxy of type m bound to the ProfilesSoap port.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "Profiles", targetNamespace = "http://profiles.webservices.network.game.example/", wsdlLocation = "http://profiles.example/Profiles.asmx?wsdl")
public final class ProfilesService extends Service {

    /**
     * Stays null when the URL cannot be built; the no-argument constructor passes it on unchanged.
     */
    private final static URL wsdlLocation;

    private static final Logger logger = Logger.getLogger(ProfilesService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ProfilesService.class.getResource(".");
            // The spec is absolute, so it replaces the class-relative base instead of resolving
            // against it.
            url = new URL(baseUrl, "http://profiles.example/Profiles.asmx?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://profiles.example/Profiles.asmx?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        wsdlLocation = url;
    }

    public ProfilesService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProfilesService() {
        // The service name matches the namespace and name given in the class annotation.
        super(wsdlLocation, new QName("http://profiles.webservices.network.game.example/", "Profiles"));
    }

    /**
     * 
     * @return
     *     returns ProfilesSoap
     */
    @WebEndpoint(name = "ProfilesSoap")
    public m getProfilesSoap() {
        return super.getPort(new QName("http://profiles.webservices.network.game.example/", "ProfilesSoap"), m.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProfilesSoap
     */
    @WebEndpoint(name = "ProfilesSoap")
    public m getProfilesSoap(WebServiceFeature... features) {
        // Same port lookup as above, with the given features applied to the returned proxy.
        return super.getPort(new QName("http://profiles.webservices.network.game.example/", "ProfilesSoap"), m.class, features);
    }

}
