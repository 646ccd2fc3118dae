/*
 * Sends WebView navigation, page-start and certificate-error callbacks to a managed .NET type over
 * the Mono runtime. Each public override passes its arguments unchanged to a matching native
 * method. The static registration must run before any of those native calls can resolve.
 */
package cyrolix;

public class JavascriptWebViewClient
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each entry gives a native method name, its JNI signature and the managed handler getter. The
	 * trailing empty string only closes the concatenation.
	 */
	public static final String __md_methods = 
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onPageStarted:(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V:GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler\n" +
			"n_onReceivedSslError:(Landroid/webkit/WebView;Landroid/webkit/SslErrorHandler;Landroid/net/http/SslError;)V:GetOnReceivedSslError_Landroid_webkit_WebView_Landroid_webkit_SslErrorHandler_Landroid_net_http_SslError_Handler\n" +
			"";
	static {
		mono.android.Runtime.register ("IngeliStdMaui.Platforms.Handlers.JavascriptWebViewClient, IngeliStdMaui", JavascriptWebViewClient.class, __md_methods);
	}


	public JavascriptWebViewClient ()
	{
		super ();
		// The managed peer is activated only when this exact class is created, not a subclass. The
		// empty signature selects the managed no-argument constructor.
		if (getClass () == JavascriptWebViewClient.class)
			mono.android.TypeManager.Activate ("IngeliStdMaui.Platforms.Handlers.JavascriptWebViewClient, IngeliStdMaui", "", this, new java.lang.Object[] {  });
	}


	public JavascriptWebViewClient (java.lang.String value)
	{
		super ();
		// As above, but the System.String signature selects the managed constructor that receives
		// value.
		if (getClass () == JavascriptWebViewClient.class)
			mono.android.TypeManager.Activate ("IngeliStdMaui.Platforms.Handlers.JavascriptWebViewClient, IngeliStdMaui", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { value });
	}


	/**
	 * Returns whatever the managed handler decides. True tells WebView the host handled the URL,
	 * so the load does not go ahead.
	 */
	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, java.lang.String url)
	{
		return n_shouldOverrideUrlLoading (view, url);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, java.lang.String url);


	public void onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon)
	{
		n_onPageStarted (view, url, favicon);
	}

	private native void n_onPageStarted (android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon);


	public void onReceivedSslError (android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error)
	{
		n_onReceivedSslError (view, handler, error);
	}

	private native void n_onReceivedSslError (android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error);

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
