package test.certapay.example;

import javax.naming.Context;
import javax.naming.InitialContext;

import test.certapay.ejb.BankManagerEJB_obuez3_HomeImpl;
import test.certapay.ejb.BankManagerHome;
import test.certapay.util.EJBUtils;

/**
 * Deploys the BankManager bean in naming, then finds it through EJBUtils and prints its bank name.
 * The one optional argument is the t3:// provider URL (t3://localhost:7001 when none is given).
 */
public class BankNameExample {

  public static void main(String[] args) throws Exception {
    // The deployer's part: bind the home under the name that EJBUtils derives from its interface.
    new InitialContext().rebind("ejb.BankManager", new BankManagerEJB_obuez3_HomeImpl());

    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    System.setProperty("certapay.provider.url", args.length > 0 ? args[0] : "t3://localhost:7001");
    BankManagerHome home = (BankManagerHome) EJBUtils.getEJBHome("test.certapay.ejb.BankManagerHome");
    System.out.println(home.create().getBankName());
  }
}
