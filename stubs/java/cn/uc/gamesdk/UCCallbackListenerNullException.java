// Stand-in for the UC game SDK's UCCallbackListenerNullException: thrown when the game hands the
// SDK a null listener.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
