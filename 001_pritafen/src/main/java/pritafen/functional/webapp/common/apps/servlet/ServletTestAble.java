package pritafen.functional.webapp.common.apps.servlet;

import java.util.Map;

/* Protocol by which TestDeployServlet hands the request, response and servlet
to a test class before invoking one of its test methods.
*/

public interface ServletTestAble {

	public void setParams(Map m);
	public void init() throws Exception;
}
