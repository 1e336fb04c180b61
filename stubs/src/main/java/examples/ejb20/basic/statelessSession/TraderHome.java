package examples.ejb20.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Stand-in for the home interface of the server's example Trader bean.
 */
public interface TraderHome extends EJBHome {

  Trader create() throws CreateException, RemoteException;
}
