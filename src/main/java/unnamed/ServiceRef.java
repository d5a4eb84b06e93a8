/*
 * Wraps a reference to a ConfigRequestMessage, exposed as a final public field.
 */
package unnamed;

public class ServiceRef {
	public final ConfigRequestMessage service;

	private ServiceRef(ConfigRequestMessage service) {
		this.service = service;
	}

	public ServiceRef(ConfigRequestMessage service, ServiceRefAccess access) {
		this(service);
	}

}
