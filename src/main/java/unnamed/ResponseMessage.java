/*
 * Received message built by RecvHolderMessage from the raw object, with an attached
 * ReferenceHolder.
 */
package unnamed;

public class ResponseMessage extends RecvHolderMessage {

	private ReferenceHolder holder = new ReferenceHolder(this);

	public ResponseMessage(Object recvBase) throws Exception {
		super(recvBase);
	}
}
