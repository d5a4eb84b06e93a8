package unnamed;

// Keeps the member reply that CallbackWrapper hands over (ResponseMessage5), for the screen that asked for it.
public class ResponseReceiver {
    private ResponseMessage5 response;

    /**
     * Returns the stored reply so the caller can use it in the same expression.
     */
    public static ResponseMessage5 setResponse(ResponseReceiver receiver, ResponseMessage5 response) {
        receiver.response = response;
        return response;
    }

    public ResponseMessage5 getResponse() {
        return response;
    }
}
