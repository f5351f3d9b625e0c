package gsdk.library.wrapper_push;

/** An account a push id is bound to, as PushIdProvider reports them. */
public class AccountMessage {
}
