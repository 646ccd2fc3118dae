/*
 * Exposes one method to page JavaScript and forwards each call, with its action string, to a
 * managed .NET type over the Mono runtime.
 */
package cyrolix;

public class JsBridge
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"n_InvokeAction:(Ljava/lang/String;)V:__export__\n" +
			"";
	static {
		mono.android.Runtime.register ("IngeliStdMaui.Platforms.Handlers.JsBridge, IngeliStdMaui", JsBridge.class, __md_methods);
	}


	public JsBridge ()
	{
		super ();
		if (getClass () == JsBridge.class)
			mono.android.TypeManager.Activate ("IngeliStdMaui.Platforms.Handlers.JsBridge, IngeliStdMaui", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This annotation lets page scripts call the method once the object is added to a WebView as a
	 * JavaScript interface.
	 */
	@android.webkit.JavascriptInterface
	public void invokeAction (java.lang.String action)
	{
		n_InvokeAction (action);
	}

	private native void n_InvokeAction (java.lang.String action);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
