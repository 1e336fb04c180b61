/*
 * Remote object behind the BankManager interface. getBankName asks preInvoke for a bean instance,
 * using a method descriptor held by the home. It then calls the bean with its method state
 * switched and passes any thrown error to postInvoke, which settles the outcome. remove delegates
 * to the superclass with the home's remove descriptor.
 */
package test.certapay.ejb;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * This class implements the methods specified by the EJBObject interface.
 * All requests to a Weblogic EJBObject are delegated to this extension.
 */
public final class BankManagerEJB_obuez3_EOImpl
extends weblogic.ejb20.internal.StatelessEJBObject
implements test.certapay.ejb.BankManager, weblogic.utils.PlatformConstants
{

	public String getBankName()
	throws java.rmi.RemoteException
	{
		Throwable throwable = null;
		// The descriptor is read from the home, so getEJBHome must return a
		// BankManagerEJB_obuez3_HomeImpl or this cast fails.
		InvocationWrapper invocationWrapper = super.preInvoke(((BankManagerEJB_obuez3_HomeImpl)getEJBHome()).md_eo_getBankName);
		WLEnterpriseBean wlEnterpriseBean = (WLEnterpriseBean)invocationWrapper.getBean();
		String string = null;
		int methodWasInState = wlEnterpriseBean.__WL_getMethodState();
		try {
			// Sets the method state only for the duration of the business call; the finally block
			// puts the previous value back, even on failure.
			wlEnterpriseBean.__WL_setMethodState(128);
			string = ((BankManagerEJB)wlEnterpriseBean).getBankName();
		}
		catch (Throwable t) {
			// The error is kept rather than rethrown so that postInvoke still runs and decides how
			// to report it.
			throwable = t;
		}
		finally {
			wlEnterpriseBean.__WL_setMethodState(methodWasInState);
		}
		try {
			super.postInvoke(invocationWrapper, throwable);
		}
		catch (Exception ex) {
			if (ex instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)ex;
			}
			// Any non-remote exception from postInvoke is wrapped, with its stack trace, in an
			// UnexpectedException.
			throw new java.rmi.UnexpectedException("Unexpected exception in test.certapay.ejb.BankManagerEJB.getBankName():"+PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex),ex);
		}
		return string;
	}

	public void remove()
	throws javax.ejb.RemoveException, java.rmi.RemoteException
	{
		super.remove(((BankManagerEJB_obuez3_HomeImpl)getEJBHome()).md_eo_remove);
	}

	public BankManagerEJB_obuez3_EOImpl()
	{
	}
}
