// Stand-in for the .NET for Android runtime's mono.android.TypeManager, a host program that can't
// be had here: hands each activation to the managed side that the host set on Runtime.
package mono.android;

public final class TypeManager
{
	public static void Activate (String typeName, String signature, Object instance, Object[] parameterList)
	{
		Runtime.managed.activate (typeName, signature, instance, parameterList);
	}
}
