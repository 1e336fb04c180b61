package test.certapay.ejb;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Empty container callbacks for a stateless session bean, which keeps only its session context.
 */
public abstract class SessionAdapter implements SessionBean {

  protected SessionContext sessionContext;

  public void setSessionContext(SessionContext ctx) {
    sessionContext = ctx;
  }

  public void ejbCreate() {
  }

  public void ejbActivate() throws RemoteException {
  }

  public void ejbPassivate() throws RemoteException {
  }

  public void ejbRemove() throws RemoteException {
  }
}
