package gsdk.library.wrapper_applog;

/** A session change: the session that ended (its terminate is due) and the page session that began. */
public class ShareType extends LogItem {
    public AccountDelegate lastSession;
    public AccountDelegate currentSession;
}
