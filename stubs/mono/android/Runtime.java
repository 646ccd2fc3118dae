// Stand-in for the .NET for Android runtime's mono.android.Runtime, a host program that can't be
// had here: register binds each peer's native methods for real (runtime.c) and every call that
// reaches them goes to the managed side, the app's .NET code, that the host sets on managed.
package mono.android;

public final class Runtime
{
	public interface Managed
	{
		void activate (String typeName, String signature, Object instance, Object[] parameterList);

		// Returns a Boolean for a native method that returns boolean; otherwise ignored.
		Object invoke (Object peer, String method, Object[] args);
	}

	public static Managed managed;

	static {
		System.loadLibrary ("runtime");
	}

	// Binds each "name:signature:connector" line of methods to nativeClass; a name or signature
	// that nativeClass lacks leaves NoSuchMethodError pending.
	public static native void register (String managedType, Class nativeClass, String methods);

	// runtime.c calls this for every call to a bound native method.
	static Object invoke (Object peer, String method, Object[] args)
	{
		return managed.invoke (peer, method, args);
	}
}
