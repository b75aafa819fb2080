// Stand-in for the UC game SDK's UCFloatButtonCreateException, which createFloatButton declares.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
