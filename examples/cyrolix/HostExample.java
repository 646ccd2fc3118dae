/*
 * Drives one WebView through a page load, two URL decisions, an SSL error, a permission request
 * and three bridge calls, with Runtime.managed answering every call routed to the managed side and
 * printing each activation and call. Managed.invoke picks its answer by the native method's name.
 * The handler is installed first because building the two clients and the bridge activates them
 * through TypeManager.Activate, which reads Runtime.managed. Robolectric's shadow then fires the
 * page callbacks, and reflection on the registered interface plays the page's JavaScript.
 */
package cyrolix;

import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import java.util.Arrays;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/**
 * Plays the host: the app's .NET side behind the runtime stand-in, and Android's WebView and page
 * under Robolectric. Run with mvn -q test -Dtest=HostExample.
 */
@RunWith (RobolectricTestRunner.class)
public class HostExample
{
	@Test
	public void run () throws Exception
	{
		Runtime.managed = new Runtime.Managed ()
		{
			public void activate (String typeName, String signature, Object instance, Object[] parameterList)
			{
				System.out.println ("activate " + typeName + " (" + signature + ") " + Arrays.toString (parameterList));
			}

			public Object invoke (Object peer, String method, Object[] args)
			{
				Object answer = null;
				if (method.equals ("n_shouldOverrideUrlLoading"))
					answer = !((String) args[1]).matches ("https?:.*");
				else if (method.equals ("n_onReceivedSslError"))
				{
					((SslErrorHandler) args[1]).cancel ();
					answer = "cancel";
				}
				else if (method.equals ("n_onPermissionRequest"))
				{
					PermissionRequest request = (PermissionRequest) args[0];
					// Grants exactly what was asked; the request below prints what it receives.
					request.grant (request.getResources ());
					answer = "grant " + Arrays.toString (request.getResources ());
				}
				// peer is the client or bridge object whose native method was called.
				System.out.println (peer.getClass ().getSimpleName () + "." + method + " " + Arrays.toString (args) + " -> " + answer);
				return answer;
			}
		};
		WebView webView = new WebView (RuntimeEnvironment.getApplication ());
		// The script string is the client's only constructor argument and arrives at activate as
		// the parameter list.
		webView.setWebViewClient (new JavascriptWebViewClient ("window.jsBridge.invokeAction ('ready');"));
		webView.setWebChromeClient (new IngeliWebChromeClient ());
		webView.addJavascriptInterface (new JsBridge (), "jsBridge");

		// Robolectric posts the page callbacks on loadUrl only if this is set beforehand, and
		// idling the main looper runs them.
		shadowOf (webView).performSuccessfulPageLoadClientCallbacks ();
		webView.loadUrl ("https://example.com/");
		shadowOf (Looper.getMainLooper ()).idle ();

		// Calls the client directly so the managed answer for each URL is printed without
		// navigating.
		webView.getWebViewClient ().shouldOverrideUrlLoading (webView, "https://example.com/next");
		webView.getWebViewClient ().shouldOverrideUrlLoading (webView, "mailto:info@example.com");
		// Shadow.newInstanceOf builds an SslErrorHandler without its hidden constructor; the null
		// certificate is enough for the managed side, which only uses the handler.
		webView.getWebViewClient ().onReceivedSslError (webView, Shadow.newInstanceOf (SslErrorHandler.class), new SslError (SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://example.com/"));
		webView.getWebChromeClient ().onPermissionRequest (new PermissionRequest ()
		{
			public android.net.Uri getOrigin () { return android.net.Uri.parse ("https://example.com/"); }
			public String[] getResources () { return new String[] { RESOURCE_VIDEO_CAPTURE }; }
			public void grant (String[] resources) { System.out.println ("request granted " + Arrays.toString (resources)); }
			public void deny () { System.out.println ("request denied"); }
		});

		// The shadow keeps each object passed to addJavascriptInterface under its name, and
		// reflection invokes invokeAction as the page's script would.
		Object page = shadowOf (webView).getJavascriptInterface ("jsBridge");
		java.lang.reflect.Method invokeAction = page.getClass ().getMethod ("invokeAction", String.class);
		for (String action : new String[] { "open", "close", "" })
			invokeAction.invoke (page, action);
	}
}
