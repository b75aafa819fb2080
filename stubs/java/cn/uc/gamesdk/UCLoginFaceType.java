// Stand-in for the UC game SDK's login screen choice.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
