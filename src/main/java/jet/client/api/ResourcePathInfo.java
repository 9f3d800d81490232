package jet.client.api;

/**
 * Where a resource URL points: the server's servlet path (e.g. "/jrserver"), the resource's
 * catalog path and its report path (e.g. "/SampleReports/Invoice.cls").
 */
public class ResourcePathInfo {
	private String servletPath;
	private String catalog;
	private String report;

	public ResourcePathInfo(String servletPath, String catalog, String report) {
		this.servletPath = servletPath;
		this.catalog = catalog;
		this.report = report;
	}

	public String getServletPath() {
		return servletPath;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getReport() {
		return report;
	}
}
