/*
 * Home interface for BankManager: create returns a remote reference or throws CreateException.
 */
package test.certapay.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BankManagerHome extends EJBHome
{

  public BankManager create() throws RemoteException, CreateException;
}
