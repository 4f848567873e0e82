/*
 * Declares a JAX-WS SOAP service interface for a profile service with three operations, bound by
 * the annotations to fixed operation names, SOAP actions and request/response wrapper classes. A
 * JAX-WS runtime can generate a client proxy from it, and each Java call is then sent as the
 * matching SOAP operation. @XmlSeeAlso adds td to the JAXB context, so that type can be marshalled
 * even though no method signature names it.
 */
package unnamed;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(
    name = "ProfilesSoap",
    targetNamespace = "http://profiles.webservices.game.example/"
)
@XmlSeeAlso({td.class})
public interface m {
  // Sends login and password as _login and _password, wrapped in vd. The reply is unwrapped from
  // ud into a zd taken from the Login_v1Result element.
  @WebMethod(
      operationName = "Login_v1",
      action = "http://profiles.webservices.game.example/Login_v1"
  )
  @WebResult(
      name = "Login_v1Result",
      targetNamespace = "http://profiles.webservices.game.example/"
  )
  @RequestWrapper(
      localName = "Login_v1",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "vd"
  )
  @ResponseWrapper(
      localName = "Login_v1Response",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "ud"
  )
  zd login(@WebParam(
      name = "_login",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String login, @WebParam(
      name = "_password",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String password);

  // Reports a finished game: a server key, the winner's id, the player ids as a yd, and a
  // duration. The method has no @WebResult and returns void, so the caller gets nothing back
  // beyond success or a thrown fault.
  @WebMethod(
      operationName = "SubmitSats_v1",
      action = "http://profiles.webservices.game.example/SubmitSats_v1"
  )
  @RequestWrapper(
      localName = "SubmitSats_v1",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "rd"
  )
  @ResponseWrapper(
      localName = "SubmitSats_v1Response",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "qd"
  )
  void submitSats(@WebParam(
      name = "_serverKey",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String serverKey, @WebParam(
      name = "_winnerId",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) int winnerId, @WebParam(
      name = "_playerIds",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) yd playerIds, @WebParam(
      name = "_duration",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) int duration);

  // Creates an account from login, password and email, wrapped in xd. It returns an Integer read
  // from CreateAccount_v1Result. Because the type is boxed, it can be null if the response carries
  // no value.
  @WebMethod(
      operationName = "CreateAccount_v1",
      action = "http://profiles.webservices.game.example/CreateAccount_v1"
  )
  @WebResult(
      name = "CreateAccount_v1Result",
      targetNamespace = "http://profiles.webservices.game.example/"
  )
  @RequestWrapper(
      localName = "CreateAccount_v1",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "xd"
  )
  @ResponseWrapper(
      localName = "CreateAccount_v1Response",
      targetNamespace = "http://profiles.webservices.game.example/",
      className = "wd"
  )
  Integer createAccount(@WebParam(
      name = "_login",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String login, @WebParam(
      name = "_password",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String password, @WebParam(
      name = "_email",
      targetNamespace = "http://profiles.webservices.game.example/"
  ) String email);
}
