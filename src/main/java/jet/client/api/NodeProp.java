package jet.client.api;

import java.util.Properties;

import jet.cs.CSUtil;

/**
 * The properties of one server resource, read from the server's record. Its keys are the ones
 * saveResourceProp sends back: jrs.node_share, jrs.node_real_path, jrs.node_desc, jrs.node_type,
 * jrs.enable_archive_policy, jrs.replace_old_version, jrs.maxversion, jrs.define_permission,
 * jrs.linked.catalog, jrs.enable.linked.catalog, jrs.is.use.inherited, jrs.enable_dynamic_resource.
 * Texts that are not set are "" (the linked catalog is null).
 */
public class NodeProp {
	private Properties props;

	NodeProp(Properties props) {
		this.props = props;
	}

	private boolean flag(String key) {
		return Boolean.valueOf(props.getProperty(key)).booleanValue();
	}

	public boolean isShared() {
		return flag("jrs.node_share");
	}

	public String getRealPath() {
		return props.getProperty("jrs.node_real_path", "");
	}

	public String getDescription() {
		return props.getProperty("jrs.node_desc", "");
	}

	public String getType() {
		return props.getProperty("jrs.node_type", "");
	}

	public boolean getArcPolicy() {
		return flag("jrs.enable_archive_policy");
	}

	public boolean getRepOldVer() {
		return flag("jrs.replace_old_version");
	}

	public int getMaxVerAmount() {
		return CSUtil.parseInt(props.getProperty("jrs.maxversion"), 0);
	}

	public String getGroupPermission() {
		return props.getProperty("jrs.define_permission", "");
	}

	public String getLinkedCatalog() {
		return props.getProperty("jrs.linked.catalog");
	}

	public boolean isEnableLinkedCatalog() {
		return flag("jrs.enable.linked.catalog");
	}

	public boolean isEnableInheritedLinkedCatalog() {
		return flag("jrs.is.use.inherited");
	}

	public boolean isEnableDynamic() {
		return flag("jrs.enable_dynamic_resource");
	}
}
