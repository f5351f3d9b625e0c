package gsdk.impl.push;

/**
 * Identity data the push manager reads from a registered app.
 */
public interface PushAppInfo {
	
	/**
	 * 应用ID
	 *
	 * @return 应用ID
	 */
	long getId();
	
	/** 应用名 */
	String getName();

	/** 应用的包名 */
	String getPackageName();

	/** Service名 */
	String getServiceName();

	/** 应用的Secret */
	String getSecret();

}
