// Stand-in for the UC game SDK's UCCallbackListener (the UC platform SDK is served by no registry
// here): how the SDK answers the game, with a status code and data.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
