/*
 * Remote business interface with one call that returns the bank's name.
 */
package test.certapay.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface BankManager extends EJBObject {

    public String getBankName() throws RemoteException;
}
