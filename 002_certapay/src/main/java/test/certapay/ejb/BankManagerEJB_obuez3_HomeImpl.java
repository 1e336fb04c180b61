/*
 * Home object for BankManager. create and both forms of remove pass a method descriptor field to
 * the StatelessEJBHome superclass, which does the work. The constructor hands the superclass the
 * EOImpl class, loaded by name on first use and cached in a static field. A static initializer
 * checks that the bean class has a public no-argument ejbCreate.
 */
package test.certapay.ejb;

import java.lang.reflect.Method;

import weblogic.ejb20.internal.MethodDescriptor;

/**
 * This class implements the HomeImpl interface, and is the front-end to all
 * of the home interface methods calls.
 * That is, all methods in the HomeImpl interface extensions are implemented by this class.
 */
public final class BankManagerEJB_obuez3_HomeImpl
extends weblogic.ejb20.internal.StatelessEJBHome
implements test.certapay.ejb.BankManagerHome, weblogic.utils.PlatformConstants
{

	static Class beanClass;
	static Class eoImplClass;

	public test.certapay.ejb.BankManager create()
	throws java.rmi.RemoteException, javax.ejb.CreateException

	{
		try {
			return (test.certapay.ejb.BankManager)super.create(md_ejbCreate);
		}
		catch (Exception ex) {
			if (ex instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException)ex;
			}
			if (ex instanceof javax.ejb.CreateException) {
				throw (javax.ejb.CreateException)ex;
			}
			// Any other exception becomes a CreateException carrying only its toString text, so
			// its stack trace is lost.
			throw new javax.ejb.CreateException("Error while creating bean: "+ex.toString());
		}
	}

	public void remove(Object o)
	throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_O, o);
	}

	public void remove(javax.ejb.Handle h)
	throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_Handle, h);
	}

	public BankManagerEJB_obuez3_HomeImpl()
	{
		// The conditional loads the EOImpl class only while the static field is null and reuses it
		// afterwards.
		super((eoImplClass==null?(eoImplClass = classForName("test.certapay.ejb.BankManagerEJB_obuez3_EOImpl")):eoImplClass));
	}
	private static Method mth_ejbCreate;
	private static Method mth_postejbCreate;

	static {
		try {
			// Passing null as the parameter types selects the no-argument ejbCreate. A missing
			// class or method aborts static initialization with the AssertionError below.
			mth_ejbCreate = (beanClass==null?(beanClass = classForName("test.certapay.ejb.BankManagerEJB")):beanClass).getMethod("ejbCreate",
 null ); 
		}
		catch (Exception ex) {
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}	
	}
	public MethodDescriptor md_ejbCreate;

	public MethodDescriptor md_eo_getBankName;
	public MethodDescriptor md_eo_remove;

	public MethodDescriptor md_ejbRemove_Handle;
	public MethodDescriptor md_ejbRemove_O;

	/**
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, keeping its message,
	 * so callers need no checked handler.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
