/*
 * Tests the three peers under Robolectric. setUp installs a Runtime.managed that records each
 * activation and call in lists and answers as the app would. It then builds a WebView with the
 * client, chrome client and bridge, so every test starts with three activations in construction
 * order. Most tests trigger one callback and use lastCall to check that it reached the managed
 * side with the expected peer, method and arguments, or that the managed answer took effect. Two
 * further tests cover the references an IGCUserPeer keeps alive and the styleable index tables of
 * two AndroidX R classes.
 */
package cyrolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

@RunWith (RobolectricTestRunner.class)
public class PeersTest
{
	// Each entry is {typeName, signature, instance, parameterList}, in activation order. JUnit
	// builds a new test instance per test, so both lists start empty.
	private final List<Object[]> activations = new ArrayList<> ();
	// Each entry is {peer, method, args}.
	private final List<Object[]> calls = new ArrayList<> ();
	private WebView webView;

	@Before
	public void setUp ()
	{
		// Plays the app's managed side: records what reaches it and answers as the app would.
		Runtime.managed = new Runtime.Managed ()
		{
			public void activate (String typeName, String signature, Object instance, Object[] parameterList)
			{
				activations.add (new Object[] { typeName, signature, instance, parameterList });
			}

			public Object invoke (Object peer, String method, Object[] args)
			{
				calls.add (new Object[] { peer, method, args });
				if (method.equals ("n_onPermissionRequest"))
					((PermissionRequest) args[0]).grant (((PermissionRequest) args[0]).getResources ());
				if (method.equals ("n_onReceivedSslError"))
					((SslErrorHandler) args[1]).cancel ();
				return method.equals ("n_shouldOverrideUrlLoading") ? !((String) args[1]).startsWith ("http") : null;
			}
		};
		webView = new WebView (RuntimeEnvironment.getApplication ());
		webView.setWebViewClient (new JavascriptWebViewClient ("script"));
		webView.setWebChromeClient (new IngeliWebChromeClient ());
		webView.addJavascriptInterface (new JsBridge (), "jsBridge");
	}

	// Checks only the most recent call, so the callback under test must be the last thing to reach
	// the managed side; with no calls recorded, get(-1) throws. Returns that call's arguments.
	private Object[] lastCall (Object peer, String method)
	{
		Object[] call = calls.get (calls.size () - 1);
		assertSame (peer, call[0]);
		assertEquals (method, call[1]);
		return (Object[]) call[2];
	}

	@Test
	public void pageCallsInvokeAction () throws Exception
	{
		Object bridge = shadowOf (webView).getJavascriptInterface ("jsBridge");
		Method invokeAction = bridge.getClass ().getMethod ("invokeAction", String.class);
		// WebView exposes to JavaScript only methods carrying this annotation.
		assertTrue (invokeAction.isAnnotationPresent (JavascriptInterface.class));
		invokeAction.invoke (bridge, "close");
		assertArrayEquals (new Object[] { "close" }, lastCall (bridge, "n_InvokeAction"));
	}

	@Test
	public void shouldOverrideUrlLoadingReturnsTheManagedAnswer ()
	{
		// The client must return the managed answer unchanged, true for "tel:123".
		assertTrue (webView.getWebViewClient ().shouldOverrideUrlLoading (webView, "tel:123"));
		assertFalse (webView.getWebViewClient ().shouldOverrideUrlLoading (webView, "https://example.com/"));
		assertArrayEquals (new Object[] { webView, "https://example.com/" }, lastCall (webView.getWebViewClient (), "n_shouldOverrideUrlLoading"));
	}

	@Test
	public void pageStartedReachesTheManagedSide ()
	{
		// Must precede loadUrl, and the idle runs the posted callbacks; the assertion expects
		// n_onPageStarted to be the last call recorded.
		shadowOf (webView).performSuccessfulPageLoadClientCallbacks ();
		webView.loadUrl ("https://example.com/");
		shadowOf (Looper.getMainLooper ()).idle ();
		Object[] args = lastCall (webView.getWebViewClient (), "n_onPageStarted");
		assertSame (webView, args[0]);
		assertEquals ("https://example.com/", args[1]);
	}

	@Test
	public void sslErrorIsLeftToTheManagedSide ()
	{
		SslErrorHandler handler = Shadow.newInstanceOf (SslErrorHandler.class);
		// A null SslError is enough because the managed side only touches the handler; the test
		// expects cancel and no proceed.
		webView.getWebViewClient ().onReceivedSslError (webView, handler, null);
		assertTrue (shadowOf (handler).wasCancelCalled ());
		assertFalse (shadowOf (handler).wasProceedCalled ());
	}

	@Test
	public void permissionRequestIsGranted ()
	{
		String[] resources = { PermissionRequest.RESOURCE_VIDEO_CAPTURE };
		// A one-element array lets the anonymous request record grant's argument, since captured
		// locals must be effectively final.
		String[][] granted = new String[1][];
		webView.getWebChromeClient ().onPermissionRequest (new PermissionRequest ()
		{
			public android.net.Uri getOrigin () { return null; }
			public String[] getResources () { return resources; }
			public void grant (String[] resources) { granted[0] = resources; }
			public void deny () { }
		});
		assertArrayEquals (resources, granted[0]);
	}

	@Test
	public void eachPeerActivatesItsManagedTypeButSubclassesDoNot ()
	{
		// Index 0 is the client, built first in setUp. Its signature names the type of the
		// constructor's single parameter, and its parameter list carries the "script" argument.
		Object[] client = activations.get (0);
		assertEquals ("IngeliStdMaui.Platforms.Handlers.JavascriptWebViewClient, IngeliStdMaui", client[0]);
		assertEquals ("System.String, System.Private.CoreLib", client[1]);
		assertSame (webView.getWebViewClient (), client[2]);
		assertArrayEquals (new Object[] { "script" }, (Object[]) client[3]);
		assertEquals ("IngeliStdMaui.Platforms.Handlers.IngeliWebChromeClient, IngeliStdMaui", activations.get (1)[0]);
		assertEquals ("IngeliStdMaui.Platforms.Handlers.JsBridge, IngeliStdMaui", activations.get (2)[0]);
		// Anonymous subclasses are built here; the count staying at 3 shows they activate nothing.
		new JavascriptWebViewClient ("script") { };
		new IngeliWebChromeClient () { };
		new JsBridge () { };
		assertEquals (3, activations.size ());
	}

	@Test
	public void referencesLiveUntilCleared ()
	{
		// Clears each peer first so no earlier reference holds the object. Its weak reference must
		// survive collection while the peer holds it and clear once the peer lets go.
		for (Object[] activation : activations)
		{
			IGCUserPeer peer = (IGCUserPeer) activation[2];
			peer.monodroidClearReferences ();
			Object held = new Object ();
			WeakReference<Object> reference = new WeakReference<> (held);
			peer.monodroidAddReference (held);
			// Drops the local strong reference so only the peer keeps the object reachable.
			held = null;
			assertFalse (collected (reference));
			peer.monodroidClearReferences ();
			assertTrue (collected (reference));
		}
	}

	// Requests collection up to ten times. System.gc is only a hint, so false can also mean the
	// collector never ran.
	private static boolean collected (WeakReference<Object> reference)
	{
		for (int i = 0; i < 10 && reference.get () != null; i++)
			System.gc ();
		return reference.get () == null;
	}

	@Test
	public void styleableIndexesPointAtTheirAttributes () throws Exception
	{
		// Each int field such as Foo_bar is an index into the int[] field Foo, and the entry there
		// must equal R.attr.bar, or android.R.attr.bar for Foo_android_bar.
		for (Class<?> r : new Class<?>[] { androidx.coordinatorlayout.R.class, androidx.recyclerview.R.class })
		{
			Class<?> styleable = Class.forName (r.getName () + "$styleable"), attr = Class.forName (r.getName () + "$attr");
			for (Field index : styleable.getFields ())
			{
				if (index.getType () != int.class)
					continue;
				Field array = null;
				// The longest matching array name wins because names can share prefixes: index
				// "A_B_c" matches both "A" and "A_B", and "A_B" leaves the attribute "c".
				for (Field f : styleable.getFields ())
					if (f.getType () == int[].class && index.getName ().startsWith (f.getName () + "_") && (array == null || f.getName ().length () > array.getName ().length ()))
						array = f;
				String name = index.getName ().substring (array.getName ().length () + 1);
				// substring(8) strips the eight characters of "android_".
				Field id = name.startsWith ("android_") ? android.R.attr.class.getField (name.substring (8)) : attr.getField (name);
				// The index name is the failure message, identifying which entry mismatched.
				assertEquals (index.getName (), id.getInt (null), ((int[]) array.get (null))[index.getInt (null)]);
			}
		}
	}
}
