// Stand-in for the .NET for Android runtime's mono.android.IGCUserPeer, a host program that can't
// be had here: the references a peer keeps alive for the managed side.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
