package unnamed;

// Owner type of a key holder whose message is not in the tree; nothing builds one.
public class CardCodeMessage {
}
