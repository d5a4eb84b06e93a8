package unnamed;

// Keeps the member reply that CallbackWrapper hands over (MemberReply), for the screen that asked for it.
public class ResponseReceiver {
    private MemberReply response;

    /**
     * Returns its argument, so a caller can store the reply and use it in one expression. Passing
     * null clears it.
     */
    public static MemberReply setResponse(ResponseReceiver receiver, MemberReply response) {
        receiver.response = response;
        return response;
    }

    public MemberReply getResponse() {
        return response;
    }
}
