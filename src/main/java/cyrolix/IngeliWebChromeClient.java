/*
 * Sends WebView permission requests to a managed .NET type over the Mono runtime. It also keeps
 * Java references so that objects the managed side holds stay reachable.
 */
package cyrolix;

public class IngeliWebChromeClient
	extends android.webkit.WebChromeClient
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = 
			"n_onPermissionRequest:(Landroid/webkit/PermissionRequest;)V:GetOnPermissionRequest_Landroid_webkit_PermissionRequest_Handler\n" +
			"";
	static {
		// Binds this class to the named managed type, using the method table above so that
		// n_onPermissionRequest resolves to its handler.
		mono.android.Runtime.register ("IngeliStdMaui.Platforms.Handlers.IngeliWebChromeClient, IngeliStdMaui", IngeliWebChromeClient.class, __md_methods);
	}


	public IngeliWebChromeClient ()
	{
		super ();
		if (getClass () == IngeliWebChromeClient.class)
			mono.android.TypeManager.Activate ("IngeliStdMaui.Platforms.Handlers.IngeliWebChromeClient, IngeliStdMaui", "", this, new java.lang.Object[] {  });
	}


	public void onPermissionRequest (android.webkit.PermissionRequest request)
	{
		n_onPermissionRequest (request);
	}

	private native void n_onPermissionRequest (android.webkit.PermissionRequest request);

	/**
	 * Created on first add and emptied, not dropped, when references are cleared.
	 */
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
